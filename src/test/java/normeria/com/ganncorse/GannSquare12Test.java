package normeria.com.ganncorse;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Table;
import normeria.com.ganncorse.MainActivityFolder.MainActivity;

/**
 * Drives the Square of 12 tool from typed prices through to the table activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GannSquare12Test {

    /** High 200 and Low 56 give Step 144 / 144 = 1; the tenth step is 66 for buy, 190 for sell. */
    static GannSquareOf12Table table(int side, String ltp) {
        MainActivity main = Screens.main();
        View tool = Screens.choose(main, "Gann Square of 12").getView();
        Screens.type(tool, R.id.enteredLTP, ltp);
        Screens.type(tool, R.id.enteredHigh, "200");
        Screens.type(tool, R.id.enteredLow, "56");
        Screens.click(tool, side);
        Screens.click(tool, R.id.calcButton_GS12);
        Screens.click(tool, R.id.tableButton_GS12);
        return Screens.started(main, GannSquareOf12Table.class);
    }

    static String cell(GannSquareOf12Table table, int row, int column) {
        TableLayout grid = table.findViewById(R.id.g12Sqr_table);
        return ((TextView) ((TableRow) grid.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    /** LTP 60 is below the buy side's tenth step, so the base is the Low. */
    @Test
    public void buyTableStepsUpFromTheLow() {
        GannSquareOf12Table table = table(R.id.buyRadioButton, "60");
        assertEquals("Gann Square of 12", table.getSupportActionBar().getTitle());
        // 56 + 1 × 1.
        assertEquals("57.00", cell(table, 0, 0));
        // 56 + 12 is the last cell of row 0, and the next row goes on with 69.
        assertEquals("68.00", cell(table, 0, 11));
        assertEquals("69.00", cell(table, 1, 0));
        // 56 + 144 reaches the High.
        assertEquals("200.00", cell(table, 11, 11));
    }

    /** LTP 150 is below the sell side's tenth step, so it is the base; LTP 195 isn't, so the High is. */
    @Test
    public void sellTableStepsDownFromTheLastPriceOrTheHigh() {
        GannSquareOf12Table table = table(R.id.sellRadioButton, "150");
        // 150 - 1.
        assertEquals("149.00", cell(table, 0, 0));
        // 150 - 144.
        assertEquals("6.00", cell(table, 11, 11));
        table = table(R.id.sellRadioButton, "195");
        // 200 - 1.
        assertEquals("199.00", cell(table, 0, 0));
        // 200 - 144 reaches the Low.
        assertEquals("56.00", cell(table, 11, 11));
    }
}
