package normeria.com.ganncorse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.LoginFolder.Login;

/**
 * Not a test: the README's start command (mvn -q test -Dtest=StartApp). Starts the launcher
 * activity, Login, in Robolectric against the stand-in and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.standIn();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Screens.idle();
        System.out.println("== " + login.getTitle());
        print(login.getWindow().getDecorView());
    }

    static void print(View view) {
        // Hidden views and all their children print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            // A TextView with neither text nor hint shows as "[null]" and is left out.
            if (!shown.equals("[null]")) System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
