/*
 * Runs the Gann Time Analysis tool end to end. load picks an instrument, script and period and
 * opens GannAngleCalculation, and the helpers read that activity's Intent extras to recompute the
 * expected calendar marks. staticAngleCalendar checks the green Static Angle days for this month
 * and the next. fibonacciDays rebuilds the red Fibonacci days from the extras' closes and highs.
 * Because the expected days come from YearMonth.now(), the assertions follow the current month
 * rather than fixed dates.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.DoubleUnaryOperator;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.GannTimeAnalysis.GannAngleCalculation;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GannTimeAnalysisTest {

    /**
     * Matches the formation-date extras, which run day, full English month name and year together.
     */
    static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("ddMMMMyyyy", Locale.ENGLISH);
    /**
     * Matches the entries of the highDates extra, which have hyphens between the parts.
     */
    static final DateTimeFormatter NSE_DATE = DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH);

    /** The Static Angle's day counts: (2N + degree / 180 + 1.25)², whole days, for 45, 90, 180, 270 and 360 degrees, N = 1 to 5. */
    static final long[] STATIC_DAYS = {12, 30, 56, 90, 132, 14, 33, 60, 95, 138, 18, 39, 68, 105, 150,
            22, 45, 76, 115, 162, 27, 52, 85, 126, 175};

    @Before
    public void standIn() throws Exception {
        Screens.standIn();
    }

    @After
    public void projectData() {
        // Cleared after every test so that a property set during one test does not reach the next.
        System.clearProperty("standin.data");
    }

    /**
     * instrument and period are spinner positions. The tests pair period position 2 with the
     * trailing-month title and position 1 with the previous-month one.
     */
    static GannAngleCalculation load(int instrument, String script, int period) {
        MainActivity main = Screens.main();
        View tool = Screens.choose(main, "Gann Time Analysis").getView();
        ((Spinner) tool.findViewById(R.id.spinner_instrument)).setSelection(instrument);
        Screens.idle();
        Screens.type(tool, R.id.autocomplete_scriptCode, script);
        ((Spinner) tool.findViewById(R.id.spinner_expiryMonths)).setSelection(period);
        Screens.click(tool, R.id.btn_load);
        return Screens.started(main, GannAngleCalculation.class);
    }

    static List<String> tabTitles(GannAngleCalculation calculation) {
        TabLayout tabs = calculation.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /**
     * The title must be among the tab titles. The view comes from the pager adapter's fragment at
     * the same index once the selection has settled.
     */
    static View tab(GannAngleCalculation calculation, String title) {
        TabLayout tabs = calculation.findViewById(R.id.tabs);
        int index = tabTitles(calculation).indexOf(title);
        tabs.getTabAt(index).select();
        Screens.idle();
        ViewPager pager = calculation.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static LocalDate date(String text, DateTimeFormatter format) {
        return LocalDate.parse(text, format);
    }

    /** The days of the month that lie the given counts of days after any of the dates. */
    static Set<Integer> daysIn(YearMonth month, long[] counts, LocalDate... from) {
        // A TreeSet keeps the days sorted and merges a day reached from more than one date or
        // count; dates that land outside month are dropped.
        Set<Integer> days = new TreeSet<>();
        for (LocalDate d : from) {
            for (long n : counts) {
                if (YearMonth.from(d.plusDays(n)).equals(month)) days.add(d.plusDays(n).getDayOfMonth());
            }
        }
        return days;
    }

    /** The Static Angle tab marks its dates in green for this month, and for the next on Next Month. */
    static void staticAngleCalendar(GannAngleCalculation calculation) {
        Intent extras = calculation.getIntent();
        LocalDate high = date(extras.getStringExtra("highFormationDate"), DAY_MONTH_YEAR);
        LocalDate low = date(extras.getStringExtra("lowFormationDate"), DAY_MONTH_YEAR);
        View tab = tab(calculation, "Static Angle");
        YearMonth month = YearMonth.now();
        // Both formation dates contribute, each plus every count in STATIC_DAYS. The first count,
        // for N 1 at 45 degrees, is (2 + 0.25 + 1.25)^2 = 12.25, kept as 12.
        assertEquals(daysIn(month, STATIC_DAYS, high, low), Screens.marked(tab, R.id.tableLayout_date, R.drawable.greenborder));
        // Next Month must redraw both the month title and the marks, and Current Month then
        // restores the first set.
        Screens.click(tab, R.id.btn_nextMonth);
        assertEquals(month.plusMonths(1).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                + "\t" + month.plusMonths(1).getYear(), Screens.text(tab, R.id.textView_monthYear));
        assertEquals(daysIn(month.plusMonths(1), STATIC_DAYS, high, low), Screens.marked(tab, R.id.tableLayout_date, R.drawable.greenborder));
        Screens.click(tab, R.id.btn_currentMonth);
        assertEquals(daysIn(month, STATIC_DAYS, high, low), Screens.marked(tab, R.id.tableLayout_date, R.drawable.greenborder));
    }

    /**
     * The red Fibonacci dates: the volatility move is low x sqrt(7) x the standard deviation of the
     * closes' daily log returns; the first daily high past low + move (or, where none is, past
     * high - move) after the earlier formation date gives the count, its days from that date; its
     * date and the low date, plus 0.618, 1, 1.236 and 1.618 times the count, rounded to whole days
     * (Summary rounds, the Fibonacci tab drops the fraction).
     */
    static Set<Integer> fibonacciDays(Intent extras, YearMonth month, DoubleUnaryOperator wholeDays) {
        double[] closes = extras.getDoubleArrayExtra("historicLtp");
        String[] dates = extras.getStringArrayExtra("highDates");
        double[] highs = extras.getDoubleArrayExtra("highPrice");
        double low = Double.parseDouble(extras.getStringExtra("low"));
        double high = Double.parseDouble(extras.getStringExtra("high"));
        LocalDate lowDate = date(extras.getStringExtra("lowFormationDate"), DAY_MONTH_YEAR);
        LocalDate highDate = date(extras.getStringExtra("highFormationDate"), DAY_MONTH_YEAR);
        double sum = 0, squares = 0;
        // n returns come from n + 1 closes. The variance is the mean square minus the squared
        // mean, which is a population figure.
        int n = closes.length - 1;
        for (int i = 0; i < n; i++) {
            double r = Math.log(closes[i + 1] / closes[i]);
            sum += r;
            squares += r * r;
        }
        double move = low * Math.sqrt(7) * Math.sqrt(squares / n - Math.pow(sum / n, 2));
        // The earlier formation date is put in the highDates form so its bar index can be found.
        // If it is absent, indexOf gives −1 and the search starts at the first bar.
        String earlier = NSE_DATE.format(lowDate.isBefore(highDate) ? lowDate : highDate);
        int start = Arrays.asList(dates).indexOf(earlier);
        // The upper band is tried first; the lower band is reached only when no later high passes
        // low + move.
        for (double band : new double[]{low + move, high - move}) {
            for (int x = start + 1; x < highs.length; x++) {
                if (highs[x] > band) {
                    long[] counts = new long[4];
                    double[] ratios = {0.618, 1, 1.236, 1.618};
                    // The count is the bar-index distance x − start. With count 4, 1.236 × 4 =
                    // 4.944 becomes 5 when rounded for Summary but 4 when floored for the
                    // Fibonacci tab.
                    for (int i = 0; i < 4; i++) counts[i] = (long) wholeDays.applyAsDouble(ratios[i] * (x - start));
                    // Days are counted from the crossing bar's date and from the low date, not
                    // from the earlier formation date.
                    return daysIn(month, counts, date(dates[x], NSE_DATE), lowDate);
                }
            }
        }
        // Reached only when no high after start passes either band, and it fails the test.
        throw new AssertionError("the stand-in's data has no high past the band");
    }

    /** Summary's red cells, this month and next, are the Fibonacci dates. */
    static void summaryFibonacciDates(GannAngleCalculation calculation) {
        View summary = tab(calculation, "Summary");
        Set<Integer> thisMonth = Screens.marked(summary, R.id.tableLayout_date, R.drawable.redborder1);
        assertEquals(fibonacciDays(calculation.getIntent(), YearMonth.now(), Math::round), thisMonth);
        Screens.click(summary, R.id.btn_nextMonth);
        Set<Integer> nextMonth = Screens.marked(summary, R.id.tableLayout_date, R.drawable.redborder1);
        assertEquals(fibonacciDays(calculation.getIntent(), YearMonth.now().plusMonths(1), Math::round), nextMonth);
        // Two empty sets would compare equal, so at least one red day across the two months is
        // required.
        assertTrue(thisMonth.size() + nextMonth.size() > 0);
    }

    @Test
    public void stockTrailingMonthShowsEveryMethodWithFibonacci() {
        // Instrument position 1 with period position 2 gives the trailing month, with all seven
        // method tabs.
        GannAngleCalculation calculation = load(1, "TATASTEEL", 2);
        assertEquals("Trailing 1 Month", calculation.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Low Angle", "High Angle", "Static Angle", "Gann Angle", "H-L Squaring", "Fibonacci", "Summary"),
                tabTitles(calculation));
        staticAngleCalendar(calculation);
        summaryFibonacciDates(calculation);
        // The Fibonacci tab is checked with Math::floor, while Summary is checked with
        // Math::round.
        assertEquals(fibonacciDays(calculation.getIntent(), YearMonth.now(), Math::floor),
                Screens.marked(tab(calculation, "Fibonacci"), R.id.tableLayout_date, R.drawable.redborder1));
    }

    @Test
    public void indexPreviousMonthShowsEveryMethodWithFibonacci() {
        // Instrument position 2 with period position 1 gives the previous month, and Fibonacci
        // still sits at tab index 5.
        GannAngleCalculation calculation = load(2, "NIFTY", 1);
        assertEquals("Previous Month", calculation.getSupportActionBar().getTitle());
        assertEquals("Fibonacci", tabTitles(calculation).get(5));
        staticAngleCalendar(calculation);
        assertEquals(fibonacciDays(calculation.getIntent(), YearMonth.now(), Math::round),
                Screens.marked(tab(calculation, "Summary"), R.id.tableLayout_date, R.drawable.redborder1));
    }

    /**
     * SWING closes at 100 and 104 by turns inside a 99 to 105 range (high on the 11th day of the
     * trailing month, low on the 13th): the move, about 10, keeps every high under low + move, so
     * only the lower band, high - move, is crossed, the day after the high.
     */
    @Test
    public void summaryCountsFibonacciFromTheLowerBandCrossing() throws IOException {
        List<LocalDate> dates = TrendReversalScannerTest.barDates(70);
        // trailing keeps the bars from 30 days ago onward, so trailing.get(10) is the 11th bar of
        // that window.
        List<LocalDate> trailing = dates.stream().filter(d -> !d.isBefore(LocalDate.now().minusDays(30))).collect(Collectors.toList());
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < dates.size(); i++) {
            // Closes alternate between 100 and 104, and each high and low is half a point off the
            // close, except on the 105 and 99 bars.
            double close = i % 2 == 0 ? 100 : 104;
            bars.append(String.join(",", "SWING", "STK", "50", String.valueOf(close),
                    String.valueOf(dates.get(i).equals(trailing.get(10)) ? 105 : close + 0.5),
                    String.valueOf(dates.get(i).equals(trailing.get(12)) ? 99 : close - 0.5), String.valueOf(close))).append('\n');
        }
        // Handed to Screens before load, so the SWING data the tool loads is built from these
        // rows.
        Screens.standInData(bars);

        // The move is about 99 × sqrt(7) × ln(1.04) ≈ 10.3, so low + move ≈ 109 is never passed,
        // and the bar after the high crosses high − move. Count 1 then rounds to 1, 1, 1 and 2
        // days.
        summaryFibonacciDates(load(1, "SWING", 2));
    }

    @Test
    public void unknownScriptSaysTheDataIsNotLoaded() {
        MainActivity main = Screens.main();
        View tool = Screens.choose(main, "Gann Time Analysis").getView();
        Screens.type(tool, R.id.autocomplete_scriptCode, "NOSUCHSCRIPT");
        Screens.click(tool, R.id.btn_load);
        // An unknown script code is reported in a snackbar on the tool's view.
        assertEquals("Data is not loaded.Check the typed script code", Screens.snackbar(tool));
    }
}
