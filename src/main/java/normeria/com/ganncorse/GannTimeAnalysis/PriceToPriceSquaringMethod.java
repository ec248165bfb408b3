/*
 * Shows a month calendar of dates derived from an angle computed from the ratio of high price to
 * low price. Values above 180 are folded into the range above 0 up to 180. newInstance packs
 * prices and formation dates into arguments, and onCreateView reads them, computes the angle once,
 * renders the current month and wires buttons for the current and next month. Each render goes
 * through calculation, which runs Common.dateFilteration for N = 1 to 5 with the pink border and
 * passes the results to Common.scrapeCalender. All setup after the view lookups sits in one try
 * block.
 */
package normeria.com.ganncorse.GannTimeAnalysis;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.R;

public class PriceToPriceSquaringMethod extends Fragment{

    /**
     * Creates a new fragment and attaches prices, formation dates and month as its arguments. The
     * returned object carries them, not the receiver, and the keys must match those read in
     * onCreateView.
     */
    public final PriceToPriceSquaringMethod newInstance(String highPrice, String high_formationDate, String lowPrice, String low_formationDate, String currentMonthStringDate){
        PriceToPriceSquaringMethod f = new PriceToPriceSquaringMethod();
        Bundle args = new Bundle(3);
        args.putString("high", highPrice.toString());
        args.putString("low", lowPrice.toString());
        args.putString("highFormationDate", high_formationDate);
        args.putString("lowFormationDate", low_formationDate);
        args.putString("selectedMonth", currentMonthStringDate);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.price_to_price_squaring_method, container, false);

        final TableLayout tableLayout_currentMonth = (TableLayout) view.findViewById(R.id.tableLayout_date);
        final TextView textView_monthYear = (TextView) view.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        final TextView btnCurrentMonth = (TextView) view.findViewById(R.id.btn_currentMonth);
        final TextView btnNextMonth = (TextView) view.findViewById(R.id.btn_nextMonth);

        // Any Exception thrown from here on, including one caused by missing arguments, is caught
        // and ignored. The layout is then still shown, possibly with an empty table and with
        // buttons that have no listeners.
        try {
            //getting the arguments of bundle
            String high = getArguments().getString("high");
            String low = getArguments().getString("low");
            final String high_formationDate = getArguments().getString("highFormationDate");
            final String low_formationDate = getArguments().getString("lowFormationDate");

            //calculation of price to price degree
            Double highPrice = Common.stringToDouble(high);
            Double lowPrice = Common.stringToDouble(low);
            // The ratio is scaled by 180, and the next line subtracts whole multiples of 180 so
            // results above 180 fall in the range above 0 up to 180. High 150 and low 100 give
            // 270; ceil(270/180 − 1) = 1, so the angle is 90. A degree of 450 gives ceil(1.5) = 2,
            // so the angle is again 90. Exactly 360 gives ceil(1) = 1, so the angle is 180. Values
            // at or below 180 pass through unchanged.
            double degree = (highPrice / lowPrice) * 180;
            //if degree greater than 180 then subtract 180s until it is at most 180 and perform calculation
            final double angle = degree > 180 ? degree - 180 * Math.ceil(degree / 180 - 1) : degree;

            //current system month string date
            Date _currentMonthSystemDate = new Date();
            // Built once per view creation in the pattern day, full month name, year; both
            // listeners capture this same string.
            final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(_currentMonthSystemDate);
            calculation(angle, high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);


            //current month button
            View.OnClickListener currentMonthListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing first keeps rows from the previous render from mixing with the new
                    // ones.
                    Common.clearTable(tableLayout_currentMonth);
                    calculation(angle, high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

                }

            };
            btnCurrentMonth.setOnClickListener(currentMonthListener);

            //Next Month Button
            btnNextMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Common.clearTable(tableLayout_currentMonth);

                    //FOR CLICK ON NEXT MONTH
                    String _date = Common.getNextMonthDate(currentMonthSystemDate);
                    // Derived from the captured date each time, so every press shows the same
                    // following month.
                    calculation(angle, high_formationDate, low_formationDate, _date, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

                }
            });
        }
        catch (Exception e){

        }

        // Reached whether or not the try block finished, so the fragment always returns its
        // inflated layout.
        return view;
    }

    /**
     * Starts two empty lists and hands them, with the pink border, to five filtering calls for N =
     * 1 to 5 and then to Common.scrapeCalender, so whatever the filters add is what gets drawn.
     * getResources() and getActivity() need an attached fragment, which holds when this runs from
     * onCreateView or a click on its view.
     */
    public void calculation(double angle, String highFormationDate, String lowFormationDate, String currentMonthSystemDate, TextView textView_monthYear, TableLayout tableLayout_currentMonth, CoordinatorLayout coordinatorLayout){
        ArrayList<String> filteredDateList = new ArrayList<>();
        ArrayList<Drawable> colorList = new ArrayList<>();

        Drawable backBorder = this.getResources().getDrawable(R.drawable.pinkborder);
        Common.dateFilteration(1, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(2, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(3, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(4, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(5, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);

        Common.scrapeCalender(filteredDateList, colorList, textView_monthYear, tableLayout_currentMonth, getActivity(), currentMonthSystemDate, coordinatorLayout);
    }
}
