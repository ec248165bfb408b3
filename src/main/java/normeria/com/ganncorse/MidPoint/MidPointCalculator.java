/*
 * Builds the screen that turns a futures quote into a mid-point, three upside targets, three
 * downside targets, a stop loss and a trend hint. onViewCreated binds the views and makes the
 * fragment the listener for the instrument spinner and the load button. onStart fills the
 * instrument list once and selects position 1, which leads to onItemSelected loading the script
 * codes and the expiry list for that instrument. A button click checks all three inputs, runs
 * liveDataDownload and reads the parsed prices from its static fields. Every download waits on
 * get() for its result before the next step runs.
 */
package normeria.com.ganncorse.MidPoint;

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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.Dll.downloadSite;
import normeria.com.ganncorse.R;

/**
 * One object serves as both the instrument spinner's selection listener and the load button's
 * click listener, so onItemSelected and onClick both read the same widget fields.
 */
public class MidPointCalculator extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    Spinner spinner_instrument, spinner_expiryMonths;
    AutoCompleteTextView autocomplete_scriptCode;
    TextView trendDirection, uptrendTarget1, uptrendTarget2, uptrendTarget3, downtrendTarget1, downtrendTarget2, downtrendTarget3, stopLossUptrend, stopLossDownTrend;
    Button btn_loadObj;
    LinearLayout layout_target;
    CoordinatorLayout coordinatorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mid_point_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        trendDirection = getView().findViewById(R.id.trendDirection);
        uptrendTarget1 = getView().findViewById(R.id.uptrendTarget1);
        uptrendTarget2 = getView().findViewById(R.id.uptrendTarget2);
        uptrendTarget3 = getView().findViewById(R.id.uptrendTarget3);
        stopLossUptrend = getView().findViewById(R.id.stopLossUptrend);
        downtrendTarget1 = getView().findViewById(R.id.downtrendTarget1);
        downtrendTarget2 = getView().findViewById(R.id.downtrendTarget2);
        downtrendTarget3 = getView().findViewById(R.id.downtrendTarget3);
        stopLossDownTrend = getView().findViewById(R.id.stopLossDownTrend);
        spinner_instrument = getView().findViewById(R.id.spinner_instrument);
        spinner_expiryMonths = getView().findViewById(R.id.spinner_expiryMonths);
        autocomplete_scriptCode = getView().findViewById(R.id.autocomplete_scriptCode);
        layout_target = getView().findViewById(R.id.layout_target);
        coordinatorLayout = getView().findViewById(R.id.coordinatorLayout);
        // Only the instrument spinner gets a listener, so picking another expiry month triggers no
        // download; the values are read only when the button is clicked.
        spinner_instrument.setOnItemSelectedListener(this);
        btn_loadObj = getView().findViewById(R.id.btn_load);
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
        List<String> list = new ArrayList<String>();
        list.add(Common.instrumentList[0]);
        list.add(Common.instrumentList[1]);
        list.add(Common.instrumentList[2]);
        Common.feedSpinnerDropdowns(list, spinner_instrument, getActivity());
        // Position 1 is chosen, not 0, so the screen opens on a real instrument, and the listener
        // set in onViewCreated then loads that instrument's script codes and expiries.
        spinner_instrument.setSelection(1);
        super.onStart();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Branches go by the item's text, so these labels must match the entries in
        // Common.instrumentList exactly; any other label leaves the script field as it was.
        if (spinner_instrument.getSelectedItem().toString().equals("Select Instrument")) {
            autocomplete_scriptCode.setEnabled(false);

        } else if (spinner_instrument.getSelectedItem().toString().equals("Stock Future")) {

            try {
                autocomplete_scriptCode.setEnabled(true);
                // The typed code is cleared on each instrument change, so a code from the other
                // list is not sent with the wrong instrument.
                autocomplete_scriptCode.setText("");
                // get() waits until the script list download is done, so the autocomplete is
                // filled with the full list before the expiry list is requested.
                String splitScript = new downloadSite().execute(Common.stockScriptUrl).get();
                Common.feedSymbol(splitScript, autocomplete_scriptCode, getActivity());
                Common.dropDownList(Common.expiryUrl, spinner_expiryMonths, getActivity());
                // Each reload resets the expiry to position 1, whatever month was chosen before.
                spinner_expiryMonths.setSelection(1);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        } else if (spinner_instrument.getSelectedItem().toString().equals("Index Future")) {

            try {
                autocomplete_scriptCode.setEnabled(true);
                autocomplete_scriptCode.setText("");
                String splitScript = new downloadSite().execute(Common.indexScriptUrl).get();
                Common.feedSymbol(splitScript, autocomplete_scriptCode, getActivity());
                Common.dropDownList(Common.expiryUrl, spinner_expiryMonths, getActivity());
                spinner_expiryMonths.setSelection(1);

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
    public void onClick(View view) {
        if (view.getId() == R.id.btn_load) {

            // All three inputs are required before any download; otherwise the branches below
            // report only the first missing input, in the order instrument, script code, expiry.
            if (!spinner_instrument.getSelectedItem().toString().equals("Select Instrument") && !autocomplete_scriptCode.getText().toString().equals("") && !spinner_expiryMonths.getSelectedItem().toString().equals("Select Expiry")) {
                layout_target.setVisibility(View.VISIBLE);
                Common.hideKeyBoard(getActivity());
                String instrument = spinner_instrument.getSelectedItem().toString();
                String scriptCode = autocomplete_scriptCode.getText().toString();
                String expiryMonths = spinner_expiryMonths.getSelectedItem().toString();
                liveDataDownload dataDownloadObj = new liveDataDownload();
                try {
                    // This call fills liveDataDownload's static price strings; the lines below
                    // read them from there rather than from the object.
                    dataDownloadObj.dataDownloadFromServer(instrument, scriptCode, expiryMonths, Common.nseFutureDataUrl);
                    dataDownloadObj.lastPrice = Common.stringToDouble(liveDataDownload.getLTP);
                    dataDownloadObj.highPrice = Common.stringToDouble(liveDataDownload.getHIGH);
                    dataDownloadObj.lowPrice = Common.stringToDouble(liveDataDownload.getLOW);
                    // Example: high 110 and low 90 give a mid-point of 100.
                    Double midPoint = (dataDownloadObj.highPrice + dataDownloadObj.lowPrice) / 2;

                    // The half-range is square-rooted, raised by 2 and squared again: sqrt(110 −
                    // 100) + 2 ≈ 5.1623, squared ≈ 26.6491, so the outer level is about 126.6491.
                    Double upSquareRootValue = Math.sqrt(dataDownloadObj.highPrice - midPoint) + 2;
                    Double upSquareRootIncremet = (upSquareRootValue * upSquareRootValue);
                    Double downSquareRootIncrement = 0.00;
                    Double upSquareRootFinalValue = midPoint + upSquareRootIncremet;
                    Double upTarget1 = (midPoint + dataDownloadObj.highPrice) / 2;
                    uptrendTarget1.setText(String.format("%.2f", upTarget1));
                    // With the example, target 1 is 105.00, target 2 is (126.6491 + 110) / 2 ≈
                    // 118.32 and target 3 is (118.3246 + 126.6491) / 2 ≈ 122.49.
                    Double upTarget2 = (upSquareRootFinalValue + dataDownloadObj.highPrice) / 2;
                    uptrendTarget2.setText(String.format("%.2f", upTarget2));
                    Double upTarget3 = (upTarget2 + upSquareRootFinalValue) / 2;
                    uptrendTarget3.setText(String.format("%.2f", upTarget3));
                    stopLossUptrend.setText(String.format("%.2f", midPoint));


                    // The upside increment is reused because high − mid equals mid − low, so the
                    // downside levels mirror the upside ones: 73.3509, then targets 95.00, 81.68
                    // and 77.51 in the example.
                    Double downSquareRootFinalValue = midPoint - upSquareRootIncremet;
                    Double downTarget1 = (midPoint + dataDownloadObj.lowPrice) / 2;
                    downtrendTarget1.setText(String.format("%.2f", downTarget1));
                    Double downTarget2 = (downSquareRootFinalValue + dataDownloadObj.lowPrice) / 2;
                    downtrendTarget2.setText(String.format("%.2f", downTarget2));
                    Double downTarget3 = (downTarget2 + downSquareRootFinalValue) / 2;
                    downtrendTarget3.setText(String.format("%.2f", downTarget3));
                    stopLossDownTrend.setText(String.format("%.2f", midPoint));
                    // A last price equal to the mid-point counts as an up trend; the stop loss is
                    // the mid-point in both cases.
                    if (dataDownloadObj.lastPrice < midPoint) {
                        // Here midPoint is joined as a raw double, so it may show more decimals
                        // than the two-place target fields.
                        trendDirection.setText("* Price is in Down trend " + "    " + "\t" + "* Sell at current price " + "    " + "\n\n" + " * Stop loss - " + midPoint);
                    } else {
                        trendDirection.setText("* Price is in Up trend " + "    " + "\t" + "* Buy at current price " + "    " + "\n\n" + "* Stop loss - " + midPoint);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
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
    }
}
