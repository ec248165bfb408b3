/*
 * Fetches futures quotes through the inner JsonTask and waits for the result, then cuts the
 * quote's JSON out of the answer and copies its fields into public static strings such as getLTP
 * by matching keys. For the historic URL the raw page is returned, and startParseingFuture reads
 * the closes held in the element with id elevenData. The static helpers turn numbers into an
 * average, a volatility and buy or sell targets. The static fields are shared by every instance,
 * and each download or parse overwrites them.
 */
package normeria.com.ganncorse.GAV;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import normeria.com.ganncorse.Common;

class DownloadData {

    String[] strArray;
    /**
     * Shared by all JsonTask runs and holds the text of the latest one.
     */
    static String responseString;
    Double[] onlyLtp;
    List<Double> _ltplist = new ArrayList<Double>();

    double currentLTP,openPrice,previousDayLTP;

    /**
     * The two parse methods first reset the fields they fill to "", so a key missing from the
     * answer leaves "" rather than an old value; the values keep only digits and dots.
     */
    public static String getPreviousClose,getOPEN,getHIGH,getLOW,getLTP,getMarketLot,getUnderlyingValue;

    /**
     * Only "Stock Future" and "Index Future" download anything; any other type returns "". A
     * non-historic weburl is a MessageFormat pattern with {0} as the symbol, {1} as the instrument
     * code and {2} as the expiry. get() blocks the caller until the task ends, and each call makes
     * a new JsonTask because an AsyncTask can run only once.
     */
    String dataDownloadFromServer(String insType, String symbol, String expiryDate, String weburl) throws ExecutionException, InterruptedException {

        if(insType.equals("Stock Future")) {

            JsonTask json = new JsonTask();
            String _tmpstring = null;

            if(weburl.equals(Common.historicUrl)){
                // The historic query writes & in the symbol as AND, while the quote URL below
                // encodes it as %26.
                _tmpstring = json.execute(MessageFormat.format("https://charts.example/workweb/fetch-historic-data.php?instrument={0}&script={1}&expiry={2}", "FUTSTK", symbol.replace("&","AND"), expiryDate)).get();

            }else {
                _tmpstring = json.execute(MessageFormat.format(weburl, symbol.replace("&","%26"), "FUTSTK", expiryDate)).get();
                // Throws ExecutionException for a failed download or an answer with no quote, so
                // the split never sees null.
                String stripped = DownloadData.stripHtml(_tmpstring);
                // Splits at the "," between JSON string fields, e.g.
                // [{"openPrice":"1,234.50","prevClose":"1,200.00" gives [{"openPrice":"1,234.50
                // and prevClose":"1,200.00".
                strArray = stripped.split("\",\"");
                DownloadData.get_splitted_value_Futures(strArray);
            }
            return _tmpstring;
        }
        else if (insType.equals("Index Future")){
            String _tmpstring = "";
            JsonTask json = new JsonTask();

            if(weburl.equals(Common.historicUrl)) {
                _tmpstring = json.execute(MessageFormat.format("https://charts.example/workweb/fetch-historic-data.php?instrument={0}&script={1}&expiry={2}", "FUTIDX", symbol.replace("&","AND"), expiryDate)).get();
            }else {
                // Unlike in the stock branch, the index symbol goes into the URL unchanged.
                _tmpstring = json.execute(MessageFormat.format(weburl, symbol, "FUTIDX", expiryDate)).get();
                String stripped = DownloadData.stripHtml(_tmpstring);
                strArray = stripped.split("\",\"");
                DownloadData.get_splitted_value_Futures(strArray);
            }
            return _tmpstring;
        }
        return "";
    }

    /**
     * Uses US grouping and decimal signs, so "1,234.5" gives 1234.5. Text after the number is
     * ignored, and text that doesn't start with a number, "" included, gives NaN instead of an
     * exception.
     */
    public static Double stringToDouble1(String someValue) {
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        Number number = null;
        try {
            number = format.parse(someValue);
        } catch (ParseException e) {
            return Double.NaN;
        }
        Double d = number.doubleValue();
        return d;
    }


