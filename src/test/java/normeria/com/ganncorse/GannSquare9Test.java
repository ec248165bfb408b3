/*
 * Drives the manual Square of 9 tool from MainActivity's default screen. Typed prices and a side
 * give the target tables, the table button opens the wheel, and Reset empties the form.
 */
package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Table;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GannSquare9Test {

    /**
     * Only the last price changes between calls; High and Low stay 200 and 119.
     */
    static void prices(View tool, String ltp) {
        Screens.type(tool, R.id.enteredLTP, ltp);
        Screens.type(tool, R.id.enteredHigh, "200");
        Screens.type(tool, R.id.enteredLow, "119");
    }

    /** High 200 and Low 119 give Step 81 / 81 = 1; the tenth step is 129 on the buy side, 190 on the sell side. */
    @Test
    public void targetsFromTheTypedPricesAndTheWheel() {
        MainActivity main = Screens.main();
        View tool = Screens.shown(main).getView();
        prices(tool, "125");
        Screens.click(tool, R.id.buyRadioButton);
        Screens.click(tool, R.id.calcButton_GS9);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.tablelayout_uptrend).getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.tableLayout_downtrend).getVisibility());
        // LTP 125 is below 129, so the base is the Low: 119 + 25 = 144 for the first entry, and
        // the Low itself is the first stop loss.
        assertEquals("144.0000", Screens.text(tool, R.id.uptrend_cycle1_buuEntry));
        assertEquals("156.0000", Screens.text(tool, R.id.uptrend_cycle1_t4));
        assertEquals("119.0000", Screens.text(tool, R.id.uptrend_cycle1_stopLoss));
        assertEquals("153.0000", Screens.text(tool, R.id.uptrend_cycle2_stopLoss));
        assertEquals("200.0000", Screens.text(tool, R.id.uptrend_cycle3_t4));

        // past the tenth step the last price is the base
        prices(tool, "130");
        Screens.click(tool, R.id.calcButton_GS9);
        // 130 is past 129, so the entry moves to 130 + 25 = 155.
        assertEquals("155.0000", Screens.text(tool, R.id.uptrend_cycle1_buuEntry));
        Screens.click(tool, R.id.tableButton_GS9);
        View wheel = Screens.started(main, GannSquareOf9Table.class).getWindow().getDecorView();
        // The wheel steps out from the last price by Step 1: 131 and 132 sit in adjacent cells,
        // and 130 + 81 = 211 lands in g9Sqr_8_0.
        assertEquals("131.00", Screens.text(wheel, R.id.g9Sqr_4_4));
        assertEquals("132.00", Screens.text(wheel, R.id.g9Sqr_4_3));
        assertEquals("211.00", Screens.text(wheel, R.id.g9Sqr_8_0));

        // below the sell side's tenth step the last price is the base too
        Screens.click(tool, R.id.sellRadioButton);
        // LTP is still 130, now on the sell side. Being below 190, it is the base, so the entry is
        // 130 − 25 = 105 and the last target 130 − 81 = 49.
        Screens.click(tool, R.id.calcButton_GS9);
        assertEquals(View.VISIBLE, tool.findViewById(R.id.tableLayout_downtrend).getVisibility());
        assertEquals("105.0000", Screens.text(tool, R.id.downtrend_cycle1_buuEntry));
        assertEquals("130.0000", Screens.text(tool, R.id.downtrend_cycle1_stopLoss));
        assertEquals("49.0000", Screens.text(tool, R.id.downtrend_cycle3_t4));

        prices(tool, "195");
        Screens.click(tool, R.id.calcButton_GS9);
        // 195 is past 190, so the High 200 is the base: 200 − 25 = 175 and 200 − 81 = 119.
        assertEquals("175.0000", Screens.text(tool, R.id.downtrend_cycle1_buuEntry));
        assertEquals("200.0000", Screens.text(tool, R.id.downtrend_cycle1_stopLoss));
        assertEquals("119.0000", Screens.text(tool, R.id.downtrend_cycle3_t4));
    }

    @Test
    public void resetClearsAndAnEmptyFieldIsRefused() {
        View tool = Screens.shown(Screens.main()).getView();
        prices(tool, "130");
        Screens.click(tool, R.id.buyRadioButton);
        Screens.click(tool, R.id.calcButton_GS9);
        Screens.click(tool, R.id.reset_GS9);
        assertEquals("", Screens.text(tool, R.id.enteredHigh));
        assertEquals(View.GONE, tool.findViewById(R.id.targetLL_GS9).getVisibility());
        assertEquals(View.GONE, tool.findViewById(R.id.tableButton_GS9).getVisibility());
        // After Reset, the results and the table button are hidden and Calculate is disabled.
        assertEquals(false, tool.findViewById(R.id.calcButton_GS9).isEnabled());

        Screens.type(tool, R.id.enteredHigh, "200");
        Screens.click(tool, R.id.buyRadioButton);
        Screens.click(tool, R.id.calcButton_GS9);
        // With only High refilled, calculating is refused with a dialog and no results show.
        assertEquals("Pls input all the fields", Screens.dialogMessage());
        assertEquals(View.GONE, tool.findViewById(R.id.targetLL_GS9).getVisibility());
    }
}
