/*
 * Projects calendar dates from the largest of three degree values derived from the swing.
 * onCreateView converts the price range, the trading-day count and the calendar-day count into
 * degrees with Common.degreeConvertion, keeps the maximum and passes it to calculation.
 * calculation calls Common.dateFilteration with multiples 1 to 5 of that degree between the two
 * formation dates and collects the dates with blue borders. It then renders them for the chosen
 * month with Common.scrapeCalender, and the two buttons clear the table and redraw the current or
 * the following month from the same degree.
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

public class HighAngle extends Fragment {

    /**
     * Called on a throwaway instance; high and low must be non-null, because toString() is called
     * on them. The keys must match the reads in onCreateView, and the Bundle grows past its
     * initial capacity of 3 to hold all seven entries.
     */
    public final HighAngle newInstance(String high, String highFormationDate, String low, String lowFormationDate, int tradingDays,double calenderDays,String selectedMonth) {

        HighAngle f = new HighAngle();
        Bundle b = new Bundle(3);

        b.putString("high",high.toString());
        b.putString("low",low.toString());
        b.putString("highFormationDate",highFormationDate);
        b.putString("lowFormationDate",lowFormationDate);
        b.putInt("tradingDays",tradingDays);
        b.putDouble("calenderDays",calenderDays);
        b.putString("selectedMonth",selectedMonth);

        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.high_angle, container, false);

        final TableLayout tableLayout_date=rootView.findViewById(R.id.tableLayout_date);
        final TextView textView_monthYear =  rootView.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        TextView currentMonthButton = rootView.findViewById(R.id.btn_currentMonth);
        TextView nextMonthButton = rootView.findViewById(R.id.btn_nextMonth);


        // getArguments() is non-null only when the fragment was built through newInstance.
        String high = getArguments().getString("high");
        String low = getArguments().getString("low");
        String highFormationDate = getArguments().getString("highFormationDate");
        String lowFormationDate = getArguments().getString("lowFormationDate");
        int tradingDays = getArguments().getInt("tradingDays");
        double calenderDays = getArguments().getDouble("calenderDays");
        String selectedMonth =getArguments().getString("selectedMonth");


        //Calculation of Highest angle based on price,trading days, calender days
        Double totalPriceDegree = Common.degreeConvertion(Common.stringToDouble(high)- Common.stringToDouble(low));
        Double totalTradingDaysDegree = Common.degreeConvertion(tradingDays);
        Double totalcalenderDaysDegree = Common.degreeConvertion(calenderDays);

        // The three degrees go into one list so that Collections.max can pick the largest. For
        // example, degrees of 120, 90 and 200 give 200.
        ArrayList<Double> squaringList = new ArrayList<>();
        squaringList.add(totalPriceDegree);
        squaringList.add(totalTradingDaysDegree);
        squaringList.add(totalcalenderDaysDegree);

        // Final so the anonymous listeners can capture it; it is unboxed when passed to
        // calculation's double parameter.
        final Double highestDegree = Collections.max(squaringList);

        Date c = new Date();
        // Gives the day, the full month name and the four-digit year with no separators. This
        // string selects the month that calculation draws.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(c);

        // Draws the current month once when the view is created.
        calculation(highestDegree, highFormationDate, lowFormationDate,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);


        View.OnClickListener currentMonthListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.clearTable(tableLayout_date);
                        calculation(highestDegree,highFormationDate,lowFormationDate,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
                    }
                };
            currentMonthButton.setOnClickListener(currentMonthListener);

       nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.clearTable(tableLayout_date);
                 // Steps one month from the creation-date string each time, so repeated taps show
                 // the same following month.
                 String newSysytemDate =Common.getNextMonthDate(currentMonthSystemDate);
                 calculation(highestDegree,highFormationDate,lowFormationDate,newSysytemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
            }
        });

        return rootView;
    }

    public void calculation(double highestDegree, String highFormationDate, String lowFormationDate,String systemDate,TextView textView_monthYear,TableLayout tableLayout_date,CoordinatorLayout coordinatorLayout){
        // Fresh lists on each call, because the five dateFilteration calls append to them in order
        // and scrapeCalender reads them together.
        ArrayList<String> filteredDateList= new ArrayList<>();
        ArrayList<Drawable>  colorList = new ArrayList<Drawable>();
        Drawable backBorder = getResources().getDrawable(R.drawable.blueborder);
        // Uses multiples 1 to 5 of the single highest degree rather than GannAngle's fixed
        // degrees. Every date from this tab carries the blue border.
        Common.dateFilteration(1, highestDegree, highFormationDate, lowFormationDate, filteredDateList,colorList,backBorder,systemDate);
        Common.dateFilteration(2, highestDegree, highFormationDate, lowFormationDate, filteredDateList,colorList,backBorder,systemDate);
        Common.dateFilteration(3, highestDegree, highFormationDate, lowFormationDate, filteredDateList,colorList,backBorder,systemDate);
        Common.dateFilteration(4, highestDegree, highFormationDate, lowFormationDate, filteredDateList,colorList,backBorder,systemDate);
        Common.dateFilteration(5, highestDegree, highFormationDate, lowFormationDate, filteredDateList,colorList,backBorder,systemDate);

        Common.scrapeCalender(filteredDateList,colorList,textView_monthYear,tableLayout_date,getActivity(),systemDate,coordinatorLayout);
    }

}