    public static String stripHtml(String _responseString) throws ExecutionException {

            // Keeps the text from the first "[{" up to, but not including, the first "}]". For
            // example, x[{"a":"1"}]y gives [{"a":"1". A failed download (null) or an answer
            // without a quote, as for a script the server doesn't know, fails the download.
            if (_responseString == null || !_responseString.contains("[{") || !_responseString.contains("}]"))
                throw new ExecutionException("No quote in the answer", null);
            _responseString = _responseString.substring(_responseString.indexOf("[{"), _responseString.indexOf("}]"));

        return _responseString;
    }

    /**
     * Each piece goes to the first key it contains, checked in the order open, previousClose,
     * lastPrice, dayHigh, dayLow. Market lot and underlying value are not touched.
     */
    public void get_splitted_value(String strings[]) {

        getOPEN = "";
        getPreviousClose = "";
        getLTP = "";
        getHIGH = "";
        getLOW = "";

        for (String s : strings) {

            s = s.replace(",","");

            if (s.contains("open")) {
                getOPEN = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("previousClose")) {
                getPreviousClose = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("lastPrice")) {
                getLTP = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("dayHigh")) {
                getHIGH = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("dayLow")) {
                getLOW = s.replaceAll("[^0-9.]", "");
            }
        }

        Log.d("open",getOPEN);
        Log.d("previousClose",getPreviousClose);
        Log.d("lastPrice",getLTP);
        Log.d("dayHigh",getHIGH);
        Log.d("dayLow",getLOW);


    }

    /**
     * Works like get_splitted_value, but with futures keys: the first key found in the order
     * written decides which field a piece fills.
     */
    public static void get_splitted_value_Futures(String strings[]) {

        getOPEN = "";
        getPreviousClose = "";
        getLTP = "";
        getHIGH = "";
        getLOW = "";
        getMarketLot = "";
        getUnderlyingValue = "";

        for (String s : strings) {

            // With the commas gone, the digit filter turns [{"openPrice":"1,234.50 into 1234.50.
            // Any digits in a key name would be kept as well.
            s = s.replace(",","");

            if (s.contains("openPrice")) {
                getOPEN = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("prevClose")) {
                getPreviousClose = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("lastPrice")) {
                getLTP = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("highPrice")) {
                getHIGH = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("marketLot")) {
                getMarketLot = s.replaceAll("[^0-9.]", "");
            } else if (s.contains("underlyingValue")) {
                getUnderlyingValue = s.replaceAll("[^0-9.]","");
            } else if (s.contains("lowPrice")) {
                getLOW = s.replaceAll("[^0-9.]", "");
            }
        }

        Log.d("open",getOPEN);
        Log.d("previousClose",getPreviousClose);
        Log.d("lastPrice",getLTP);
        Log.d("dayHigh",getHIGH);
        Log.d("dayLow",getLOW);
        Log.d("marketLot",getMarketLot);
        Log.d("underlyingValue",getUnderlyingValue);

    }


    /**
     * The element's own text is split at commas and each part is parsed, so "101.5,102,x" gives
     * 101.5, 102.0 and NaN; the array is also kept in onlyLtp.
     */
    Double[] startParseingFuture(String completeSite) throws ExecutionException {
        if (completeSite == null) throw new ExecutionException("The closes were not downloaded", null);
        Document doc = Jsoup.parse(completeSite);
        Element el = doc.getElementById("elevenData");
        if (el == null) throw new ExecutionException("No closes in the answer", null);
        String elevendata=el.ownText();
        String[] eleven = elevendata.split(",");
        List<Double> doubles = new ArrayList<Double>();
        for (String a : eleven)
            doubles.add(stringToDouble1(a));
        Double[] parsed=new Double[doubles.size()];
        for(int i=0;i<parsed.length;i++){
            parsed[i]=doubles.get(i);
        }
        onlyLtp=parsed;
        return parsed;
    }


    /**
     * A zero length gives Infinity, or NaN when the sum is zero too.
     */
    public static double get_Average(Double sumAvg,Double lengthArray){
        return sumAvg/lengthArray;
    }

