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

@RunWith(RobolectricTestRunner.class)
public class GannSquare12Test {

    /** High 200 and Low 56 give Step 144 / 144 = 1; LTP 60 is below the tenth step, so the base is Low (buy) or High (sell). */
    static GannSquareOf12Table table(int side) {
        MainActivity main = Screens.main();
        View tool = Screens.choose(main, "Gann Square of 12").getView();
        Screens.type(tool, R.id.enteredLTP, "60");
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

    @Test
    public void buyTableStepsUpFromTheLow() {
        GannSquareOf12Table table = table(R.id.buyRadioButton);
        assertEquals("Gann Square of 12", table.getSupportActionBar().getTitle());
        assertEquals("57.00", cell(table, 0, 0));
        assertEquals("68.00", cell(table, 0, 11));
        assertEquals("69.00", cell(table, 1, 0));
        assertEquals("200.00", cell(table, 11, 11));
    }

    @Test
    public void sellTableStepsDownFromTheHigh() {
        GannSquareOf12Table table = table(R.id.sellRadioButton);
        assertEquals("199.00", cell(table, 0, 0));
        assertEquals("56.00", cell(table, 11, 11));
    }
}
