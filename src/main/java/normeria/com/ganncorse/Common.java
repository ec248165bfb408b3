/*
 * Static helpers for an Android Gann time-analysis screen. They download text lists into spinners
 * and autocomplete fields, parse numbers, JSON and dates written as two-digit day, full month name
 * and four-digit year, and project dates with a squared Gann formula. dateFilteration computes a
 * day count with timeAnalysis and passes it to filterDates, which adds it to the high and low
 * formation dates and keeps only results in the system date's month. The kept dates go into two
 * caller-owned parallel lists, filteredDAteList and colorList, whose indices must stay aligned
 * because scrapeCalender and displayCalender pair them by index when drawing the month grid. The
 * static snackbar field is shared between snackBar and its OK listener.
 */
package normeria.com.ganncorse;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import normeria.com.ganncorse.Dll.downloadSite;

public class Common {
    /**
     * Read by the OK listener at click time, so the button dismisses whichever Snackbar was stored
     * last.
     */
    static Snackbar snackbar;
    /**
     * The first entry is a prompt: feedSpinnerDropdowns disables position 0 and draws it grey, so
     * the prompt must stay at index 0.
     */
    public static String[] instrumentList = new String[]{"Select Instrument","Stock Future","Index Future"};

    public static String string_prevMonth = "Previous Month";
    public static String string_trailingMonth = "Trailing 1 Month";

    public static String automated_gannTimeAnalysis = "automated_gannTimeAnalysis";
    public static String manual_gannTimeAnalysis = "manual_gannTimeAnalysis";

    public static String stockExpiryUrl = "https://www.gann-portal.example/expiry/IDX-STKexpiry.txt";
    public static String instrumentUrl = "https://www.gann-portal.example/workweb/instrument.txt";
    public static String stockScriptUrl = "https://www.gann-portal.example/workweb/STK.txt";
    public static String indexScriptUrl = "https://www.gann-portal.example/workweb/IDX.txt";
    public static String liveIndexUrl = "https://www1.nseindia.com/live_market/dynaContent/live_watch/get_quote/ajaxFOGetQuoteJSON.jsp?underlying={0}&instrument={1}&expiry={2}&type=-&strike=-";

    public static String expiryUrl = "https://www.gann-portal.example/workweb/expiry/expiry.txt";
    public static String nseFutureDataUrl = "https://www1.nseindia.com/live_market/dynaContent/live_watch/get_quote/GetQuoteFO.jsp?underlying={0}&instrument={1}&type=-&strike=-&expiry={2}";
    public static String futureDataDownloadURL = "https://www.gann-portal.example/workweb/gannTimeFutureDataDownload.php?symbol={0}";
    public static String indexDataDownloadURL = "https://www.gann-portal.example/workweb/gannTimeIndexDataDownload.php?symbol={0}";
    public static String historicUrl = "https://www1.nseindia.com/products/dynaContent/common/productsSymbolMapping.jsp?instrumentType={0}&symbol={1}&expiryDate={2}&optionType=select&strikePrice=0&dateRange=1month&fromDate=&toDate=&segmentLink=9&symbolCount=";

    public  static String checkUserDatabaseLink = "https://gann-portal.example/workweb/gannCourseAppUpdate.php?ssid={0}";
    public static String loginValidationUrl = "https://gann-portal.example/workweb/gannCourseAppLogin.php?userid={0}&password={1}&ssid={2}";
    public static String userManualLink = "https://www.gann-portal.example/workweb/GannTimeAnalysis.pptx";

    public static String futureClosingPriceUrl = "https://www.gann-portal.example/workweb/futureClosingPriceDownload.php?highDate={0}&lowDate={1}&script={2}";
    public static String indexClosingPriceUrl = "https://www.gann-portal.example/workweb/indexClosingPriceDownload.php?highDate={0}&lowDate={1}&script={2}";
    public static String futureEqHistoricUrl = "https://www1.nseindia.com/products/dynaContent/common/productsSymbolMapping.jsp?symbol={0}&segmentLink=3&symbolCount=2&series=EQ&dateRange=3month&fromDate=&toDate=&dataType=PRICEVOLUMEDELIVERABLE";
    public static String indexEqHistoricUrl = "https://www1.nseindia.com/products/dynaContent/equities/indices/historicalindices.jsp?indexType={0}&fromDate={1}&toDate={2}";



