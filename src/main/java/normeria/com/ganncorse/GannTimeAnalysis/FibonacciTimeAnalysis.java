/*
 * Builds a calendar of projected dates from a volatility-based breakout found in the price
 * history. newInstance packs the high, the low, their formation dates and three arrays into the
 * fragment arguments. onCreateView reads them back and derives a day count from the first bar that
 * clears a reference price. It passes that count and the formation dates to calculation.
 * calculation scales the count by four ratios, collects the matching dates through
 * Common.filterDates and draws them with Common.scrapeCalender, while the two month buttons clear
 * the table and rerun it for the current or the following month.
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

public class FibonacciTimeAnalysis extends Fragment {

    /**
     * Called on a throwaway instance to build a separate fragment whose arguments hold every value
     * onCreateView later reads, so the keys here must match those reads exactly. The capacity of 3
     * is only an initial size; the Bundle grows to hold all seven entries.
     */
    public final FibonacciTimeAnalysis newInstance(String high,String highFormationDate,String low,String lowFormationDate,double[] historicLtp,String[] highDates,double[] highPrice) {

        FibonacciTimeAnalysis f = new FibonacciTimeAnalysis();
        Bundle b = new Bundle(3);

        b.putString("high",high);
        b.putString("low",low);
        b.putString("highFormationDate",highFormationDate);
        b.putString("lowFormationDate",lowFormationDate);
        b.putDoubleArray("historicLtp",historicLtp);
        b.putStringArray("highDates",highDates);
        b.putDoubleArray("highPrice",highPrice);

        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fibonaaci_time_analysis, container, false);

        final TableLayout tableLayout_date=rootView.findViewById(R.id.tableLayout_date);
        final TextView textView_monthYear =  rootView.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        TextView currentMonthButton = rootView.findViewById(R.id.btn_currentMonth);
        TextView  nextMonthButton = rootView.findViewById(R.id.btn_nextMonth);

        // getArguments() is non-null only when the fragment was created through newInstance, so
        // the bare constructor alone cannot be used.
        String high = getArguments().getString("high");
        String low = getArguments().getString("low");
        String highFormationDate = getArguments().getString("highFormationDate");
        String lowFormationDate = getArguments().getString("lowFormationDate");

        // highDates and highPrice are indexed together below, so they must have equal length and
        // line up bar for bar.
        double[] historicLtp = getArguments().getDoubleArray("historicLtp");
        String[] highDates = getArguments().getStringArray("highDates");
        double[] highPrice = getArguments().getDoubleArray("highPrice");

        //Standard Deviation calculation
        double getVolatility = Common.get_Volatility(historicLtp);
        double sqrt_7 = Math.sqrt(7);
        double sd_multiple= getVolatility * sqrt_7;
        // The volatility is scaled by the square root of 7 and applied to the low as a price band.
        // With volatility 0.02 and low 100, sd_multiple is about 0.0529 and sd_low about 5.29, so
        // referencPLow is about 105.29. With high 150, referencPHigh is about 144.71, because the
        // same band, sized from the low, is subtracted from the high.
        double sd_low= sd_multiple * Common.stringToDouble(low);
        double referencPLow = Common.stringToDouble(low) + sd_low;
        double referencPHigh = Common.stringToDouble(high) -sd_low;

        // Both scans below start at this index, and every day count is measured from it.
        int lowerDate = Common.findLowerDateLoopIndex(lowFormationDate, highFormationDate, highDates);
        //Finds the first price after the lower date above the reference low
        double noOfDays=0;
        // Where no high crosses, the date stays "", as Summary's does; the date helpers read it as
        // today, where a null date would throw.
        String finalHighDate = "";
        int i;
        for(i = lowerDate; i <= highPrice.length-1; i++){
            // The comparison is strict, so a bar equal to the reference does not count. For
            // example, lowerDate 10 with the first crossing at index 13 gives noOfDays 13+1-10 =
            // 4.
            if(highPrice[i] > referencPLow){

                // The day count runs from the lower date to the crossing bar, so a crossing on
                // the first bar scanned still gives 1. That keeps 0 free to mean "not found".
                noOfDays= i+1-lowerDate;
                // The date is passed on with its dashes removed, the form the later date helpers
                // receive.
                finalHighDate = highDates[i].replace("-","");
                break;
            }

        }

        //No price crossed the reference low, so compare with the reference high
        if(noOfDays == 0){

            // This fallback repeats the first scan with the threshold referencPHigh. If it also
            // finds nothing, noOfDays stays 0 and finalHighDate stays empty.
            for(int j=lowerDate; j <=highPrice.length-1;j++){
                if(highPrice[j] > referencPHigh ){

                    finalHighDate= highDates[j].replace("-","");
                    noOfDays = (j+1-lowerDate);
                    break;
                }
            }
        }
        Date c = new Date();
        // Gives the day, the full month name and the four-digit year with no separators, in the
        // default locale. This string is the month anchor handed to calculation and to
        // Common.getNextMonthDate.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(c);
        // Final copies are needed because the anonymous listeners can capture only effectively
        // final variables, and finalHighDate and noOfDays are reassigned in the loops.
        final String newHighDate=  finalHighDate;
        final double taotalNoOfDays = noOfDays;

        // Draws the current month once on creation, so the table is filled before any button is
        // pressed.
        calculation(lowFormationDate,finalHighDate,noOfDays,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
        View.OnClickListener currentMonthListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.clearTable(tableLayout_date);
                // Recomputes from the same captured values, so after a next-month tap this returns
                // the view to the month of the creation date.
                calculation(lowFormationDate,newHighDate,taotalNoOfDays,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
            }
        };
        currentMonthButton.setOnClickListener(currentMonthListener);

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.clearTable(tableLayout_date);
                // The next month is always derived from the captured creation-date string, not
                // from the month last shown, so repeated taps render the same following month.
                String newSysytemDate =Common.getNextMonthDate(currentMonthSystemDate);
                calculation(lowFormationDate,newHighDate,taotalNoOfDays,newSysytemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
            }
        });
        return rootView;
    }

    //Calculate Fibonacci Time number DateWise
    private void calculation(String lowFormationDate,String newHighFormationDate,double noOfDays,String systemDate,TextView textView_monthYear,TableLayout tableLayout_date,CoordinatorLayout coordinatorLayout){
        // Fresh lists on each call, because every filterDates call appends to the same two lists,
        // which scrapeCalender then reads together.
        ArrayList<String> filteredDateList= new ArrayList<>();
        ArrayList<Drawable>  colorList = new ArrayList<Drawable>();
        Drawable backBorder = getResources().getDrawable(R.drawable.redborder1);

        // These are the four Fibonacci multiples of the day count: for noOfDays 20 they are 12.36,
        // 20, 24.72 and 32.36. When no crossing was found, noOfDays is 0 and every multiple is 0.
        Common.filterDates(0.618* noOfDays,newHighFormationDate, lowFormationDate,filteredDateList,colorList,backBorder,systemDate);
        Common.filterDates(1* noOfDays,newHighFormationDate, lowFormationDate,filteredDateList,colorList,backBorder,systemDate);
        Common.filterDates(1.236* noOfDays,newHighFormationDate, lowFormationDate,filteredDateList,colorList,backBorder,systemDate);
        Common.filterDates(1.618* noOfDays,newHighFormationDate, lowFormationDate,filteredDateList,colorList,backBorder,systemDate);

        Common.scrapeCalender(filteredDateList,colorList,textView_monthYear,tableLayout_date,getActivity(),systemDate,coordinatorLayout);
    }

}
