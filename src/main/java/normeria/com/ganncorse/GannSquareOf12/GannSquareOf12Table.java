package normeria.com.ganncorse.GannSquareOf12;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.R;

/**
 * Shows the Gann square-of-12 grid: 12 rows of 12 price levels, each one Step further from the
 * base than the cell before it, read row by row from the top left. The base, the step and the
 * direction come from the Intent that starts this activity.
 */
public class GannSquareOf12Table extends AppCompatActivity {

    /**
     * Filled by get12SqrTable with 12 rows of 12 cells each.
     */
    TableLayout g12Sqr_table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gann_square_of12_table);
        g12Sqr_table = (TableLayout) findViewById(R.id.g12Sqr_table);

        String lowOrHighOrLTP = getIntent().getStringExtra("LowOrHighOrLTP");
        String Id = getIntent().getStringExtra("selectedId");
        // All extras arrive as text. Common.stringToDouble turns text that is no number into NaN,
        // and String.format prints NaN in every cell.
        String customString = getIntent().getStringExtra("Step");
        Double Step = Common.stringToDouble(customString);
        // Id 0 is the buy side. Any other value is the sell side.
        get12SqrTable(Common.stringToDouble(lowOrHighOrLTP), Integer.parseInt(Id), Step);

        getSupportActionBar().setTitle("Gann Square of 12");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // With no parent Intent, Up is handled only by the home case above, which finishes this
        // activity.
        return null;
    }

    /**
     * Cell k (1 to 144) holds LowOrHighOrLTP plus k times Step when Id is 0 (buy), or minus k
     * times Step when Id is 1 (sell).
     */
    public void get12SqrTable(Double LowOrHighOrLTP, int Id, Double Step) {
        // Only Id 0 steps up. Every other Id steps down.
        double direction = (Id == 0) ? 1.0 : -1.0;
        for (int r = 0; r < 12; r++) {
            TableRow row = new TableRow(this);
            for (int c = 1; c <= 12; c++) {
                // k runs 1 to 144 row by row: row 0 holds 1 to 12 and row 11 holds 133 to 144.
                // With base 56 and Step 1 on the buy side, that gives 57 top left and 200 bottom
                // right.
                int k = r * 12 + c;
                TextView cell = new TextView(this);
                // Each cell is base plus Step times k, so rounding does not build up from cell to
                // cell.
                cell.setText(String.format("%.2f", LowOrHighOrLTP + direction * (Step * k)));
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(8, 8, 8, 8);
                cell.setBackground(getResources().getDrawable(R.drawable.whiteborder));
                row.addView(cell);
            }
            // Rows fill the table's width.
            g12Sqr_table.addView(row, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
