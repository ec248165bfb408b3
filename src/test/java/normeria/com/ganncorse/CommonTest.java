/*
 * Pins Common's text-to-number parsing, calendar arithmetic and Gann formulas, and renders
 * scrapeCalender into a real TableLayout under Robolectric to check the month grid.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date and degree rules that every Gann time method rests on. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void textThatIsNoNumberParsesToNaN() {
        // A thousands comma is accepted. Empty text for stringToDouble and a lone point for
        // stringToDouble1 give NaN rather than throwing.
        assertEquals(1234.5, Common.stringToDouble("1,234.5"), 0);
        assertEquals(Double.NaN, Common.stringToDouble(""), 0);
        assertEquals(Double.NaN, Common.stringToDouble1("."), 0);
    }

    @Test
    public void calendarDaysCountBothFormationDays() {
        // Both end dates count, so two dates 4 days apart give 5.
        assertEquals(5.0, Common.calenderDAys("05November2026", "01November2026"), 0);
    }

    @Test
    public void addingDaysTakesWholeDaysAndRollsTheMonth() {
        assertEquals("14February2026", Common.addDaysToDate(30.0, "15January2026"));
        // The 0.5625 part of a day is dropped, giving 12 whole days, but the next case shows that
        // a fraction this near 1 counts as a whole day.
        assertEquals("13March2026", Common.addDaysToDate(12.5625, "01March2026"));
        assertEquals("14March2026", Common.addDaysToDate(12.99999999, "01March2026"));
    }

    @Test
    public void nextMonthIsItsLastDay() {
        // The result is the last day of the following month, and December rolls into January of
        // the next year.
        assertEquals("31January2027", Common.getNextMonthDate("15December2026"));
        // 2028 is a leap year, but 2100, a century not divisible by 400, is not, so February ends
        // on the 29th and the 28th.
        assertEquals("29February2028", Common.getNextMonthDate("10January2028"));
        assertEquals("28February2100", Common.getNextMonthDate("10January2100"));
        assertEquals("30April2026", Common.getNextMonthDate("31March2026"));
    }

    @Test
    public void onlyDatesOfTheShownMonthAreKept() {
        // A date is kept only when both month and year match the reference date; otherwise the
        // result is null.
        assertEquals("03December2026", Common.currrentMonthDateFilteration("03December2026", "15December2026"));
        assertNull(Common.currrentMonthDateFilteration("03December2025", "15December2026"));
        assertNull(Common.currrentMonthDateFilteration("03November2026", "15December2026"));
    }

    /**
     * N 1 at 90 degrees gives (2 + 0.5 + 1.25)^2 = 3.75^2 = 14.0625. Value 100 gives 10 × 180 −
     * 225 = 1575, which is 135 mod 360. Value 1 gives −45, because the remainder keeps its sign.
     */
    @Test
    public void timeAnalysisAndDegrees() {
        // (2N + degree / 180 + 1.25)^2 and (sqrt(value) x 180 - 225) mod 360
        assertEquals(14.0625, Common.timeAnalysis(1, 90.0), 1e-9);
        assertEquals(135.0, Common.degreeConvertion(100), 1e-9);
        assertEquals(-45.0, Common.degreeConvertion(1), 1e-9);
    }

    @Test
    public void calendarStartsOnTheMonthsFirstWeekdayAndMarksItsDates() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TableLayout table = new TableLayout(activity);
        TextView monthYear = new TextView(activity);
        Drawable yellow = activity.getResources().getDrawable(R.drawable.yellowborder);
        // The one listed date is paired by position with the yellow drawable; every other date
        // takes the white border.
        Common.scrapeCalender(new ArrayList<>(Arrays.asList("10April2026")), new ArrayList<>(Arrays.asList(yellow)),
                monthYear, table, activity, "15April2026", new CoordinatorLayout(activity));

        assertEquals("April\t2026", monthYear.getText().toString());
        assertEquals("Sun", cell(table, 0, 0).getText().toString());
        // 1 April 2026 is a Wednesday; 30 days
        assertEquals("", cell(table, 1, 2).getText().toString());
        assertEquals("1", cell(table, 1, 3).getText().toString());
        assertEquals("30", cell(table, 5, 4).getText().toString());
        assertEquals("", cell(table, 5, 5).getText().toString());
        assertEquals(R.drawable.yellowborder, shadowOf(cell(table, 2, 5).getBackground()).getCreatedFromResId());
        assertEquals("10", cell(table, 2, 5).getText().toString());
        assertEquals(R.drawable.whiteborder, shadowOf(cell(table, 2, 4).getBackground()).getCreatedFromResId());
    }

    static TextView cell(TableLayout table, int row, int column) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(column);
    }
}
