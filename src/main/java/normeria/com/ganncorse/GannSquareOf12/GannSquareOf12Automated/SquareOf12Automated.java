/*
 * Fetches a futures quote for a chosen instrument, script code and expiry month, then turns its
 * high, low and last price into Square of 12 entry, target and stop-loss levels shown in one of
 * two tables. onStart fills the instrument spinner. Picking an instrument in onItemSelected
 * downloads the script codes and expiry months, and checking buy or sell enables the calculate
 * button. On calculate, onClick waits for JsonTask to download the quote, cuts it down with
 * stripHtml, parses it with get_splitted_value_Futures into static strings, and derives a step and
 * a base price. The table button hands the base, the direction and the step to
 * GannSquareOf12Table, and it is shown only after a calculation has read a full quote.
 */
package normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Automated;

import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.util.concurrent.ExecutionException;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Table;
import normeria.com.ganncorse.R;

/**
 * The fragment is its own click and spinner-selection listener, so onClick and onItemSelected
 * switch on which view fired.
 */
public class SquareOf12Automated extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    Spinner spinner_instrument;
    Spinner spinner_expiryMonths;
    AutoCompleteTextView autocomplete_scriptCode;
    CoordinatorLayout coordinatorLayout;

    EditText enteredLTP,enteredHigh,enteredLow;
    RadioGroup buyOrSellRG;
    RadioButton buyRadioButton,sellRadioButton;
    Button calcButton_GS12,tableButton_GS12;
    LinearLayout targetLL_GS12;

    /**
     * Quote fields kept as plain digit strings. Each parse resets them to empty, and onClick sets
     * the LTP, high and low to null before a download, so null means no parse ran and empty means
     * the key was missing. Being static, they are shared by every instance and by the static
     * parsers.
     */
    public static String getOPEN,getPreviousClose,getLtp,getHIGH,getLOW,getMarketLot,getUnderlyingValue;
    static String responseString;
    String stringInstrument = null;
    /**
     * Pieces of the cut-down response, split on the quote-comma-quote separator that sits between
     * JSON strings.
     */
    String strArray[];

    /**
     * Working values of one calculation: the parsed LTP, high and low, the day's range (Diff), the
     * range over the high (Fact), and the price ten steps from the low or high.
     */
    Double getLTP,getHigh,getLow,Diff,Fact,cell_10_Value; //For Calculation
    /**
     * Base prices of the last uptrend and the last downtrend calculation; each is written only in
     * its own branch of onClick.
     */
    public static Double highOrLTP,lowOrLTP;
    /**
     * Child index of the checked buy/sell button: 0 takes the uptrend branch and 1 takes the
     * downtrend branch.
     */
    public static int selectedId;
    /**
     * The range divided by 144, which is the price distance between two neighbouring cells; it is
     * sent to the table screen as text.
     */
    public static Double Step;
    /**
     * Base price of the last calculation, either the LTP or the low/high depending on the cell-10
     * test; it is sent to the table screen.
     */
    public static Double LowOrHighOrLTP;

    TextView buySellTargetsTitle;

    /**********************************************************************************************
     Uptrend :>
     **********************************************************************************************/
    TextView uptrend_cycle1_buuEntry,uptrend_cycle1_t1,uptrend_cycle1_t2,uptrend_cycle1_t3,uptrend_cycle1_t4,uptrend_cycle1_stopLoss;
    TextView uptrend_cycle2_buuEntry,uptrend_cycle2_t1,uptrend_cycle2_t2,uptrend_cycle2_t3,uptrend_cycle2_t4,uptrend_cycle2_stopLoss;
    TextView uptrend_cycle3_buuEntry,uptrend_cycle3_t1,uptrend_cycle3_t2,uptrend_cycle3_t3,uptrend_cycle3_t4,uptrend_cycle3_stopLoss;
    /**********************************************************************************************
     Downtrend :>
     **********************************************************************************************/
    TextView downtrend_cycle1_buuEntry,downtrend_cycle1_t1,downtrend_cycle1_t2,downtrend_cycle1_t3,downtrend_cycle1_t4,downtrend_cycle1_stopLoss;
    TextView downtrend_cycle2_buuEntry,downtrend_cycle2_t1,downtrend_cycle2_t2,downtrend_cycle2_t3,downtrend_cycle2_t4,downtrend_cycle2_stopLoss;
    TextView downtrend_cycle3_buuEntry,downtrend_cycle3_t1,downtrend_cycle3_t2,downtrend_cycle3_t3,downtrend_cycle3_t4,downtrend_cycle3_stopLoss;

    TableLayout tablelayout_uptrend,tableLayout_downtrend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.sqaure_of_12_automated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spinner_instrument =  getView().findViewById(R.id.spinner_instrument);
        spinner_expiryMonths = getView().findViewById(R.id.spinner_expiryMonths);
        autocomplete_scriptCode = getView().findViewById(R.id.autocomplete_scriptCode);
        coordinatorLayout = getView().findViewById(R.id.coordinatorLayout);

        // Registered before onStart fills the spinner, so the selection made there already reaches
        // onItemSelected and its downloads.
        spinner_instrument.setOnItemSelectedListener(this);

        enteredLTP = view.findViewById(R.id.enteredLTP);
        enteredHigh = view.findViewById(R.id.enteredHigh);
        enteredLow = view.findViewById(R.id.enteredLow);
        buyOrSellRG = view.findViewById(R.id.buyOrSellRG);
        buyRadioButton = view.findViewById(R.id.buyRadioButton);
        sellRadioButton = view.findViewById(R.id.sellRadioButton);
        calcButton_GS12 = view.findViewById(R.id.calcButton_GS12);
        tableButton_GS12 = view.findViewById(R.id.tableButton_GS12);
        targetLL_GS12 = view.findViewById(R.id.targetLL_GS12);
        buySellTargetsTitle = view.findViewById(R.id.buySellTargetsTitle);

        calcButton_GS12.setOnClickListener(this);
        tableButton_GS12.setOnClickListener(this);

        // Calculate stays off until a buy or sell button is checked (see the listener below). The
        // table button and the target area stay hidden until a calculation reads a full quote.
        calcButton_GS12.setEnabled(false);

        tableButton_GS12.setEnabled(false);
        tableButton_GS12.setVisibility(View.GONE);
        targetLL_GS12.setVisibility(View.GONE);

        /**********************************************************************************************
         Uptrend Table :>
         **********************************************************************************************/
        tablelayout_uptrend = getView().findViewById(R.id.tablelayout_uptrend);
        tableLayout_downtrend = getView().findViewById(R.id.tableLayout_downtrend);

        uptrend_cycle1_buuEntry = getView().findViewById(R.id.uptrend_cycle1_buuEntry);
        uptrend_cycle2_buuEntry = getView().findViewById(R.id.uptrend_cycle2_buuEntry);
        uptrend_cycle3_buuEntry = getView().findViewById(R.id.uptrend_cycle3_buuEntry);

        uptrend_cycle1_t1 = getView().findViewById(R.id.uptrend_cycle1_t1);
        uptrend_cycle2_t1 = getView().findViewById(R.id.uptrend_cycle2_t1);
        uptrend_cycle3_t1 = getView().findViewById(R.id.uptrend_cycle3_t1);

        uptrend_cycle1_t2 = getView().findViewById(R.id.uptrend_cycle1_t2);
        uptrend_cycle2_t2 = getView().findViewById(R.id.uptrend_cycle2_t2);
        uptrend_cycle3_t2 = getView().findViewById(R.id.uptrend_cycle3_t2);

        uptrend_cycle1_t3 = getView().findViewById(R.id.uptrend_cycle1_t3);
        uptrend_cycle2_t3 = getView().findViewById(R.id.uptrend_cycle2_t3);
        uptrend_cycle3_t3 = getView().findViewById(R.id.uptrend_cycle3_t3);

        uptrend_cycle1_t4 = getView().findViewById(R.id.uptrend_cycle1_t4);
        uptrend_cycle2_t4 = getView().findViewById(R.id.uptrend_cycle2_t4);
        uptrend_cycle3_t4 = getView().findViewById(R.id.uptrend_cycle3_t4);

        uptrend_cycle1_stopLoss = getView().findViewById(R.id.uptrend_cycle1_stopLoss);
        uptrend_cycle2_stopLoss = getView().findViewById(R.id.uptrend_cycle2_stopLoss);
        uptrend_cycle3_stopLoss = getView().findViewById(R.id.uptrend_cycle3_stopLoss);
        /**********************************************************************************************
         Downtrend Table :>
         **********************************************************************************************/
        downtrend_cycle1_buuEntry = getView().findViewById(R.id.downtrend_cycle1_buuEntry);
        downtrend_cycle2_buuEntry = getView().findViewById(R.id.downtrend_cycle2_buuEntry);
        downtrend_cycle3_buuEntry = getView().findViewById(R.id.downtrend_cycle3_buuEntry);

        downtrend_cycle1_t1 = getView().findViewById(R.id.downtrend_cycle1_t1);
        downtrend_cycle2_t1 = getView().findViewById(R.id.downtrend_cycle2_t1);
        downtrend_cycle3_t1 = getView().findViewById(R.id.downtrend_cycle3_t1);

        downtrend_cycle1_t2 = getView().findViewById(R.id.downtrend_cycle1_t2);
        downtrend_cycle2_t2 = getView().findViewById(R.id.downtrend_cycle2_t2);
        downtrend_cycle3_t2 = getView().findViewById(R.id.downtrend_cycle3_t2);

        downtrend_cycle1_t3 = getView().findViewById(R.id.downtrend_cycle1_t3);
        downtrend_cycle2_t3 = getView().findViewById(R.id.downtrend_cycle2_t3);
        downtrend_cycle3_t3 = getView().findViewById(R.id.downtrend_cycle3_t3);

        downtrend_cycle1_t4 = getView().findViewById(R.id.downtrend_cycle1_t4);
        downtrend_cycle2_t4 = getView().findViewById(R.id.downtrend_cycle2_t4);
        downtrend_cycle3_t4 = getView().findViewById(R.id.downtrend_cycle3_t4);

        downtrend_cycle1_stopLoss = getView().findViewById(R.id.downtrend_cycle1_stopLoss);
        downtrend_cycle2_stopLoss = getView().findViewById(R.id.downtrend_cycle2_stopLoss);
        downtrend_cycle3_stopLoss = getView().findViewById(R.id.downtrend_cycle3_stopLoss);

        // Both cases only enable calculate. Which direction to use is read again from the group in
        // onClick.
        buyOrSellRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.buyRadioButton:
                        calcButton_GS12.setEnabled(true);
                        break;

                    case R.id.sellRadioButton:
                        calcButton_GS12.setEnabled(true);
                        break;
                }
            }
        });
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
        List<String> instruments = new ArrayList<String>();

        // Only the first three entries of the shared instrument list are offered.
        instruments.add(Common.instrumentList[0]);
        instruments.add(Common.instrumentList[1]);
        instruments.add(Common.instrumentList[2]);

        Common.feedSpinnerDropdowns(instruments,spinner_instrument,getActivity());
        // Choosing index 1 makes onItemSelected load the script codes and expiry months for that
        // instrument.
        spinner_instrument.setSelection(1);
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calcButton_GS12:

                Common.hideKeyBoard(getActivity());

                // Only the first missing input is reported, checked in the order instrument,
                // script code, expiry month. Nothing is downloaded until all three are set.
                if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument") ||
                        autocomplete_scriptCode.getText().toString().equals("") ||
                        spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {

                    if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
                        Common.snackBar("Select Instrument",coordinatorLayout);
                    } else if (autocomplete_scriptCode.getText().toString().equals("")){
                        Common.snackBar("Type Script code",coordinatorLayout);
                    } else if (spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")){
                        Common.snackBar("Select Expiry Month",coordinatorLayout);
                    }

                } else {

                    String instrumentName = "", instrumentScriptCode = "", expiryMonth = "";

                    instrumentName = spinner_instrument.getSelectedItem().toString();
                    // An ampersand becomes %26, its percent-encoding, so a script code that
                    // contains one is passed inside the URL as a single value.
                    instrumentScriptCode = autocomplete_scriptCode.getText().toString().replace("&","%26");
                    expiryMonth = spinner_expiryMonths.getSelectedItem().toString();

                    String instumentType = "";

                    // Any instrument other than Stock Future is requested as an index future.
                    if (instrumentName.equals("Stock Future")) {
                        instumentType = "FUTSTK";
                    } else {
                        instumentType = "FUTIDX";
                    }

                    // Cleared so that a failed download, where stripHtml throws before the parser
                    // runs, leaves getLtp null. The check below then stops the calculation instead
                    // of reusing the last quote.
                    getLtp = null;
                    getHIGH = null;
                    getLOW = null;

                    JsonTask jsonTask = new JsonTask();

                    try {

                        // get() blocks until the background task ends and returns its text, or
                        // null when the request failed. The three values fill the placeholders of
                        // the URL pattern in order.
                        String jsonData = jsonTask.execute(MessageFormat.format(Common.nseFutureDataUrl, instrumentScriptCode, instumentType, expiryMonth)).get();
                        Common.convertToJSON(jsonData);

                        // stripHtml throws ExecutionException for a null answer or one without the
                        // markers; that is caught below and the parse is skipped.
                        String sr = stripHtml(jsonData);

                        strArray = null;
                        // Example: [{"lastPrice":"1,234.50","highPrice":"1,250.00" splits into
                        // [{"lastPrice":"1,234.50 and highPrice":"1,250.00, giving one key and its
                        // value per piece.
                        strArray = sr.split("\",\"");
                        get_splitted_value_Futures(strArray);

                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }



                    // get selected radio button from radioGroup
                    int id = buyOrSellRG.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    View radioButton = buyOrSellRG.findViewById(id);

                    // Position of the checked button among the group's children. The branches
                    // below take 0 as buy/uptrend and 1 as sell/downtrend.
                    selectedId = buyOrSellRG.indexOfChild(radioButton);

                    // An empty LTP, high or low means the response lacked that key, a null LTP
                    // that there was no quote. In that case the targets and the table button stay
                    // hidden, and the user gets an alert instead of a calculation.
                    if (getLtp == null || getLtp.equals("") || getHIGH.equals("") || getLOW.equals("")){

                        tableButton_GS12.setEnabled(false);
                        tableButton_GS12.setVisibility(View.GONE);
                        targetLL_GS12.setVisibility(View.GONE);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Pls input all the fields").setCancelable(
                                true).setNegativeButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.setTitle("Invalid Input");
                        alert.show();

                    } else {

                        tableButton_GS12.setEnabled(true);
                        tableButton_GS12.setVisibility(View.VISIBLE);
                        targetLL_GS12.setVisibility(View.VISIBLE);

                        getLTP = Common.stringToDouble(getLtp);
                        getHigh = Common.stringToDouble(getHIGH);
                        getLow = Common.stringToDouble(getLOW);

                        /**Main Calculation**/
                        Fact = new Double((getHigh - getLow) / getHigh);
                        // Fact times High equals High minus Low, so Diff is the day's range. With
                        // High 1200 and Low 1056, Fact is 0.12 and Diff is 144.
                        Diff = new Double(Fact * getHigh);

                        // The range is cut into 144 equal steps: a range of 144 gives Step 1, and
                        // a range of 72 gives Step 0.5.
                        Step = new Double(Diff / 144);

                        // Cell 10 counts ten steps up from the low for buy, and ten steps down
                        // from the high for sell.
                        if (selectedId == 0) {
                            cell_10_Value = new Double(getLow + (Step * 10));
                        } else if (selectedId == 1) {
                            cell_10_Value = new Double(getHigh - (Step * 10));
                        }

                        // The base price switches to LTP once LTP is past the tenth cell. With
                        // High 1200, Low 1056 and Step 1, buy gives cell 10 = 1066. LTP 1070 makes
                        // the base 1070, while LTP 1060 keeps the base at Low 1056. For sell, cell
                        // 10 = High - 10 steps = 1190, and an LTP below it is the base.
                        if ((selectedId == 0 && getLTP > cell_10_Value) || (selectedId == 1 && getLTP < cell_10_Value)) {
                            LowOrHighOrLTP = new Double(getLTP);
                        } else {
                            if (selectedId == 0) {
                                LowOrHighOrLTP = new Double(getLow);
                            } else if (selectedId == 1) {
                                LowOrHighOrLTP = new Double(getHigh);
                            }
                        }

                        /**********************************************************************************************
                         Uptrend :>
                         **********************************************************************************************/
                        if (selectedId == 0) {

                            // Only the table for the chosen direction is shown.
                            tablelayout_uptrend.setVisibility(View.VISIBLE);
                            tableLayout_downtrend.setVisibility(View.GONE);

                            // Every uptrend level is the base plus a whole number of steps. With
                            // base 1070 and Step 1, cycle 1 has entry 1097, targets 1123, 1126,
                            // 1136 and 1137, and stop 1070. The stop of each later cycle equals
                            // the third target of the cycle before it (66 and 92 steps).
                            lowOrLTP = LowOrHighOrLTP;

                            // %.4f rounds only the displayed text to four decimals; Step and the
                            // base keep their full values.
                            uptrend_cycle1_buuEntry.setText(String.format("%.4f",(lowOrLTP + (Step * 27)) ));
                            uptrend_cycle1_t1.setText(String.format("%.4f",(lowOrLTP + (Step * 53)) ));
                            uptrend_cycle1_t2.setText(String.format("%.4f",(lowOrLTP + (Step * 56)) ));
                            uptrend_cycle1_t3.setText(String.format("%.4f",(lowOrLTP + (Step * 66)) ));
                            uptrend_cycle1_t4.setText(String.format("%.4f",(lowOrLTP + (Step * 67)) ));
                            uptrend_cycle1_stopLoss.setText(String.format("%.4f",(lowOrLTP)) );

                            uptrend_cycle2_buuEntry.setText(String.format("%.4f",(lowOrLTP + (Step * 78)) ));
                            uptrend_cycle2_t1.setText(String.format("%.4f",(lowOrLTP + (Step * 79)) ));
                            uptrend_cycle2_t2.setText(String.format("%.4f",(lowOrLTP + (Step * 89)) ));
                            uptrend_cycle2_t3.setText(String.format("%.4f",(lowOrLTP + (Step * 92)) ));
                            uptrend_cycle2_t4.setText(String.format("%.4f",(lowOrLTP + (Step * 100)) ));
                            uptrend_cycle2_stopLoss.setText(String.format("%.4f",(lowOrLTP + (Step * 66)) ));

                            uptrend_cycle3_buuEntry.setText(String.format("%.4f",(lowOrLTP + (Step * 105)) ));
                            uptrend_cycle3_t1.setText(String.format("%.4f",(lowOrLTP + (Step * 111)) ));
                            uptrend_cycle3_t2.setText(String.format("%.4f",(lowOrLTP + (Step * 118)) ));
                            uptrend_cycle3_t3.setText(String.format("%.4f",(lowOrLTP + (Step * 122)) ));
                            uptrend_cycle3_t4.setText(String.format("%.4f",(lowOrLTP + (Step * 131)) ));
                            uptrend_cycle3_stopLoss.setText(String.format("%.4f",(lowOrLTP + (Step * 92)) ));

                        } /**********************************************************************************************
                         Downtrend :>
                         **********************************************************************************************/
                        else  if (selectedId == 1) {

                            tablelayout_uptrend.setVisibility(View.GONE);
                            tableLayout_downtrend.setVisibility(View.VISIBLE);

                            // Mirror of the uptrend: the same step counts are subtracted from the
                            // base. With base 1190 and Step 1, cycle 1 has entry 1163, targets
                            // 1137, 1134, 1124 and 1123, and stop 1190.
                            highOrLTP = LowOrHighOrLTP;

                            downtrend_cycle1_buuEntry.setText(String.format("%.4f",(highOrLTP - (Step * 27)) ));
                            downtrend_cycle1_t1.setText(String.format("%.4f",(highOrLTP - (Step * 53)) ));
                            downtrend_cycle1_t2.setText(String.format("%.4f",(highOrLTP - (Step * 56)) ));
                            downtrend_cycle1_t3.setText(String.format("%.4f",(highOrLTP - (Step * 66)) ));
                            downtrend_cycle1_t4.setText(String.format("%.4f",(highOrLTP - (Step * 67)) ));
                            downtrend_cycle1_stopLoss.setText(String.format("%.4f",(highOrLTP)) );

                            downtrend_cycle2_buuEntry.setText(String.format("%.4f",(highOrLTP - (Step * 78)) ));
                            downtrend_cycle2_t1.setText(String.format("%.4f",(highOrLTP - (Step * 79)) ));
                            downtrend_cycle2_t2.setText(String.format("%.4f",(highOrLTP - (Step * 89)) ));
                            downtrend_cycle2_t3.setText(String.format("%.4f",(highOrLTP - (Step * 92)) ));
                            downtrend_cycle2_t4.setText(String.format("%.4f",(highOrLTP - (Step * 100)) ));
                            downtrend_cycle2_stopLoss.setText(String.format("%.4f",(highOrLTP - (Step * 66)) ));

                            downtrend_cycle3_buuEntry.setText(String.format("%.4f",(highOrLTP - (Step * 105)) ));
                            downtrend_cycle3_t1.setText(String.format("%.4f",(highOrLTP - (Step * 111)) ));
                            downtrend_cycle3_t2.setText(String.format("%.4f",(highOrLTP - (Step * 118)) ));
                            downtrend_cycle3_t3.setText(String.format("%.4f",(highOrLTP - (Step * 122)) ));
                            downtrend_cycle3_t4.setText(String.format("%.4f",(highOrLTP - (Step * 131)) ));
                            downtrend_cycle3_stopLoss.setText(String.format("%.4f",(highOrLTP - (Step * 92)) ));

                        }

                    }

                }

                break;

            case R.id.tableButton_GS12:

                // The values travel as strings, so the table screen must parse them back. They are
                // those of the last calculation, and the button appears only after one has run.
                Intent intent = new Intent(getContext(), GannSquareOf12Table.class);
                intent.putExtra("LowOrHighOrLTP",LowOrHighOrLTP.toString());
                intent.putExtra("selectedId",String.valueOf(selectedId));
                intent.putExtra("Step",Step.toString());
                startActivity(intent);

                break;
        }
    }

    /**
     * Decides by the item's text. The placeholder disables the code field, and either futures type
     * clears the typed code and reloads its script list and the expiry months.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
            autocomplete_scriptCode.setEnabled(false);
        } else if (spinner_instrument.getSelectedItem().toString().equals("Stock Future")){
            try {
                autocomplete_scriptCode.setEnabled(true);

                autocomplete_scriptCode.setText("");

                // get() waits for the download to finish before the codes are fed to the field.
                // This branch reads the stock script list.
                String data = new downloadSite().execute(Common.stockScriptUrl).get();
                Common.feedSymbol(data,autocomplete_scriptCode,getActivity());

                // Expiry months come from the same URL for both futures types.
                Common.dropDownList(Common.expiryUrl,spinner_expiryMonths,getActivity());

                spinner_expiryMonths.setSelection(1);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        } else if (spinner_instrument.getSelectedItem().toString().equals("Index Future")){
            try {
                autocomplete_scriptCode.setEnabled(true);

                autocomplete_scriptCode.setText("");

                // Same steps as the stock branch, but with the index script list.
                String data = new downloadSite().execute(Common.indexScriptUrl).get();
                Common.feedSymbol(data,autocomplete_scriptCode,getActivity());

                Common.dropDownList(Common.expiryUrl,spinner_expiryMonths,getActivity());

                spinner_expiryMonths.setSelection(1);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Nothing needs resetting when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Downloads one URL as text off the main thread. onClick waits on get(), so only the return
     * value matters, and the pre/post hooks do nothing beyond calling super.
     */
    public class JsonTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // responseString is static and shared, so it is reset here. A failed request then
            // returns null rather than an earlier response.
            responseString = null;

            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                // readLine drops line ends, so one newline is put back after each line.
                while ((line = reader.readLine()) != null)
                {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);   //logs each line of the response
                }

                responseString = buffer.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, releasing the connection and the reader.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }


            // The full body, or null after a malformed URL or an I/O error.
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Returns the part of the response from "[{" up to, not including, "}]"
     */
    public static String stripHtml(String html) throws ExecutionException {

        // Keeps the text from the first "[{" up to, but not including, the first "}]". A failed
        // download (null) or an answer without either marker fails the download.
        if (html == null || !html.contains("[{") || !html.contains("}]"))
            throw new ExecutionException("No quote in the answer", null);
        // Example: ab[{"x":"1"}]cd gives [{"x":"1", keeping the opening marker and cutting off the
        // closing one. indexOf finds the first occurrence of each marker.
        String data = html.substring(html.indexOf("[{"),html.indexOf("}]"));

        return data;

    }
    /**
     * Parses a quote keyed by open, previousClose, lastPrice, dayHigh and dayLow into the shared
     * static strings, using the same piece-by-piece scan as get_splitted_value_Futures.
     */
    public void get_splitted_value(String strArray[])
    {
        // Each field starts empty, so a key absent from every piece is left as an empty string.
        getOPEN =""; getPreviousClose=""; getLtp=""; getHIGH=""; getLOW="";

        for(String s : strArray )
        {
            s = s.replace(",","");

            // Each piece is matched by the first test that succeeds, so the order of this else-if
            // chain decides a piece that contains two of the names. A later piece with the same
            // key overwrites an earlier value.
            if (s.contains("open")){
                getOPEN = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("previousClose"))
            {
                getPreviousClose = s.replaceAll("[^0-9.]","");

            }

            else  if(s.contains("lastPrice"))
            {
                getLtp = s.replaceAll("[^0-9.]","");

            }

            else if(s.contains("dayHigh"))
            {
                getHIGH = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("dayLow"))
            {
                getLOW = s.replaceAll("[^0-9.]","");
            }

        }

        // Logs each parsed value under its key name as the tag.
        Log.d("open",getOPEN);
        Log.d("previousClose",getPreviousClose);
        Log.d("lastPrice",getLtp);
        Log.d("dayHigh",getHIGH);
        Log.d("dayLow",getLOW);

    }

    /**
     * Fills the shared quote strings from the split pieces, keyed by openPrice, prevClose,
     * lastPrice, highPrice, marketLot, underlyingValue and lowPrice. A later piece with the same
     * key overwrites an earlier one.
     */
    public static void get_splitted_value_Futures(String strArray[])
    {
        // Reset to empty, so a key missing from the response leaves its field empty. onClick
        // treats an empty LTP, high or low as an incomplete quote.
        getOPEN =""; getPreviousClose=""; getLtp=""; getHIGH=""; getLOW="";
        getMarketLot=""; getUnderlyingValue="";

        for(String s : strArray )
        {
            // Example: lastPrice":"1,234.50 becomes lastPrice":"1234.50 here, then 1234.50 after
            // the filter below, which keeps only digits and dots.
            s = s.replace(",","");

            // Tests are tried in order and the first match takes the piece, so lowPrice is checked
            // only when none of the earlier names occur in that piece.
            if (s.contains("openPrice")){
                getOPEN = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("prevClose"))
            {
                getPreviousClose = s.replaceAll("[^0-9.]","");

            }

            else  if(s.contains("lastPrice"))
            {
                getLtp = s.replaceAll("[^0-9.]","");

            }

            else if(s.contains("highPrice"))
            {
                getHIGH = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("marketLot"))
            {
                getMarketLot = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("underlyingValue"))
            {
                getUnderlyingValue = s.replaceAll("[^0-9.]","");
            }

            else if(s.contains("lowPrice"))
            {
                getLOW = s.replaceAll("[^0-9.]","");
            }

        }

        // The tags dayHigh and dayLow carry the values read from highPrice and lowPrice.
        Log.d("open",getOPEN);
        Log.d("previousClose",getPreviousClose);
        Log.d("lastPrice",getLtp);
        Log.d("dayHigh",getHIGH);
        Log.d("dayLow",getLOW);
        Log.d("marketLot",getMarketLot);
        Log.d("underlyingValue",getUnderlyingValue);

    }
}
