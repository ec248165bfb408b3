/*
 * Scans symbols for those whose computed reversal days include tomorrow, prices support and
 * resistance levels for them, and hosts the screen whose buttons open three result activities.
 * When the view is created, every static result list is emptied and, with no saved state, the scan
 * runs. The scan reads the expiry, the symbol list and the formation rows from web endpoints and
 * sets the static per-row fields before each set of Angle calls. It then collects each symbol
 * whose low, high or high-low day list holds tomorrow's date, and calcResistance turns each
 * collected symbol's previous close into levels. Results stay in public static fields, and the
 * download helpers block on tasks with get() and share static json and response fields.
 */
package normeria.com.ganncorse.TrendReversalScanner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.R;

public class reversalscanner extends Fragment implements View.OnClickListener {
    /**
     * Symbols in the order the formation rows must follow, since the row at index i is checked
     * only against symbolList.get(i). If the symbol answer is empty, this list keeps whatever an
     * earlier scan left in it.
     */
    public static ArrayList<String> symbolList = new ArrayList<>();
    /**
     * Raw pieces of the symbol answer split on "!", used only as the step before symbolList.
     */
    public static ArrayList<String> dbSymbols = new ArrayList<>();
    public static String symbolUrl = "https://marketdata.example/PHPusedForSoftwares/gann/fetch-symbol.php?expiry={0}";

    /**
     * Previous-close text for each formation row at that row's index, or an empty string for a
     * skipped row. calcResistance looks entries up by the symbol's index in symbolList.
     */
    public static ArrayList<String> preDayLtpList = new ArrayList<String>();
    /**
     * Its {0} is filled with an empty string by getAllFormationDates.
     */
    public static String getAllFormationDates_URL_ = "https://marketdata.example/PHPusedForSoftwares/gann/getEqFormationDays.php?expiry={0}";
    /**
     * Formation rows, one string each, after splitData has dropped the last character of each.
     */
    public static ArrayList<String> allformationdates_splitedlist;
    /**
     * high, low, the two formation dates, tradingDays and calenderDays describe the row being
     * scanned. They are overwritten for each matched row right before the Angle calls.
     */
    public static double high;
    public static double low;
    public static String highFormationDate;
    public static String lowFormationDate;
    public static int tradingDays;
    /**
     * Close of the row being scanned, and in calcResistance the close of the symbol being priced.
     * A value left by one symbol carries over to the next.
     */
    public static Double preDayLtp;
    public static Double calenderDays;

    /**
     * Each of the three symbol lists has four level lists. calcResistance appends one entry to
     * each level list per symbol, so index i of a level list belongs to symbol i of its symbol
     * list.
     */
    public static ArrayList<String> TomorrowTrendReversalStocks_LowAngle = new ArrayList<>();

    public static ArrayList<String> TomorrowTrendReversalStocks_HLS = new ArrayList<>();
    public static ArrayList<String> resistance1_Low = new ArrayList<>();
    public static ArrayList<String> resistance2_Low = new ArrayList<>();
    public static ArrayList<String> support1_Low = new ArrayList<>();
    public static ArrayList<String> support2_Low = new ArrayList<>();

    public static ArrayList<String> TomorrowTrendReversalStocks_HighAngle = new ArrayList<>();
    public static ArrayList<String> resistance1_High = new ArrayList<>();
    public static ArrayList<String> resistance2_High = new ArrayList<>();
    public static ArrayList<String> support1_High = new ArrayList<>();
    public static ArrayList<String> support2_High = new ArrayList<>();


    public static ArrayList<String> resistance1_HLS = new ArrayList<>();
    public static ArrayList<String> resistance2_HLS = new ArrayList<>();
    public static ArrayList<String> support1_HLS = new ArrayList<>();
    public static ArrayList<String> support2_HLS = new ArrayList<>();


    Button btn_scannerObj;
    public boolean btn=true;
    Button B1, B4, B5;

