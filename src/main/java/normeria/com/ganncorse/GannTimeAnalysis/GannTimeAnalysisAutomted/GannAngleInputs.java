/*
 * Collects an instrument type, a script code and a period (previous or trailing month), downloads
 * that script's high, low, their formation dates and trading days, then the closing prices for
 * those dates, and opens GannAngleCalculation with them as intent extras. onStart fills the
 * spinners. Choosing an instrument in onItemSelected downloads the matching symbol list into the
 * autocomplete field. The load button in onClick checks the inputs and runs the two downloads one
 * after the other. Each download runs in a JsonTask but is awaited with get(), and all tasks share
 * the static responseString as their result slot.
 */
package normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisAutomted;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.GannTimeAnalysis.GannAngleCalculation;
import normeria.com.ganncorse.R;

/**
 * Acts as its own listener for the instrument spinner and the load button, so onItemSelected reads
 * the spinner field rather than its parent argument, and onClick tells callers apart by view id.
 */
public class GannAngleInputs extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    Spinner spinner_instrument,spinner_expiryMonths;
    AutoCompleteTextView autocomplete_scriptCode;
    String[] strArray;
    CoordinatorLayout coordinatorLayout;
    Button btn_loadObj;

    /**
     * Written by every JsonTask and returned as its result; being static, it is shared by all
     * instances of this fragment and all tasks, which works here because each task is awaited
     * before the next one starts.
     */
    String stringInstrument=null ;static String responseString;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_gann_angle_inputs,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view inflated in onCreateView, the same object as the view
        // argument here.
        spinner_instrument=(Spinner)getView().findViewById(R.id.spinner_instrument);
        spinner_expiryMonths=(Spinner)getView().findViewById(R.id.spinner_expiryMonths);
        autocomplete_scriptCode=(AutoCompleteTextView) getView().findViewById(R.id.autocomplete_scriptCode);

        coordinatorLayout=(CoordinatorLayout)getView().findViewById(R.id.coordinatorLayout);

        // Only the instrument spinner gets a listener; the period spinner's choice is read only
        // when the button is pressed.
        spinner_instrument.setOnItemSelectedListener(this);
        btn_loadObj=(Button)getView().findViewById(R.id.btn_load);
        btn_loadObj.setOnClickListener(this);

    }

    @Override
    public void onStart()
    {
        // Back from another screen the spinners still hold their lists, the choice and the typed
        // script code: filling them again would clear the code and download the lists again.
        if (spinner_instrument.getAdapter() != null) {
            super.onStart();
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(Common.instrumentList[0]);list.add(Common.instrumentList[1]);list.add(Common.instrumentList[2]);
        Common.feedSpinnerDropdowns(list,spinner_instrument,getActivity());
        // Preselects Common.instrumentList[1]; the spinner reports this selection to
        // onItemSelected, which acts on it only if its text matches one of the strings compared
        // there.
        spinner_instrument.setSelection(1);



        List<String> listExpiryPeriod = new ArrayList<>();
        listExpiryPeriod.add("Select time");listExpiryPeriod.add(Common.string_prevMonth);listExpiryPeriod.add(Common.string_trailingMonth);
        Common.feedSpinnerDropdowns(listExpiryPeriod,spinner_expiryMonths,getActivity());
        // Index 1 preselects Common.string_prevMonth so the button works without a choice; index 0
        // is the placeholder that onClick rejects.
        spinner_expiryMonths.setSelection(1);

        super.onStart();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Branches on the spinner's current text, not its position; a text matching none of the
        // three leaves the field as it was.
        if(spinner_instrument.getSelectedItem().toString().equals("Select Instrument"))
        {
            autocomplete_scriptCode.setEnabled(false);
        }
        else if(spinner_instrument.getSelectedItem().toString().equals("Stock Future"))
        {
            try {
                // The field is cleared before its symbol list is replaced, then given a default
                // symbol so the button can be used at once; get() makes the UI thread wait for the
                // symbol download.
                autocomplete_scriptCode.setEnabled(true);autocomplete_scriptCode.setText("");
                Common.feedSymbol(new downloadSite().execute(Common.stockScriptUrl).get(),autocomplete_scriptCode,getActivity());
                autocomplete_scriptCode.setText("TATASTEEL");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
        else if(spinner_instrument.getSelectedItem().toString().equals("Index Future"))
        {
            try {
                autocomplete_scriptCode.setEnabled(true);autocomplete_scriptCode.setText("");
                // Same steps as the stock branch, with the index symbol list and a different
                // default.
                Common.feedSymbol(new downloadSite().execute(Common.indexScriptUrl).get(),autocomplete_scriptCode,getActivity());
                autocomplete_scriptCode.setText("NIFTY");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {



    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_load:
                // All three inputs must be set; otherwise the chained else-ifs below show a
                // message for the first one missing, checked in the order instrument, script code,
                // period.
                if(!spinner_instrument.getSelectedItem().toString().equals("Select Instrument")&&
                        !autocomplete_scriptCode.getText().toString().equals("")&&
                        !spinner_expiryMonths.getSelectedItem().toString().equals("Select time"))
                {
                    String instrumentStockFuture = Common.instrumentList[1];
                    String instrumentIndexFuture= Common.instrumentList[2];

                    String instrument = spinner_instrument.getSelectedItem().toString();
                    // An & in the symbol is sent as %26 so it is not read as a query separator;
                    // for stock futures it then becomes the word AND, e.g. A&B becomes A%26B and
                    // then AANDB.
                    String typedScriptCode = autocomplete_scriptCode.getText().toString().replace("&","%26");
                    String newDataUrl = null;
                    String high,low,highFormationDate,lowFormationDate,tradingDays;
                    /*Building url*/
                    if(instrument.equals(instrumentStockFuture))
                    {
                        typedScriptCode = typedScriptCode.replace("%26","AND");
                        // MessageFormat puts the script code in place of {0} in the URL pattern.
                        newDataUrl = MessageFormat.format(Common.futureDataDownloadURL,typedScriptCode);
                    }
                    else if(instrument.equals(instrumentIndexFuture))
                    {
                        newDataUrl =  MessageFormat.format(Common.indexDataDownloadURL,typedScriptCode);
                    }
                    /*=========fetching prev or trailing data*/
                    JsonTask jsonTask = new JsonTask();
                    try
                    {
                        // get() blocks the calling thread, which is the UI thread here, until the
                        // download finishes. If the URL failed, the task returns null, read as an
                        // empty answer, so the empty check below reports it.
                        String siteResponse =Objects.toString(jsonTask.execute(newDataUrl).get(), "");
                        Document doc = Jsoup.parse(siteResponse);
                        // An empty answer skips all parsing and ends with the snack bar instead of
                        // opening the next screen.
                        if(!siteResponse.isEmpty())
                        {
                            String selMonth=spinner_expiryMonths.getSelectedItem().toString();
                            // Trailing and previous month read different element ids from the same
                            // page into the same five strings used below.
                            if(selMonth.equals(Common.string_trailingMonth))
                            {
                                high=doc.getElementById("high").ownText();
                                low=doc.getElementById("low").ownText();
                                highFormationDate=doc.getElementById("highFormationDate").ownText();
                                lowFormationDate=doc.getElementById("lowFormationDate").ownText();
                                tradingDays=doc.getElementById("trailingTD").ownText();
                            }
                            else if(selMonth.equals(Common.string_prevMonth))
                            {
                                high=doc.getElementById("previousHigh").ownText();
                                low=doc.getElementById("previousLow").ownText();
                                highFormationDate=doc.getElementById("previousHighFormationDate").ownText();
                                lowFormationDate=doc.getElementById("previousLowFormationDate").ownText();
                                tradingDays=doc.getElementById("previousTD").ownText();
                            }
                            else
                            {
                                high ="";low="";highFormationDate="";lowFormationDate="";tradingDays="";
                            }
                            // Calendar days come from the two formation-date strings and go to the
                            // intent as calenderDays.
                            double calDays=Common.calenderDAys(highFormationDate,lowFormationDate);

                            /*==================================Fetching closing price==============================*/
                        JsonTask jsonTask_close = new JsonTask();
                        if(instrument.equals(instrumentStockFuture))
                        {
                            typedScriptCode = typedScriptCode.replace("%26","AND");
                            // Pattern arguments are {0} the high formation date, {1} the low
                            // formation date and {2} the script code, so the request carries both
                            // dates and the script.
                            newDataUrl = MessageFormat.format(Common.futureClosingPriceUrl,highFormationDate,lowFormationDate, typedScriptCode);
                        }
                        else if(instrument.equals(instrumentIndexFuture))
                        {
                            newDataUrl =  MessageFormat.format(Common.indexClosingPriceUrl,highFormationDate,lowFormationDate, typedScriptCode);
                        }
                        String response_scripCodeClose = jsonTask_close.execute(newDataUrl).get();
                        Document doc_tradedata = Jsoup.parse(response_scripCodeClose);
                        // The page states how many prices it holds, and the ids closingPrice0 up
                        // to closingPrice(n-1) are read in order; a count of 3 reads
                        // closingPrice0, closingPrice1 and closingPrice2 into indexes 0 to 2.
                        int totalCount=Integer.parseInt(doc_tradedata.getElementById("totalNumberOfClosingPrice").ownText());
                        double [] closingPricearray =new double[totalCount];
                        for(int i=0;i<=totalCount-1;i++)
                            {
                                closingPricearray[i]=Common.stringToDouble(doc_tradedata.getElementById("closingPrice"+String.valueOf(i)).ownText());
                            }


                            // the daily highs and their dates, split into the two periods
                            EquityFutureNSEdataDownload nseData = new EquityFutureNSEdataDownload();
                            // Encoded again from the field, keeping %26 rather than AND, so for
                            // stock futures the scraper gets a different form of the code than the
                            // closing-price URL.
                            String nseSymbol = autocomplete_scriptCode.getText().toString().replace("&","%26");
                            if(instrument.equals(instrumentStockFuture))
                            {
                                // Any instrument that is not the stock future goes to the index
                                // scraper.
                                nseData.futureDataScaping(nseSymbol);
                            }
                            else
                            {
                                nseData.indexDataScraping(nseSymbol);
                            }
                            // Picks which of nseData's two date and price pairs is sent; any
                            // period other than the trailing month, here the previous month, gets
                            // the previous pair.
                            boolean trailing = selMonth.equals(Common.string_trailingMonth);

                            Intent intent =new Intent(getContext(),GannAngleCalculation.class);
                            intent.putExtra("historicLtp",closingPricearray);
                            intent.putExtra("highDates",trailing ? nseData.trailingHighDate : nseData.previousHighDate);
                            intent.putExtra("highPrice",trailing ? nseData.trailingHighPrice : nseData.previousHighPrice);
                            intent.putExtra("high",high.toString());
                            intent.putExtra("low",low.toString());
                            intent.putExtra("highFormationDate",highFormationDate);
                            intent.putExtra("lowFormationDate",lowFormationDate);
                            // tradingDays travels as an int parsed from the page text, while
                            // calDays stays a double.
                            intent.putExtra("tradingDays",Integer.parseInt(tradingDays));
                            intent.putExtra("calenderDays",calDays);
                            intent.putExtra("selectedMonth",selMonth);
                            intent.putExtra("GTA",Common.automated_gannTimeAnalysis);
                            startActivity(intent);
                        }
                        else
                        {
                            Common.snackBar("Data is not loaded.Check the typed script code",coordinatorLayout);
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                else if(spinner_instrument.getSelectedItem().toString().equals("Select Instrument"))
                {
                    Common.snackBar("Select Instrument",coordinatorLayout);
                }
                else if(autocomplete_scriptCode.getText().toString().equals(""))
                {
                    Common.snackBar("Type Script code",coordinatorLayout);
                }
                else if(spinner_expiryMonths.getSelectedItem().toString().equals("Select time"))
                {
                    Common.snackBar("Select time",coordinatorLayout);
                }
                break;
        }
    }

    /**
     * Downloads the text at one URL on a background thread and returns it, or null when the URL or
     * the connection fails; callers here take the result through get() rather than onPostExecute.
     */
    public class JsonTask extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            HttpURLConnection connection=null;
            BufferedReader bufferedReader=null;

            try {
                // Reset first so that, because the slot is static and shared, a failed request
                // returns null rather than an earlier task's response.
                responseString=null;

                URL url=new URL(params[0]);
                connection=(HttpURLConnection) url.openConnection();
                connection.connect();

                // For an HTTP error status getInputStream throws IOException, which ends in the
                // null result.
                InputStream stream=connection.getInputStream();
                bufferedReader=new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer=new StringBuffer();
                String line;

                while ((line=bufferedReader.readLine())!=null)
                {
                    // Each line is followed by a newline, so any body with at least one line gives
                    // a non-empty string, which is what onClick's empty check relies on.
                    buffer.append(line+"\n");
                    Log.d("Response: ", "> " + line);

                }

                responseString=buffer.toString();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally {
                // Disconnect and close run whether or not reading succeeded; a failure while
                // closing is only logged.
                if(connection!=null)
                {
                    connection.disconnect();
                }
                try {
                    if (bufferedReader!=null)
                    {
                        bufferedReader.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }


}
