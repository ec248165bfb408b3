package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Table;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Table;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

/**
 * The tools that download a quote, against the stand-in. M&M's latest bar in stubs/bars.csv:
 * open 3531.25, high 3558.58, low 3510.19, close (last price) 3538.01; its last 11 closes 3461.94,
 * 3466.60, 3470.42, 3477.10, 3488.17, 3501.84, 3514.34, 3522.80, 3527.40, 3531.25, 3538.01.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteToolsTest {

    MainActivity main;

    @Before
    public void start() throws Exception {
        // The local server has to be listening before any tool downloads its quote.
        Screens.standIn();
        main = Screens.main();
    }

    /** Opens the tool (Stock Future preselected), types M&M and picks Buy or Sell where the tool has them. */
    View open(String tool, int side) {
        View screen = Screens.choose(main, tool).getView();
        Screens.type(screen, R.id.autocomplete_scriptCode, "M&M");
        // 0 is no resource id, so it marks a tool without Buy and Sell buttons.
        if (side != 0) Screens.click(screen, side);
        return screen;
    }

    static void assertTexts(View screen, int[] ids, String... texts) {
        // Ids and texts pair by index, and texts beyond the ids are never checked.
        for (int i = 0; i < ids.length; i++) assertEquals(texts[i], Screens.text(screen, ids[i]));
    }

    @Test
    public void gannAngleVolatilityGivesThreeCyclesEachWay() {
        View screen = open("Gann Angle Volatility", 0);
        ((Spinner) screen.findViewById(R.id.spinner_expiryMonths)).setSelection(2);
        Screens.click(screen, R.id.btn_load);
        // The open and the last price lie outside ten's band (23.6% of 3538.01 x the adjusted volatility
        // 0.0010631 of the closes' log returns), and the last price equals ten: the range is
        // 3538.01 x 0.0010631 = 3.76115; target = price + (sqrt(3.76115) + f)^2 x f for f = 1/12,
        // 0.25, 0.39583, 0.47917, each cycle from the last one's T3.
        assertTexts(screen, new int[]{R.id.uptrend_cycle1_buuEntry, R.id.uptrend_cycle1_t1, R.id.uptrend_cycle1_t2,
                        R.id.uptrend_cycle1_t3, R.id.uptrend_cycle3_t3, R.id.uptrend_cycle1_stopLoss, R.id.uptrend_cycle3_stopLoss},
                "3538.3509", "3539.2083", "3540.1685", "3540.8128", "3546.4184", "3537.7229", "3542.9713");
        // The sell side mirrors the buy side. Its entry is the buy stop loss, 3537.7229, and its
        // stop loss is the buy entry, 3538.3509.
        assertTexts(screen, new int[]{R.id.downtrend_cycle1_buuEntry, R.id.downtrend_cycle1_t3, R.id.downtrend_cycle2_t1,
                        R.id.downtrend_cycle3_t3, R.id.downtrend_cycle1_stopLoss, R.id.downtrend_cycle2_stopLoss},
                "3537.7229", "3536.9883", "3536.2748", "3534.9450", "3538.3509", "3537.0669");
    }

    @Test
    public void squareOf9AutomatedTradesFromTheLastPriceAndOpensItsWheel() {
        View screen = open("Gann Square of 9 Automated", R.id.buyRadioButton);
        // Buy levels count steps up from 3538.01. The entry is 25 steps (+14.9352 = 3552.9452), T4
        // is 37 steps, and cycle 3's T4 is all 81 steps (+48.39 = 3586.40).
        Screens.click(screen, R.id.calcButton_GS9);
        // Step = (3558.58 - 3510.19) / 81 = 0.597407; the last price is above low + 10 steps, so it is the base.
        assertTexts(screen, new int[]{R.id.uptrend_cycle1_buuEntry, R.id.uptrend_cycle1_t4, R.id.uptrend_cycle1_stopLoss,
                        R.id.uptrend_cycle2_stopLoss, R.id.uptrend_cycle3_t4},
                "3552.9452", "3560.1141", "3538.0100", "3558.3219", "3586.4000");
        // Buying shows only the uptrend table.
        assertEquals(View.GONE, screen.findViewById(R.id.tableLayout_downtrend).getVisibility());
        Screens.click(screen, R.id.tableButton_GS9);
        GannSquareOf9Table wheel = Screens.started(main, GannSquareOf9Table.class);
        // The wheel's centre is the base plus one step, 3538.01 + 0.5974 = 3538.61, and cell 8,0
        // is the 81st step.
        assertEquals("3538.61", Screens.text(wheel.getWindow().getDecorView(), R.id.g9Sqr_4_4));
        assertEquals("3586.40", Screens.text(wheel.getWindow().getDecorView(), R.id.g9Sqr_8_0));

        // the last price is below high - 10 steps too, so it is the base to sell from
        Screens.click(screen, R.id.sellRadioButton);
        // Selling counts the same 25 steps down: 3538.01 - 14.9352 = 3523.0748.
        Screens.click(screen, R.id.calcButton_GS9);
        assertTexts(screen, new int[]{R.id.downtrend_cycle1_buuEntry, R.id.downtrend_cycle1_stopLoss},
                "3523.0748", "3538.0100");
    }

    @Test
    public void squareOf12AutomatedSellsFromTheLastPriceAndOpensItsTable() {
        View screen = open("Gann Square of 12 Automated", R.id.sellRadioButton);
        // Sell levels count steps down from 3538.01. The entry is 27 steps (-9.0731 = 3528.9369),
        // T1 is 53 steps, T4 is 67 steps and cycle 3's T4 is 131 steps.
        Screens.click(screen, R.id.calcButton_GS12);
        // Step = 48.39 / 144 = 0.336042; the last price is below high - 10 steps, so it is the base.
        assertTexts(screen, new int[]{R.id.downtrend_cycle1_buuEntry, R.id.downtrend_cycle1_t1, R.id.downtrend_cycle1_t4,
                        R.id.downtrend_cycle1_stopLoss, R.id.downtrend_cycle3_t4},
                "3528.9369", "3520.1998", "3515.4952", "3538.0100", "3493.9885");
        Screens.click(screen, R.id.tableButton_GS12);
        GannSquareOf12Table table = Screens.started(main, GannSquareOf12Table.class);
        // The first cell is one step below the base, 3538.01 - 0.3360. The last cell is all 144
        // steps down, 3538.01 - 48.39 = 3489.62.
        assertEquals("3537.67", GannSquare12Test.cell(table, 0, 0));
        assertEquals("3489.62", GannSquare12Test.cell(table, 11, 11));
    }

    @Test
    public void midPointGivesTargetsAndTheTrend() {
        View screen = open("Mid Point", 0);
        // Down levels mirror the up ones about the midpoint: 3534.385 + 12.0975 = 3546.48 and
        // 3534.385 - 12.0975 = 3522.29. Both stop losses are the midpoint.
        Screens.click(screen, R.id.btn_load);
        // midpoint (3558.58 + 3510.19) / 2 = 3534.385; step (sqrt(3558.58 - 3534.385) + 2)^2 = 47.8704
        assertTexts(screen, new int[]{R.id.uptrendTarget1, R.id.uptrendTarget2, R.id.uptrendTarget3, R.id.stopLossUptrend,
                        R.id.downtrendTarget1, R.id.downtrendTarget2, R.id.downtrendTarget3, R.id.stopLossDownTrend},
                "3546.48", "3570.42", "3576.34", "3534.39", "3522.29", "3498.35", "3492.43", "3534.39");
        // The trend is up because the last price, 3538.01, is above the midpoint. This text keeps
        // the midpoint unrounded.
        assertEquals("* Price is in Up trend     \t* Buy at current price     \n\n* Stop loss - 3534.385",
                Screens.text(screen, R.id.trendDirection));
    }

    @Test
    public void anEmptyScriptAsksForIt() {
        // Nothing is typed, so the check comes before any download.
        View screen = Screens.choose(main, "Mid Point").getView();
        Screens.click(screen, R.id.btn_load);
        assertEquals("Type Script code", Screens.snackbar(screen));
        // Square of 9 hides the keyboard first, here with no field focused
        screen = Screens.choose(main, "Gann Square of 9 Automated").getView();
        Screens.click(screen, R.id.calcButton_GS9);
        assertEquals("Type Script code", Screens.snackbar(screen));
    }

    /** The quote page holds no quote for a script that the server doesn't know. */
    @Test
    public void aScriptWithoutAQuoteIsReported() {
        View screen = Screens.choose(main, "Gann Angle Volatility").getView();
        Screens.type(screen, R.id.autocomplete_scriptCode, "NOSUCHSCRIPT");
        Screens.click(screen, R.id.btn_load);
        // An empty quote leaves the targets hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_target).getVisibility());
        screen = Screens.choose(main, "Mid Point").getView();
        Screens.type(screen, R.id.autocomplete_scriptCode, "NOSUCHSCRIPT");
        Screens.click(screen, R.id.btn_load);
        assertEquals("Data is not loaded.Check the typed script code", Screens.snackbar(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_target).getVisibility());
        screen = Screens.choose(main, "Gann Square of 9 Automated").getView();
        Screens.type(screen, R.id.autocomplete_scriptCode, "NOSUCHSCRIPT");
        Screens.click(screen, R.id.buyRadioButton);
        Screens.click(screen, R.id.calcButton_GS9);
        // The squares report a missing quote with the all-fields dialog, not a snackbar.
        assertEquals("Pls input all the fields", Screens.dialogMessage());
        screen = Screens.choose(main, "Gann Square of 12 Automated").getView();
        Screens.type(screen, R.id.autocomplete_scriptCode, "NOSUCHSCRIPT");
        Screens.click(screen, R.id.buyRadioButton);
        Screens.click(screen, R.id.calcButton_GS12);
        assertEquals("Pls input all the fields", Screens.dialogMessage());
    }
}
