/*
 * Downloads the body of the URL passed as the first argument, on a background thread.
 * doInBackground sends a GET that follows redirects, copies the body as UTF-8 into theString, and
 * returns it, or null when an exception is caught. onPostExecute then posts message 0 to
 * myHandler, whose handleMessage does nothing. A caller can read the body from the package-visible
 * theString field.
 */
package normeria.com.ganncorse.TrendReversalScanner;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class SmartFinanceDatabaseDll extends AsyncTask<String, Integer, String> {

    String theString=null;
    /**
     * Created without a Looper argument, so this handler binds to the looper of the thread that
     * constructs the task.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    protected void onProgressUpdate(Integer... progress) {
    }

    protected void onPostExecute(String result) {

        myHandler.sendEmptyMessage(0);
    }

    @Override
    protected String doInBackground(String... params)
    {
        HttpURLConnection urlConnection = null;
        URL url1 = null;
        try {
            // Only params[0] is read. execute must be given at least one argument.
            url1 = new URL(params[0]);
            urlConnection = (HttpURLConnection)url1.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Accept", "*/*");
            // An HTTP error status makes getInputStream throw, so such a response also yields
            // null.
            BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
            StringWriter writer = new StringWriter();
            IOUtils.copy(inputStream, writer, "UTF-8");
            theString=writer.toString();

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return theString;
    }

}
