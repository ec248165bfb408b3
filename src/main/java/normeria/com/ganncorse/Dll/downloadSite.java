/*
 * Downloads the text at the URL given as the first parameter on a background thread, using a GET
 * request, and returns it decoded as UTF-8. If the URL is malformed or the read fails, the stack
 * trace is printed and null is returned. When the task finishes, an empty message with id 0 is
 * posted to a handler that does nothing with it.
 */
package normeria.com.ganncorse.Dll;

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

public class downloadSite extends AsyncTask<String, Integer, String> {
    /**
     * Set only after the whole body has been read, so it is still null when the download fails.
     */
    String theString = null;


    Handler myHandler = new Handler() {  // handle the received message
         public void handleMessage(Message message) {
            }
        };

        @Override
            protected void onProgressUpdate(Integer... values) {
        }
        @Override
        protected String doInBackground(String... theParams) {
            try {

                URL theUrl = new URL(theParams[0]);
                HttpURLConnection con = (HttpURLConnection) theUrl.openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(true);
                con.setInstanceFollowRedirects(true);

                con.setRequestProperty("Accept", "*/*");

                BufferedInputStream in = new BufferedInputStream(con.getInputStream());


                StringWriter writer = new StringWriter();

                // Reads the stream to its end and decodes the bytes as UTF-8 into the writer.
                IOUtils.copy(in, writer,"UTF-8");

                theString = writer.toString();
            }

            catch (ProtocolException e) {
                e.printStackTrace();
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return theString;
        }


            /**
             * Runs on the UI thread once doInBackground returns; the result is not passed on.
             */
            protected void onPostExecute(String result) {
            // notify the handler with an empty message of id 0
                myHandler.sendEmptyMessage(0);

        }


    }
