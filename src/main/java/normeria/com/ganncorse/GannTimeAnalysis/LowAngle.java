/*
 * Shows a month calendar of dates derived from a single angle. That angle is the smallest of three
 * values: the high/low price gap, the trading-day count and the calendar-day count, each passed
 * through Common.degreeConvertion. newInstance packs the inputs into a Bundle, and onCreateView
 * reads them back, picks the angle, renders the current month and wires two buttons that redraw
 * the table. Every render goes through calculation, which runs Common.dateFilteration for N = 1 to
 * 5 with two shared lists and then hands those lists to Common.scrapeCalender. Each click clears
 * the table first because calculation does not clear it itself.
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
import java.util.Collections;
import java.util.Date;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.R;

public class LowAngle extends Fragment{

    /**
     * Creates a new fragment and attaches the inputs to it as arguments. The returned object
     * carries them, not the instance this is called on, so the returned one is the fragment to
     * show. Each key written here must match the key read in onCreateView.
     */
    public final LowAngle newInstance(String highPrice, String high_formationDate, String lowPrice, String low_formationDate, int tradingDays, double calenderDays, String currentMonthStringDate){
        LowAngle f = new LowAngle();
        Bundle args = new Bundle(3);
        args.putString("high", highPrice.toString());
        args.putString("low", lowPrice.toString());
        args.putString("highFormationDate", high_formationDate);
        args.putString("lowFormationDate", low_formationDate);
        args.putInt("tradingDays", tradingDays);
        args.putDouble("calenderDays", calenderDays);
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

        View view = inflater.inflate(R.layout.low_angle, container, false);

        final TableLayout tableLayout_currentMonth = (TableLayout) view.findViewById(R.id.tableLayout_currentMonth);
        final TextView textView_monthYear = (TextView) view.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        final TextView btnCurrentMonth = (TextView) view.findViewById(R.id.btn_currentMonth);
        final TextView btnNextMonth = (TextView) view.findViewById(R.id.btn_nextMonth);

        //getting the arguments of bundle
        String highPrice = getArguments().getString("high");
        // These reads need newInstance to have set the arguments; with no Bundle, getArguments()
        // returns null and onCreateView throws.
        String lowPrice = getArguments().getString("low");
        final String high_formationDate = getArguments().getString("highFormationDate");
        final String low_formationDate = getArguments().getString("lowFormationDate");
        int tradingDays = getArguments().getInt("tradingDays");
        double calenderDays = getArguments().getDouble("calenderDays");

        // The price part is the plain difference high minus low, converted to degrees; high 150
        // and low 100 give 50 before conversion.
        Double priceToPriceDegree = Common.stringToDouble(highPrice) - Common.stringToDouble(lowPrice);
        priceToPriceDegree = Common.degreeConvertion(priceToPriceDegree);

        //finding the lowest of three
        Double tradingDegree = Common.degreeConvertion(tradingDays);
        Double calenderDegree = Common.degreeConvertion(calenderDays);
        // The three converted values go into one list so Collections.min can choose among them.
        // With converted values of 30, 120 and 75, the angle used is 30. The list always holds
        // three entries, so min never sees an empty collection.
        ArrayList<Double> minimumAngleList = new ArrayList<>();
        minimumAngleList.add(priceToPriceDegree);
        minimumAngleList.add(tradingDegree);
        minimumAngleList.add(calenderDegree);

        //find the minimum of the three degree
        final Double lowestDegree = Collections.min(minimumAngleList);


        //current system month string date
        Date _currentMonthSystemDate = new Date();
        // The pattern gives a two-digit day, the full month name in the default locale and a
        // four-digit year, with no separators. The string is built once per view creation and
        // captured by both listeners, so it anchors every later redraw.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(_currentMonthSystemDate);
        calculation(lowestDegree, high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);


        //current month button
        View.OnClickListener currentMonthListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first stops rows from the previous render from staying next to the new
                // ones.
                Common.clearTable(tableLayout_currentMonth);
                // Uses the date captured when the view was created; the clock is not read again.
                calculation(lowestDegree, high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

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
                // The next month is always derived from the captured date, not from the month last
                // shown, so repeated presses show the same month.
                calculation(lowestDegree, high_formationDate, low_formationDate, _date, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

            }
        });

        return view;
    }

    /**
     * Starts two empty lists and passes them, with one border drawable, through five filtering
     * calls and then to Common.scrapeCalender along with the month string and the views to draw
     * into. Whatever the filter calls add is what gets drawn. getResources() and getActivity()
     * need the fragment to be attached, which holds when this runs from onCreateView or from a
     * click on its view.
     */
    public void calculation(double angle, String highFormationDate, String lowFormationDate, String currentMonthSystemDate, TextView textView_monthYear, TableLayout tableLayout_currentMonth, CoordinatorLayout coordinatorLayout){
        ArrayList<String> filteredDateList = new ArrayList<>();
        ArrayList<Drawable> colorList = new ArrayList<>();

        // This yellow border is the only drawable passed for the dates this screen marks.
        Drawable backBorder = this.getResources().getDrawable(R.drawable.yellowborder);
        Common.dateFilteration(1, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(2, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(3, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(4, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(5, angle, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);

        Common.scrapeCalender(filteredDateList, colorList, textView_monthYear, tableLayout_currentMonth, getActivity(), currentMonthSystemDate, coordinatorLayout);
    }
}
