/*
 * Displays the HLS set of lists held in reversalscanner static fields.
 * TomorrowTrendReversalStocks_HLS goes to the symbol view, resistance1_HLS and resistance2_HLS to
 * the two uptrend views, and support1_HLS and support2_HLS to the two downtrend views. onCreate
 * binds each list to an ArrayAdapter whose getView restyles every row, then hands that view to
 * reversalscanner.setListViewHeightBasedOnChildren. The date radio button only shows
 * reversalscanner.systemDateDisplay. The lists must be filled before the activity starts, because
 * each adapter takes the list object its field holds at that moment.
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

public class HLangles extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id looked up below must exist in this layout, because every result is used without
        // a null check.
        setContentView(R.layout.activity_hl_angle_trend);
        ListView symbol=(ListView)findViewById(R.id.symbol121);
        ListView uptrend1=(ListView)findViewById(R.id.uptrend121);
        ListView uptrend2=(ListView)findViewById(R.id.uptrend221);
        ListView downtrend1=(ListView)findViewById(R.id.downtrend121);
        ListView downtrend2=(ListView)findViewById(R.id.downtrend221);
        RadioButton radioButton2=(RadioButton)findViewById(R.id.date2);
        // Only the label is set here. The button's checked state stays as the layout defines it.
        radioButton2.setText(reversalscanner.systemDateDisplay);

        // ArrayAdapter keeps this list object as its data. Items added to it later show only once
        // the adapter is told the data changed, and reassigning the field never reaches the
        // adapter. Rows are inflated with the application context, so the activity theme does not
        // style them.
        ArrayAdapter<String> symbo = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.TomorrowTrendReversalStocks_HLS ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView when one is passed in, so every style below is
                // set on each call. Otherwise a recycled row would keep whatever its previous
                // position gave it.
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);

                // The size is in density-independent units, so the 12 does not follow the user's
                // font-scale setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));

                // Odd positions (1, 3, 5, ...) get pale green, rgb 230,255,230. Even positions,
                // starting at 0, get pale violet, rgb 250,230,255. Both branches set a colour, so
                // a reused row never keeps the other one.
                if(position%2 == 1)
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230,255,230));
                }
                else
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250,230,255));
                }

                return view;
            }
        };
        symbol.setAdapter(symbo);
        // The height is set after setAdapter, once the view has rows to measure.
        reversalscanner.setListViewHeightBasedOnChildren(symbol);
        // Same row styling as the symbol list. The data is resistance1_HLS, shown in the first
        // uptrend view.
        ArrayAdapter<String> uptrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance1_HLS ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));
                if(position%2 == 1)
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230,255,230));
                }
                else
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250,230,255));
                }
                return view;
            }
        };
        uptrend1.setAdapter(uptrend1listView);
        reversalscanner.setListViewHeightBasedOnChildren(uptrend1);

        // The second uptrend view takes resistance2_HLS, styled the same way.
        ArrayAdapter<String> uptrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance2_HLS ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));
                if(position%2 == 1)
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230,255,230));
                }
                else
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250,230,255));
                }
                return view;
            }
        };
        uptrend2.setAdapter(uptrend2listView);
        reversalscanner.setListViewHeightBasedOnChildren(uptrend2);

        // support1_HLS feeds the first downtrend view, with identical row styling.
        ArrayAdapter<String> downtrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support1_HLS ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));
                if(position%2 == 1)
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230,255,230));
                }
                else
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250,230,255));
                }
                return view;
            }
        };
        downtrend1.setAdapter(downtrend1listView);
        reversalscanner.setListViewHeightBasedOnChildren(downtrend1);

        // support2_HLS feeds the second downtrend view. Nothing here checks that the five lists
        // have equal length, so each view shows as many rows as its own list holds.
        ArrayAdapter<String> downtrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support2_HLS ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));
                if(position%2 == 1)
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(230,255,230));
                }
                else
                {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.rgb(250,230,255));
                }
                return view;
            }
        };
        downtrend2.setAdapter(downtrend2listView);
        // The activity only reads the five lists and the date text. Nothing in it writes back to
        // reversalscanner or reacts to taps.
        reversalscanner.setListViewHeightBasedOnChildren(downtrend2);


    }
}
