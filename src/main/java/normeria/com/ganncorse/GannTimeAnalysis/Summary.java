/*
 * Shows a month calendar of dates derived from a price swing. newInstance packs the high and low,
 * their formation dates, day counts, mode and price and date series into fragment arguments, and
 * onCreateView reads them back. onCreateView turns the price range, trading days and calendar days
 * into degrees and a point-to-point angle, then calls calculation. calculation collects dates and
 * border drawables into two parallel lists in a fixed order and passes them to
 * Common.scrapeCalender with the table and month label. The two buttons clear the table and
 * rebuild it for the current month or the one after it.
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

public class Summary extends Fragment {

    /**
     * An instance method that builds a new fragment with all its values in the arguments.
     */
    public final Summary newInstance(String high, String highFormationDate, String low, String lowFormationDate,

                              int tradingDays, double calenderDays, String selectedMonth, double[] historicLtp, String[] highDateAry, double[] highPriceAry,
                              String GTA) {
        // The receiver's own state plays no part, because all data reaches onCreateView through
        // the arguments set on this new fragment.
        Summary f = new Summary();
        // The 3 is only an initial capacity, and the bundle grows to hold all eleven entries.
        Bundle args = new Bundle(3);

        args.putString("high", high.toString());
        args.putString("low", low.toString());
        args.putString("highFormationDate", highFormationDate);
        args.putString("lowFormationDate", lowFormationDate);
        args.putInt("tradingDays", tradingDays);
        args.putDouble("calenderDays", calenderDays);
        args.putString("selectedMonth", selectedMonth);
        args.putString("GTA", GTA);
        args.putDoubleArray("historicLtp", historicLtp);
        args.putStringArray("highDateAry", highDateAry);
        args.putDoubleArray("highPriceAry", highPriceAry);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summary, container, false);

        TableLayout tableLayout_date = (TableLayout) view.findViewById(R.id.tableLayout_date);
        TextView textView_monthYear = (TextView) view.findViewById(R.id.textView_monthYear);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);


        TextView btnCurrentMonth = (TextView) view.findViewById(R.id.btn_currentMonth);
        TextView btnNextMonth = (TextView) view.findViewById(R.id.btn_nextMonth);


        // Each key read here is one that newInstance writes, and a fragment created without
        // setArguments has null arguments.
        final String high = getArguments().getString("high");
        final String low = getArguments().getString("low");
        final String highFormationDate = getArguments().getString("highFormationDate");
        final String lowFormationDate = getArguments().getString("lowFormationDate");
        final int tradingDays = getArguments().getInt("tradingDays");
        final double calenderDays = getArguments().getDouble("calenderDays");
        final double[] historicLtp = getArguments().getDoubleArray("historicLtp");
        final String[] highDateAry = getArguments().getStringArray("highDateAry");
        final double[] highPriceAry = getArguments().getDoubleArray("highPriceAry");
        final String GTA = getArguments().getString("GTA");



        //==================== DEGREE CALCULATION - ==========================//
        Double difference = Common.stringToDouble(high) - Common.stringToDouble(low);
        Double highPoint = Common.stringToDouble(high);
        Double low_Point = Common.stringToDouble(low);
        // Common.degreeConvertion turns each of the three quantities into a degree. Only the
        // smallest and largest of them are used later, each with its own colour.
        Double highLowDegree = Common.degreeConvertion(difference);
        Double daysDegree = Common.degreeConvertion(tradingDays);
        Double calDaysDegree = Common.degreeConvertion(calenderDays);

        ArrayList<Double> maxDegreeList = new ArrayList<>();
        maxDegreeList.add(highLowDegree);
        maxDegreeList.add(daysDegree);
        maxDegreeList.add(calDaysDegree);

        final Double minValue = Collections.min(maxDegreeList);
        final Double maxValue = Collections.max(maxDegreeList);

        final Double PointToPointAngle = 180.0;
        final double PtoPangle;

        // The high/low ratio scales 180, and one 180 is taken off when the result is above it.
        // High 110 and low 100 give 1.1 × 180 = 198, which becomes 18, while equal high and low
        // give exactly 180, which is kept.
        double temp = (highPoint / low_Point) * PointToPointAngle;

        if (temp > 180) {
            PtoPangle = temp - 180;
        } else {
            PtoPangle = temp;
        }

        Date d = new Date();
        // This date is fixed when the view is created and the next-month button always derives
        // from it, so repeated presses show the same following month.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(d);
        calculation(PtoPangle, minValue, maxValue, highFormationDate, lowFormationDate, currentMonthSystemDate, textView_monthYear, tableLayout_date, historicLtp, highDateAry, highPriceAry, low, GTA, coordinatorLayout, high);
        //========================================================//


        btnCurrentMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // calculation only adds rows to the table, so the table is cleared first.
                Common.clearTable(tableLayout_date);
                calculation(PtoPangle, minValue, maxValue, highFormationDate, lowFormationDate, currentMonthSystemDate, textView_monthYear, tableLayout_date, historicLtp, highDateAry, highPriceAry, low, GTA, coordinatorLayout, high);
            }
        });

        btnNextMonth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Common.clearTable(tableLayout_date);
                String dt = Common.getNextMonthDate(currentMonthSystemDate);
                calculation(PtoPangle, minValue, maxValue, highFormationDate, lowFormationDate, dt, textView_monthYear, tableLayout_date, historicLtp, highDateAry, highPriceAry, low, GTA, coordinatorLayout, high);

            }
        });

        return view;

    }


    public void calculation(double PointToPointAngle, double minValue, double maxValue,
                            String highFormationDate, String lowFormationDate, String currentMonthSystemDate,
                            TextView textView_monthYear, TableLayout tableLayout_date,
                            double[] historicLtp, String[] highDateAry, double[] highPriceAry,
                            String low, String GTA, CoordinatorLayout coordinatorLayout, String high) {

        // The two lists are filled in step and stay parallel. In any mode other than automated
        // they stay empty and the calendar gets no marks.
        ArrayList<String> dateAry = new ArrayList<>();
        ArrayList<Drawable> colorAry = new ArrayList<>();

        // getResources throws unless the fragment is attached to a context.
        Drawable yellowbd = getResources().getDrawable(R.drawable.yellowborder);
        Drawable bluebd = getResources().getDrawable(R.drawable.blueborder);
        Drawable greenbd = getResources().getDrawable(R.drawable.greenborder);
        Drawable orangebd = getResources().getDrawable(R.drawable.orangeborder);
        Drawable pinkbd = getResources().getDrawable(R.drawable.pinkborder);
        Drawable redbd = getResources().getDrawable(R.drawable.redborder1);



        // Automated Gann Time Calculation
        if(GTA.equals(Common.automated_gannTimeAnalysis)){

            Double _gettingDailyValatity = Common.get_Volatility(historicLtp);
            Double daysForVolatility = 7.0;
            double sqrtVal = Math.sqrt(daysForVolatility);
            // The daily volatility is scaled by the square root of 7, so a daily 0.01 times 2.6458
            // gives about 0.0265.
            double volatility = sqrtVal * _gettingDailyValatity;
            // Both bands scale the low price. With low 1000, high 1100 and 0.0265, the upper band
            // is 1026.5 and the lower band is 1100 − 26.5 = 1073.5.
            double highestVolatility = Common.stringToDouble(low) + (Common.stringToDouble(low) * volatility);
            double lowestVolatility = Common.stringToDouble(high) - (Common.stringToDouble(low) * volatility);
            // Both scans start at the index Common.findLowerDateLoopIndex finds in highDateAry, so
            // highPriceAry must be parallel to that array.
            int StartingIndex = Common.findLowerDateLoopIndex(lowFormationDate, highFormationDate, highDateAry);
            String fullDatesLowerDate = "";
            double date_matchIndex = 0.0;

            // To get the Date when high is touch as per volatility
            for (int x = StartingIndex; x <= highPriceAry.length - 1; x++) {
                // Only the first high above the band counts. With StartingIndex 4 and a match at x
                // = 6, the day count is 3.
                if (highPriceAry[x] > highestVolatility) {
                    // The days from the lower date to the match, counted so that a match on the
                    // first bar scanned still differs from the 0.0 sentinel checked below.
                    date_matchIndex = x + 1 - StartingIndex;
                    // Dashes are removed so the date fits the ddMMMMyyyy form used by the other
                    // dates here.
                    fullDatesLowerDate = highDateAry[x].replace("-", "");
                    break;
                }
            }

            // To get the date when low volatility tuch
            int newStartIndex = StartingIndex;
            // The second scan runs only when the upper band was never crossed. Both scans fill
            // fullDatesLowerDate and date_matchIndex, from which the Fibonacci dates are projected.
            if (date_matchIndex == 0.0) {
                // If neither band is crossed, the count stays 0.0 and the date stays empty, so
                // every Fibonacci offset rounds to 0.
                for (int y = newStartIndex; y <= highPriceAry.length - 1; y++) {
                    if (highPriceAry[y] > lowestVolatility) {
                        date_matchIndex = y + 1 - newStartIndex;
                        fullDatesLowerDate = highDateAry[y].replace("-", "");
                        break;
                    }
                }
            }

            // Point to Point Angle
            N_1to_5(PointToPointAngle, highFormationDate, lowFormationDate, dateAry, colorAry, pinkbd, currentMonthSystemDate);

            // Squire of 9 |////////////////////////////////////////////////////////////////|
            N_1to_5(15.0, highFormationDate, lowFormationDate, dateAry, colorAry, orangebd, currentMonthSystemDate);
            // The 45-degree angle is added here in orange and again below in green, so its dates
            // appear once with each colour.
            N_1to_5(45.0, highFormationDate, lowFormationDate, dateAry, colorAry, orangebd, currentMonthSystemDate);
            N_1to_5(75.0, highFormationDate, lowFormationDate, dateAry, colorAry, orangebd, currentMonthSystemDate);
            N_1to_5(86.25, highFormationDate, lowFormationDate, dateAry, colorAry, orangebd, currentMonthSystemDate);
            //Cardinal
            N_1to_5(45.0, highFormationDate, lowFormationDate, dateAry, colorAry, greenbd, currentMonthSystemDate);
            N_1to_5(90.0, highFormationDate, lowFormationDate, dateAry, colorAry, greenbd, currentMonthSystemDate);
            N_1to_5(180.0, highFormationDate, lowFormationDate, dateAry, colorAry, greenbd, currentMonthSystemDate);
            N_1to_5(270.0, highFormationDate, lowFormationDate, dateAry, colorAry, greenbd, currentMonthSystemDate);
            N_1to_5(360.0, highFormationDate, lowFormationDate, dateAry, colorAry, greenbd, currentMonthSystemDate);
            //////////////////////////////////////////////////////////////////////////////////



            // Calender days , Trading Days , High - Low
            N_1to_5(maxValue, highFormationDate, lowFormationDate, dateAry, colorAry, bluebd, currentMonthSystemDate);
            // The smallest of the three degrees gets yellow, added after the largest in blue.
            N_1to_5(minValue, highFormationDate, lowFormationDate, dateAry, colorAry, yellowbd, currentMonthSystemDate);
            // Fibonacci time from the band crossing, last so that its red shows over the other colours
            fibonacciTimeAnalysisCalculation(lowFormationDate, fullDatesLowerDate, date_matchIndex, dateAry, colorAry, redbd, currentMonthSystemDate);


        }

        // This runs in both modes with whatever lists were built, and getActivity supplies the
        // host activity.
        Common.scrapeCalender(dateAry, colorAry, textView_monthYear, tableLayout_date, getActivity(), currentMonthSystemDate, coordinatorLayout);

    }


    /**
     * Calls Common.dateFilteration five times for one degree and colour, with the first argument 1
     * through 5 in that order.
     */
    public void N_1to_5(Double degree, String highFormationDate, String lowFormationDate,
                        ArrayList<String> dateAry, ArrayList<Drawable> colorAry, Drawable color, String currentMonthSystemDate) {

        Common.dateFilteration(1, degree, highFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.dateFilteration(2, degree, highFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.dateFilteration(3, degree, highFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.dateFilteration(4, degree, highFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.dateFilteration(5, degree, highFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);

    }



    private void fibonacciTimeAnalysisCalculation(String lowFormationDate, String newHighFormationDate, double noOfDays, ArrayList<String> dateAry, ArrayList<Drawable> colorAry, Drawable color, String currentMonthSystemDate) {

        // Math.round gives the nearest whole number, with halves rounding up. A noOfDays of 3
        // gives 1.854 → 2, 3, 3.708 → 4 and 4.854 → 5.
        double rounded0618 = Math.round(noOfDays * 0.618);
        double rounded1000 = Math.round(noOfDays * 1);
        double rounded1236 = Math.round(noOfDays * 1.236);
        double rounded1618 = Math.round(noOfDays * 1.618);

        // Each offset goes in with the band-crossing date and lowFormationDate, appending in
        // rising ratio order.
        Common.filterDates(rounded0618, newHighFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.filterDates(rounded1000, newHighFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.filterDates(rounded1236, newHighFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
        Common.filterDates(rounded1618, newHighFormationDate, lowFormationDate, dateAry, colorAry, color, currentMonthSystemDate);
    }


}
