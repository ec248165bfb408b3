/*
 * Computes Gann square-of-12 trade levels from a typed last traded price, high and low plus a buy
 * or sell choice, and hands the result to a table screen. onViewCreated binds every view, keeps
 * the calculate button disabled until a radio button is checked, and wires a reset that restores
 * that initial state. The calculate branch of onClick turns the high-low range into a step of one
 * 144th of it, picks a base price, and fills three cycles of entry, four targets and stop-loss for
 * either the uptrend or the downtrend table. It also stores Step, selectedId and the base price in
 * public static fields. The table button only becomes visible after a successful calculation, so
 * those fields are set before it reads them to build the intent.
 */
package normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Manual;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.GannSquareOf12.GannSquareOf12Table;
import normeria.com.ganncorse.R;

public class GannSquare12 extends Fragment implements View.OnClickListener {

    EditText enteredLTP, enteredHigh, enteredLow;
    RadioGroup buyOrSellRG;
    RadioButton buyRadioButton, sellRadioButton;
    Button calcButton_GS12, reset_GS12, tableButton_GS12;
    LinearLayout targetLL_GS12;
    TextView buySellTargetsTitle;

    /**
     * Public static so they outlive a single calculation; the table button branch of onClick reads
     * Step and LowOrHighOrLTP and sends them, and selectedId holds the index of the checked radio
     * button, where 0 means buy and 1 means sell.
     */
    public static Double Step, LowOrHighOrLTP, highOrLTP, lowOrLTP;
    public static int selectedId;
    /**
     * Intermediate results of one calculation: Fact is the range as a fraction of High, Diff turns
     * it back into a price distance, and cell_10_Value is the threshold that decides whether the
     * LTP becomes the base price.
     */
    Double cell_10_Value, Fact, Diff;
    /**
     * Parsed numeric values of the three input fields, refreshed on each press of the calculate
     * button.
     */
    Double getLTP, getHigh, getLow;

    TableLayout tablelayout_uptrend;
    TextView uptrend_cycle1_buuEntry;
    TextView uptrend_cycle1_t1;
    TextView uptrend_cycle1_t2;
    TextView uptrend_cycle1_t3;
    TextView uptrend_cycle1_t4;
    TextView uptrend_cycle1_stopLoss;
    TextView uptrend_cycle2_buuEntry;
    TextView uptrend_cycle2_t1;
    TextView uptrend_cycle2_t2;
    TextView uptrend_cycle2_t3;
    TextView uptrend_cycle2_t4;
    TextView uptrend_cycle2_stopLoss;
    TextView uptrend_cycle3_buuEntry;
    TextView uptrend_cycle3_t1;
    TextView uptrend_cycle3_t2;
    TextView uptrend_cycle3_t3;
    TextView uptrend_cycle3_t4;
    TextView uptrend_cycle3_stopLoss;
    TableLayout tableLayout_downtrend;
    TextView downtrend_cycle1_buuEntry;
    TextView downtrend_cycle1_t1;
    TextView downtrend_cycle1_t2;
    TextView downtrend_cycle1_t3;
    TextView downtrend_cycle1_t4;
    TextView downtrend_cycle1_stopLoss;
    TextView downtrend_cycle2_buuEntry;
    TextView downtrend_cycle2_t1;
    TextView downtrend_cycle2_t2;
    TextView downtrend_cycle2_t3;
    TextView downtrend_cycle2_t4;
    TextView downtrend_cycle2_stopLoss ;
    TextView downtrend_cycle3_buuEntry ;
    TextView downtrend_cycle3_t1;
    TextView downtrend_cycle3_t2;
    TextView downtrend_cycle3_t3;
    TextView downtrend_cycle3_t4;
    TextView downtrend_cycle3_stopLoss ;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public GannSquare12() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view=inflater.inflate(R.layout.activity_gann_square12, container, false);
        return view;



    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* get the defined ID's from the front-end */
        enteredLTP=(EditText)view.findViewById(R.id.enteredLTP);
        enteredHigh=(EditText)view.findViewById(R.id.enteredHigh);
        enteredLow=(EditText)view.findViewById(R.id.enteredLow);
        buyOrSellRG=(RadioGroup)view.findViewById(R.id.buyOrSellRG);
        buyRadioButton=(RadioButton)view.findViewById(R.id.buyRadioButton);
        sellRadioButton=(RadioButton)view.findViewById(R.id.sellRadioButton);
        calcButton_GS12=(Button)view.findViewById(R.id.calcButton_GS12);
        reset_GS12 =(Button)view.findViewById(R.id.reset_GS12);
        tableButton_GS12 =(Button)view.findViewById(R.id.tableButton_GS12);
        targetLL_GS12=(LinearLayout)view.findViewById(R.id.targetLL_GS12);
        buySellTargetsTitle=(TextView)view.findViewById(R.id.buySellTargetsTitle);

