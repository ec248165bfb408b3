/*
 * Checks the Login screen's first state and its two refusal dialogs.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.LoginFolder.Login;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void standIn() throws Exception {
        // Screens.standIn is set up before each test, as the time-analysis tests also do.
        Screens.standIn();
    }

    @Test
    public void emptyFieldsAskForThem() {
        // Each test builds its own Login activity with setup, which takes it through to the
        // resumed state.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Screens.click(login.getWindow().getDecorView(), R.id.btn_login);
        assertEquals("Fill in required fields", Screens.dialogMessage());
    }

    @Test
    public void deviceCheckShowsTheFormAndTheLicenceServerRefusesTheLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View screen = login.getWindow().getDecorView();
        // At start the login form shows and the access layout is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.accessToAppLayout).getVisibility());
        Screens.type(screen, R.id.input_userid, "someone");
        Screens.type(screen, R.id.input_password, "secret");
        Screens.click(screen, R.id.btn_login);
        // These credentials get the incorrect-credentials dialog, whose text asks for small
        // letters.
        assertEquals("User-id or Password is incorrect. Or Check your spelling(use only small letters)", Screens.dialogMessage());
    }
}
