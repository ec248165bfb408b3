/*
 * Fetches a futures quote for the chosen instrument, script code and expiry month, and turns its
 * last price, day high and day low into three cycles of entry, target and stop-loss levels for a
 * buy (uptrend) or a sell (downtrend). The flow starts in onStart: selecting an instrument fires
 * onItemSelected, which loads the script-code suggestions and the expiry list. Choosing buy or
 * sell enables the calculate button, and onClick then downloads the quote through JsonTask, cuts
 * it down with stripHtml and parses it with get_splitted_value_Futures. The parsed values land in
 * static strings, and the computed base and Step land in static fields that the table button later
 * sends to GannSquareOf9Table. The calculate path must run before the table button, which stays
 * hidden and disabled until a calculation succeeds.
 */
package normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Automated;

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
import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Table;
import normeria.com.ganncorse.R;

public class SquareOf9Automated extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    TextView buySellTargetsTitle;
    Button calcButton_GS9, tableButton_GS9;

    String stringInstrument = null;
    LinearLayout targetLL_GS9;
    /**
     * Quote fields as digit-and-dot strings. The parsers reset each of them to "" before scanning,
     * so after a parse they are never null, only empty when their key was not found.
     */
    public static String getLtp, getOPEN, getPreviousClose, getHIGH, getLOW, getMarketLot, getUnderlyingValue;
    EditText enteredLTP, enteredHigh, enteredLow;
    /**
     * Body of the most recent download, written by JsonTask.doInBackground on its worker thread.
     * It is null when that download failed.
     */
    static String responseString;
    /**
     * Working values of one calculation. Fact times the high comes back to high minus low, and
     * cell_10_Value is the threshold that decides the base price.
     */
    Double getLow, getHigh, getLTP, Fact, Diff, cell_10_Value;

    /**
     * Base price and step size of the last successful calculation. They are static so the table
     * button can send them after onClick has computed them.
     */
    public static Double LowOrHighOrLTP, Step;
    Spinner spinner_instrument, spinner_expiryMonths;

    CoordinatorLayout coordinatorLayout;
    AutoCompleteTextView autocomplete_scriptCode;

    /**
     * Pieces of the cut-down response, split between JSON members; the futures parser reads them.
     */
    String[] strArray;

    RadioGroup buyOrSellRG;
    RadioButton buyRadioButton, sellRadioButton;

    TableLayout tablelayout_uptrend, tableLayout_downtrend;

    /**
     * Uptrend table cells: three cycles, each with an entry, four targets and a stop loss, all
     * offsets above the base.
     */
    TextView uptrend_cycle1_buuEntry, uptrend_cycle2_buuEntry, uptrend_cycle3_buuEntry,
            uptrend_cycle1_t1, uptrend_cycle2_t1, uptrend_cycle3_t1,
            uptrend_cycle1_t2, uptrend_cycle2_t2, uptrend_cycle3_t2,
            uptrend_cycle1_t3, uptrend_cycle2_t3, uptrend_cycle3_t3,
            uptrend_cycle1_t4, uptrend_cycle2_t4, uptrend_cycle3_t4,
            uptrend_cycle1_stopLoss, uptrend_cycle2_stopLoss, uptrend_cycle3_stopLoss;

    /**
     * Downtrend cells, laid out like the uptrend ones but with offsets below the base.
     */
    TextView downtrend_cycle1_buuEntry, downtrend_cycle2_buuEntry, downtrend_cycle3_buuEntry,
            downtrend_cycle1_t1, downtrend_cycle2_t1, downtrend_cycle3_t1,
            downtrend_cycle1_t2, downtrend_cycle2_t2, downtrend_cycle3_t2,
            downtrend_cycle1_t3, downtrend_cycle2_t3, downtrend_cycle3_t3,
            downtrend_cycle1_t4, downtrend_cycle2_t4, downtrend_cycle3_t4,
            downtrend_cycle1_stopLoss, downtrend_cycle2_stopLoss, downtrend_cycle3_stopLoss;


    /**
     * Position of the checked buy/sell button within its RadioGroup. The calculation treats 0 as
     * buy/uptrend and 1 as sell/downtrend.
     */
    public static int selectedId;
    /**
     * Copies of the base, kept for the downtrend and uptrend tables.
     */
    public static Double highOrLTP, lowOrLTP;

    /**
     * Only inflates the layout; every view lookup and listener waits for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.square_of_9_automated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here returns the view that onCreateView just returned, so these lookups and
        // the ones on view find the same widgets.
        spinner_instrument = (Spinner) getView().findViewById(R.id.spinner_instrument);
        spinner_expiryMonths = (Spinner) getView().findViewById(R.id.spinner_expiryMonths);
        autocomplete_scriptCode = (AutoCompleteTextView) getView().findViewById(R.id.autocomplete_scriptCode);
        coordinatorLayout = (CoordinatorLayout) getView().findViewById(R.id.coordinatorLayout);

        // Registered before onStart fills the spinner, so the selection made there reaches
        // onItemSelected.
        spinner_instrument.setOnItemSelectedListener(this);

        enteredLTP = (EditText) view.findViewById(R.id.enteredLTP);
        enteredHigh = (EditText) view.findViewById(R.id.enteredHigh);
        enteredLow = (EditText) view.findViewById(R.id.enteredLow);

        buyOrSellRG = (RadioGroup) view.findViewById(R.id.buyOrSellRG);
        buyRadioButton = (RadioButton) view.findViewById(R.id.buyRadioButton);
        sellRadioButton = (RadioButton) view.findViewById(R.id.sellRadioButton);

        calcButton_GS9 = (Button) view.findViewById(R.id.calcButton_GS9);
        tableButton_GS9 = (Button) view.findViewById(R.id.tableButton_GS9);
        targetLL_GS9 = (LinearLayout) view.findViewById(R.id.targetLL_GS9);
        buySellTargetsTitle = (TextView) view.findViewById(R.id.buySellTargetsTitle);


        calcButton_GS9.setOnClickListener(SquareOf9Automated.this);
        tableButton_GS9.setOnClickListener(SquareOf9Automated.this);

        // Calculation stays off until a buy or sell button is checked (see the group listener
        // below), so onClick always has a checked button to read.
        calcButton_GS9.setEnabled(false);

        tableButton_GS9.setEnabled(false);

        // The table button and targets panel stay hidden until a calculation succeeds, so the
        // table button never sends an unset base or Step.
        tableButton_GS9.setVisibility(View.GONE);
        targetLL_GS9.setVisibility(View.GONE);

        tablelayout_uptrend = (TableLayout) getView().findViewById(R.id.tablelayout_uptrend);
        tableLayout_downtrend = (TableLayout) getView().findViewById(R.id.tableLayout_downtrend);

        uptrend_cycle1_buuEntry = (TextView) getView().findViewById(R.id.uptrend_cycle1_buuEntry);
        uptrend_cycle2_buuEntry = (TextView) getView().findViewById(R.id.uptrend_cycle2_buuEntry);
        uptrend_cycle3_buuEntry = (TextView) getView().findViewById(R.id.uptrend_cycle3_buuEntry);
        uptrend_cycle1_t1 = (TextView) getView().findViewById(R.id.uptrend_cycle1_t1);
        uptrend_cycle2_t1 = (TextView) getView().findViewById(R.id.uptrend_cycle2_t1);
        uptrend_cycle3_t1 = (TextView) getView().findViewById(R.id.uptrend_cycle3_t1);
        uptrend_cycle1_t2 = (TextView) getView().findViewById(R.id.uptrend_cycle1_t2);
        uptrend_cycle2_t2 = (TextView) getView().findViewById(R.id.uptrend_cycle2_t2);
        uptrend_cycle3_t2 = (TextView) getView().findViewById(R.id.uptrend_cycle3_t2);
        uptrend_cycle1_t3 = (TextView) getView().findViewById(R.id.uptrend_cycle1_t3);
        uptrend_cycle2_t3 = (TextView) getView().findViewById(R.id.uptrend_cycle2_t3);
        uptrend_cycle3_t3 = (TextView) getView().findViewById(R.id.uptrend_cycle3_t3);
        uptrend_cycle1_t4 = (TextView) getView().findViewById(R.id.uptrend_cycle1_t4);
        uptrend_cycle2_t4 = (TextView) getView().findViewById(R.id.uptrend_cycle2_t4);
        uptrend_cycle3_t4 = (TextView) getView().findViewById(R.id.uptrend_cycle3_t4);
        uptrend_cycle1_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle1_stopLoss);
        uptrend_cycle2_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle2_stopLoss);
        uptrend_cycle3_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle3_stopLoss);

        downtrend_cycle1_buuEntry = (TextView) getView().findViewById(R.id.downtrend_cycle1_buuEntry);
        downtrend_cycle2_buuEntry = (TextView) getView().findViewById(R.id.downtrend_cycle2_buuEntry);
        downtrend_cycle3_buuEntry = (TextView) getView().findViewById(R.id.downtrend_cycle3_buuEntry);
        downtrend_cycle1_t1 = (TextView) getView().findViewById(R.id.downtrend_cycle1_t1);
        downtrend_cycle2_t1 = (TextView) getView().findViewById(R.id.downtrend_cycle2_t1);
        downtrend_cycle3_t1 = (TextView) getView().findViewById(R.id.downtrend_cycle3_t1);
        downtrend_cycle1_t2 = (TextView) getView().findViewById(R.id.downtrend_cycle1_t2);
        downtrend_cycle2_t2 = (TextView) getView().findViewById(R.id.downtrend_cycle2_t2);
        downtrend_cycle3_t2 = (TextView) getView().findViewById(R.id.downtrend_cycle3_t2);
        downtrend_cycle1_t3 = (TextView) getView().findViewById(R.id.downtrend_cycle1_t3);
        downtrend_cycle2_t3 = (TextView) getView().findViewById(R.id.downtrend_cycle2_t3);
        downtrend_cycle3_t3 = (TextView) getView().findViewById(R.id.downtrend_cycle3_t3);
        downtrend_cycle1_t4 = (TextView) getView().findViewById(R.id.downtrend_cycle1_t4);
        downtrend_cycle2_t4 = (TextView) getView().findViewById(R.id.downtrend_cycle2_t4);
        downtrend_cycle3_t4 = (TextView) getView().findViewById(R.id.downtrend_cycle3_t4);
        downtrend_cycle1_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle1_stopLoss);
        downtrend_cycle2_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle2_stopLoss);
        downtrend_cycle3_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle3_stopLoss);

        buyOrSellRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons only enable calculation; which one is checked is read again at
                // click time.
                switch (checkedId) {
                    case R.id.buyRadioButton:
                        calcButton_GS9.setEnabled(true);
                        break;
                    case R.id.sellRadioButton:
                        calcButton_GS9.setEnabled(true);
                        break;
                }
            }
        });


    }

    @Override
    public void onStart() {
        // Back from another screen the spinners still hold their lists, the choice and the typed
        // script code: filling them again would clear the code and download the lists again.
        if (spinner_instrument.getAdapter() != null) {
            super.onStart();
            return;
        }
        // The spinner shows the first three entries of Common.instrumentList in this order;
        // onItemSelected matches them by text, not by position.
        List<String> stringList = new ArrayList<>();
        stringList.add(Common.instrumentList[0]);
        stringList.add(Common.instrumentList[1]);
        stringList.add(Common.instrumentList[2]);

        Common.feedSpinnerDropdowns(stringList, spinner_instrument, getActivity());

        // Selecting position 1 fires onItemSelected, which downloads the script and expiry lists
        // for whatever entry sits at that index.
        spinner_instrument.setSelection(1);

        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.calcButton_GS9:
                Common.hideKeyBoard(getActivity());

                // Calculation needs a real instrument, a non-empty script code and a real expiry.
                // Otherwise the else-if chain at the end shows a message for the first missing
                // one, in that same order.
                if (!spinner_instrument.getSelectedItem().toString().equals("Select Instrument") && !autocomplete_scriptCode.getText().toString().equals("") && !spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {
                    String _instrument = spinner_instrument.getSelectedItem().toString();
                    // An "&" in the code is encoded as %26, so it stays part of the parameter
                    // value instead of starting a new query parameter.
                    String script_encodeURL = autocomplete_scriptCode.getText().toString().replace("&", "%26");
                    String selected_expiry_date = spinner_expiryMonths.getSelectedItem().toString();
                    String instrument;

                    // Any selected text other than "Stock Future" is sent as an index future.
                    if (_instrument.equals("Stock Future")) {
                        instrument = "FUTSTK";
                    } else {
                        instrument = "FUTIDX";
                    }

                    // fetch LTP, high, low and other quote values
                    String userURL = MessageFormat.format(Common.nseFutureDataUrl, script_encodeURL, instrument, selected_expiry_date);
                    // A new task is built for each click, because an AsyncTask can be executed
                    // only once.
                    JsonTask jsonTask = new JsonTask();

                    // stay null if the download fails
                    String ltp = null;
                    String high = null;
                    String low = null;

                    try {
                        // get() blocks the UI thread until the download finishes, so the network
                        // call runs synchronously even though it uses an AsyncTask. If the
                        // download fails, or the answer holds no quote, stripHtml throws an
                        // ExecutionException and ltp, high and low stay null.
                        String getResponse = jsonTask.execute(userURL).get();

                        String response = stripHtml(getResponse);
                        // Splitting on quote-comma-quote puts roughly one "key":"value" member in
                        // each piece, which is the shape the parser scans.
                        strArray = response.split("\",\"");

                        // The parser writes the static fields, which are copied into the locals so
                        // a failed download leaves them null.
                        get_splitted_value_Futures(strArray);
                        ltp = getLtp;
                        high = getHIGH;
                        low = getLOW;
                    } catch (ExecutionException ee) {
                        ee.printStackTrace();
                    } catch (InterruptedException re) {
                        re.printStackTrace();
                    }

                    // index of the checked buy/sell radio button
                    int selectedId = buyOrSellRG.getCheckedRadioButtonId();  // find the radiobutton by returned id
                    // The local selectedId holds the view id, and the static field below gets the
                    // child index that the calculation uses.
                    RadioButton radioButton = (RadioButton) buyOrSellRG.findViewById(selectedId);
                    SquareOf9Automated.selectedId = buyOrSellRG.indexOfChild(radioButton);

                    // The parser resets each value to "" and leaves it empty when the key is
                    // absent. An empty string means the field was not in the response, null that
                    // there was no quote.
                    if (ltp == null || ltp.equals("") || high.equals("") || low.equals("")) {
                        tableButton_GS9.setEnabled(false);
                        tableButton_GS9.setVisibility(View.GONE);
                        targetLL_GS9.setVisibility(View.GONE);

                        // A failed download, or a quote without last price, high or low, ends here
                        // with the results hidden again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Pls input all the fields")
                                .setCancelable(true)
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        //Setting the title manually
                        alert.setTitle("Invalid Input");
                        alert.show();
                    } else {
                        tableButton_GS9.setEnabled(true);
                        tableButton_GS9.setVisibility(View.VISIBLE);
                        targetLL_GS9.setVisibility(View.VISIBLE);

                        //---------------to Get Calculation--------------------
                        getLTP = Common.stringToDouble(ltp);
                        getHigh = Common.stringToDouble(high);
                        getLow = Common.stringToDouble(low);
                        Fact = (getHigh - getLow) / getHigh;
                        Diff = Fact * getHigh;
                        Step = Diff / 81;

                        // Buy measures ten steps up from the low, and sell ten steps down from the
                        // high. With the numbers above, buy gives 90 + 1.23457 = 91.23457 and sell
                        // gives 100 - 1.23457 = 98.76543.
                        if (SquareOf9Automated.selectedId == 0) {
                            cell_10_Value = getLow + (Step * 10);
                        } else if (SquareOf9Automated.selectedId == 1) {
                            cell_10_Value = getHigh - (Step * 10);
                        }
                        // A last price past the threshold, above it for buy or below it for sell,
                        // is the base. If neither button index is 0 or 1, cell_10_Value keeps the
                        // value from an earlier calculation, or stays null and unboxing throws.
                        if ((SquareOf9Automated.selectedId == 0 && getLTP > cell_10_Value)
                                || (SquareOf9Automated.selectedId == 1 && getLTP < cell_10_Value)) {
                            // With the example, a last price of 95 becomes the base for buy (95 >
                            // 91.23457) and for sell (95 < 98.76543). A last price of 91 would
                            // make the low (90) the base for buy.
                            LowOrHighOrLTP = getLTP;
                        } else if (SquareOf9Automated.selectedId == 0) {
                            LowOrHighOrLTP = getLow;
                        } else if (SquareOf9Automated.selectedId == 1) {
                            LowOrHighOrLTP = getHigh;
                        }

                        // Only the table for the chosen side is shown. Each value is the base plus
                        // or minus a whole number of steps, printed with four decimals.
                        if (SquareOf9Automated.selectedId == 0) {
                            //uptrend
                            tablelayout_uptrend.setVisibility(View.VISIBLE);
                            tableLayout_downtrend.setVisibility(View.GONE);

                            lowOrLTP = LowOrHighOrLTP;
                            // Example: base 95 and Step 0.123457 put the cycle 1 entry at 95 + 25
                            // * 0.123457 = 98.0864 and target 1 at 95 + 28 * 0.123457 = 98.4568.
                            uptrend_cycle1_buuEntry.setText(String.format("%.4f", lowOrLTP + (Step * 25)));
                            uptrend_cycle1_t1.setText(String.format("%.4f", lowOrLTP + (Step * 28)));
                            uptrend_cycle1_t2.setText(String.format("%.4f", lowOrLTP + (Step * 31)));
                            uptrend_cycle1_t3.setText(String.format("%.4f", lowOrLTP + (Step * 34)));
                            uptrend_cycle1_t4.setText(String.format("%.4f", lowOrLTP + (Step * 37)));
                            uptrend_cycle1_stopLoss.setText(String.format("%.4f", lowOrLTP));

                            // Cycle 2 takes as its stop the offset of cycle 1 target 3 (34 steps),
                            // and cycle 3 later takes the offset of cycle 2 target 3 (49 steps).
                            // The cycle 1 stop is the base itself.
                            uptrend_cycle2_buuEntry.setText(String.format("%.4f", lowOrLTP + (Step * 40)));
                            uptrend_cycle2_t1.setText(String.format("%.4f", lowOrLTP + (Step * 43)));
                            uptrend_cycle2_t2.setText(String.format("%.4f", lowOrLTP + (Step * 46)));
                            uptrend_cycle2_t3.setText(String.format("%.4f", lowOrLTP + (Step * 49)));
                            uptrend_cycle2_t4.setText(String.format("%.4f", lowOrLTP + (Step * 57)));
                            uptrend_cycle2_stopLoss.setText(String.format("%.4f", lowOrLTP + (Step * 34)));

                            uptrend_cycle3_buuEntry.setText(String.format("%.4f", lowOrLTP + (Step * 61)));
                            uptrend_cycle3_t1.setText(String.format("%.4f", lowOrLTP + (Step * 65)));
                            uptrend_cycle3_t2.setText(String.format("%.4f", lowOrLTP + (Step * 73)));
                            uptrend_cycle3_t3.setText(String.format("%.4f", lowOrLTP + (Step * 77)));
                            uptrend_cycle3_t4.setText(String.format("%.4f", lowOrLTP + (Step * 81)));
                            uptrend_cycle3_stopLoss.setText(String.format("%.4f", lowOrLTP + (Step * 49)));
                        } else if (SquareOf9Automated.selectedId == 1) {
                            //downtrend
                            tablelayout_uptrend.setVisibility(View.GONE);
                            tableLayout_downtrend.setVisibility(View.VISIBLE);

                            highOrLTP = LowOrHighOrLTP;
                            // Mirrors the uptrend offsets below the base. For example, base 95
                            // puts the cycle 1 entry at 95 - 3.0864 = 91.9136 and the stop at 95.
                            downtrend_cycle1_buuEntry.setText(String.format("%.4f", highOrLTP - (Step * 25)));
                            downtrend_cycle1_t1.setText(String.format("%.4f", highOrLTP - (Step * 28)));
                            downtrend_cycle1_t2.setText(String.format("%.4f", highOrLTP - (Step * 31)));
                            downtrend_cycle1_t3.setText(String.format("%.4f", highOrLTP - (Step * 34)));
                            downtrend_cycle1_t4.setText(String.format("%.4f", highOrLTP - (Step * 37)));
                            downtrend_cycle1_stopLoss.setText(String.format("%.4f", highOrLTP));

                            downtrend_cycle2_buuEntry.setText(String.format("%.4f", highOrLTP - (Step * 40)));
                            downtrend_cycle2_t1.setText(String.format("%.4f", highOrLTP - (Step * 43)));
                            downtrend_cycle2_t2.setText(String.format("%.4f", highOrLTP - (Step * 46)));
                            downtrend_cycle2_t3.setText(String.format("%.4f", highOrLTP - (Step * 49)));
                            downtrend_cycle2_t4.setText(String.format("%.4f", highOrLTP - (Step * 57)));
                            downtrend_cycle2_stopLoss.setText(String.format("%.4f", highOrLTP - (Step * 34)));

                            downtrend_cycle3_buuEntry.setText(String.format("%.4f", highOrLTP - (Step * 61)));
                            downtrend_cycle3_t1.setText(String.format("%.4f", highOrLTP - (Step * 65)));
                            downtrend_cycle3_t2.setText(String.format("%.4f", highOrLTP - (Step * 73)));
                            downtrend_cycle3_t3.setText(String.format("%.4f", highOrLTP - (Step * 77)));
                            downtrend_cycle3_t4.setText(String.format("%.4f", highOrLTP - (Step * 81)));
                            downtrend_cycle3_stopLoss.setText(String.format("%.4f", highOrLTP - (Step * 49)));
                        }

                    }

                } else if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
                    Common.snackBar("Select Instrument", coordinatorLayout);
                } else if (autocomplete_scriptCode.getText().toString().equals("")) {
                    Common.snackBar("Type Script code", coordinatorLayout);
                } else if (spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {
                    Common.snackBar("Select Expiry Month", coordinatorLayout);
                }
                break;

            // This button is visible only after a successful calculation, so LowOrHighOrLTP and
            // Step are set. selectedId here is the static index, and all three values travel as
            // strings.
            case R.id.tableButton_GS9:
                // Send data to GannSquareOf9Table.class
                Intent tableIntent = new Intent(getContext(), GannSquareOf9Table.class);
                tableIntent.putExtra("LowOrHighOrLTP", LowOrHighOrLTP.toString());
                tableIntent.putExtra("selectedId", String.valueOf(selectedId));
                tableIntent.putExtra("Step", Step.toString());
                startActivity(tableIntent);
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Switches on the selected text, which onStart's selection also triggers. Any text other
        // than these three cases changes nothing.
        switch (spinner_instrument.getSelectedItem().toString()) {
            case "Select Instrument":
                // Without a real instrument there is no symbol list to suggest from, so typing a
                // code is blocked.
                autocomplete_scriptCode.setEnabled(false);
                break;

            case "Stock Future":
                try{
                    autocomplete_scriptCode.setEnabled(true);
                    // Clears the old code before the suggestions are replaced, so a code from the
                    // other instrument type is not carried over.
                    autocomplete_scriptCode.setText("");
                    // get() waits for the symbol-list download, and the text it returns is handed
                    // to Common.feedSymbol with the script field.
                    String stockListScriptResponse = new downloadSite().execute(Common.stockScriptUrl).get();
                    Common.feedSymbol(stockListScriptResponse, autocomplete_scriptCode, getActivity());

                    Common.dropDownList(Common.expiryUrl, spinner_expiryMonths, getActivity());
                    // Position 1 is picked after the expiry list is loaded from Common.expiryUrl,
                    // so the expiry spinner starts on an entry other than the first.
                    spinner_expiryMonths.setSelection(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                break;

            case "Index Future":
                try{
                    autocomplete_scriptCode.setEnabled(true);
                    autocomplete_scriptCode.setText("");
                    // Same steps as the stock case, but with the index symbol list.
                    String indexListScriptResponse = new downloadSite().execute(Common.indexScriptUrl).get();
                    Common.feedSymbol(indexListScriptResponse, autocomplete_scriptCode, getActivity());

                    Common.dropDownList(Common.expiryUrl, spinner_expiryMonths, getActivity());
                    spinner_expiryMonths.setSelection(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public static String stripHtml(String html) throws ExecutionException {
        // This keeps the text from the first "[{" up to, but not including, the first "}]". The
        // result is the first JSON array's object bodies without the closing brackets. A failed
        // download (null) or an answer without either marker fails the download.
        if (html == null || !html.contains("[{") || !html.contains("}]"))
            throw new ExecutionException("No quote in the answer", null);
        // Example: {"data":[{"lastPrice":"1,234.5"}]} gives [{"lastPrice":"1,234.5". If the first
        // "}]" comes before the first "[{", substring throws StringIndexOutOfBoundsException.
        return html.substring(html.indexOf("[{"),html.indexOf("}]"));
    }

    /**
     * Parses the keys open, previousClose, lastPrice, dayHigh and dayLow from the pieces into the
     * same static fields the futures parser uses.
     */
    public void get_splitted_value(String[] strArray) {
        getOPEN = "";
        getPreviousClose = "";
        getLtp = "";

        getHIGH = "";
        getLOW = "";


        for (String item : strArray) {
            // Removing commas drops thousands separators first, so "1,234.50" becomes 1234.50
            // instead of 1 and 234.50.
            item = item.replace(",", "");

            // Keys are matched as substrings in this order, and only the first match in a piece is
            // taken. A later piece with the same key overwrites an earlier one.
            if (item.contains("open")) {
                // Only digits and dots survive, so quotes, letters, colons and any sign are
                // removed from the value.
                getOPEN = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("previousClose")) {
                getPreviousClose = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("lastPrice")) {
                getLtp = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("dayHigh")) {
                getHIGH = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("dayLow")) {
                getLOW = item.replaceAll("[^0-9.]", "");
            }
        }

        Log.d("open", getOPEN);
        Log.d("previousClose", getPreviousClose);
        Log.d("lastPrice", getLtp);
        Log.d("dayHigh", getHIGH);
        Log.d("dayLow", getLOW);
    }

    /**
     * Futures counterpart of the parser above: it scans the same piece format for seven keys and
     * is the one onClick uses.
     */
    public static void get_splitted_value_Futures(String[] strArray) {
        getOPEN = "";
        getPreviousClose = "";
        getLtp = "";
        getHIGH = "";
        getLOW = "";
        getMarketLot = "";
        getUnderlyingValue = "";


        for (String item : strArray) {
            // Example: the piece lastPrice":"1,234.50 becomes lastPrice":"1234.50, which the
            // lastPrice branch turns into 1234.50.
            item = item.replace(",", "");

            // The else-if order decides which field a piece feeds when it contains more than one
            // key name. Pieces matching no key are skipped, and their fields keep "".
            if (item.contains("openPrice")) {
                getOPEN = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("prevClose")) {
                getPreviousClose = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("lastPrice")) {
                getLtp = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("highPrice")) {
                getHIGH = item.replaceAll("[^0-9.]", "");
            }  else if (item.contains("marketLot")) {
                getMarketLot = item.replaceAll("[^0-9.]", "");
            }  else if (item.contains("underlyingValue")) {
                getUnderlyingValue = item.replaceAll("[^0-9.]", "");
            } else if (item.contains("lowPrice")) {
                getLOW = item.replaceAll("[^0-9.]", "");
            }
        }

        // The high and low are logged under the dayHigh and dayLow tags, although they come from
        // highPrice and lowPrice.
        Log.d("open", getOPEN);
        Log.d("previousClose", getPreviousClose);
        Log.d("lastPrice", getLtp);
        Log.d("dayHigh", getHIGH);
        Log.d("dayLow", getLOW);
        Log.d("marketLot", getMarketLot);
        Log.d("underlyingValue", getUnderlyingValue);
    }

    /**
     * Inner task that downloads one URL. onClick reads its result through get() rather than
     * through onPostExecute.
     */
    public class JsonTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the whole body line by line into one string and returns it, or null if the URL or
         * the connection fails.
         */
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;
            // Cleared first, so a failed download returns null rather than the body of an earlier
            // one.
            responseString = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // HttpURLConnection throws an IOException here for error status codes, which
                // leaves responseString null.
                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                StringBuffer buffer = new StringBuffer();
                String line;

                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so each line gets a "\n" back and the body
                    // keeps its line structure.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                responseString = buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure alike, so the connection is released and the
                // reader closed either way.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // Also returned through get() to the caller in onClick, where a null result makes
            // stripHtml throw ExecutionException.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