    /**
     * Standard deviation of log returns between consecutive prices, dividing by the number of
     * returns, not by that number minus one. Example: prices 100, 110, 121 give two returns of ln
     * 1.1 each, so the mean of squares equals the squared mean and the result is 0. With one price
     * n is 0 and the result is NaN.
     */
    public static double get_Volatility(double[] ltp){

        double sum = 0, sum2 = 0, l=0;
        // One fewer return than there are prices, since each return pairs a price with the next
        // one.
        int n = (ltp.length) - 1;
        for( int i = 0; i < n; i++) {
            l = Math.log(ltp[i+1] / ltp[i]);
            sum += l;
            sum2 += l * l;
        }
        // Variance computed as the mean of squares minus the square of the mean.
        return Math.sqrt(sum2/n - Math.pow((sum/n),2));
    }

    /**
     * Waits on get() for the download result, so the calling thread stays blocked until the text
     * arrives. Each line of the text becomes a spinner entry, so the first line serves as the
     * disabled prompt. Returns the raw text, or null when the wait is interrupted or the task
     * fails.
     */
    public static String dropDownList(String downloadUrl, Spinner expirySpinner, Activity activity) {
        List<String> expiryList;
        String results = null;
        try {
            results = new downloadSite().execute(downloadUrl).get();
            expiryList = stringToList(results,"\n");
            feedSpinnerDropdowns(expiryList,expirySpinner,activity);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The first argument is split directly, so it must already be the downloaded text rather than
     * an address. Each line becomes a suggestion, and threshold 1 shows suggestions after a single
     * typed character.
     */
    public static void feedSymbol(String downloadUrl, AutoCompleteTextView scriptCode, Activity activity) {
        List<String> symbolList = stringToList(downloadUrl,"\n");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (activity,R.layout.spinner_item, symbolList);
        scriptCode.setAdapter(adapter);
        scriptCode.setThreshold(1);
    }

    public static List<String> stringToList(String stringData, String splitByCharacter) {
        // split takes a regular expression and drops trailing empty pieces, so "A\nB\n" gives [A,
        // B] and an empty string gives one empty element. The copy into an ArrayList makes the
        // result resizable, which the fixed-size Arrays.asList view is not.
        List<String> stockList = new ArrayList<String>(Arrays.asList(stringData.split(splitByCharacter)));
        return stockList;
    }

    public static ArrayList<String> splitData(String dataToSplit)
    {
        ArrayList<String> dataList = new ArrayList<>();
        // "<br>" has no regex metacharacters, so it is matched literally. "1<br>2<br>" yields [1,
        // 2] because trailing empty pieces are dropped.
        String[] splitData = dataToSplit.split("<br>");
        for (String value : splitData) {
            dataList.add(value);
        }
        return dataList;
    }

    public static void feedSpinnerDropdowns(List<String> optionList, Spinner spinnerObject, Activity activity){
        // Item 0 is treated as a hint: it cannot be selected and is drawn grey. The cast in
        // getDropDownView needs the spinner_item layout's root to be a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, optionList) {
            @Override
            public boolean isEnabled(int position) {
                // Disable the first item from Spinner
                // First item will be use for hint
                return position != 0;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The superclass may hand back a recycled view, so both branches set a colour;
                // otherwise a recycled hint cell could stay grey at a real position.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerObject.setAdapter(adapter);
    }

    /**
     * Expects an object with a "data" array and returns that array's first element as an object.
     * Returns null for an empty array. It also returns null when parsing fails, when "data" is
     * missing, or when the first element is not an object, because the exception is swallowed and
     * jsonFuture is still null.
     */
    public static JsonObject convertToJSON(String study)
    {
        JsonObject jsonFuture = null;
        JsonArray dataArray;
        try {
            JsonParser parser = new JsonParser();
            JsonElement rootNode = parser.parse(study);

            JsonObject rootObject = rootNode.getAsJsonObject();
            dataArray = rootObject.getAsJsonArray("data");
            if (dataArray.size() > 0) { //check existence of data in data set
                jsonFuture = dataArray.get(0).getAsJsonObject();
                return jsonFuture;
            } else {
                return null;
            }
        }catch (Exception e)
        {

        }
        return jsonFuture;
    }

    public static double stringToDouble(String someValue)
    {
        // US locale: '.' is the decimal mark and ',' groups thousands, so "1,234.5" gives 1234.5.
        // parse reads only the leading numeric part, so "12abc" gives 12.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        Number number = null;
        try {
            number = format.parse(someValue);
        } catch (ParseException e) {
            // not a number, such as "" or "."
            return Double.NaN;
        }
        double parsedDouble = number.doubleValue();
        return parsedDouble;
    }

    /**
     * Whole days between two dates, counted inclusively and regardless of their order.
     */
    public static double calenderDAys(String highFormationDate, String lowFormationDate)
    {
        SimpleDateFormat dates = new SimpleDateFormat("ddMMMMyyyy");
        float daysBetween = 0;
        try {
            Date date1 = dates.parse(highFormationDate);
            Date date2 = dates.parse(lowFormationDate);
            long difference = date2.getTime() - date1.getTime();
            // Integer division of milliseconds truncates to whole days before the value is stored
            // in the float.
            daysBetween = (difference / (1000 * 60 * 60 * 24));
            System.out.println("Number of Days between dates: " + daysBetween);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding 1 counts both end dates: the same date gives 1, and dates ten days apart give 11.
        // If parsing fails, daysBetween stays 0 and the result is 1.
        double formationDifference = Math.abs(daysBetween)+1;
        return formationDifference;
    }

    /**
     * Adds N days to a date and formats the result in the same pattern. If the date cannot be
     * parsed, the calendar keeps the current time, so the result counts from today.
     */
    public static String addDaysToDate(Double N, String highFormationDate)
    {
        SimpleDateFormat format = new SimpleDateFormat("ddMMMMyyyy");
        Date dt = null;
        String outputDate = "";
        Calendar c = Calendar.getInstance();
        try {
            dt = format.parse(highFormationDate);
            c.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Integer Num = N.intValue();
        double a = java.lang.Math.round(N);
        double b = a-N;

        // For positive N both branches add the whole part. With 10.3, round gives 10 and b is
        // -0.3, so the first branch adds 10. With 10.7, round gives 11 and b is 0.3, so intValue
        // adds 10. A whole-valued N, including a negative one, is added exactly.
        if(b<=0.0000001){
            b = a;
            c.add(Calendar.DATE, (int)b);
            dt = c.getTime();
            outputDate = format.format(dt);
        }else{
            c.add(Calendar.DATE, Num);
            dt = c.getTime();
            outputDate = format.format(dt);
        }

        return outputDate;
    }

    /**
     * Returns (2i + 2·price/360 + 1.25) squared. Example: i = 1 and price = 180 give 2 + 1 + 1.25
     * = 4.25, squared to 18.0625.
     */
    public static double timeAnalysis(int i, Double price)
    {
        double n = i;
        double lowestDegree = price;

        double formationDate = n*2;
        double Sqrtall = (lowestDegree/360)*2;
        double d= (formationDate + Sqrtall + 1.25);

        double avgDate = Math.pow(d, 2);
        return avgDate;
    }

    /**
     * Maps a squared value back to degrees as sqrt·180 − 225, taken modulo 360. Example: 18.0625 →
     * 4.25·180 = 765 → 540 → 180. Java's % keeps the sign, so inputs below 1.5625 give negative
     * degrees.
     */
    public static double degreeConvertion(double avgDate)
    {
        double Sqrtroot = Math.sqrt(avgDate);
        double multi = Sqrtroot * 180;
        double GannDegree = multi - 225;
        GannDegree = GannDegree % 360;
        return GannDegree;
    }



    /**
     * Returns databaseDMY when it falls in the same month and year as systemDate, otherwise null.
     * getMonth is zero-based and getYear is offset from 1900, but both dates use the same encoding
     * and are only compared, so the offsets do not matter.
     */
    public static String currrentMonthDateFilteration(String databaseDMY, String systemDate)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMMyyyy");
        String systemMonth = null, systemYear = null;
        String dbMonth = null,dbYear = null;
        String returnMonthDate = null;

        try {
            Date date = dateFormat.parse(systemDate);
            systemMonth = String.valueOf(date.getMonth());
            systemYear = String.valueOf(date.getYear());

            date = dateFormat.parse(databaseDMY);
            dbMonth = String.valueOf(date.getMonth());
            dbYear = String.valueOf(date.getYear());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(systemMonth.equals(dbMonth) && systemYear.equals(dbYear)) {
            returnMonthDate = databaseDMY;
        }
        return returnMonthDate;
    }

    /**
     * Builds the last day of the month after the given date as day count, full month name and
     * year.
     */
    public static String getNextMonthDate(String currentMonthDate)
    {
        DateFormatSymbols dfs = new DateFormatSymbols();
        // The array holds the default locale's month names, zero-based, so index MONTH+1 names the
        // following month.
        String[] months = dfs.getMonths();
        SimpleDateFormat format = new SimpleDateFormat("ddMMMMyyyy");
        Date current = null;
        String yearValue = null;
        String lastMonthString = null;
        try {
            current = format.parse(currentMonthDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(current);
            int monthValue = cal.get(Calendar.MONTH)+1;
            // December is recognised by the English month name in the input text. In that case the
            // following month is January and the year is increased by one.
            if(currentMonthDate.contains("December")) {
                lastMonthString = "January";
                // monthValue is reused here to hold the year.
                monthValue = cal.get(Calendar.YEAR)+1;
                yearValue = String.valueOf(monthValue);

            }else{
                lastMonthString = months[monthValue];
                monthValue = cal.get(Calendar.YEAR);
                yearValue = String.valueOf(monthValue);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int dayValue = 0;
        // Chooses 31 or 30 days by month. February follows the Gregorian leap rule: divisible by
        // 4, except centuries not divisible by 400.
        if(lastMonthString.equals(months[0]) || lastMonthString.equals(months[2]) ||
                lastMonthString.equals(months[4]) || lastMonthString.equals(months[6]) ||
                lastMonthString.equals(months[7]) || lastMonthString.equals(months[9]) ||
                lastMonthString.equals(months[11])){
            dayValue = 31;
        }else if(lastMonthString.equals(months[3]) || lastMonthString.equals(months[5]) ||
                lastMonthString.equals(months[8]) || lastMonthString.equals(months[10])){
            dayValue = 30;
        }else if(lastMonthString.equals(months[1])){
            if (Integer.valueOf(yearValue) % 4 == 0)
            {
                if (Integer.valueOf(yearValue) % 100 == 0)
                {
                    if (Integer.valueOf(yearValue) % 400 == 0)
                        dayValue = 29;
                    else
                        dayValue = 28;
                }
                else
                    dayValue = 29;
            }
            else
                dayValue = 28;
        }

        // The day is never zero-padded, but a value from 28 to 31 is always two digits.
        String nextMonthDate = dayValue+lastMonthString+yearValue;
        return nextMonthDate;
    }

    /**
     * Turns cycle number N and a price into a day count, then records any projected dates in the
     * current month.
     */
    public static void dateFilteration(int N, double lowestDegree, String highFormationDate,String lowFormationDate, ArrayList<String> filteredDAteList,
                                     ArrayList<Drawable> colorList, Drawable backBorder,String systemDate)
    {
        double avgDate = timeAnalysis(N,lowestDegree);
        filterDates(avgDate,highFormationDate, lowFormationDate,filteredDAteList,colorList,backBorder,systemDate);
    }

    /**
     * Projects avgDate days forward from both the high and the low formation date, with
     * addDaysToDate dropping the fraction. Each date in the system month is appended together with
     * backBorder, so the two lists keep equal lengths and aligned indices. displayCalender relies
     * on that alignment when it looks up colorList by the index of a matching date.
     */
    public static void filterDates(Double avgDate, String highFormationDate, String lowFormationDate,ArrayList<String> filteredDAteList,
                            ArrayList<Drawable> colorList, Drawable backBorder,String systemDate)
    {
        String highDate = addDaysToDate(avgDate,highFormationDate);
        String lowDate = addDaysToDate(avgDate,lowFormationDate);
        String highDateMonth = currrentMonthDateFilteration(highDate,systemDate);
        if (highDateMonth != null){
            filteredDAteList.add(highDateMonth);
            colorList.add(backBorder);
        }
        String lowDateMonth = currrentMonthDateFilteration(lowDate,systemDate);
        if (lowDateMonth != null){
            filteredDAteList.add(lowDateMonth);
            colorList.add(backBorder);
        }
    }

    /**
     * Shows a long-lived message with an OK action. The text id belongs to the material Snackbar
     * layout. Any exception is swallowed, so a failure only means no message appears.
     */
    public static void snackBar(String outputValue, CoordinatorLayout snackBarPosition)
    {
        try {
            snackbar = Snackbar.make(snackBarPosition, outputValue, Snackbar.LENGTH_LONG)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {Common.snackbar.dismiss();
                        }
                    });
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }catch (Exception e)
        {

        }
    }

    /**
     * Reduces the filtered dates to day-of-month numbers, then draws a header row and six week
     * rows for the system date's month into tableLayout_date. An empty list shows a notice, but
     * the grid is still drawn. Rows are appended with addView, so an earlier grid stays in place
     * unless the table is cleared first, for example with clearTable.
     */
    public static void scrapeCalender(ArrayList<String> filteredDateList,
                                      ArrayList<Drawable> colorList, TextView textView_monthYear, TableLayout tableLayout_date,
                                      FragmentActivity activity, String systemDate, CoordinatorLayout snackBarPosition)
    {
        ArrayList<Integer> onlyDateList = new ArrayList<>();
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();

        if(filteredDateList.size() == 0) {
            filteredDateList = null;
        }
        if (filteredDateList != null) {
            for (int j = 0; j <= filteredDateList.size() - 1; j++) {
                String text = filteredDateList.get(j);
                Date Fdate = null;
                try {
                    Fdate = new SimpleDateFormat("ddMMMMyyyy").parse(text);
                    // Only the day of the month is kept, so month and year must already match the
                    // system date, as filterDates ensures.
                    int dateValue = Fdate.getDate();
                    onlyDateList.add(dateValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else{
            snackBar("No days fall on this principle",snackBarPosition);
        }

        Date current = null;
        try {
            current = new SimpleDateFormat("ddMMMyyyy").parse(systemDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(current);
        int monthInt = cal.get(Calendar.MONTH)+1;
        // Subtracting one returns to the zero-based index, so this is the current month's name.
        String lastMonthString = months[monthInt-1];
        // monthInt now holds the year, which the leap test and the heading use.
        monthInt = cal.get(Calendar.YEAR);

        int dayValue = 0;
        if(lastMonthString.equals(months[0]) || lastMonthString.equals(months[2]) ||
                lastMonthString.equals(months[4]) || lastMonthString.equals(months[6]) ||
                lastMonthString.equals(months[7]) || lastMonthString.equals(months[9]) ||
                lastMonthString.equals(months[11])){
            dayValue = 31;
        }else if(lastMonthString.equals(months[3]) || lastMonthString.equals(months[5]) ||
                lastMonthString.equals(months[8]) || lastMonthString.equals(months[10])){
            dayValue = 30;
        }else if(lastMonthString.equals(months[1])){
            // && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
            // divisible by 400.
            if ((monthInt % 4 == 0) && (monthInt % 100 != 0) || (monthInt % 400 == 0))
                dayValue = 29;
            else
                dayValue = 28;
        }

        String[] Days = {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
        int[] dateLoop = weekdaysLoopFormation(dayValue, Days, systemDate);
        displayWeekDays(Days,tableLayout_date, activity);
        textView_monthYear.setText(lastMonthString+'\t'+String.valueOf(monthInt));
        // Each call draws indices i through j of dateLoop as one week. The last row stops at the
        // array's end: 35 to 37 for a 31-day month, and no cells at all for a 28-day month, whose
        // array length is 35.
        displayCalender(0,6,dateLoop,onlyDateList,colorList,tableLayout_date, activity);
        displayCalender(7,13,dateLoop,onlyDateList,colorList,tableLayout_date, activity);
        displayCalender(14,20,dateLoop,onlyDateList,colorList,tableLayout_date, activity);
        displayCalender(21,27,dateLoop,onlyDateList,colorList,tableLayout_date, activity);
        displayCalender(28,34,dateLoop,onlyDateList,colorList,tableLayout_date, activity);
        displayCalender(35,dateLoop.length-1,dateLoop,onlyDateList,colorList,tableLayout_date, activity);

    }

    /**
     * One header row with a grey-bordered, centred cell for each weekday name.
     */
    private static void displayWeekDays(String[] daysList, TableLayout tableLayout_date, FragmentActivity activity)
    {
        TableRow row = new TableRow(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);

        TextView textWidgets;
        for (int N = 0; N <= daysList.length - 1; N++) {
            textWidgets = new TextView(activity);
            textWidgets.setText(String.valueOf(daysList[N]));
            textWidgets.setGravity(Gravity.CENTER);
            textWidgets.setBackground(activity.getResources().getDrawable(R.drawable.grayborder));
            row.addView(textWidgets); //Add textView in row
        }
        tableLayout_date.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the month's days onto a grid. Index rest holds day 1, where rest is the weekday of the
     * 1st (Sunday = 0). Unused cells before and after the month stay 0.
     */
    private static int[] weekdaysLoopFormation(int dayValue, String[] Days, String systemDate)
    {
        int rest = 0;
        Date currentDate = null;
        try {
            currentDate = new SimpleDateFormat("ddMMMMyyyy").parse(systemDate);
            int systemDateInt = currentDate.getDate();
            // Step back to the first day of the month
            systemDateInt = (systemDateInt-1)*-1;
            String systemDateNew = addDaysToDate(Double.valueOf(systemDateInt),systemDate);
            currentDate = new SimpleDateFormat("ddMMMMyyyy").parse(systemDateNew);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getDay is 0 for Sunday, matching the order of Days, so the switch maps each name back to
        // that same index.
        String resultDay = Days[currentDate.getDay()];
        switch (resultDay){
            case "Fri":
                rest = 5;
                break;
            case "Sat":
                rest = 6;
                break;
            case "Sun":
                rest = 0;
                break;
            case "Mon":
                rest = 1;
                break;
            case "Tue":
                rest = 2;
                break;
            case "Wed":
                rest = 3;
                break;
            case "Thu":
                rest = 4;
                break;
        }

        // The length is seven plus the month's days, enough for any starting weekday. Example: a
        // 30-day month starting on Wednesday gives rest 3, dateLoop[3..32] = 1..30, and length 37.
        int[] dateLoop = new int[(Days.length)+dayValue];
        int k = 1;
        for (int N = rest; N <= (dayValue+rest)-1; N++) {
            dateLoop[N] = k;
            k++;
        }
        return dateLoop;
    }
    /**
     * Draws indices i to j inclusive of dateLoop as one row, so j must be below the array length.
     * A 0 becomes a blank cell. A day number that appears in onlyDateList takes the drawable at
     * the same index in colorList, and a later match replaces an earlier one. Blank cells never
     * match because day numbers start at 1.
     */
    public static void displayCalender( int i, int j, int[] dateLoop, ArrayList<Integer> onlyDateList,
                                        ArrayList<Drawable> colorList, TableLayout tableLayout_date, FragmentActivity activity)
    {
        TableRow row = new TableRow(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);

        TextView textWidgets;
        for (int N = i; N <= j; N++) {
            textWidgets = new TextView(activity);

            if((dateLoop[N]) == 0){
                textWidgets.setText("");
            }else{
                textWidgets.setText(String.valueOf(dateLoop[N]));
            }

            textWidgets.setGravity(Gravity.CENTER);
            textWidgets.setBackground(activity.getResources().getDrawable(R.drawable.whiteborder));
            for (int k = 0; k <= onlyDateList.size() - 1; k++) {
                int symbolDates = onlyDateList.get(k);
                if((dateLoop[N]) == symbolDates){
                    textWidgets.setBackground(colorList.get(k));
                }
            }
            row.addView(textWidgets); //Add textView in row
        }
        tableLayout_date.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    public static String[] returnCalenderDateToDisplay()
    {
        Date currentTime = new Date();
        Date current = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMMyyyy");
        // Formatting and re-parsing drops the time of day.
        String formattedDate = dateFormat.format(currentTime);
        try {
            current = new SimpleDateFormat("ddMMMMyyyy").parse(formattedDate); //formattedDate has current date time
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The month is zero-based and the year is offset from 1900, the same encoding
        // currrentMonthDateFilteration compares.
        String mon = String.valueOf(current.getMonth());
        String yr = String.valueOf(current.getYear());
        return new String[]{mon, yr};
    };

    public static void messageBox(String message, Activity activity)
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        // Not cancelable, so back presses and outside touches do not close it; only Close does.
        builder1.setMessage(message).setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.setTitle("Alert Box");
        alert11.show();
    }

    public static void hideKeyBoard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // the window's token, which any view of it has, also when none has the focus
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }



    public static void clearTable(TableLayout displayStrategyTable)
    {
        //A list of table layouts to clear

        ArrayList<TableLayout> tableList = new ArrayList<>();
        // The list holds a single table. Each TableRow child has its cells removed before the row
        // itself is removed from index 0.
        tableList.add(displayStrategyTable);

        /** Clear each table in the table list
         * by removing all the child views of
         * each table
         */
        for (int i = 0; i <= tableList.size() - 1; i++) {
            TableLayout table = tableList.get(i);
            while (table.getChildCount() > 0) {
                View view = table.getChildAt(0);
                if (view != null && view instanceof TableRow) {
                    // Remove all children
                    ((TableRow) view).removeAllViews();
                    // Now finally remove row from table
                    table.removeViewAt(0);
                }
            }
        }
    }

    /**
     * Same parsing as stringToDouble, but returns a boxed Double.
     */
    public static Double stringToDouble1(String someValue)
    {
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        Number number = null;
        try {
            number = format.parse(someValue);
        } catch (ParseException e) {
            return Double.NaN;
        }
        Double parsedDouble = number.doubleValue();
        return parsedDouble;
    }


    /**
     Method to get Date Loop position
     */
    public static int findLowerDateLoopIndex(String lowFormationDate,String highFormationDate,String[] strikePriceArray) {
        // Picks the earlier of the two formation dates, using the high date when the low one is
        // not earlier. It then returns the 1-based position of the first strikePriceArray entry
        // that equals it once hyphens are removed, or 0 if none does.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMMMyyyy");
        Date lowerDate = null;
        Date highDate = null;
        try {
            lowerDate = sdf.parse(lowFormationDate);
            highDate = sdf.parse(highFormationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (lowerDate.compareTo(highDate) >= 0)
            lowFormationDate = highFormationDate;

        //Find last High Date End loop Number
        int returnNumber = 0;
        for (int index = 0; index <= strikePriceArray.length-1; index++) {
            String loopDate = strikePriceArray[index].replace("-", "");
            // Exact string equality, so month names, case and zero-padding must match the
            // formation date's format.
            if(loopDate.equals(lowFormationDate)) {
                returnNumber = index+1;
                break;
            }
        }
        return returnNumber;
    }

}