        /* set the click listeners to the ID's */
        calcButton_GS12.setOnClickListener(this);
        // The reset button is not routed through this class's onClick; it gets its own listener
        // further down.
        tableButton_GS12 .setOnClickListener(this);

        /* initially the below buttons should be disabled */
        calcButton_GS12.setEnabled(false);
        tableButton_GS12.setEnabled(false);
        tableButton_GS12.setVisibility(View.GONE);
        targetLL_GS12.setVisibility(View.GONE);

        // Inside onViewCreated getView() returns the same view passed in as the parameter, so
        // these lookups search the same layout as the ones above.
        tablelayout_uptrend = (TableLayout) getView().findViewById(R.id.tablelayout_uptrend);
        tableLayout_downtrend =(TableLayout)getView().findViewById(R.id.tableLayout_downtrend);
        uptrend_cycle1_buuEntry = (TextView) getView().findViewById(R.id.uptrend_cycle1_buuEntry);
        uptrend_cycle2_buuEntry = (TextView) getView().findViewById(R.id.uptrend_cycle2_buuEntry);
        uptrend_cycle3_buuEntry =(TextView)getView().findViewById(R.id.uptrend_cycle3_buuEntry);
        uptrend_cycle1_t1=(TextView)getView().findViewById(R.id.uptrend_cycle1_t1);
        uptrend_cycle2_t1=(TextView)getView().findViewById(R.id.uptrend_cycle2_t1);
        uptrend_cycle3_t1=(TextView)getView().findViewById(R.id.uptrend_cycle3_t1);
        uptrend_cycle1_t2=(TextView)getView().findViewById(R.id.uptrend_cycle1_t2);
        uptrend_cycle2_t2=(TextView)getView().findViewById(R.id.uptrend_cycle2_t2);
        uptrend_cycle3_t2=(TextView)getView().findViewById(R.id.uptrend_cycle3_t2);
        uptrend_cycle1_t3=(TextView)getView().findViewById(R.id.uptrend_cycle1_t3);
        uptrend_cycle2_t3=(TextView)getView().findViewById(R.id.uptrend_cycle2_t3);
        uptrend_cycle3_t3=(TextView)getView().findViewById(R.id.uptrend_cycle3_t3);
        uptrend_cycle1_t4=(TextView)getView().findViewById(R.id.uptrend_cycle1_t4);
        uptrend_cycle2_t4=(TextView)getView().findViewById(R.id.uptrend_cycle2_t4);
        uptrend_cycle3_t4=(TextView)getView().findViewById(R.id.uptrend_cycle3_t4);
        uptrend_cycle1_stopLoss =(TextView)getView().findViewById(R.id.uptrend_cycle1_stopLoss);
        uptrend_cycle2_stopLoss =(TextView)getView().findViewById(R.id.uptrend_cycle2_stopLoss);
        uptrend_cycle3_stopLoss=(TextView)getView().findViewById(R.id.uptrend_cycle3_stopLoss);
        downtrend_cycle1_buuEntry=(TextView)getView().findViewById(R.id.downtrend_cycle1_buuEntry);
        downtrend_cycle2_buuEntry=(TextView)getView().findViewById(R.id.downtrend_cycle2_buuEntry);
        downtrend_cycle3_buuEntry=(TextView)getView().findViewById(R.id.downtrend_cycle3_buuEntry);
        downtrend_cycle1_t1=(TextView)getView().findViewById(R.id.downtrend_cycle1_t1);
        downtrend_cycle2_t1=(TextView)getView().findViewById(R.id.downtrend_cycle2_t1);
        downtrend_cycle3_t1=(TextView)getView().findViewById(R.id.downtrend_cycle3_t1);
        downtrend_cycle1_t2=(TextView)getView().findViewById(R.id.downtrend_cycle1_t2);
        downtrend_cycle2_t2=(TextView)getView().findViewById(R.id.downtrend_cycle2_t2);
        downtrend_cycle3_t2=(TextView)getView().findViewById(R.id.downtrend_cycle3_t2);
        downtrend_cycle1_t3=(TextView)getView().findViewById(R.id.downtrend_cycle1_t3);
        downtrend_cycle2_t3=(TextView)getView().findViewById(R.id.downtrend_cycle2_t3);
        downtrend_cycle3_t3=(TextView)getView().findViewById(R.id.downtrend_cycle3_t3);
        downtrend_cycle1_t4=(TextView)getView().findViewById(R.id.downtrend_cycle1_t4);
        downtrend_cycle2_t4=(TextView)getView().findViewById(R.id.downtrend_cycle2_t4);
        downtrend_cycle3_t4=(TextView)getView().findViewById(R.id.downtrend_cycle3_t4);
        downtrend_cycle1_stopLoss =(TextView)getView().findViewById(R.id.downtrend_cycle1_stopLoss);
        downtrend_cycle2_stopLoss =(TextView)getView().findViewById(R.id.downtrend_cycle2_stopLoss);
        downtrend_cycle3_stopLoss=(TextView)getView().findViewById(R.id.downtrend_cycle3_stopLoss);

