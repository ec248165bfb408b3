/*
 * Drives the manual Gann time analysis screen with Robolectric: it types the high price, low price
 * and trading days, picks both dates through the date dialog, and presses Load. One test checks
 * that the dates are shown as day, month name and year. It also checks that GannAngleCalculation
 * starts with the trailing-month title, six tabs and a calendar-days extra. The other test checks
 * the snackbar that appears when the fields are left empty.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import normeria.com.ganncorse.GannTimeAnalysis.GannAngleCalculation;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ManualTimeAnalysisTest {

    /** Opens the date picker dialog, picks the date and presses Ok. */
    static void pick(View tool, int button, int year, int month, int day) {
        Screens.click(tool, button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the dialog's result reach the screen before the caller
        // reads the date display.
        Screens.idle();
    }

    @Test
    public void typedPricesAndPickedDatesOpenTheSixMethods() {
        MainActivity main = Screens.main();
        View tool = Screens.choose(main, "Gann Time Analysis Manual").getView();
        Screens.type(tool, R.id.EditText_highPrice, "520");
        Screens.type(tool, R.id.EditText_LowPrice, "480");
        Screens.type(tool, R.id.EditText_tradingDays, "21");
        pick(tool, R.id.btn_highDatePicker, 2026, 10, 20);
        pick(tool, R.id.btn_lowDatePicker, 2026, 10, 5);
        assertEquals("20November2026", Screens.text(tool, R.id.TextView_highDateDisplay));
        assertEquals("5November2026", Screens.text(tool, R.id.TextView_lowDateDisplay));
        Screens.click(tool, R.id.btn_load);

        GannAngleCalculation calculation = Screens.started(main, GannAngleCalculation.class);
        assertEquals("Trailing 1 Month", calculation.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Low Angle", "High Angle", "Static Angle", "Gann Angle", "H-L Squaring", "Summary"),
                GannTimeAnalysisTest.tabTitles(calculation));
        // The dates are 20 and 5 November, so 20 - 5 + 1 = 16: both the high day and the low day
        // are counted.
        assertEquals(16.0, calculation.getIntent().getDoubleExtra("calenderDays", 0), 0);
    }

    @Test
    public void anEmptyFieldIsNamed() {
        View tool = Screens.choose(Screens.main(), "Gann Time Analysis Manual").getView();
        Screens.click(tool, R.id.btn_load);
        // With every field empty, the message names the high price.
        assertEquals("Enter High price", Screens.snackbar(tool));
    }
}