    /**
     * The first line of this text is taken as the expiry that fills the symbol URL and the
     * historic-close request.
     */
    public static String stockExpiryUrl = "https://www.marketdata.example/expiry/IDX-STKexpiry.txt";
    /**
     * Tomorrow's date in dd-MM-yy form. systemDatePlusOneDay holds it in the ddMMMMyyyy form that
     * is compared with the Angle day lists.
     */
    public static String systemDateDisplay;
    public static String systemDatePlusOneDay;
    /**
     * Set by convertDownloadedSiteToJson and read by feedLiveDataCls, so the convert call must
     * come first. Being static, it is shared by every caller.
     */
    static JsonObject json;
    /**
     * Body of the last JsonTask request, or null when that request failed.
     */
    static String responseString;
    /**
     * Last close returned by getPrevCloseFromDB or loadDataForOption.
     */
    public static Double prevDayLtp;

    LinearLayout linearLayout;

    /**
     * Only inflates the layout; the buttons are wired in onViewCreated, once getView() returns
     * this view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.trend_reversal_scanner, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every result list is emptied first, so entries from an earlier scan do not stay next to
        // new ones. The scan below runs only when there is no saved state.
        clearLowAngleStocks();

        clearResistance1Low();
        clearResistance2Low();
        clearSupport1Low();
        clearSupport2Low();

        clearHighAngleStocks();
        clearResistance1High();
        clearResistance2High();
        clearSupport1High();
        clearSupport2High();

        clearHLSStocks();

        clearResistance1HLS();
        clearResistance2HLS();
        clearSupport1HLS();
        clearSupport2HLS();

        if (savedInstanceState == null) {
            // The scan writes only static fields, so running it on a fresh instance fills the same
            // lists this fragment uses. It runs on the calling thread and waits for each download
            // it starts.
            new reversalscanner().findTomorrowTrendReversalStocks();
        }

        linearLayout = (LinearLayout) getView().findViewById(R.id.layout12);

        B1 = (Button) getView().findViewById(R.id.B1);
        B1.setOnClickListener(this);
        B4 = (Button) getView().findViewById(R.id.B4);
        B4.setOnClickListener(this);

        B5 = (Button) getView().findViewById(R.id.B5);
        B5.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onClick(View view) {

        // B1 starts LowangleeActivity, B4 HighAngle and B5 HLangles; any other id does nothing.
        switch (view.getId()) {
            case R.id.B1:
                Langle();

                break;
            case R.id.B4:
                Hangle();

                break;
            case R.id.B5:
                HLA();

                break;

        }
    }


    public static void clearLowAngleStocks() {
        TomorrowTrendReversalStocks_LowAngle.clear();
    }

    public static void clearResistance1Low() {
        resistance1_Low.clear();
    }

    public static void clearResistance2Low() {
        resistance2_Low.clear();
    }

    public static void clearSupport1Low() {
        support1_Low.clear();
    }

    public static void clearSupport2Low() {
        support2_Low.clear();
    }

    public static void clearHighAngleStocks() {
        TomorrowTrendReversalStocks_HighAngle.clear();
    }

    public static void clearResistance1High() {
        resistance1_High.clear();
    }

    public static void clearResistance2High() {
        resistance2_High.clear();
    }

    public static void clearSupport1High() {
        support1_High.clear();
    }

    public static void clearSupport2High() {
        support2_High.clear();
    }

    public static void clearHLSStocks() {
        TomorrowTrendReversalStocks_HLS.clear();
    }

    public static void clearResistance1HLS() {
        resistance1_HLS.clear();
    }

    public static void clearResistance2HLS() {
        resistance2_HLS.clear();
    }

    public static void clearSupport1HLS() {
        support1_HLS.clear();
    }

    public static void clearSupport2HLS() {
        support2_HLS.clear();
    }

    private void Langle() {
        Intent M1Intent = new Intent(getActivity(), LowangleeActivity.class);
        startActivity(M1Intent);

    }

    private void Hangle() {
        Intent M2Intent = new Intent(getActivity(), HighAngle.class);
        startActivity(M2Intent);

    }

    private void HLA() {
        Intent M3Intent = new Intent(getActivity(), HLangles.class);
        startActivity(M3Intent);

    }

    /**
     * Sets a ListView's height to the sum of its rows' measured heights plus dividers, so the list
     * needs no scrolling of its own. With no adapter the height is left alone.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The spec keeps the list's current width but uses UNSPECIFIED mode, so each row is
        // measured without a width limit.
        int desiredWidth = View.MeasureSpec
                .makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The view got for one row is handed back as convertView for the next, so an adapter
            // that recycles views measures one view object again and again.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight = totalHeight + view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider height is added per row. Example: three rows 40 px tall with 2 px dividers
        // give 120 + 3 × 2 = 126 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount()));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    public void findTomorrowTrendReversalStocks() {
        // filled again in symbol order, so that calcResistance reads this scan's closes
        preDayLtpList.clear();
        // The expiry fills the symbol URL and is passed to getPrevCloseFromDB for the index rows.
        String currentMonthExpiry = getCurrentMonthExpiry();

        dbSymbols = spliData(dataDownloadFromDatabase.dataDownload(currentMonthExpiry, symbolUrl), symbolUrl);
        // An empty answer still splits into one empty piece, so the text itself is checked.
        if (!TextUtils.join("", dbSymbols).isEmpty()) {
            // Trace: an answer "A,!B,!" splits on "!" into "A," and "B," (String.split drops the
            // trailing empty piece). These are joined to "A,B,", lose the last character and split
            // on commas into A and B.
            symbolList = spliData(removeLastChar(TextUtils.join("", dbSymbols)));
        }
        // Each formation row is a comma-separated record. The loop reads fields 6 to 11, so a
        // matched row needs at least twelve fields.
        allformationdates_splitedlist = splitData(getAllFormationDates(getAllFormationDates_URL_));

        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("ddMMMMyyyy");
        // ddMMMMyyyy gives the day, the full month name in the default locale and a four-digit
        // year with no separators. Tomorrow's date in this form is what the Angle day lists are
        // searched for.
        String systemDate = df.format(c);

        systemDatePlusOneDay = addDaysToDate(1.0, systemDate);

        Date c1 = new Date();
        // A second copy of tomorrow's date, in dd-MM-yy form, is stored in systemDateDisplay.
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yy");
        String systemDate1 = df1.format(c1);

        systemDateDisplay = addDaysToDate1(1.0, systemDate1);

        // Each formation-date row is matched to the symbol at the same index, so symbolList must
        // hold at least as many entries as the formation list and be in the same order; a shorter
        // symbol list throws IndexOutOfBoundsException. preDayLtpList gets one entry a row, so it
        // stays in step with symbolList.
        for (int i = 0; i <= allformationdates_splitedlist.size() - 1; i++) {
            ArrayList<String> split = new ArrayList<>();
            String script = symbolList.get(i);
            // The row is used only when it contains the symbol text, so a row whose symbol differs
            // at that index is skipped, and adds only an empty place to preDayLtpList.
            if (allformationdates_splitedlist.get(i).contains(script)) {
                // The empty url argument selects the comma split in spliData.
                split = spliData(allformationdates_splitedlist.get(i), "");

                // Integer.parseInt throws NumberFormatException if field 10 is not a whole number,
                // and that ends the scan.
                high = Common.stringToDouble(split.get(6));
                low = Common.stringToDouble(split.get(7));
                highFormationDate = split.get(8);
                lowFormationDate = split.get(9);
                tradingDays = Integer.parseInt(split.get(10));

                // Only these two index symbols take their close from the historic page; the other
                // rows use field 11 as it stands.
                if (script.equals("NIFTY") || script.equals("BANKNIFTY")) {
                    // the row's own previous close stands where the historic page has none
                    preDayLtp = Common.stringToDouble(split.get(11));
                    try {
                        // An ArrayIndexOutOfBoundsException from a page with fewer than eleven
                        // closes is not caught here and ends the scan.
                        preDayLtp = getPrevCloseFromDB(script, currentMonthExpiry);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // If the fetch threw, preDayLtp holds field 11 of the row.
                    String preclose = Double.toString(preDayLtp);
                    preDayLtpList.add(preclose);
                } else {
                    preDayLtpList.add(split.get(11));
                }

                calenderDays = Common.calenderDAys(highFormationDate, lowFormationDate);

                // The three day lists are emptied for each row, so the contains checks below see
                // only what the calls produce for this row's values.
                Angle.lowDaysList.clear();
                Angle.highDaysList.clear();
                Angle.highLowDaysList.clear();

                // The Angle calls take no arguments. The fields for this row are all set before
                // any of the calls runs.
                Angle.lowAngle();
                Angle.highAngle();
                Angle.PriceToPriceSquaringMethod();

                // A symbol lands in more than one of the three lists when tomorrow's date appears
                // in more than one day list.
                if (Angle.lowDaysList.contains(systemDatePlusOneDay)) {
                    TomorrowTrendReversalStocks_LowAngle.add(script);
                }

                if (Angle.highDaysList.contains(systemDatePlusOneDay)) {
                    TomorrowTrendReversalStocks_HighAngle.add(script);
                }

                if (Angle.highLowDaysList.contains(systemDatePlusOneDay)) {
                    TomorrowTrendReversalStocks_HLS.add(script);
                }
            } else {
                preDayLtpList.add("");
            }
        }
        // The three groups are priced after the loop, once preDayLtpList has an entry for every
        // row.
        calcResistance(TomorrowTrendReversalStocks_LowAngle, preDayLtpList, symbolList, resistance1_Low, resistance2_Low, support1_Low, support2_Low);
        calcResistance(TomorrowTrendReversalStocks_HighAngle, preDayLtpList, symbolList, resistance1_High, resistance2_High, support1_High, support2_High);
        calcResistance(TomorrowTrendReversalStocks_HLS, preDayLtpList, symbolList, resistance1_HLS, resistance2_HLS, support1_HLS, support2_HLS);
    }


    /**
     * For each symbol in trendReversal, appends two resistance and two support levels to the four
     * output lists. Those lists are not cleared here, so repeated calls append after earlier
     * entries.
     */
    public void calcResistance(ArrayList<String> trendReversal, ArrayList<String> preDayLtpList, ArrayList<String> symbList, ArrayList<String> resistance1, ArrayList<String> resistance2, ArrayList<String> support1, ArrayList<String> support2) {
        for (int i = 0; i <= trendReversal.size() - 1; i++) {
            double resistanceOne, resistanceTwo, supportOne, supportTwo;
            String compareSymbol = trendReversal.get(i);
            // indexOf gives the first position of the symbol. When that is its matched row, the
            // entry holds a close rather than the empty text of a skipped row, which
            // Double.parseDouble would reject.
            if (symbList.contains(compareSymbol)) {
                // preDayLtpList is indexed by position in symList, one entry for each row; if the
                // symbol is absent, preDayLtp keeps the value left by the last symbol.
                preDayLtp = Double.parseDouble(preDayLtpList.get(symbList.indexOf(compareSymbol)));
            }
            // Each level moves the square root of the close by 1/12 or 1/4 and squares it back.
            // Example: a close of 100 has root 10, so R1 = 10.0833² ≈ 101.67, R2 = 10.25² ≈
            // 105.06, S1 = 9.9167² ≈ 98.34 and S2 = 9.75² ≈ 95.06.
            resistanceOne = Math.pow((Math.sqrt(preDayLtp) + (1 / 12d)), 2);
            resistanceTwo = Math.pow((Math.sqrt(preDayLtp) + (1 / 4d)), 2);
            supportOne = Math.pow((Math.sqrt(preDayLtp) - (1 / 12d)), 2);
            supportTwo = Math.pow((Math.sqrt(preDayLtp) - (1 / 4d)), 2);
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            resistance1.add(String.valueOf(String.format("%.2f", resistanceOne)));
            resistance2.add(String.valueOf(String.format("%.2f", resistanceTwo)));
            support1.add(String.valueOf(String.format("%.2f", supportOne)));
            support2.add(String.valueOf(String.format("%.2f", supportTwo)));
        }
    }

