/*
 * Shows a 9 by 9 grid of price levels worked out from a base value, a step and a direction that
 * arrive as string extras on the launching Intent. onCreate inflates the layout and binds every
 * row and cell view to a field. It then reads the three extras, converts them and passes them to
 * get9SqrTable, which writes every cell. The cells are filled along a clockwise spiral that starts
 * at the centre, and the n-th cell shows base plus or minus n times step, formatted to two
 * decimals. The view lookups must finish before get9SqrTable runs, because it writes straight into
 * those fields, and the Up button closes the screen through finish.
 */
package normeria.com.ganncorse.GannSqaureOf9;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.R;

/**
 * Activity whose only state is the view references bound once in onCreate; calling get9SqrTable
 * again overwrites all 81 cells for whichever direction it is given.
 */
public class GannSquareOf9Table extends AppCompatActivity {

    /**
     * References to the nine table rows of the grid, bound by id in onCreate.
     */
    TableRow g9Sqr_TR1, g9Sqr_TR2, g9Sqr_TR3, g9Sqr_TR4, g9Sqr_TR5, g9Sqr_TR6, g9Sqr_TR7, g9Sqr_TR8, g9Sqr_TR9;


    /**
     * One TextView per grid cell, named with two indices from 0 to 8. get9SqrTable treats the
     * first index as the row and the second as the column, so 4_4 is the centre, 0_0 the top-left
     * corner and 8_8 the bottom-right corner. All 81 fields stay null until onCreate binds them.
     */
    TextView g9Sqr_0_0,
            g9Sqr_0_1,
            g9Sqr_0_2,
            g9Sqr_0_3,
            g9Sqr_0_4,
            g9Sqr_0_5,
            g9Sqr_0_6,
            g9Sqr_0_7,
            g9Sqr_0_8,
            g9Sqr_1_0,
            g9Sqr_1_1,
            g9Sqr_1_2,
            g9Sqr_1_3,
            g9Sqr_1_4,
            g9Sqr_1_5,
            g9Sqr_1_6,
            g9Sqr_1_7,
            g9Sqr_1_8,
            g9Sqr_2_0,
            g9Sqr_2_1,
            g9Sqr_2_2,
            g9Sqr_2_3,
            g9Sqr_2_4,
            g9Sqr_2_5,
            g9Sqr_2_6,
            g9Sqr_2_7,
            g9Sqr_2_8,
            g9Sqr_3_0,
            g9Sqr_3_1,
            g9Sqr_3_2,
            g9Sqr_3_3,
            g9Sqr_3_4,
            g9Sqr_3_5,
            g9Sqr_3_6,
            g9Sqr_3_7,
            g9Sqr_3_8,
            g9Sqr_4_0,
            g9Sqr_4_1,
            g9Sqr_4_2,
            g9Sqr_4_3,
            g9Sqr_4_4,
            g9Sqr_4_5,
            g9Sqr_4_6,
            g9Sqr_4_7,
            g9Sqr_4_8,
            g9Sqr_5_0,
            g9Sqr_5_1,
            g9Sqr_5_2,
            g9Sqr_5_3,
            g9Sqr_5_4,
            g9Sqr_5_5,
            g9Sqr_5_6,
            g9Sqr_5_7,
            g9Sqr_5_8,
            g9Sqr_6_0,
            g9Sqr_6_1,
            g9Sqr_6_2,
            g9Sqr_6_3,
            g9Sqr_6_4,
            g9Sqr_6_5,
            g9Sqr_6_6,
            g9Sqr_6_7,
            g9Sqr_6_8,
            g9Sqr_7_0,
            g9Sqr_7_1,
            g9Sqr_7_2,
            g9Sqr_7_3,
            g9Sqr_7_4,
            g9Sqr_7_5,
            g9Sqr_7_6,
            g9Sqr_7_7,
            g9Sqr_7_8,
            g9Sqr_8_0,
            g9Sqr_8_1,
            g9Sqr_8_2,
            g9Sqr_8_3,
            g9Sqr_8_4,
            g9Sqr_8_5,
            g9Sqr_8_6,
            g9Sqr_8_7,
            g9Sqr_8_8;

