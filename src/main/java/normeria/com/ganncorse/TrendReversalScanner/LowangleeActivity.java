/*
 * Displays the low-angle set of lists held in reversalscanner static fields, one list per view.
 * TomorrowTrendReversalStocks_LowAngle goes to the symbol view, resistance1_Low and
 * resistance2_Low to the two uptrend views, and support1_Low and support2_Low to the two downtrend
 * views. onCreate attaches an ArrayAdapter to each view; every adapter restyles its rows in
 * getView. Each view is then passed to reversalscanner.setListViewHeightBasedOnChildren. The date3
 * radio button shows reversalscanner.systemDateDisplay as its text. All five lists must be
 * populated before the activity is created, because each adapter captures the list object present
 * at that time.
 */
package normeria.com.ganncorse.TrendReversalScanner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import normeria.com.ganncorse.R;

public class LowangleeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below has to be in this layout, since none of the results is checked
        // for null.
        setContentView(R.layout.activity_low_angle_trend);
        ListView symbol = (ListView) findViewById(R.id.symbol12);
        ListView uptrend1 = (ListView) findViewById(R.id.uptrend12);
        ListView uptrend2 = (ListView) findViewById(R.id.uptrend22);
        ListView downtrend1 = (ListView) findViewById(R.id.downtrend12);
        ListView downtrend2 = (ListView) findViewById(R.id.downtrend22);
        RadioButton radioButton3 = (RadioButton) findViewById(R.id.date3);
        // The label is the only thing set. The checked state comes from the layout.
        radioButton3.setText(reversalscanner.systemDateDisplay);

        // This list object becomes the adapter's data as it is. Later changes show only after the
        // adapter is notified, and a new list assigned to the field is never seen here. Inflating
        // with the application context means the activity theme does not style these rows.
        ArrayAdapter<String> symbo = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.TomorrowTrendReversalStocks_LowAngle) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView can arrive still styled for an earlier position. That is
                // why size, typeface, colour and background are all set on every call.
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);

                // COMPLEX_UNIT_DIP makes this 12 dp, so it stays the same whatever font scale the
                // user picks.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));

                // Rows 1, 3, 5, ... are pale green, rgb 230,255,230. Rows 0, 2, 4, ... are pale
                // violet, rgb 250,230,255. Because each branch sets its own colour, a reused row
                // always ends up with the one for its new position.
                if (position % 2 == 1) {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230, 255, 230));
                } else {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250, 230, 255));
                }

                return view;
            }
        };
        symbol.setAdapter(symbo);
        // The view is sized only after it has an adapter, so its rows can be measured.
        reversalscanner.setListViewHeightBasedOnChildren(symbol);
            // The first uptrend view shows resistance1_Low with the same row styling as the symbol
            // list.
            ArrayAdapter<String> uptrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance1_Low) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (position % 2 == 1) {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(230, 255, 230));
                    } else {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(250, 230, 255));
                    }
                    return view;
                }
            };
            uptrend1.setAdapter(uptrend1listView);
            reversalscanner.setListViewHeightBasedOnChildren(uptrend1);

            // resistance2_Low fills the second uptrend view.
            ArrayAdapter<String> uptrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance2_Low) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (position % 2 == 1) {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(230, 255, 230));
                    } else {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(250, 230, 255));
                    }
                    return view;
                }
            };
            uptrend2.setAdapter(uptrend2listView);
            reversalscanner.setListViewHeightBasedOnChildren(uptrend2);

            // support1_Low fills the first downtrend view.
            ArrayAdapter<String> downtrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support1_Low) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (position % 2 == 1) {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(230, 255, 230));
                    } else {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(250, 230, 255));
                    }
                    return view;
                }
            };
            downtrend1.setAdapter(downtrend1listView);
            reversalscanner.setListViewHeightBasedOnChildren(downtrend1);

            // support2_Low fills the second downtrend view. The five lists are never compared, so
            // views can differ in row count if the lists differ in length.
            ArrayAdapter<String> downtrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support2_Low) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    textView.setTextColor(Color.parseColor("#000000"));
                    if (position % 2 == 1) {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(230, 255, 230));
                    } else {
                        // Set the background color for alternate row/item
                        view.setBackgroundColor(Color.rgb(250, 230, 255));
                    }
                    return view;
                }
            };
            downtrend2.setAdapter(downtrend2listView);
            // Nothing here handles taps or changes reversalscanner; the activity only reads and
            // displays.
            reversalscanner.setListViewHeightBasedOnChildren(downtrend2);

    }
}
