/*
 * Shows a screen where the user picks an instrument type, a script code and an expiry, then
 * downloads that contract's prices and turns them into three chained cycles of entry, target and
 * stop-loss levels for an uptrend and a downtrend. onStart fills the instrument spinner and
 * selects an entry, which makes onItemSelected download the script list and the expiry months. The
 * load button's onClick checks the three inputs, downloads current and historic prices into a
 * DownloadData and hands it to gavCalculation. gavCalculation measures the volatility of the
 * historic LTP series with get_Volatility, scales it with volaCheck, picks a base price and a
 * range, and writes every level into the TextViews bound in onViewCreated.
 */
package normeria.com.ganncorse.GAV;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.ArrayUtils;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.R;

import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;
import static normeria.com.ganncorse.Common.expiryUrl;
import static normeria.com.ganncorse.Common.historicUrl;
import static normeria.com.ganncorse.Common.indexScriptUrl;
import static normeria.com.ganncorse.Common.instrumentList;
import static normeria.com.ganncorse.Common.nseFutureDataUrl;
import static normeria.com.ganncorse.Common.stockScriptUrl;

/**
 * Acts as the item listener for the instrument spinner and the click listener for the load button,
 * both registered in onViewCreated; the expiry spinner gets no listener, so onItemSelected only
 * reacts to instrument changes.
 */