    /**
     * Order matters here: the layout must be set before any findViewById call. Every cell must
     * also be bound before get9SqrTable runs, since it calls setText on the fields directly and an
     * unbound field would raise NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires the superclass call before anything else; skipping it raises
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates the grid layout; the findViewById calls below can only return views from this
        // hierarchy.
        setContentView(R.layout.activity_gann_square_of9_table);
        // Each lookup casts to the declared field type, so an id attached to a different view
        // class in the layout would fail here with ClassCastException.
        g9Sqr_TR1 = (TableRow) findViewById(R.id.g9Sqr_TR1);
        g9Sqr_TR2 = (TableRow) findViewById(R.id.g9Sqr_TR2);
        g9Sqr_TR3 = (TableRow) findViewById(R.id.g9Sqr_TR3);
        g9Sqr_TR4 = (TableRow) findViewById(R.id.g9Sqr_TR4);
        g9Sqr_TR5 = (TableRow) findViewById(R.id.g9Sqr_TR5);
        g9Sqr_TR6 = (TableRow) findViewById(R.id.g9Sqr_TR6);
        g9Sqr_TR7 = (TableRow) findViewById(R.id.g9Sqr_TR7);
        g9Sqr_TR8 = (TableRow) findViewById(R.id.g9Sqr_TR8);
        g9Sqr_TR9 = (TableRow) findViewById(R.id.g9Sqr_TR9);

        // Cell views are bound in row-major order, 0_0 through 8_8. If an id is absent from the
        // layout, its field stays null and the first setText on it in get9SqrTable throws.
        g9Sqr_0_0 = (TextView) findViewById(R.id.g9Sqr_0_0);
        g9Sqr_0_1 = (TextView) findViewById(R.id.g9Sqr_0_1);
        g9Sqr_0_2 = (TextView) findViewById(R.id.g9Sqr_0_2);
        g9Sqr_0_3 = (TextView) findViewById(R.id.g9Sqr_0_3);
        g9Sqr_0_4 = (TextView) findViewById(R.id.g9Sqr_0_4);
        g9Sqr_0_5 = (TextView) findViewById(R.id.g9Sqr_0_5);
        g9Sqr_0_6 = (TextView) findViewById(R.id.g9Sqr_0_6);
        g9Sqr_0_7 = (TextView) findViewById(R.id.g9Sqr_0_7);
        g9Sqr_0_8 = (TextView) findViewById(R.id.g9Sqr_0_8);
        g9Sqr_1_0 = (TextView) findViewById(R.id.g9Sqr_1_0);
        g9Sqr_1_1 = (TextView) findViewById(R.id.g9Sqr_1_1);
        g9Sqr_1_2 = (TextView) findViewById(R.id.g9Sqr_1_2);
        g9Sqr_1_3 = (TextView) findViewById(R.id.g9Sqr_1_3);
        g9Sqr_1_4 = (TextView) findViewById(R.id.g9Sqr_1_4);
        g9Sqr_1_5 = (TextView) findViewById(R.id.g9Sqr_1_5);
        g9Sqr_1_6 = (TextView) findViewById(R.id.g9Sqr_1_6);
        g9Sqr_1_7 = (TextView) findViewById(R.id.g9Sqr_1_7);
        g9Sqr_1_8 = (TextView) findViewById(R.id.g9Sqr_1_8);
        g9Sqr_2_0 = (TextView) findViewById(R.id.g9Sqr_2_0);
        g9Sqr_2_1 = (TextView) findViewById(R.id.g9Sqr_2_1);
        g9Sqr_2_2 = (TextView) findViewById(R.id.g9Sqr_2_2);
        g9Sqr_2_3 = (TextView) findViewById(R.id.g9Sqr_2_3);
        g9Sqr_2_4 = (TextView) findViewById(R.id.g9Sqr_2_4);
        g9Sqr_2_5 = (TextView) findViewById(R.id.g9Sqr_2_5);
        g9Sqr_2_6 = (TextView) findViewById(R.id.g9Sqr_2_6);
        g9Sqr_2_7 = (TextView) findViewById(R.id.g9Sqr_2_7);
        g9Sqr_2_8 = (TextView) findViewById(R.id.g9Sqr_2_8);
        g9Sqr_3_0 = (TextView) findViewById(R.id.g9Sqr_3_0);
        g9Sqr_3_1 = (TextView) findViewById(R.id.g9Sqr_3_1);
        g9Sqr_3_2 = (TextView) findViewById(R.id.g9Sqr_3_2);
        g9Sqr_3_3 = (TextView) findViewById(R.id.g9Sqr_3_3);
        g9Sqr_3_4 = (TextView) findViewById(R.id.g9Sqr_3_4);
        g9Sqr_3_5 = (TextView) findViewById(R.id.g9Sqr_3_5);
        g9Sqr_3_6 = (TextView) findViewById(R.id.g9Sqr_3_6);
        g9Sqr_3_7 = (TextView) findViewById(R.id.g9Sqr_3_7);
        g9Sqr_3_8 = (TextView) findViewById(R.id.g9Sqr_3_8);
        g9Sqr_4_0 = (TextView) findViewById(R.id.g9Sqr_4_0);
        g9Sqr_4_1 = (TextView) findViewById(R.id.g9Sqr_4_1);
        g9Sqr_4_2 = (TextView) findViewById(R.id.g9Sqr_4_2);
        g9Sqr_4_3 = (TextView) findViewById(R.id.g9Sqr_4_3);
        g9Sqr_4_4 = (TextView) findViewById(R.id.g9Sqr_4_4);
        g9Sqr_4_5 = (TextView) findViewById(R.id.g9Sqr_4_5);
        g9Sqr_4_6 = (TextView) findViewById(R.id.g9Sqr_4_6);
        g9Sqr_4_7 = (TextView) findViewById(R.id.g9Sqr_4_7);
        g9Sqr_4_8 = (TextView) findViewById(R.id.g9Sqr_4_8);
        g9Sqr_5_0 = (TextView) findViewById(R.id.g9Sqr_5_0);
        g9Sqr_5_1 = (TextView) findViewById(R.id.g9Sqr_5_1);
        g9Sqr_5_2 = (TextView) findViewById(R.id.g9Sqr_5_2);
        g9Sqr_5_3 = (TextView) findViewById(R.id.g9Sqr_5_3);
        g9Sqr_5_4 = (TextView) findViewById(R.id.g9Sqr_5_4);
        g9Sqr_5_5 = (TextView) findViewById(R.id.g9Sqr_5_5);
        g9Sqr_5_6 = (TextView) findViewById(R.id.g9Sqr_5_6);
        g9Sqr_5_7 = (TextView) findViewById(R.id.g9Sqr_5_7);
        g9Sqr_5_8 = (TextView) findViewById(R.id.g9Sqr_5_8);
        g9Sqr_6_0 = (TextView) findViewById(R.id.g9Sqr_6_0);
        g9Sqr_6_1 = (TextView) findViewById(R.id.g9Sqr_6_1);
        g9Sqr_6_2 = (TextView) findViewById(R.id.g9Sqr_6_2);
        g9Sqr_6_3 = (TextView) findViewById(R.id.g9Sqr_6_3);
        g9Sqr_6_4 = (TextView) findViewById(R.id.g9Sqr_6_4);
        g9Sqr_6_5 = (TextView) findViewById(R.id.g9Sqr_6_5);
        g9Sqr_6_6 = (TextView) findViewById(R.id.g9Sqr_6_6);
        g9Sqr_6_7 = (TextView) findViewById(R.id.g9Sqr_6_7);
        g9Sqr_6_8 = (TextView) findViewById(R.id.g9Sqr_6_8);
        g9Sqr_7_0 = (TextView) findViewById(R.id.g9Sqr_7_0);
        g9Sqr_7_1 = (TextView) findViewById(R.id.g9Sqr_7_1);
        g9Sqr_7_2 = (TextView) findViewById(R.id.g9Sqr_7_2);
        g9Sqr_7_3 = (TextView) findViewById(R.id.g9Sqr_7_3);
        g9Sqr_7_4 = (TextView) findViewById(R.id.g9Sqr_7_4);
        g9Sqr_7_5 = (TextView) findViewById(R.id.g9Sqr_7_5);
        g9Sqr_7_6 = (TextView) findViewById(R.id.g9Sqr_7_6);
        g9Sqr_7_7 = (TextView) findViewById(R.id.g9Sqr_7_7);
        g9Sqr_7_8 = (TextView) findViewById(R.id.g9Sqr_7_8);
        g9Sqr_8_0 = (TextView) findViewById(R.id.g9Sqr_8_0);
        g9Sqr_8_1 = (TextView) findViewById(R.id.g9Sqr_8_1);
        g9Sqr_8_2 = (TextView) findViewById(R.id.g9Sqr_8_2);
        g9Sqr_8_3 = (TextView) findViewById(R.id.g9Sqr_8_3);
        g9Sqr_8_4 = (TextView) findViewById(R.id.g9Sqr_8_4);
        g9Sqr_8_5 = (TextView) findViewById(R.id.g9Sqr_8_5);
        g9Sqr_8_6 = (TextView) findViewById(R.id.g9Sqr_8_6);
        g9Sqr_8_7 = (TextView) findViewById(R.id.g9Sqr_8_7);
        g9Sqr_8_8 = (TextView) findViewById(R.id.g9Sqr_8_8);

        // All three inputs arrive as strings, and getStringExtra returns null for any key the
        // launching Intent did not put.
        String lowOrHighOrLTP =  getIntent().getStringExtra("LowOrHighOrLTP");
        // Direction selector: "0" counts up from the base and "1" counts down. Integer.parseInt
        // throws NumberFormatException on null or non-numeric text, which ends onCreate before the
        // grid is filled.
        String Id = getIntent().getStringExtra("selectedId");
        String customString = getIntent().getStringExtra("Step");
        // Common.stringToDouble converts both numeric extras, and its result is kept as a boxed
        // Double. A null reaching the arithmetic in get9SqrTable would be unboxed there and throw
        // NullPointerException.
        Double Step = Common.stringToDouble(customString);
        // Fills all 81 cells synchronously during creation. For example, base "100", step "0.5"
        // and id "0" put 100.50 in the centre and 140.50 in the bottom-left corner.
        get9SqrTable(Common.stringToDouble(lowOrHighOrLTP), Integer.parseInt(Id), Step);

        // getSupportActionBar() returns null when the activity's theme supplies no action bar, so
        // this call depends on that theme.
        getSupportActionBar().setTitle("Gann Square of 9 wheel");

    }

    /**
     * Closes the activity when the action bar's home item is pressed; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish() removes this activity and returns to whatever screen launched it.
                finish();
                // Returning false reports the item as not consumed. AppCompatActivity may then try
                // its own Up handling, which finds no parent because
                // getSupportParentActivityIntent below returns null.
                return false;
        }
        // Items other than home fall through to AppCompatActivity's default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // A null parent intent gives support Up navigation no activity to start, so the home case
        // above is what actually closes the screen.
        return null;
    }


    /**
     * Writes base ± n·Step into the cell at position n of a clockwise spiral, where n runs from 1
     * at the centre to 81 at the bottom-left corner. The base itself is never displayed, because
     * the centre already sits one step away from it. Each value goes through "%.2f", which rounds
     * half-up to two decimals and uses the default locale's decimal separator. A negative Step
     * reverses the direction of either branch.
     */
    public void get9SqrTable(Double LowOrHighOrLTP, int Id, Double Step) {

        // Only Id 0 and Id 1 are handled; any other value leaves every cell with whatever text the
        // layout gave it. Both branches visit the cells in the same order, so each cell's
        // multiplier is identical in both and only the sign differs.
        if (Id == 0) {

            // Values step up from the anchor, spiralling out from the centre

            g9Sqr_4_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 1.00)));//1
            // From the centre the spiral moves one cell left, then turns up, right, down and left
            // again. The run lengths go 1, 1, 2, 2, 3, 3 and so on, so each length is used twice
            // before it grows by one.
            g9Sqr_4_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 2.00)));//2
            // With Step 0, every cell shows the base value itself, because each multiplier is
            // applied to zero.
            g9Sqr_3_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 3.00)));//3
            g9Sqr_3_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 4.00)));//4
            g9Sqr_3_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 5.00)));//5
            g9Sqr_4_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 6.00)));//6
            g9Sqr_5_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 7.00)));//7
            g9Sqr_5_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 8.00)));//8
            // n=9 lands at (5,3), one cell diagonally down-left of the centre. The odd squares 9,
            // 25, 49 and 81 all fall on that down-left diagonal, at (5,3), (6,2), (7,1) and (8,0).
            g9Sqr_5_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 9.00)));//9
            // The leftward run of three cells covers n=8 to 10, so (5,2) already steps outside the
            // first ring and begins the second one.
            g9Sqr_5_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 10.00)));//10
            g9Sqr_4_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 11.00)));//11
            g9Sqr_3_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 12.00)));//12
            g9Sqr_2_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 13.00)));//13
            g9Sqr_2_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 14.00)));//14
            g9Sqr_2_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 15.00)));//15
            g9Sqr_2_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 16.00)));//16
            g9Sqr_2_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 17.00)));//17
            g9Sqr_3_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 18.00)));//18
            g9Sqr_4_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 19.00)));//19
            g9Sqr_5_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 20.00)));//20
            g9Sqr_6_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 21.00)));//21
            g9Sqr_6_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 22.00)));//22
            g9Sqr_6_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 23.00)));//23
            g9Sqr_6_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 24.00)));//24
            // n=25 at (6,2) sits on the down-left diagonal and closes the second ring; the next
            // cell keeps moving left into column 1.
            g9Sqr_6_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 25.00)));//25
            // This is the start of the leftward run of five cells, n=22 to 26, which opens the
            // third ring.
            g9Sqr_6_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 26.00)));//26
            g9Sqr_5_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 27.00)));//27
            g9Sqr_4_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 28.00)));//28
            g9Sqr_3_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 29.00)));//29
            g9Sqr_2_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 30.00)));//30
            g9Sqr_1_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 31.00)));//31
            g9Sqr_1_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 32.00)));//32
            g9Sqr_1_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 33.00)));//33
            g9Sqr_1_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 34.00)));//34
            g9Sqr_1_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 35.00)));//35
            g9Sqr_1_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 36.00)));//36
            g9Sqr_1_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 37.00)));//37
            g9Sqr_2_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 38.00)));//38
            g9Sqr_3_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 39.00)));//39
            g9Sqr_4_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 40.00)));//40
            g9Sqr_5_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 41.00)));//41
            g9Sqr_6_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 42.00)));//42
            g9Sqr_7_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 43.00)));//43
            g9Sqr_7_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 44.00)));//44
            g9Sqr_7_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 45.00)));//45
            g9Sqr_7_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 46.00)));//46
            g9Sqr_7_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 47.00)));//47
            g9Sqr_7_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 48.00)));//48
            // n=49 at (7,1) is the third point on the down-left diagonal; the run continues left
            // to the grid edge at column 0.
            g9Sqr_7_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 49.00)));//49
            g9Sqr_7_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 50.00)));//50
            g9Sqr_6_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 51.00)));//51
            g9Sqr_5_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 52.00)));//52
            g9Sqr_4_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 53.00)));//53
            g9Sqr_3_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 54.00)));//54
            g9Sqr_2_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 55.00)));//55
            g9Sqr_1_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 56.00)));//56
            // n=57 is the top-left corner, reached after seven upward moves from (7,0).
            g9Sqr_0_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 57.00)));//57
            g9Sqr_0_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 58.00)));//58
            g9Sqr_0_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 59.00)));//59
            g9Sqr_0_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 60.00)));//60
            g9Sqr_0_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 61.00)));//61
            g9Sqr_0_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 62.00)));//62
            g9Sqr_0_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 63.00)));//63
            g9Sqr_0_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 64.00)));//64
            // n=65 is the top-right corner, closing the run of eight cells along row 0.
            g9Sqr_0_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 65.00)));//65
            g9Sqr_1_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 66.00)));//66
            g9Sqr_2_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 67.00)));//67
            g9Sqr_3_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 68.00)));//68
            g9Sqr_4_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 69.00)));//69
            g9Sqr_5_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 70.00)));//70
            g9Sqr_6_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 71.00)));//71
            g9Sqr_7_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 72.00)));//72
            // n=73 is the bottom-right corner, after eight downward moves along column 8.
            g9Sqr_8_8.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 73.00)));//73
            g9Sqr_8_7.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 74.00)));//74
            g9Sqr_8_6.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 75.00)));//75
            g9Sqr_8_5.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 76.00)));//76
            g9Sqr_8_4.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 77.00)));//77
            g9Sqr_8_3.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 78.00)));//78
            g9Sqr_8_2.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 79.00)));//79
            g9Sqr_8_1.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 80.00)));//80
            // n=81 is the bottom-left corner and the final cell. The last leftward run stops at
            // eight cells because it reaches the grid edge. With base 100 and step 0.5, this cell
            // shows 100 + 40.5 = 140.50.
            g9Sqr_8_0.setText(String.format("%.2f", LowOrHighOrLTP + (Step * 81.00)));//81


        } else if (Id == 1) {
            // Values step down from the anchor, spiralling out from the centre

            g9Sqr_4_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 1.00)));//1
            // This branch uses the same cell order as the one above but subtracts. With base 100
            // and step 0.5, the centre shows 99.50 and this cell at (4,3) shows 99.00.
            g9Sqr_4_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 2.00)));//2
            g9Sqr_3_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 3.00)));//3
            g9Sqr_3_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 4.00)));//4
            g9Sqr_3_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 5.00)));//5
            g9Sqr_4_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 6.00)));//6
            g9Sqr_5_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 7.00)));//7
            g9Sqr_5_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 8.00)));//8
            // n=9 again lands diagonally down-left of the centre; with base 100 and step 0.5 it
            // shows 95.50.
            g9Sqr_5_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 9.00)));//9
            g9Sqr_5_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 10.00)));//10
            g9Sqr_4_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 11.00)));//11
            g9Sqr_3_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 12.00)));//12
            g9Sqr_2_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 13.00)));//13
            g9Sqr_2_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 14.00)));//14
            g9Sqr_2_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 15.00)));//15
            g9Sqr_2_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 16.00)));//16
            g9Sqr_2_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 17.00)));//17
            g9Sqr_3_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 18.00)));//18
            g9Sqr_4_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 19.00)));//19
            g9Sqr_5_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 20.00)));//20
            g9Sqr_6_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 21.00)));//21
            g9Sqr_6_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 22.00)));//22
            g9Sqr_6_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 23.00)));//23
            g9Sqr_6_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 24.00)));//24
            g9Sqr_6_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 25.00)));//25
            g9Sqr_6_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 26.00)));//26
            g9Sqr_5_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 27.00)));//27
            g9Sqr_4_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 28.00)));//28
            g9Sqr_3_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 29.00)));//29
            g9Sqr_2_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 30.00)));//30
            // n=31 is the top-left corner of the third ring. With base 100 and step 0.5 it shows
            // 84.50.
            g9Sqr_1_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 31.00)));//31
            g9Sqr_1_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 32.00)));//32
            g9Sqr_1_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 33.00)));//33
            g9Sqr_1_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 34.00)));//34
            g9Sqr_1_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 35.00)));//35
            g9Sqr_1_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 36.00)));//36
            g9Sqr_1_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 37.00)));//37
            g9Sqr_2_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 38.00)));//38
            g9Sqr_3_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 39.00)));//39
            g9Sqr_4_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 40.00)));//40
            g9Sqr_5_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 41.00)));//41
            g9Sqr_6_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 42.00)));//42
            g9Sqr_7_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 43.00)));//43
            g9Sqr_7_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 44.00)));//44
            g9Sqr_7_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 45.00)));//45
            g9Sqr_7_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 46.00)));//46
            g9Sqr_7_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 47.00)));//47
            g9Sqr_7_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 48.00)));//48
            g9Sqr_7_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 49.00)));//49
            g9Sqr_7_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 50.00)));//50
            g9Sqr_6_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 51.00)));//51
            g9Sqr_5_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 52.00)));//52
            g9Sqr_4_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 53.00)));//53
            g9Sqr_3_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 54.00)));//54
            g9Sqr_2_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 55.00)));//55
            g9Sqr_1_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 56.00)));//56
            // n=57 is the top-left corner of the grid, 28.5 below the base in the base 100, step
            // 0.5 example, so it shows 71.50.
            g9Sqr_0_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 57.00)));//57
            g9Sqr_0_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 58.00)));//58
            g9Sqr_0_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 59.00)));//59
            g9Sqr_0_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 60.00)));//60
            g9Sqr_0_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 61.00)));//61
            g9Sqr_0_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 62.00)));//62
            g9Sqr_0_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 63.00)));//63
            g9Sqr_0_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 64.00)));//64
            g9Sqr_0_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 65.00)));//65
            g9Sqr_1_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 66.00)));//66
            g9Sqr_2_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 67.00)));//67
            g9Sqr_3_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 68.00)));//68
            g9Sqr_4_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 69.00)));//69
            g9Sqr_5_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 70.00)));//70
            g9Sqr_6_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 71.00)));//71
            g9Sqr_7_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 72.00)));//72
            g9Sqr_8_8.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 73.00)));//73
            g9Sqr_8_7.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 74.00)));//74
            g9Sqr_8_6.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 75.00)));//75
            g9Sqr_8_5.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 76.00)));//76
            g9Sqr_8_4.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 77.00)));//77
            g9Sqr_8_3.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 78.00)));//78
            g9Sqr_8_2.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 79.00)));//79
            g9Sqr_8_1.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 80.00)));//80
            // The last cell shows base − 81·Step, so base 100 and step 0.5 give 59.50. If the base
            // is smaller than 81 steps, the outer cells show negative numbers, because nothing
            // bounds the result.
            g9Sqr_8_0.setText(String.format("%.2f", LowOrHighOrLTP - (Step * 81.00)));//81


        }

    }
}