    /**
     * MessageFormat puts the empty string in place of {0}, so the request carries an empty expiry.
     */
    public static String getAllFormationDates(String getAllFormationDates_URL) {
        return dataDownloadFromDatabase.dataDownload("", MessageFormat.format(getAllFormationDates_URL, ""));
    }

    /**
     * Downloads the text at params[0] on a background thread and returns it. onPreExecute and
     * onPostExecute add nothing, so callers take the result through get().
     */
    public static class JsonTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        protected String doInBackground(String... params) {

            HttpURLConnection con = null;
            BufferedReader reader = null;

            try {

                // Reset first so that a failed request returns null rather than the body of an
                // earlier one. The field is static, so tasks running at the same time share it.
                responseString = null;
                //Initailizing url
                URL url = new URL(params[0]);
                //connect
                con = (HttpURLConnection) url.openConnection();
                con.connect();

                //Open a stream httpuRLConnection data
                InputStream stream = con.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips line ends, so each line gets a newline back. Every line is
                    // also written to the debug log.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }
                responseString = buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The connection is closed and the reader released whether or not the read
                // succeeded.
                if (con != null) {
                    con.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Returns the eleventh value of the comma-separated list in the page element with id
     * elevenData, for the FUTIDX instrument of the given script and expiry. prevDayLtp is reset to
     * 0.0 first and holds the returned value on success.
     */
    public static Double getPrevCloseFromDB(String script, String expiry) throws ExecutionException, InterruptedException {

        prevDayLtp = 0.0;
        String instrument = "FUTIDX";
        String liveurl = MessageFormat.format("https://www.marketdata.example/workweb/fetch-historic-data.php?instrument={0}&script={1}&expiry={2}", instrument, script, expiry);
        // This blocks the calling thread until the AsyncTask finishes. A failed request (null) or
        // a page without the closes fails the fetch.
        String data = new JsonTask().execute(liveurl).get();
        if (data == null) throw new ExecutionException("The closes were not downloaded", null);
        Document doc = Jsoup.parse(data);
        Element elevendata = doc.getElementById("elevenData");
        if (elevendata == null) throw new ExecutionException("No closes in the answer", null);
        String elevendatastring = elevendata.ownText();
        // The element's own text is split on commas, and reading index 10 needs at least eleven
        // values. Example: for eleven comma-separated numbers, the result comes from the eleventh
        // piece.
        String[] spliData = elevendatastring.split(",");
        List<Double> list;

        list = new ArrayList<Double>();
        for (String splitdata : spliData) {
            list.add(Common.stringToDouble(splitdata));
        }
        // The list is copied into an array only to read position 10.
        Double[] elevenstringdata = new Double[list.size()];
        for (int i = 0; i < elevenstringdata.length; i++) {
            elevenstringdata[i] = list.get(i);
        }

        prevDayLtp = elevenstringdata[10];

        return prevDayLtp;
    }


    /**
     * Takes the fourth space-separated token, which feedLiveDataCls fills with prevClose. A failed
     * download gives null, which split cannot take, and an empty result splits into one token,
     * which leaves index 3 out of range.
     */
    public static Double loadDataForOption(String instrument, String script, String expiry) {
        String data = reversalscanner.liveDataDownload(instrument, script, expiry);
        String[] spliData = data.split("\\s+");

        prevDayLtp = Common.stringToDouble1(spliData[3]);
        return prevDayLtp;
    }



    /**
     * Only the instrument "IndexFuture" gets a URL, with script, FUTIDX and expiry as arguments 0,
     * 1 and 2 of Common.liveIndexUrl. The download is waited for, parsed into the static json and
     * read back as four tokens; an interrupted or failed download returns null.
     */
    public static String liveDataDownload(String instrument, String script, String expiry) {
        downloadSite siteDLL;
        String data = null;
        String liveurl = null;
        if (instrument.equals("IndexFuture")) {
            liveurl = MessageFormat.format(Common.liveIndexUrl, script, "FUTIDX", expiry);
        }
        try {
            siteDLL = new downloadSite();
            //Function File Download and Build JSON of the Content
            convertDownloadedSiteToJson(siteDLL.execute(liveurl).get());
            data = feedLiveDataCls();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        } catch (ExecutionException e1) {
            e1.printStackTrace();
        }
        return data;

    }

    /**
     * Gson throws JsonSyntaxException for malformed text, and getAsJsonObject throws
     * IllegalStateException when the top level is not an object. Neither is caught here or in
     * liveDataDownload.
     */
    public static JsonObject convertToJSON(String jsOn) {

        JsonParser jsonParser = new JsonParser();
        return jsonParser.parse(jsOn).getAsJsonObject();
    }


    static void convertDownloadedSiteToJson(String web) {
        json = convertToJSON(web);
    }

    /**
     * Reads only the first element of the "data" array, and returns the empty string when no json
     * has been set.
     */
    public static String feedLiveDataCls() {
        if (json == null) {
            return "";
        }
        String lastPrice = null, openPrice = null, underlyingValue = null, prevClose = null;
        // Any failure, such as a missing key, leaves the values not yet read as null. They then
        // print as the word null in the result.
        try {
            JsonArray data = json.getAsJsonArray("data");
            if (data.size() > 0) {
                JsonObject dataObject = data.get(0).getAsJsonObject();
                lastPrice = dataObject.get("lastPrice").getAsString();
                openPrice = dataObject.get("openPrice").getAsString();
                underlyingValue = dataObject.get("underlyingValue").getAsString();
                prevClose = dataObject.get("prevClose").getAsString();
            }
        } catch (Exception ignored) {
        }

        // The result is always four space-separated tokens in the order last, open, underlying,
        // prevClose.
        return lastPrice + " " + openPrice + " " + underlyingValue + " " + prevClose;
    }

    /**
     * Splits on "!" when url equals the symbol URL and on commas otherwise. The list is raw, so
     * callers assign it to typed lists unchecked.
     */
    public ArrayList spliData(String symbol, String url) {
        ArrayList symbolsplit = new ArrayList<>();
        if (url.equals(symbolUrl)) {
            String[] strSplit = symbol.split("!");
            for (String keywordSplit : strSplit) {
                symbolsplit.add(keywordSplit);
            }
            return symbolsplit;
        } else {
            String[] strSplit = symbol.split(",");
            for (String keywordSplit : strSplit) {
                symbolsplit.add(keywordSplit);
            }
            return symbolsplit;
        }
    }

    /**
     * Same comma split as the non-symbol branch of the other overload.
     */
    public ArrayList spliData(String symbol) {
        ArrayList symbolsplit = new ArrayList<>();
        String[] strSplit = symbol.split(",");
        for (String keywordSplit : strSplit) {
            symbolsplit.add(keywordSplit);
        }
        return symbolsplit;
    }

    public static ArrayList<String> splitData(String data) {
        String string = null;
        ArrayList<String> symbolList = new ArrayList<>();
        // Rows are separated by "<br>", and the last character of each row is dropped; an empty
        // row, as an empty answer gives, is no row.
        String[] strSplit = data.split("<br>");
        for (String keywordSplit : strSplit) {
            if (keywordSplit.isEmpty()) continue;
            string = keywordSplit;
            // A row of one character becomes an empty string and is still kept.
            string = string.substring(0, string.length() - 1);
            symbolList.add(string);
        }
        return symbolList;
    }

    private static String removeLastChar(String s) {
        // An empty string throws here, which is why the caller checks that the symbols' text is
        // not empty first.
        return s.substring(0, s.length() - 1);
    }

    /**
     * Returns the first line of the downloaded expiry list, or the empty string if the wait is
     * interrupted or the download task fails.
     */
    public static String getCurrentMonthExpiry() {
        List<String> dates = null;
        try {
            dates = stringToList(new downloadSite().execute(stockExpiryUrl).get(), "\n");
            return (dates.get(0));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        return "";
    }


    public static List<String> stringToList(String data, String splitByCharacter) {
        // split treats splitByCharacter as a regular expression, so characters such as "." or "|"
        // need escaping. The result is a modifiable copy.
        return new ArrayList<String>(Arrays.asList(data.split(splitByCharacter)));
    }

    /**
     * Parses formation in ddMMMMyyyy form, adds the day count and formats the result back in the
     * same form. If parsing fails, the calendar keeps the current time, so the days are added to
     * now.
     */
    public static String addDaysToDate(Double days, String formation) {
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMMMyyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(formation));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Days starts as the truncated count and becomes the rounded count when rounding goes up
        // by no more than 1e-7. Examples: 1.0 gives 1 and 2.99999999 gives 3. For 2.6, rounding
        // gives 3, but 3 - 2.6 = 0.4 > 1e-7, so Days stays 2.
        Integer Days = days.intValue();

        double y = Math.round(days);

        if ((y - days) <= 1.0E-7) {

            Days = ((int) y);
        }
        c.add(Calendar.DATE, Days);
        String output = formatter.format(c.getTime());
        return output;
    }

    /**
     * Same steps as addDaysToDate, but it parses and formats dd-MM-yy, so the result carries a
     * two-digit year.
     */
    public static String addDaysToDate1(Double days, String formation) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(formation));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Integer Days = days.intValue();

        double y = Math.round(days);

        if ((y - days) <= 1.0E-7) {

            Days = ((int) y);
        }
        c.add(Calendar.DATE, Days);
        String output = formatter.format(c.getTime());
        return output;
    }
}
