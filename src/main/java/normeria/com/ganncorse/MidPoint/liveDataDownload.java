/*
 * Downloads one futures quote and parses its price fields into static strings that the calculator
 * screen reads. dataDownloadFromServer builds the request URL for the instrument type and waits
 * for JsonTask to fetch it in the background. stripHtml cuts the response down to the JSON array
 * body, which is split at quote-comma-quote boundaries, and get_splitted_value_Futures keeps the
 * digits of each price field. The parsed values are static, so each download overwrites what
 * earlier downloads left there.
 */
package normeria.com.ganncorse.MidPoint;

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
import java.util.concurrent.ExecutionException;

class liveDataDownload {
    /**
     * Shared by all instances: each parse first resets its fields to "", so a key missing from the
     * answer leaves "" rather than an older value.
     */
    public static String getOPEN, getPreviousClose, getLTP, getHIGH, getLOW, getMarketLot, getUnderlyingValue;
    static String responseString;
    String[] strArray;
    /**
     * These are not filled here; the caller assigns them from the static strings after the
     * download.
     */
    double lastPrice, highPrice, lowPrice;

    String dataDownloadFromServer(String instrument, String scriptCode, String expiryMonths, String marketDataUrl) throws ExecutionException, InterruptedException {
        String nseDownload = null;
        if (instrument.equals("Stock Future")) {
            // "&" in a stock symbol is escaped so it is not taken as a query separator; index
            // codes are sent unchanged.
            scriptCode = scriptCode.replace("&", "%26");
            // MessageFormat fills the URL pattern's placeholders by index with script code,
            // segment code and expiry, in that order.
            marketDataUrl = MessageFormat.format(marketDataUrl, scriptCode, "FUTSTK", expiryMonths);
        } else if (instrument.equals("Index Future")) {
            marketDataUrl = MessageFormat.format(marketDataUrl, scriptCode, "FUTIDX", expiryMonths);
        } else {
            // Any other instrument leaves no URL to fetch, so the request fails and the download
            // fails in stripHtml.
            marketDataUrl = null;
        }
        // Blocks until the background request completes. A failed request returns null, and
        // stripHtml then fails the download.
        nseDownload = new liveDataDownload.JsonTask().execute(marketDataUrl).get();
        String splitResult = stripHtml(nseDownload);
        strArray = null;
        // Each piece then holds roughly one key with its value, for example lastPrice":"1,234.50.
        strArray = splitResult.split("\",\"");
        get_splitted_value_Futures(strArray);
        return nseDownload;
    }

    // Cut the response down to the JSON array body between "[{" and "}]". A failed download
    // (null) or an answer without a quote, as for a script the server doesn't know, fails the
    // download.
    public static String stripHtml(String _responseString) throws ExecutionException {
        if (_responseString == null || !_responseString.contains("[{") || !_responseString.contains("}]"))
            throw new ExecutionException("No quote in the answer", null);
        return _responseString.substring(_responseString.indexOf("[{"), _responseString.indexOf("}]"));
    }

    /**
     * Same scheme as the futures parser, but with other key names; a piece is matched by substring
     * and only its first matching key is used.
     */
    public void get_splitted_value(String[] _strArray) {
        getOPEN = "";
        getPreviousClose = "";
        getLTP = "";
        getHIGH = "";
        getLOW = "";
        for (String str : _strArray) {
            str = str.replace(",", "");
            if (str.contains("open")) {
                getOPEN = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("previousClose")) {
                getPreviousClose = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("lastPrice")) {
                getLTP = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("dayHigh")) {
                getHIGH = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("dayLow")) {
                getLOW = str.replaceAll("[^0-9.]", "");
            }
        }
        Log.d("open", getOPEN);
        Log.d("previousClose", getPreviousClose);
        Log.d("lastPrice", getLTP);
        Log.d("dayHigh", getHIGH);
        Log.d("dayLow", getLOW);
    }

    public static void get_splitted_value_Futures(String[] _strArray) {
        getOPEN = "";
        getPreviousClose = "";
        getLTP = "";
        getHIGH = "";
        getLOW = "";
        getMarketLot = "";
        getUnderlyingValue = "";
        for (String str : _strArray) {
            // Commas are dropped before digits are kept, so "1,234.50" becomes 1234.50 instead of
            // two numbers; a piece whose key is not listed is ignored.
            str = str.replace(",", "");
            if (str.contains("openPrice")) {
                getOPEN = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("prevClose")) {
                getPreviousClose = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("lastPrice")) {
                getLTP = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("highPrice")) {
                getHIGH = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("marketLot")) {
                getMarketLot = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("underlyingValue")) {
                getUnderlyingValue = str.replaceAll("[^0-9.]", "");
            } else if (str.contains("lowPrice")) {
                getLOW = str.replaceAll("[^0-9.]", "");
            }
        }
        Log.d("open", getOPEN);
        Log.d("previousClose", getPreviousClose);
        Log.d("lastPrice", getLTP);
        Log.d("dayHigh", getHIGH);
        Log.d("dayLow", getLOW);
        Log.d("marketLot", getMarketLot);
        Log.d("underlyingValue", getUnderlyingValue);

    }

    /**
     * Inner class, so it needs an enclosing instance; the caller blocks on get() for its result.
     */
    public class JsonTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // Reset before each request, so a failed connection returns null and not the
                // previous response.
                responseString = null;
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with "\n", which stripHtml's substring search does not
                    // depend on.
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
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
