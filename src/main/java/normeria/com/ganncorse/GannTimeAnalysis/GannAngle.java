/*
 * Marks calendar dates projected from fixed Gann degrees, measured from the high and low formation
 * dates. onCreateView reads the two dates from the fragment arguments and runs calculation for the
 * current month. calculation feeds each of four fixed degrees through N_1to_5, which calls
 * Common.dateFilteration with multiples 1 to 5, so twenty projections collect in one date list and
 * one border list. Common.scrapeCalender renders those lists for the chosen month, and the two
 * buttons clear the table and redraw the current or the following month.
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

public class GannAngle extends Fragment {

    /**
     * Called on a throwaway instance to make a new fragment with its arguments set. The keys must
     * match the getString calls in onCreateView.
     */
    public final GannAngle newInstance(String highFormationDate, String lowFormationDate,String selectedMonth) {

        GannAngle f = new GannAngle();
        Bundle b = new Bundle(3);

        b.putString("highFormationDate",highFormationDate);
        b.putString("lowFormationDate",lowFormationDate);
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
        View rootView = inflater.inflate(R.layout.gann_angle, container, false);

        final TableLayout tableLayout_date=rootView.findViewById(R.id.tableLayout_date);
        final TextView textView_monthYear =  rootView.findViewById(R.id.textView_monthYear);
        final CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        TextView currentMonthButton = rootView.findViewById(R.id.btn_currentMonth);
        TextView  nextMonthButton = rootView.findViewById(R.id.btn_nextMonth);

        // Declared final so the anonymous click listeners can capture them. Reading them requires
        // that the fragment was built through newInstance, since getArguments() is null otherwise.
        final String highFormationDate = getArguments().getString("highFormationDate");
        final String lowFormationDate = getArguments().getString("lowFormationDate");

        Date c = new Date();
        // Gives the day, the full month name and the four-digit year with no separators. This
        // string selects the month that calculation draws.
        final String currentMonthSystemDate = new SimpleDateFormat("ddMMMMyyyy").format(c);
        // Renders the current month straight away, before any button is tapped.
        calculation(highFormationDate,lowFormationDate,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
        View.OnClickListener currentMonthListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.clearTable(tableLayout_date);
                calculation(highFormationDate,lowFormationDate,currentMonthSystemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
            }
        };
        currentMonthButton.setOnClickListener(currentMonthListener);

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.clearTable(tableLayout_date);
                // Always steps from the creation-date string, so repeated taps show the same
                // following month rather than moving further ahead.
                String newSysytemDate =Common.getNextMonthDate(currentMonthSystemDate);
                calculation(highFormationDate,lowFormationDate,newSysytemDate,textView_monthYear,tableLayout_date,coordinatorLayout);
            }
        });

        return rootView;
    }
    //calculation of Gann Angle by Juggling the numbers
    public void calculation(String highFormationDate, String lowFormationDate,String systemDate,TextView textView_monthYear,TableLayout tableLayout_date,CoordinatorLayout coordinatorLayout){
        // New lists on every call, because all twenty dateFilteration calls append to them and
        // scrapeCalender reads them as a pair.
        ArrayList<String> filteredDateList= new ArrayList<>();
        ArrayList<Drawable>  colorList = new ArrayList<Drawable>();
        // Every date projected on this tab is paired with this orange border in colorList.
        Drawable backBorder = getResources().getDrawable(R.drawable.orangeborder);
        double staticDegree;

        // The four fixed degrees are processed in order: 15, 45, 75 and 86.25. Each one is run
        // through the same five multiples, giving 4 × 5 = 20 dateFilteration calls that append to
        // the shared lists.
        staticDegree = 15;
        N_1to_5(staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList,backBorder,systemDate);
        staticDegree = 45;
        N_1to_5(staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList,backBorder,systemDate);
        staticDegree=75;
        N_1to_5(staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList,backBorder,systemDate);
        staticDegree = 86.25;
        N_1to_5(staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList,backBorder,systemDate);

        Common.scrapeCalender(filteredDateList,colorList,textView_monthYear,tableLayout_date,getActivity(),systemDate,coordinatorLayout);
    }

    // Filters dates for the multiples 1 to 5 of the degree
    public void N_1to_5(Double staticDegree, String highFormationDate, String lowFormationDate,ArrayList<String> filteredDateList, ArrayList<Drawable>  colorList, Drawable backBorder,String systemDate) {
        // The multiple is the first argument. The degree, dates, lists and border are the same for
        // all five calls, so their results append in order from 1 to 5.
        Common.dateFilteration(1, staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList ,backBorder,systemDate);
        Common.dateFilteration(2, staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList ,backBorder,systemDate);
        Common.dateFilteration(3, staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList ,backBorder,systemDate);
        Common.dateFilteration(4, staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList ,backBorder,systemDate);
        Common.dateFilteration(5, staticDegree, highFormationDate, lowFormationDate, filteredDateList, colorList ,backBorder,systemDate);
    }

}
