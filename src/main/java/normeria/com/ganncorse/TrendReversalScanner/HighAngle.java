/*
 * Displays the high-angle set of lists held in reversalscanner static fields.
 * TomorrowTrendReversalStocks_HighAngle fills the symbol view, resistance1_High and
 * resistance2_High fill the two uptrend views, and support1_High and support2_High fill the two
 * downtrend views. Every view gets an ArrayAdapter with the same restyling getView and is then
 * sized by reversalscanner.setListViewHeightBasedOnChildren. The date1 radio button just carries
 * reversalscanner.systemDateDisplay as its label. The five lists have to be ready before onCreate
 * runs, since each adapter holds the list object read at that point.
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

public class HighAngle extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids below belong to this layout. A missing one would give null, and the next call on
        // it would throw.
        setContentView(R.layout.activity_high_angle_trend);
        ListView symbol=(ListView)findViewById(R.id.Hsymbol);
        ListView uptrend1=(ListView)findViewById(R.id.Huptrend1);
        ListView uptrend2=(ListView)findViewById(R.id.Huptrend2);
        ListView downtrend1=(ListView)findViewById(R.id.Hdowntrend1);
        ListView downtrend2=(ListView)findViewById(R.id.Hdowntrend2);
        RadioButton radioButton=(RadioButton)findViewById(R.id.date1);
        // Only the text changes. Whether the button is checked is left to the layout.
        radioButton.setText(reversalscanner.systemDateDisplay);
        // The adapter uses this list object directly as its data. Later additions appear only
        // after a data-changed notification, and pointing the field at another list leaves this
        // adapter on the old one. Rows come from the application context, so the activity theme
        // does not apply to them.
        ArrayAdapter<String> symbo = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.TomorrowTrendReversalStocks_HighAngle ) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView may be a row shown earlier at another position. Every style is
                // therefore set again on each call rather than only for new rows.
                View view = super.getView(position, convertView, parent);
                TextView textView=(TextView) view.findViewById(android.R.id.text1);

                // The 12 is in dp, which is independent of the user's font-scale setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(Color.parseColor("#000000"));

                // position % 2 == 1 picks odd rows (1, 3, ...) for pale green, rgb 230,255,230.
                // Rows 0, 2, ... get pale violet, rgb 250,230,255. Setting a colour in both
                // branches keeps recycled rows from carrying the wrong one.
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
        // Sizing follows setAdapter, so the view already holds its rows.
        reversalscanner.setListViewHeightBasedOnChildren(symbol);
        // resistance1_High, styled like the symbol rows, fills the first uptrend view.
        ArrayAdapter<String> uptrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance1_High ) {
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

        // The second uptrend view takes resistance2_High with the same styling.
        ArrayAdapter<String> uptrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.resistance2_High ) {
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

        // support1_High goes to the first downtrend view.
        ArrayAdapter<String> downtrend1listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support1_High) {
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

        // support2_High goes to the second downtrend view. Lists of different lengths give views
        // with different row counts; nothing here pads or trims them.
        ArrayAdapter<String> downtrend2listView = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, reversalscanner.support2_High ) {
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
        // The screen is read-only: no listeners are attached, and no reversalscanner value is
        // changed here.
        reversalscanner.setListViewHeightBasedOnChildren(downtrend2);


    }
}