        /* this will be called eventually if any action took place on teh Radio Button i.e buy or sell */
        buyOrSellRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either choice enables calculation; clearCheck() in the reset handler reports an
                // id that matches neither case, so this listener never disables the button, and
                // reset does that itself.
                switch(checkedId) {
                    case R.id.buyRadioButton:
                        calcButton_GS12.setEnabled(true);
                        break;
                    case R.id.sellRadioButton:
                        calcButton_GS12.setEnabled(true);
                        break;
                }
            }
        });

        /* reset values */
        reset_GS12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredLTP.setText("");
                enteredHigh.setText("");
                enteredLow.setText("");
                // Clearing the radio group matters: the calculate button is enabled again only
                // when a choice is checked afresh.
                buyOrSellRG.clearCheck();

              /* initially the below buttons should be disabled */
                calcButton_GS12.setEnabled(false);
                tableButton_GS12.setEnabled(false);
                tableButton_GS12.setVisibility(View.GONE);
                targetLL_GS12.setVisibility(View.GONE);

                // Puts the cursor back in the first input so a new calculation can start at once.
                enteredLTP.requestFocus();
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Only the calculate and table buttons are registered with this listener, so these two
        // cases cover every click that arrives here.
        switch (v.getId()) {
            case R.id.calcButton_GS12:
                Common common = new Common();
                common.hideKeyBoard(getActivity());

                String LTP = enteredLTP.getText().toString();
                String High = enteredHigh.getText().toString();
                String Low = enteredLow.getText().toString();

                // This local variable shadows the static field of the same name, which is why the
                // index below is written through the class name.
                int selectedId = buyOrSellRG.getCheckedRadioButtonId();
                final RadioButton buyOrSellRadioButton= (RadioButton)buyOrSellRG.findViewById(selectedId);
                // indexOfChild gives the button's position inside the group, not its view id; the
                // rest of the method relies on buy being the first child (0) and sell the second
                // (1).
                GannSquare12.selectedId = buyOrSellRG .indexOfChild(buyOrSellRadioButton );

                // Only completely empty fields are rejected here; any other text goes straight to
                // Common.stringToDouble.
                if(LTP.equals("") || High.equals("") || Low.equals("")){

                    // Hiding the table button and the targets area means results from an earlier
                    // run cannot be opened after a failed input check.
                    tableButton_GS12.setEnabled(false);
                    tableButton_GS12.setVisibility(View.GONE);
                    targetLL_GS12.setVisibility(View.GONE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()); //AlertDialog
                    builder.setMessage("Pls input all the fields").setCancelable(true)
                            .setNegativeButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    })
                    ;
                    final AlertDialog a = builder.create();

                    a.setTitle("Invalid Input");  //Title for AlertDialog
                    a.show();

                } else {

                    tableButton_GS12.setEnabled(true);
                    tableButton_GS12.setVisibility(View.VISIBLE);
                    targetLL_GS12.setVisibility(View.VISIBLE);

                    getLTP = Common.stringToDouble(LTP);
                    getHigh = Common.stringToDouble(High);
                    getLow = Common.stringToDouble(Low);

                    /* f = (H - L) / H */
                    Fact = new Double(((getHigh - getLow) / getHigh));

                    /* diff = H * f */
                    Diff = new Double((getHigh * Fact));

                    /* step = diff / 144 */
                    GannSquare12.Step = new Double((Diff / 144.0));

                    /* calculate the Cell_10 Values for Buy & Sell */
                    if (GannSquare12.selectedId == 0) {
                        // For buy, cell 10 lies ten steps above the low: 56 + 10 * 1.0 = 66 in the
                        // example.
                        cell_10_Value = new Double((getLow + (Step * 10)));
                    } else if (GannSquare12.selectedId == 1) {
                        // For sell, cell 10 lies ten steps below the high: 200 - 10 * 1.0 = 190 in
                        // the example.
                        cell_10_Value = new Double((getHigh - (Step * 10)));
                    }

                    // The base price is the LTP only when it is past cell 10, above it for buy or
                    // below it for sell; otherwise it is Low for buy or High for sell.
                    if((GannSquare12.selectedId == 0 && getLTP > cell_10_Value) || (GannSquare12.selectedId == 1 && getLTP < cell_10_Value)) {
                        // Example: buying with LTP 70 against cell 10 at 66 makes 70 the base;
                        // with LTP 60 the base falls back to the low, 56.
                        LowOrHighOrLTP = new Double(getLTP);
                    } else {
                        if (GannSquare12.selectedId == 0) {
                            LowOrHighOrLTP = new Double(getLow);
                        } else if (GannSquare12.selectedId == 1) {
                            LowOrHighOrLTP = new Double(getHigh);
                        }
                    }

                    /* Up-trend : i.e for Buy (If user select 'BUY') */
                    if (GannSquare12.selectedId == 0) {

                        /* Up-trend Table*/
                        tablelayout_uptrend.setVisibility(View.VISIBLE);
                        tableLayout_downtrend.setVisibility(View.GONE);
                        // Every uptrend level is base + k * Step; cycle 1's stop-loss is the base
                        // itself, and the stop-losses of cycles 2 and 3 reuse the third target of
                        // the previous cycle (66 and 92 steps).
                        lowOrLTP = LowOrHighOrLTP;

                        // With base 70 and Step 1.0 this shows 97.0000. String.format without a
                        // Locale uses the device's default locale, so the decimal separator may be
                        // a comma.
                        uptrend_cycle1_buuEntry.setText(String.format("%.4f", (lowOrLTP + (27 * Step))));
                        uptrend_cycle1_t1.setText(String.format("%.4f" , (lowOrLTP + (53 * Step))));
                        uptrend_cycle1_t2.setText(String.format("%.4f" , (lowOrLTP + (56 * Step))));
                        uptrend_cycle1_t3.setText(String.format("%.4f" , (lowOrLTP + (66 * Step))));
                        uptrend_cycle1_t4.setText(String.format("%.4f" , (lowOrLTP + (67 * Step))));
                        uptrend_cycle1_stopLoss.setText(String.format("%.4f", (lowOrLTP )));
                        // Cycle 2 starts at 78 steps, above all of cycle 1's targets, which end at
                        // 67 steps.
                        uptrend_cycle2_buuEntry.setText(String.format("%.4f", (lowOrLTP + (78 * Step))));
                        uptrend_cycle2_t1.setText(String.format("%.4f", (lowOrLTP + (79 * Step))));
                        uptrend_cycle2_t2.setText(String.format("%.4f", (lowOrLTP + (89* Step))));
                        uptrend_cycle2_t3.setText(String.format("%.4f", (lowOrLTP + (92 * Step))));
                        uptrend_cycle2_t4.setText(String.format("%.4f", (lowOrLTP + (100 * Step))));
                        uptrend_cycle2_stopLoss.setText(String.format("%.4f", (lowOrLTP + (66 * Step))));
                        // Cycle 3 starts at 105 steps, past cycle 2's last target at 100, and its
                        // highest target at 131 stays inside the 144-step range.
                        uptrend_cycle3_buuEntry.setText(String.format("%.4f", (lowOrLTP + (105 * Step))));
                        uptrend_cycle3_t1.setText(String.format("%.4f", (lowOrLTP + (111 * Step))));
                        uptrend_cycle3_t2.setText(String.format("%.4f", (lowOrLTP + (118 * Step))));
                        uptrend_cycle3_t3.setText(String.format("%.4f", (lowOrLTP + (122 * Step))));
                        uptrend_cycle3_t4.setText(String.format("%.4f", (lowOrLTP + (131 * Step))));
                        uptrend_cycle3_stopLoss.setText(String.format("%.4f", (lowOrLTP + (92 * Step))));
                    }
                    /* Down-trend : i.e for Sell (If user select 'SELL') */
                    else if (GannSquare12.selectedId == 1) {

                        /* Down-trend Table */
                        tablelayout_uptrend.setVisibility(View.GONE);
                        tableLayout_downtrend.setVisibility(View.VISIBLE);
                        // The sell side mirrors the buy side: the same step multipliers are
                        // subtracted from the base, which is the LTP or the High.
                        highOrLTP = LowOrHighOrLTP;

                        // Example: base 200 and Step 1.0 give a sell entry of 173.0000.
                        downtrend_cycle1_buuEntry.setText(String.format("%.4f", (highOrLTP - (27 * Step))));
                        downtrend_cycle1_t1.setText(String.format("%.4f" , (highOrLTP - (53 * Step))));
                        downtrend_cycle1_t2.setText(String.format("%.4f" , (highOrLTP - (56 * Step))));
                        downtrend_cycle1_t3.setText(String.format("%.4f" , (highOrLTP - (66 * Step))));
                        downtrend_cycle1_t4.setText(String.format("%.4f" , (highOrLTP - (67 * Step))));
                        // Cycle 1's stop-loss is the base price itself, above every sell level,
                        // just as the buy stop-loss sits below every buy level.
                        downtrend_cycle1_stopLoss .setText(String.format("%.4f", (highOrLTP)));
                        downtrend_cycle2_buuEntry .setText(String.format("%.4f", (highOrLTP - (78 * Step))));
                        downtrend_cycle2_t1.setText(String.format("%.4f", (highOrLTP - (79 * Step))));
                        downtrend_cycle2_t2.setText(String.format("%.4f", (highOrLTP - (89 * Step))));
                        downtrend_cycle2_t3.setText(String.format("%.4f", (highOrLTP - (92 * Step))));
                        downtrend_cycle2_t4.setText(String.format("%.4f", (highOrLTP - (100 * Step))));
                        // As in the uptrend, cycle 2's stop-loss equals cycle 1's third target (66
                        // steps) and cycle 3's equals cycle 2's third target (92 steps).
                        downtrend_cycle2_stopLoss .setText(String.format("%.4f", (highOrLTP - (66 * Step))));
                        downtrend_cycle3_buuEntry.setText(String.format("%.4f", (highOrLTP - (105 * Step))));
                        downtrend_cycle3_t1.setText(String.format("%.4f", (highOrLTP - (111 * Step))));
                        downtrend_cycle3_t2.setText(String.format("%.4f", (highOrLTP - (118 * Step))));
                        downtrend_cycle3_t3 .setText(String.format("%.4f", (highOrLTP - (122 * Step))));
                        downtrend_cycle3_t4.setText(String.format("%.4f", (highOrLTP - (131 * Step))));
                        downtrend_cycle3_stopLoss .setText(String.format("%.4f", (highOrLTP - (92 * Step))));

                    }

                }

                break;
            case R.id.tableButton_GS12:
                // This branch is only reachable after a successful calculation, because that is
                // the only path that makes the table button visible and enabled; so LowOrHighOrLTP
                // and Step are set when they are read here.
                Intent intent = new Intent(getContext(), GannSquareOf12Table.class);
                // All three values travel as strings ("0" or "1" for the side), so the receiving
                // activity has to parse them back into numbers.
                intent.putExtra("LowOrHighOrLTP", LowOrHighOrLTP.toString());
                intent.putExtra("selectedId", String.valueOf(GannSquare12.selectedId));
                intent.putExtra("Step", Step.toString());
                startActivity(intent);
                break;
        }
    }
}