public class GannAngleVolatility extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    Spinner spinner_instrument, spinner_expiryMonths;
    AutoCompleteTextView autocomplete_scriptCode;
    Button btn_loadObj;
    LinearLayout layout_target;
    CoordinatorLayout coordinatorLayout;

    String stringInstrument = null;

    // target init
    TextView uptrend_cycle1_buuEntry, uptrend_cycle2_buuEntry, uptrend_cycle3_buuEntry, uptrend_cycle1_t1,
            uptrend_cycle2_t1, uptrend_cycle3_t1, uptrend_cycle1_t2, uptrend_cycle2_t2, uptrend_cycle3_t2,
            uptrend_cycle1_t3, uptrend_cycle2_t3, uptrend_cycle3_t3, uptrend_cycle1_stopLoss, uptrend_cycle2_stopLoss,
            uptrend_cycle3_stopLoss;

    /**
     * The downtrend cells mirror the uptrend ones: each of the three cycles has an entry, targets
     * T1 to T3 and a stop loss, all written by gavCalculation.
     */
    TextView downtrend_cycle1_buuEntry, downtrend_cycle2_buuEntry, downtrend_cycle3_buuEntry, downtrend_cycle1_t1,
            downtrend_cycle2_t1, downtrend_cycle3_t1, downtrend_cycle1_t2, downtrend_cycle2_t2, downtrend_cycle3_t2,
            downtrend_cycle1_t3, downtrend_cycle2_t3, downtrend_cycle3_t3, downtrend_cycle1_stopLoss,
            downtrend_cycle2_stopLoss, downtrend_cycle3_stopLoss;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_gann_angle_volatility, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each lookup uses an id from the layout inflated in onCreateView; an id missing from that
        // layout leaves its field null, and the first use of that field then throws.
        spinner_instrument = (Spinner) getView().findViewById(R.id.spinner_instrument);
        spinner_expiryMonths = (Spinner) getView().findViewById(R.id.spinner_expiryMonths);
        autocomplete_scriptCode = (AutoCompleteTextView) getView().findViewById(R.id.autocomplete_scriptCode);
        layout_target = (LinearLayout) getView().findViewById(R.id.layout_target);
        coordinatorLayout = (CoordinatorLayout) getView().findViewById(R.id.coordinatorLayout);

        // Only the instrument spinner is wired here; the first call to onItemSelected comes from
        // the selection that onStart makes.
        spinner_instrument.setOnItemSelectedListener(this);


        // uptrend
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

        uptrend_cycle1_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle1_stopLoss);
        uptrend_cycle2_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle2_stopLoss);
        uptrend_cycle3_stopLoss = (TextView) getView().findViewById(R.id.uptrend_cycle3_stopLoss);


        // downtrend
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

        downtrend_cycle1_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle1_stopLoss);
        downtrend_cycle2_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle2_stopLoss);
        downtrend_cycle3_stopLoss = (TextView) getView().findViewById(R.id.downtrend_cycle3_stopLoss);

        btn_loadObj = (Button) getView().findViewById(R.id.btn_load);
        btn_loadObj.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        // Back from another screen the spinners still hold their lists, the choice and the typed
        // script code: filling them again would clear the code and download the lists again.
        if (spinner_instrument.getAdapter() != null) {
            super.onStart();
            return;
        }
        List<String> list = new ArrayList<>();
        // Only the first three entries of instrumentList are offered.
        list.add(instrumentList[0]);
        list.add(instrumentList[1]);
        list.add(instrumentList[2]);
        Common.feedSpinnerDropdowns(list, spinner_instrument, getActivity());
        // Setting the selection fires onItemSelected, which starts the blocking script and expiry
        // downloads the first time the fragment starts. This needs instrumentList to hold at least
        // three entries.
        spinner_instrument.setSelection(1);
        super.onStart();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Branches on the shown text of the selection, so these strings must match the spinner's
        // entries exactly; any other text leaves the code field and the expiry list as they are.
        if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
            autocomplete_scriptCode.setEnabled(false);
        } else if (spinner_instrument.getSelectedItem().toString().equals("Stock Future")) {
            try {
                autocomplete_scriptCode.setEnabled(true);
                // Clearing the code before the new symbol list loads keeps a stock symbol from
                // staying in the field after a switch to index futures, and the other way round.
                autocomplete_scriptCode.setText("");
                // get() waits for the download to finish, so feedSymbol always receives the
                // complete response text.
                String ouput = new downloadSite().execute(stockScriptUrl).get();
                Common.feedSymbol(ouput, autocomplete_scriptCode, getActivity());
                Common.dropDownList(expiryUrl, spinner_expiryMonths, getActivity());
                // Selects the second expiry entry, so the list built by dropDownList must hold at
                // least two items.
                spinner_expiryMonths.setSelection(1);
            } catch (InterruptedException e) {
                // A failed or interrupted download only prints the trace; the code field stays
                // enabled but empty and no message is shown.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if (spinner_instrument.getSelectedItem().toString().equals("Index Future")) {
            try {
                autocomplete_scriptCode.setEnabled(true);
                autocomplete_scriptCode.setText("");
                String ouput = new downloadSite().execute(indexScriptUrl).get();
                Common.feedSymbol(ouput, autocomplete_scriptCode, getActivity());
                Common.dropDownList(expiryUrl, spinner_expiryMonths, getActivity());
                spinner_expiryMonths.setSelection(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the load button is given this listener; the id check keeps any other view passed in
        // from starting a load.
        if (v.getId() == R.id.btn_load) {
            // All three inputs must differ from their placeholder texts; otherwise the else-if
            // chain below reports only the first one missing, in the order instrument, code,
            // expiry.
            if (!spinner_instrument.getSelectedItem().toString().equals("Select Instrument") &&
                    !autocomplete_scriptCode.getText().toString().equals("") &&
                    !spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {

                Common.hideKeyBoard(getActivity());
                String instrument_ = spinner_instrument.getSelectedItem().toString();
                String scriptCode_ = autocomplete_scriptCode.getText().toString();
                String expiry_ = spinner_expiryMonths.getSelectedItem().toString();
                String output;
                DownloadData downloadData1 = new DownloadData();

                // Only ExecutionException and InterruptedException are caught here; parse or index
                // errors from the downloaded data propagate out of onClick.
                try {
                    // The return value is ignored: this call is relied on to fill the static
                    // DownloadData.getOPEN and getLTP strings read next, so it must run before
                    // them.
                    downloadData1.dataDownloadFromServer(instrument_, scriptCode_, expiry_, nseFutureDataUrl);

                    downloadData1.openPrice = Common.stringToDouble(DownloadData.getOPEN);
                    downloadData1.currentLTP = Common.stringToDouble(DownloadData.getLTP);


                    // The call with historicUrl returns the raw text that startParseingFuture
                    // turns into onlyLtp; reading index 10 next needs at least eleven parsed
                    // values.
                    output = downloadData1.dataDownloadFromServer(instrument_, scriptCode_, expiry_, historicUrl);
                    downloadData1.startParseingFuture(output);
                    downloadData1.previousDayLTP = downloadData1.onlyLtp[10];

                    gavCalculation(downloadData1);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // no targets from an earlier script stay on screen beside the message
                    layout_target.setVisibility(View.GONE);
                    Common.snackBar("Data is not loaded.Check the typed script code", coordinatorLayout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    layout_target.setVisibility(View.GONE);
                    Common.snackBar("Data is not loaded.Check the typed script code", coordinatorLayout);
                }

            } else if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
                Common.snackBar("Select Instrument", coordinatorLayout);
            } else if (autocomplete_scriptCode.getText().toString().equals("")) {
                Common.snackBar("Type Script code", coordinatorLayout);
            } else if (spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {
                Common.snackBar("Select Expiry Month", coordinatorLayout);
            }
        }
    }//end-onClick

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Takes a base price (ltp) and a range (new_fer) from the open, the current LTP and the
     * historic series, then feeds them to DownloadData.get_buyTarget and get_sellTarget with the
     * same four fractions in every cycle. Each later cycle starts from the previous cycle's third
     * target, and the stop losses reuse levels from the opposite direction or from the cycle
     * before.
     */
    public void gavCalculation(DownloadData inputData) {
        // Shows the targets layout again after onClick hid it on a failed load.
        layout_target.setVisibility(View.VISIBLE);
        double ltp = inputData.currentLTP;
        Double[] previousDataLast161Day = null;
        // If onlyLtp is null the array stays null and reading index 10 below throws
        // NullPointerException.
        if (inputData.onlyLtp != null)
            previousDataLast161Day = inputData.onlyLtp;
        double temp;
        double ten_range;
        double new_fer = 0;
        double open_1 = inputData.openPrice;
        double ten = previousDataLast161Day[10];
        double vol = get_Volatility(previousDataLast161Day);

        double close_vol = volaCheck(vol);
        // Reference range is element 10 of the series times the adjusted volatility: a value of
        // 1000 with close_vol 0.01 gives ten_range 10 and a tolerance of 2.36 on either side.
        ten_range = ten * close_vol;
        double check_ten_range = ten_range * 0.236;

        // With the band 1000 ± 2.36, an open of 1003 lies outside, so the open becomes the base:
        // volatility is recomputed over the window with its oldest value dropped and the open
        // appended, and the range is the open times that adjusted volatility. An open of 1001 lies
        // inside, so the base falls back to the value at index 10 and new_fer stays 0 for now.
        if (open_1 > (ten + check_ten_range) || open_1 < (ten - check_ten_range)) {
            temp = open_1;
            // shifted copy; the original series is reused for the LTP check below
            Double[] shiftedData = ArrayUtils.remove(previousDataLast161Day, 0);
            shiftedData = ArrayUtils.add(shiftedData, temp);
            vol = get_Volatility(shiftedData);
            close_vol = volaCheck(vol);
            new_fer = open_1 * close_vol;
        } else {
            open_1 = ten;
        }
        // The LTP is tested against the base chosen above, but the band width still comes from
        // ten_range; outside it the LTP becomes the base and the range is rebuilt from the
        // original window shifted by the LTP, replacing any range set from the open.
        if (ltp > (open_1 + check_ten_range) || ltp < (open_1 - check_ten_range)) {
            temp = ltp;
            previousDataLast161Day = ArrayUtils.remove(previousDataLast161Day, 0);
            previousDataLast161Day = ArrayUtils.add(previousDataLast161Day, temp);
            vol = get_Volatility(previousDataLast161Day);
            close_vol = volaCheck(vol);
            new_fer = ltp * close_vol;
        } else {
            ltp = open_1;
        }
        // ltp can only equal ten when both the open and the LTP fell inside their bands, the one
        // case where new_fer is still 0, so the reference range is used instead.
        if (ltp == ten) {
            new_fer = ten_range;
        }
        //uptrend
        double upCycle1BuyEntry = DownloadData.get_buyTarget(ltp, new_fer, 0.08333333333333333);
        uptrend_cycle1_buuEntry.setText(String.format("%.4f", upCycle1BuyEntry));

        double upCycle1T1 = DownloadData.get_buyTarget(ltp, new_fer, 0.25);
        uptrend_cycle1_t1.setText(String.format("%.4f", upCycle1T1));

        double upCycle1T2 = DownloadData.get_buyTarget(ltp, new_fer, 0.3958333333333333);
        uptrend_cycle1_t2.setText(String.format("%.4f", upCycle1T2));

        double upCycle1T3 = DownloadData.get_buyTarget(ltp, new_fer, 0.4791666666666667);
        uptrend_cycle1_t3.setText(String.format("%.4f", upCycle1T3));
/////////////////////////////////////////////////////////
        double upCycle2BuyEntry = DownloadData.get_buyTarget(upCycle1T3, new_fer, 0.08333333333333333);
        uptrend_cycle2_buuEntry.setText(String.format("%.4f", upCycle2BuyEntry));

        double upCycle2T1 = DownloadData.get_buyTarget(upCycle1T3, new_fer, 0.25);
        uptrend_cycle2_t1.setText(String.format("%.4f", upCycle2T1));

        double upCycle2T2 = DownloadData.get_buyTarget(upCycle1T3, new_fer, 0.3958333333333333);
        uptrend_cycle2_t2.setText(String.format("%.4f", upCycle2T2));

        double upCycle2T3 = DownloadData.get_buyTarget(upCycle1T3, new_fer, 0.4791666666666667);
        uptrend_cycle2_t3.setText(String.format("%.4f", upCycle2T3));
///////////////////////////////////////////////////

        double upCycle3BuyEntry = DownloadData.get_buyTarget(upCycle2T3, new_fer, 0.08333333333333333);
        uptrend_cycle3_buuEntry.setText(String.format("%.4f", upCycle3BuyEntry));

        double upCycle3T1 = DownloadData.get_buyTarget(upCycle2T3, new_fer, 0.25);
        uptrend_cycle3_t1.setText(String.format("%.4f", upCycle3T1));

        double upCycle3T2 = DownloadData.get_buyTarget(upCycle2T3, new_fer, 0.3958333333333333);
        uptrend_cycle3_t2.setText(String.format("%.4f", upCycle3T2));

        double upCycle3T3 = DownloadData.get_buyTarget(upCycle2T3, new_fer, 0.4791666666666667);
        uptrend_cycle3_t3.setText(String.format("%.4f", upCycle3T3));


        // downtrend
        double downCycle1BuyEntry = DownloadData.get_sellTarget(ltp, new_fer, 0.08333333333333333);
        downtrend_cycle1_buuEntry.setText(String.format("%.4f", downCycle1BuyEntry));

        double downCycle1T1 = DownloadData.get_sellTarget(ltp, new_fer, 0.25);
        downtrend_cycle1_t1.setText(String.format("%.4f", downCycle1T1));

        double downCycle1T2 = DownloadData.get_sellTarget(ltp, new_fer, 0.3958333333333333);
        downtrend_cycle1_t2.setText(String.format("%.4f", downCycle1T2));

        double downCycle1T3 = DownloadData.get_sellTarget(ltp, new_fer, 0.4791666666666667);
        downtrend_cycle1_t3.setText(String.format("%.4f", downCycle1T3));
/////////////////////////////////////////////////////////
        double downCycle2BuyEntry = DownloadData.get_sellTarget(downCycle1T3, new_fer, 0.08333333333333333);
        downtrend_cycle2_buuEntry.setText(String.format("%.4f", downCycle2BuyEntry));

        double downCycle2T1 = DownloadData.get_sellTarget(downCycle1T3, new_fer, 0.25);
        downtrend_cycle2_t1.setText(String.format("%.4f", downCycle2T1));

        double downCycle2T2 = DownloadData.get_sellTarget(downCycle1T3, new_fer, 0.3958333333333333);
        downtrend_cycle2_t2.setText(String.format("%.4f", downCycle2T2));

        double downCycle2T3 = DownloadData.get_sellTarget(downCycle1T3, new_fer, 0.4791666666666667);
        downtrend_cycle2_t3.setText(String.format("%.4f", downCycle2T3));
///////////////////////////////////////////////////

        double downCycle3BuyEntry = DownloadData.get_sellTarget(downCycle2T3, new_fer, 0.08333333333333333);
        downtrend_cycle3_buuEntry.setText(String.format("%.4f", downCycle3BuyEntry));

        double downCycle3T1 = DownloadData.get_sellTarget(downCycle2T3, new_fer, 0.25);
        downtrend_cycle3_t1.setText(String.format("%.4f", downCycle3T1));

        double downCycle3T2 = DownloadData.get_sellTarget(downCycle2T3, new_fer, 0.3958333333333333);
        downtrend_cycle3_t2.setText(String.format("%.4f", downCycle3T2));

        double downCycle3T3 = DownloadData.get_sellTarget(downCycle2T3, new_fer, 0.4791666666666667);
        downtrend_cycle3_t3.setText(String.format("%.4f", downCycle3T3));

        // stop loss
        // uptrend
        uptrend_cycle1_stopLoss.setText(String.format("%.4f", downCycle1BuyEntry));
        uptrend_cycle2_stopLoss.setText(String.format("%.4f", upCycle1T2));
        uptrend_cycle3_stopLoss.setText(String.format("%.4f", upCycle2T2));

        //downtrend
        downtrend_cycle1_stopLoss.setText(String.format("%.4f", upCycle1BuyEntry));
        downtrend_cycle2_stopLoss.setText(String.format("%.4f", downCycle1T2));
        downtrend_cycle3_stopLoss.setText(String.format("%.4f", downCycle2T2));
    }

    /**
     * Returns the population standard deviation of the log returns between neighbouring values,
     * found in one pass as the square root of the mean of squares minus the squared mean. For
     * {100, 110, 121} both returns are ln 1.1, so the result is 0. With fewer than two values
     * length is 0 and the 0/0 division yields NaN, and a null element throws on unboxing.
     */
    public double get_Volatility(Double[] d) {
        double sum = 0.0, standard_deviation = 0.0;
        int length = d.length - 1;
        for (int i = 0; i < length; ++i) {
            // Both neighbours must be positive for the log to be finite.
            double ret = log(d[i + 1] / d[i]);
            sum += ret;
            standard_deviation += pow(ret, 2);
        }
        double mean = sum / length;
        standard_deviation = sqrt((standard_deviation / length) - pow((mean), 2));
        return standard_deviation;
    }

    /**
     * Scales the volatility by band: up to 0.01046847 it rises by 6.8 percent, up to 0.01570272 it
     * falls by 6.8 percent, and above that it falls by 13.6 percent. So 0.01 becomes 0.01068,
     * 0.012 becomes 0.011184 and 0.02 becomes 0.01728, and a value just above the first bound
     * comes out lower than the bound itself does after its raise.
     */
    public double volaCheck(double vol) {
        if (vol <= 0.01046847) {
            vol = vol + (0.068 * vol);
        } else if (vol > 0.01046847 && vol <= 0.01570272) {
            vol = vol - (0.068 * vol);
        } else {
            vol = vol - (0.136 * vol);
        }
        return vol;
    }
}
