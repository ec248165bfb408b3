/*
 * Builds lists of date strings from the shared price and time values in reversalscanner. The three
 * entry points differ only in how they pick one degree value. lowAngle takes the smallest of the
 * three Common.degreeConvertion results for the price range, trading days and calendar days,
 * highAngle takes the largest, and PriceToPriceSquaringMethod uses the folded high/low ratio. Each
 * then runs dateFilteration for N from 1 to 5 against both formation dates, keeps every non-null
 * filtered date, and installs the result in its own static list. The reversalscanner fields must
 * be set before any entry point runs.
 */
package normeria.com.ganncorse.TrendReversalScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import normeria.com.ganncorse.Common;

public class Angle
{
    /**
     * Each run points these fields at a new list. A reference taken earlier keeps the old list,
     * which the run has just emptied.
     */
    public static ArrayList<String>lowDaysList=new ArrayList<String>();
    public static ArrayList<String>highDaysList=new ArrayList<String>();
    public static ArrayList<String>highLowDaysList=new ArrayList<String>();
    public static void lowAngle() {
        Double rangedegree = Common.degreeConvertion(reversalscanner.high - reversalscanner.low);
        Double tradingDaysdegree = Common.degreeConvertion(reversalscanner.tradingDays);
        Double caldays = Common.degreeConvertion(reversalscanner.calenderDays);
        ArrayList<Double> selectedLow = new ArrayList<Double>();
            selectedLow.add(rangedegree);
            selectedLow.add(tradingDaysdegree);
            selectedLow.add(caldays);
        // Each input is converted separately and only the smallest converted value is used. With a
        // tie, any of the equal values gives the same degree.
        Double lowdegree=Collections.min(selectedLow);


        Date  date = new Date();
        // Today's date as the day, the full month name and a four-digit year with no separators,
        // in the default locale. The same string goes to every filter call.
        String systemDate  = new SimpleDateFormat("ddMMMMyyyy").format(date);

        ArrayList<String>tempList=new ArrayList<String>();
        // Clearing empties the old list for anyone still holding it. tempList is new, so clearing
        // it removes nothing.
        lowDaysList.clear();
        tempList.clear();
        // Each call can add up to two dates, the high-based one first, so the list ends with at
        // most ten entries in N order. Duplicates are not removed.
        dateFilteration(1,lowdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(2,lowdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(3,lowdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(4,lowdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(5,lowdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        lowDaysList=tempList;

    }
    public static void highAngle() {
        Double rangedegree = Common.degreeConvertion(reversalscanner.high - reversalscanner.low);
        Double tradingDaysdegree = Common.degreeConvertion(reversalscanner.tradingDays);
        Double caldays = Common.degreeConvertion(reversalscanner.calenderDays);
        ArrayList<Double> selectedhigh = new ArrayList<Double>();
        selectedhigh.add(rangedegree);
        selectedhigh.add(tradingDaysdegree);
        selectedhigh.add(caldays);
        // The only difference from lowAngle is this choice of the largest degree, plus the field
        // that is filled.
        Double highdegree=Collections.max(selectedhigh);
        Date  date = new Date();
        String systemDate  = new SimpleDateFormat("ddMMMMyyyy").format(date);
        ArrayList<String>tempList=new ArrayList<String>();
        highDaysList.clear();
        tempList.clear();
        dateFilteration(1,highdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(2,highdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(3,highdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(4,highdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(5,highdegree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        highDaysList=tempList;

    }
    /**
     * Price-to-price squaring: the high/low ratio times 180, folded into range. For example
     * high 120 and low 100 give 216, reduced to 36.
     */
    public static void PriceToPriceSquaringMethod()
    {
        // A low of zero gives an infinite or NaN degree. A degree above 180 takes off as many
        // 180s as bring it into 0 to 180, so a ratio above 2 folds too: 3.5 gives 630, then 90.
        double degree=(reversalscanner.high/reversalscanner.low)*180;
        // A degree of exactly 180 is left alone. A larger whole multiple of 180 ends at 180, not
        // 0: 360 gives ceil(2 - 1) = 1, and 360 - 180 = 180.
        if(degree>180)
        {
            degree=degree-180*Math.ceil(degree/180-1);
        }
        Date  date = new Date();
        String systemDate  = new SimpleDateFormat("ddMMMMyyyy").format(date);

        ArrayList<String>tempList=new ArrayList<String>();
        highLowDaysList.clear();
        tempList.clear();
        dateFilteration(1,degree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(2,degree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(3,degree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(4,degree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        dateFilteration(5,degree,reversalscanner.highFormationDate,reversalscanner.lowFormationDate,tempList,systemDate);
        highLowDaysList=tempList;

    }

    /**
     * lowFinalRange is whatever degree the caller picked, not only the low one.
     * Common.timeAnalysis turns it and N into a single key that is used for both dates.
     */
    public static void dateFilteration(int N,double lowFinalRange,String hdate,String ldate,ArrayList<String>tempDateList,String systemDate)
    {
        Double key=Common.timeAnalysis(N,lowFinalRange);
        filterDates(key,hdate,ldate,tempDateList,systemDate);

    }

    public static void filterDates(Double key,String hDate,String lDAte,ArrayList<String>tempDateList,String systemDate)
    {
        String high= Common.addDaysToDate(key,hDate);
        String low= Common.addDaysToDate(key,lDAte);
        String hDateFilter= Common.currrentMonthDateFilteration(high,systemDate);
        // A null from the filter leaves that date out. The high-based date is always checked
        // before the low-based one.
        if(hDateFilter!=null)
        {
            tempDateList.add(hDateFilter);
        }
        String lDateFilter= Common.currrentMonthDateFilteration(low,systemDate);
        if(lDateFilter!=null)
        {
            tempDateList.add(lDateFilter);
        }
    }

}
