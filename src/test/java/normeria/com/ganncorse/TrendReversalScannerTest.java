/*
 * Runs the Trend Reversal Scanner against generated bars built so that tomorrow is a reversal date
 * for chosen symbols. spikeBars writes flat daily bars with one spike day and points standin.data
 * at that file. The test then works out which symbols each method should flag, using degree, days
 * and tomorrowFrom. assertLists compares the date label, the flagged symbols and their R1, R2, S1,
 * S2 columns on the H-L squaring, low-angle and high-angle screens. The data property is cleared
 * after each test.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.MainActivityFolder.MainActivity;
import normeria.com.ganncorse.TrendReversalScanner.HLangles;
import normeria.com.ganncorse.TrendReversalScanner.HighAngle;
import normeria.com.ganncorse.TrendReversalScanner.LowangleeActivity;

@RunWith(RobolectricTestRunner.class)
public class TrendReversalScannerTest {

    /**
     * Every expected date comes from the real current date, so which symbols are flagged depends
     * on the day the tests run.
     */
    static final LocalDate TODAY = LocalDate.now();
    static final LocalDate TOMORROW = TODAY.plusDays(1);

    @Before
    public void standIn() throws Exception {
        Screens.standIn();
    }

    @After
    public void projectData() {
        // Without this, later tests would keep reading this test's temporary bars file instead of
        // the default one.
        System.clearProperty("standin.data");
    }

    /** The weekdays that end with the last weekday before today, oldest first: the stand-in's bar dates. */
    static List<LocalDate> barDates(int count) {
        List<LocalDate> days = new ArrayList<>();
        // This walks back from yesterday, skipping Saturday and Sunday and prepending each day, in
        // the same way as the server's weekdaysBefore, so dates[i] is the date the server gives
        // the i-th row of a symbol.
        for (LocalDate d = TODAY.minusDays(1); days.size() < count; d = d.minusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) days.add(0, d);
        }
        return days;
    }

    /** Common.addDaysToDate's whole days. */
    static long days(double n) {
        long rounded = Math.round(n);
        // This truncates, except that a value a hair below a whole number is lifted to it. For
        // example, 4.6 gives 4 and 4.3 gives 4, but 4.99999999999 gives 5.
        return rounded - n <= 1e-7 ? rounded : (long) n;
    }

    static double degree(double value) {
        // Java's % keeps the sign, so small values give negative degrees. For example, a value of
        // 1 gives 180 - 225 = -45.
        return (Math.sqrt(value) * 180 - 225) % 360;
    }

    /** Whether one of the method's dates (Common.timeAnalysis, N = 1 to 5, from the formation date) is tomorrow, in this month. */
    static boolean tomorrowFrom(LocalDate formation, double degree) {
        for (int n = 1; n <= 5; n++) {
            // For degree -45 and n = 1, the offset is (2 - 0.25 + 1.25)^2 = 9 days after the
            // formation date.
            LocalDate d = formation.plusDays(days(Math.pow(2 * n + degree / 180 + 1.25, 2)));
            // A date counts only when tomorrow falls in the current month, so on a month's last
            // day no symbol is expected.
            if (d.equals(TOMORROW) && YearMonth.from(d).equals(YearMonth.from(TODAY))) return true;
        }
        return false;
    }

    static List<String> shown(Activity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    static void assertLists(Activity screen, int radio, int[] lists, List<String> flagged, List<List<String>> levels) {
        // The date label shows tomorrow formatted as dd-MM-yy.
        assertEquals(TOMORROW.format(DateTimeFormatter.ofPattern("dd-MM-yy")), Screens.text(screen.getWindow().getDecorView(), radio));
        assertEquals(flagged, shown(screen, lists[0]));
        for (int i = 1; i < lists.length; i++) {
            List<String> column = new ArrayList<>();
            // NIFTY takes the second level list and every other symbol the first. Index i - 1
            // walks R1, R2, S1, S2 to match the columns after the symbol column.
            for (String symbol : flagged) column.add(levels.get(symbol.equals("NIFTY") ? 1 : 0).get(i - 1));
            assertEquals(column, shown(screen, lists[i]));
        }
    }

    /**
     * The symbols (name, kind, close, low) close flat but for one day, k days before tomorrow (k from
     * the given k on), whose high is ratio x its low, so that H-L squaring's first date, (2 + (ratio -
     * 1) + 1.25)^2 = k + 0.5 days on, is tomorrow. Both formation dates are that day.
     */
    static int spikeBars(List<LocalDate> dates, int k, String[]... symbols) throws IOException {
        while (!dates.contains(TOMORROW.minusDays(k))) k++;
        LocalDate spike = TOMORROW.minusDays(k);
        // The ratio makes (ratio + 2.25)^2 equal k + 0.5. For k = 14, sqrt(14.5) - 2.25 = 1.5579,
        // so a low of 100 gets a high of 155.79.
        double ratio = ratio(k);
        StringBuilder bars = new StringBuilder();
        for (String[] symbol : symbols) {
            double close = Double.parseDouble(symbol[2]), low = Double.parseDouble(symbol[3]);
            for (LocalDate d : dates) {
                // The columns are those the server reads: name, kind, lot, open, high, low, close.
                // Flat days have high close + 1 and low close - 1, so with these prices the
                // spike's high and low are the trailing month's extremes, both dated on the spike.
                bars.append(String.join(",", symbol[0], symbol[1], "50", symbol[2],
                        String.format("%.2f", d.equals(spike) ? low * ratio : close + 1), String.valueOf(d.equals(spike) ? low : close - 1), symbol[2])).append('\n');
            }
        }
        Screens.standInData(bars);
        return k;
    }

    static double ratio(int k) {
        return Math.sqrt(k + 0.5) - 2.25;
    }

    static final List<String> ABC_LEVELS = Arrays.asList("111.75", "115.31", "108.26", "104.82");
    static final List<String> NIFTY_LEVELS = Arrays.asList("202.36", "207.13", "197.65", "192.99");

    @Test
    public void flagsTomorrowsReversalsWithTheirLevels() throws IOException {
        MainActivity main = Screens.main();
        Screens.choose(main, "Trend Reversal Scanner");

        List<LocalDate> dates = barDates(45);
        int k = spikeBars(dates, 14, new String[]{"ABC", "STK", "110", "100"}, new String[]{"NIFTY", "IDX", "200", "180"});
        LocalDate spike = TOMORROW.minusDays(k);
        double ratio = ratio(k);

        View scanner = Screens.choose(main, "Trend Reversal Scanner").getView();

        // This uses the same filter as the server's trailing window: bars dated 30 days ago or
        // later.
        int tradingDays = (int) dates.stream().filter(d -> !d.isBefore(TODAY.minusDays(30))).count();
        boolean inMonth = YearMonth.from(TOMORROW).equals(YearMonth.from(TODAY));
        List<String> squaring = inMonth ? Arrays.asList("ABC", "NIFTY") : new ArrayList<>();
        List<String> lowAngle = new ArrayList<>(), highAngle = new ArrayList<>();
        for (String[] symbol : new String[][]{{"ABC", "100"}, {"NIFTY", "180"}}) {
            double low = Double.parseDouble(symbol[1]);
            // The range is rebuilt from the two-decimal high written to the file, so the expected
            // degree uses the same rounded high the app receives.
            double range = Double.parseDouble(String.format("%.2f", low * ratio)) - low;
            // calendar days: |spike - spike| + 1 = 1
            double[] degrees = {degree(range), degree(tradingDays), degree(1)};
            // The low angle tries the smallest of the three degrees and the high angle the
            // largest.
            if (tomorrowFrom(spike, Arrays.stream(degrees).min().getAsDouble())) lowAngle.add(symbol[0]);
            if (tomorrowFrom(spike, Arrays.stream(degrees).max().getAsDouble())) highAngle.add(symbol[0]);
        }
        // R1, R2, S1, S2 = (sqrt(previous close) +- 1/12 or 1/4)^2 of 110 and of 200
        List<List<String>> levels = Arrays.asList(ABC_LEVELS, NIFTY_LEVELS);

        // B5 opens the H-L squaring list, B1 the low-angle list and B4 the high-angle list, as the
        // started activity classes show.
        Screens.click(scanner, R.id.B5);
        assertLists(Screens.started(main, HLangles.class), R.id.date2,
                new int[]{R.id.symbol121, R.id.uptrend121, R.id.uptrend221, R.id.downtrend121, R.id.downtrend221}, squaring, levels);
        Screens.click(scanner, R.id.B1);
        assertLists(Screens.started(main, LowangleeActivity.class), R.id.date3,
                new int[]{R.id.symbol12, R.id.uptrend12, R.id.uptrend22, R.id.downtrend12, R.id.downtrend22}, lowAngle, levels);
        Screens.click(scanner, R.id.B4);
        assertLists(Screens.started(main, HighAngle.class), R.id.date1,
                new int[]{R.id.Hsymbol, R.id.Huptrend1, R.id.Huptrend2, R.id.Hdowntrend1, R.id.Hdowntrend2}, highAngle, levels);
    }

    /** NIFTY's ten bars are too few for the historic page's eleven closes: its row's previous close stands in. */
    @Test
    public void anIndexWithoutHistoricClosesTakesItsRowsClose() throws IOException {
        MainActivity main = Screens.main();
        spikeBars(barDates(10), 11, new String[]{"NIFTY", "IDX", "200", "180"});
        View scanner = Screens.choose(main, "Trend Reversal Scanner").getView();
        Screens.click(scanner, R.id.B5);
        boolean inMonth = YearMonth.from(TOMORROW).equals(YearMonth.from(TODAY));
        assertLists(Screens.started(main, HLangles.class), R.id.date2,
                new int[]{R.id.symbol121, R.id.uptrend121, R.id.uptrend221, R.id.downtrend121, R.id.downtrend221},
                inMonth ? Arrays.asList("NIFTY") : new ArrayList<>(), Arrays.asList(ABC_LEVELS, NIFTY_LEVELS));
    }

    /** Without symbols the symbol and formation answers are empty, and nothing is flagged. */
    @Test
    public void noSymbolsFlagNothing() throws IOException {
        MainActivity main = Screens.main();
        // An empty bars file leaves the server with no symbols, so its symbol answer and its
        // formation-rows answer are both empty strings.
        Screens.standInData("");
        View scanner = Screens.choose(main, "Trend Reversal Scanner").getView();
        Screens.click(scanner, R.id.B5);
        assertEquals(new ArrayList<>(), shown(Screens.started(main, HLangles.class), R.id.symbol121));
    }
}