    /**
     * Takes the mean and the mean of squares: closes 1 and 3 give mean 2 and mean square 5, so
     * sqrt(5 − 4) = 1. A negative difference from rounding gives NaN.
     */
    public static double get_10DaysVolatility(Double sumAvg,Double SquareSumAvg){
        return Math.sqrt(SquareSumAvg - (Math.pow(sumAvg,2)));
    }

    /**
     * Prices from 1 up to 1000 are scaled by 1000, 100 or 10 into the range 1000–9999, the target
     * is computed there, and the result is scaled back. Because the formula takes a square root,
     * scaling changes the result: cmp 50, volatility 4 and buyTgt 0.5 give (5000 + 20.5² × 0.5) /
     * 100 = 52.10125. Null arguments fail on unboxing.
     */
    public static Double get_buyTarget(Double cmp,Double ten_DaysVolatility,Double buyTgt) {
        if (cmp<1000){
            Double cmpinto100, ten_Daysinto100,tgt;
            double multi=0;
            if(cmp<100){
                if(cmp<10){
                    cmpinto100 = cmp * 1000;
                    ten_Daysinto100 = ten_DaysVolatility * 1000;
                    multi=1000.0;
                }else {
                    cmpinto100 = cmp * 100;
                    ten_Daysinto100 = ten_DaysVolatility * 100;
                    multi=100.0;
                }
            }else {
                cmpinto100 = cmp * 10;
                ten_Daysinto100 = ten_DaysVolatility * 10;
                multi=10.0;
            }


            tgt = calculate_BuyTarget(cmpinto100, ten_Daysinto100, buyTgt);

            return tgt/multi;
        }else {
                return calculate_BuyTarget(cmp, ten_DaysVolatility, buyTgt);
            }
    }

    /**
     * A negative volatility makes the square root, and so the result, NaN.
     */
    static double calculate_BuyTarget(Double cmp,Double ten_DaysVolatility,Double buyTgt){
        return cmp + ((Math.pow((Math.sqrt(ten_DaysVolatility)+buyTgt),2))*buyTgt);
    }

    /**
     * Scales prices below 1000 the same way get_buyTarget does.
     */
    public static double get_sellTarget(double cmp,double ten_DaysVolatility,double sellTgt) {
        if (cmp<1000){
            double cmpinto100, ten_Daysinto100,tgt,multi=0;
            if(cmp<100){
                if(cmp<10){
                    cmpinto100 = cmp * 1000;
                    ten_Daysinto100 = ten_DaysVolatility * 1000;
                    multi=1000;
                }else {
                    cmpinto100 = cmp * 100;
                    ten_Daysinto100 = ten_DaysVolatility * 100;
                    multi=100;
                }
            }else {
                cmpinto100 = cmp * 10;
                ten_Daysinto100 = ten_DaysVolatility * 10;
                multi=10;
            }


            tgt = calculate_SellTarget(cmpinto100, ten_Daysinto100, sellTgt);

            return tgt/multi;
        }else {
            return calculate_SellTarget(cmp, ten_DaysVolatility, sellTgt);
        }
    }
    /**
     * With cmp 2000, volatility 100 and sellTgt 0.5 the result is 2000 − 9.5² × 0.5 = 1954.875.
     */
    static double calculate_SellTarget(double cmp,double ten_DaysVolatility,double sellTgt){
        return cmp - ((Math.pow((Math.sqrt(ten_DaysVolatility)-sellTgt),2))*sellTgt);
    }


    /**
     * Non-static inner class, so it needs a DownloadData instance to create it.
     */
    public class JsonTask extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {


            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // Cleared first, so a failed run returns null instead of the previous answer.
                responseString = null;

                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();


                    InputStream stream = connection.getInputStream();

                    reader = new BufferedReader(new InputStreamReader(stream));

                    StringBuffer buffer = new StringBuffer();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        // readLine drops line endings, so each line gets "\n" back.
                        buffer.append(line + "\n");
                        Log.d("Response: ", "> " + line);

                    }

                    responseString = buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Null when the URL was malformed or the read failed, because only a successful read
            // sets it.
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
