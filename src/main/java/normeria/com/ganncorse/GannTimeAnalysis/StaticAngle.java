/*
 * Shows a month calendar of dates derived from five fixed angles, 45, 90, 180, 270 and 360, rather
 * than from angles computed from prices. Its only inputs are the high and low formation dates.
 * newInstance packs those dates into arguments, and onCreateView reads them, renders the current
 * month and wires buttons for the current and next month. calculation runs N_1to_5 once per fixed
 * angle, and N_1to_5 calls Common.dateFilteration for N = 1 to 5. That makes 25 filter calls
 * sharing one pair of lists before Common.scrapeCalender draws them with the green border.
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

public class StaticAngle extends Fragment {

    /**
     * Creates a new fragment carrying the two formation dates and the month. The returned object
     * holds the arguments, not the receiver, and the keys must match those read in onCreateView.
     */
    public final StaticAngle newInstance(String high_formationDate, String low_formationDate, String currentMonthStringDate) {
        StaticAngle f = new StaticAngle();
        Bundle args = new Bundle(3);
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

        View view = inflater.inflate(R.layout.static_angle, container, false);

        final TableLayout tableLayout_currentMonth = (TableLayout) view.findViewById(R.id.tableLayout_date);
        final TextView textView_monthYear = (TextView) view.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        final TextView btnCurrentMonth = (TextView) view.findViewById(R.id.btn_currentMonth);
        final TextView btnNextMonth = (TextView) view.findViewById(R.id.btn_nextMonth);


        //getting the arguments of bundle
        final String high_formationDate = getArguments().getString("highFormationDate");
        // Both reads need arguments set through newInstance; without a Bundle, getArguments() is
        // null and this method throws.
        final String low_formationDate = getArguments().getString("lowFormationDate");

        //current system month string date
        Date _currentMonthSystemDate = new Date();
        // Built once per view creation as day, full month name and year; both listeners reuse this
        // captured string.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(_currentMonthSystemDate);
        calculation(high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);


        //current month button
        View.OnClickListener currentMonthListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first stops rows from the previous render from remaining beside the new
                // ones.
                Common.clearTable(tableLayout_currentMonth);
                calculation(high_formationDate, low_formationDate, currentMonthSystemDate, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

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
                // Always derived from the captured date, not from the last month shown, so
                // repeated presses give the same month.
                calculation(high_formationDate, low_formationDate, _date, textView_monthYear, tableLayout_currentMonth, coordinatorLayout);

            }
        });

        return view;
    }

    /**
     * Passes the same two lists and border to N_1to_5 for each fixed angle in turn, then to
     * Common.scrapeCalender with the month string and target views. What all 25 filter calls add
     * is drawn together. getResources() and getActivity() need the fragment attached, which holds
     * from onCreateView and from clicks on its view.
     */
    public void calculation(String highFormationDate, String lowFormationDate, String currentMonthSystemDate, TextView textView_monthYear, TableLayout tableLayout_currentMonth, CoordinatorLayout coordinatorLayout){
        ArrayList<String> filteredDateList = new ArrayList<>();
        ArrayList<Drawable> colorList = new ArrayList<>();

        // The green border is the only drawable passed for every date this screen marks, whatever
        // its angle.
        Drawable backBorder = this.getResources().getDrawable(R.drawable.greenborder);
        N_1to_5(45.0, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        N_1to_5(90.0, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        N_1to_5(180.0, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        N_1to_5(270.0, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);
        N_1to_5(360.0, highFormationDate, lowFormationDate, filteredDateList, colorList, backBorder, currentMonthSystemDate);

        Common.scrapeCalender(filteredDateList, colorList, textView_monthYear, tableLayout_currentMonth, getActivity(), currentMonthSystemDate, coordinatorLayout);
    }

    //applies the date filter for N = 1 to 5 with the given static degree
    public void N_1to_5(Double staticDegree, String highFormationDate, String lowFormationDate,
                        ArrayList<String> filteredDateList, ArrayList<Drawable> colorList, Drawable backBorder, String currentMonthSystemDate){

        // The same lists and border go to every call, so whatever one call adds stays there for
        // the later N values, for the later angles run from calculation, and for scrapeCalender.
        Common.dateFilteration(1, staticDegree, highFormationDate, lowFormationDate,  filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(2, staticDegree, highFormationDate, lowFormationDate,  filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(3, staticDegree, highFormationDate, lowFormationDate,  filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(4, staticDegree, highFormationDate, lowFormationDate,  filteredDateList, colorList, backBorder, currentMonthSystemDate);
        Common.dateFilteration(5, staticDegree, highFormationDate, lowFormationDate,  filteredDateList, colorList, backBorder, currentMonthSystemDate);
    }
}
