package normeria.com.ganncorse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import normeria.com.ganncorse.MainActivityFolder.MainActivity;

/** What a person does on the app's screens, for the tests. */
final class Screens {

    /** Starts the stand-in (stubs/) outside Robolectric's sandbox, whose TLS provider its handshakes fail under. */
    static void standIn() throws Exception {
        // Reflection through the system class loader makes every test class share one GannStandIn
        // and its server field. A direct call would load the class inside the sandbox.
        ClassLoader.getSystemClassLoader().loadClass("stubs.GannStandIn").getMethod("ensureStarted").invoke(null);
    }

    /** Points the stand-in at these bars (its data file's lines) instead of stubs/bars.csv; the test clears standin.data after. */
    static void standInData(CharSequence bars) throws IOException {
        File data = File.createTempFile("bars", ".csv");
        data.deleteOnExit();
        Files.write(data.toPath(), bars.toString().getBytes());
        // System properties are JVM-wide, so the server outside the sandbox reads this file on its
        // next request.
        System.setProperty("standin.data", data.getPath());
    }

    static void idle() {
        // Runs the tasks posted to the main looper, which Robolectric holds until told to run
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity, where the app goes once past the licence check. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Picks a tool by its title in the action bar's menu and returns the fragment shown. */
    static Fragment choose(MainActivity main, String title) {
        // A PopupMenu supplies a real Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.container)).getMenu();
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // A title that matches nothing selects nothing, and the fragment already shown is
            // returned.
            if (item.getTitle().toString().equals(title)) main.onOptionsItemSelected(item);
        }
        idle();
        return shown(main);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps into the field (Robolectric's activity tells its focus only when told) and types. */
    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String dialogMessage() {
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String snackbar(View root) {
        idle();
        return text(root, R.id.snackbar_text);
    }

    /** The activity that the last click started, running. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next started intent off Robolectric's queue, so each call matches one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The days of a month calendar (Common.scrapeCalender's table) whose cells have the given background. */
    static Set<Integer> marked(View root, int table, int drawable) {
        Set<Integer> days = new TreeSet<>();
        TableLayout calendar = root.findViewById(table);
        // Row 0 is skipped, since only later rows hold cells whose text is a day number.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            TableRow week = (TableRow) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                if (shadowOf(cell.getBackground()).getCreatedFromResId() == drawable) {
                    days.add(Integer.parseInt(cell.getText().toString()));
                }
            }
        }
        return days;
    }
}
