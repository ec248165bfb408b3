/*
 * Turns a price range typed by the user into a ladder of Gann Square of 9 entry, target and
 * stop-loss levels for one direction, and can hand the inputs on to a table screen. The fragment
 * inflates its layout, looks up every input and output view, and wires a radio listener, a reset
 * listener and its own click handler. A calculation splits High minus Low into 81 equal steps,
 * picks a base price, then fills one of two tables with base plus or minus fixed step counts. The
 * table button only works after a successful calculation has set the static base and step it
 * sends.
 */
package normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Manual;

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
import normeria.com.ganncorse.GannSqaureOf9.GannSquareOf9Table;
import normeria.com.ganncorse.R;

public class GannSqaure9 extends Fragment implements View.OnClickListener {

    EditText enteredLTP,enteredHigh,enteredLow;
    RadioGroup buyOrSellRG;
    RadioButton buyRadioButton,sellRadioButton;
    Button calcButton_GS9, reset_GS9, tableButton_GS9;
    /**
     * Working values of the last calculation, overwritten on every press of the calculate button;
     * Diff is the High minus Low range and cell_10_Value is the price ten steps in from the range
     * edge.
     */
    Double getLTP, getHigh, getLow, Fact, Diff, cell_10_Value;
    LinearLayout targetLL_GS9;
    /**
     * Position of the checked radio button among the group's children, not its view id; 0 selects
     * the uptrend branch and 1 the downtrend branch. Being static, it is shared by every instance
     * and outlives this fragment.
     */
    public static int selectedId=0;
    /**
     * Base price that all levels are offset from; it stays null until the first complete
     * calculation and is static, so the last value set by any instance is the one the table button
     * sends.
     */
    public static Double LowOrHighOrLTP;
    TextView buySellTargetsTitle;

    // uptrend cycle1
    TextView uptrend_cycle1_buuEntry, uptrend_cycle1_t1, uptrend_cycle1_t2,
            uptrend_cycle1_t3, uptrend_cycle1_t4, uptrend_cycle1_stopLoss;
    // uptrend cycle2
    TextView uptrend_cycle2_buuEntry, uptrend_cycle2_t1, uptrend_cycle2_t2,
            uptrend_cycle2_t3, uptrend_cycle2_t4, uptrend_cycle2_stopLoss;
    // uptrend cycle3
    TextView uptrend_cycle3_buuEntry, uptrend_cycle3_t1, uptrend_cycle3_t2,
            uptrend_cycle3_t3, uptrend_cycle3_t4, uptrend_cycle3_stopLoss;

    // downtrend cycle1
    TextView downtrend_cycle1_buuEntry, downtrend_cycle1_t1, downtrend_cycle1_t2,
            downtrend_cycle1_t3, downtrend_cycle1_t4, downtrend_cycle1_stopLoss;
    // downtrend cycle2
    TextView downtrend_cycle2_buuEntry, downtrend_cycle2_t1, downtrend_cycle2_t2,
            downtrend_cycle2_t3, downtrend_cycle2_t4, downtrend_cycle2_stopLoss;
    // downtrend cycle3
    TextView downtrend_cycle3_buuEntry, downtrend_cycle3_t1, downtrend_cycle3_t2,
            downtrend_cycle3_t3, downtrend_cycle3_t4, downtrend_cycle3_stopLoss;

    /**
     * Direction-specific copies of the base: only the field for the branch just computed is
     * refreshed, so the other keeps whatever an earlier calculation left.
     */
    public static Double lowOrLTP = null;
    public static Double highOrLTP = null;
    /**
     * One eighty-first of the High minus Low range, set by each complete calculation and sent to
     * the table screen with the base.
     */
    public static  Double Step = null;

    TableLayout tablelayout_uptrend, tableLayout_downtrend;



    /**
     * Only inflates the layout; view lookups and listeners are set up in onViewCreated, once the
     * view exists.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.gann_sqaure_9, container, false);
    }

    /**
     * Looks up all widgets, sets the start state and attaches listeners. Calling getView() here
     * returns the same view passed in, since the fragment stores it before this callback runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enteredLTP = (EditText)view.findViewById(R.id.enteredLTP);
        enteredHigh = (EditText)view.findViewById(R.id.enteredHigh);
        enteredLow = (EditText)view.findViewById(R.id.enteredLow);

        buyOrSellRG = (RadioGroup)view.findViewById(R.id.buyOrSellRG);
        buyRadioButton = (RadioButton)view.findViewById(R.id.buyRadioButton);
        sellRadioButton = (RadioButton)view.findViewById(R.id.sellRadioButton);

        calcButton_GS9 = (Button)view.findViewById(R.id.calcButton_GS9);
        reset_GS9= (Button)view.findViewById(R.id.reset_GS9);
        tableButton_GS9 = (Button)view.findViewById(R.id.tableButton_GS9);

        targetLL_GS9 = (LinearLayout)view.findViewById(R.id.targetLL_GS9);
        buySellTargetsTitle = (TextView)view.findViewById(R.id.buySellTargetsTitle) ;

        // Only these two buttons go through this fragment's onClick switch; reset has its own
        // anonymous listener below.
        calcButton_GS9.setOnClickListener(this);
        tableButton_GS9.setOnClickListener(this);

        // Calculate stays disabled until a direction is chosen, and the table button and results
        // panel stay hidden until a calculation succeeds.
        calcButton_GS9.setEnabled(false);
        tableButton_GS9.setEnabled(false);

        tableButton_GS9.setVisibility(View.GONE);
        targetLL_GS9.setVisibility(View.GONE);



                // UP
        tablelayout_uptrend = (TableLayout)getView().findViewById(R.id.tablelayout_uptrend);

        // The eighteen uptrend cells hold three cycles, each with an entry, four targets and a
        // stop loss; the downtrend block below mirrors this layout.
        uptrend_cycle1_buuEntry = (TextView)getView().findViewById(R.id.uptrend_cycle1_buuEntry);
        uptrend_cycle2_buuEntry= (TextView)getView().findViewById(R.id.uptrend_cycle2_buuEntry);
        uptrend_cycle3_buuEntry = (TextView)getView().findViewById(R.id.uptrend_cycle3_buuEntry);

        uptrend_cycle1_t1 = (TextView)getView().findViewById(R.id.uptrend_cycle1_t1);
        uptrend_cycle2_t1= (TextView)getView().findViewById(R.id.uptrend_cycle2_t1);
        uptrend_cycle3_t1 = (TextView)getView().findViewById(R.id.uptrend_cycle3_t1);

        uptrend_cycle1_t2 = (TextView)getView().findViewById(R.id.uptrend_cycle1_t2);
        uptrend_cycle2_t2= (TextView)getView().findViewById(R.id.uptrend_cycle2_t2);
        uptrend_cycle3_t2 = (TextView)getView().findViewById(R.id.uptrend_cycle3_t2);

        uptrend_cycle1_t3 = (TextView)getView().findViewById(R.id.uptrend_cycle1_t3);
        uptrend_cycle2_t3= (TextView)getView().findViewById(R.id.uptrend_cycle2_t3);
        uptrend_cycle3_t3 = (TextView)getView().findViewById(R.id.uptrend_cycle3_t3);

        uptrend_cycle1_t4 = (TextView)getView().findViewById(R.id.uptrend_cycle1_t4);
        uptrend_cycle2_t4= (TextView)getView().findViewById(R.id.uptrend_cycle2_t4);
        uptrend_cycle3_t4 = (TextView)getView().findViewById(R.id.uptrend_cycle3_t4);

        uptrend_cycle1_stopLoss = (TextView)getView().findViewById(R.id.uptrend_cycle1_stopLoss);
        uptrend_cycle2_stopLoss= (TextView)getView().findViewById(R.id.uptrend_cycle2_stopLoss);
        uptrend_cycle3_stopLoss = (TextView)getView().findViewById(R.id.uptrend_cycle3_stopLoss);

        // DOWN
        tableLayout_downtrend = (TableLayout)getView().findViewById(R.id.tableLayout_downtrend);

        downtrend_cycle1_buuEntry = (TextView)getView().findViewById(R.id.downtrend_cycle1_buuEntry);
        downtrend_cycle2_buuEntry= (TextView)getView().findViewById(R.id.downtrend_cycle2_buuEntry);
        downtrend_cycle3_buuEntry = (TextView)getView().findViewById(R.id.downtrend_cycle3_buuEntry);

        downtrend_cycle1_t1 = (TextView)getView().findViewById(R.id.downtrend_cycle1_t1);
        downtrend_cycle2_t1= (TextView)getView().findViewById(R.id.downtrend_cycle2_t1);
        downtrend_cycle3_t1 = (TextView)getView().findViewById(R.id.downtrend_cycle3_t1);

        downtrend_cycle1_t2 = (TextView)getView().findViewById(R.id.downtrend_cycle1_t2);
        downtrend_cycle2_t2= (TextView)getView().findViewById(R.id.downtrend_cycle2_t2);
        downtrend_cycle3_t2 = (TextView)getView().findViewById(R.id.downtrend_cycle3_t2);

        downtrend_cycle1_t3 = (TextView)getView().findViewById(R.id.downtrend_cycle1_t3);
        downtrend_cycle2_t3= (TextView)getView().findViewById(R.id.downtrend_cycle2_t3);
        downtrend_cycle3_t3 = (TextView)getView().findViewById(R.id.downtrend_cycle3_t3);

        downtrend_cycle1_t4 = (TextView)getView().findViewById(R.id.downtrend_cycle1_t4);
        downtrend_cycle2_t4= (TextView)getView().findViewById(R.id.downtrend_cycle2_t4);
        downtrend_cycle3_t4 = (TextView)getView().findViewById(R.id.downtrend_cycle3_t4);

        downtrend_cycle1_stopLoss = (TextView)getView().findViewById(R.id.downtrend_cycle1_stopLoss);
        downtrend_cycle2_stopLoss= (TextView)getView().findViewById(R.id.downtrend_cycle2_stopLoss);
        downtrend_cycle3_stopLoss = (TextView)getView().findViewById(R.id.downtrend_cycle3_stopLoss);


        // Either choice enables calculate. clearCheck() during reset fires this listener with -1,
        // which matches no case, so the button is left as reset set it.
        buyOrSellRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // Clears all inputs and the direction, and returns the screen to its start state. The
        // static base and step and the text in the result cells are left as they were; they are
        // only hidden.
        reset_GS9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enteredLTP.setText("");
                enteredHigh.setText("");
                enteredLow.setText("");

                buyOrSellRG.clearCheck();

                calcButton_GS9.setEnabled(false);
                tableButton_GS9.setEnabled(false);

                tableButton_GS9.setVisibility(View.GONE);
                targetLL_GS9.setVisibility(View.GONE);

                enteredLTP.requestFocus();

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id: the calculate case validates and fills the tables,
        // and the table case opens the table screen.
        switch (view.getId()){
            case R.id.calcButton_GS9:

                Common.hideKeyBoard(getActivity());

                String LTP = enteredLTP.getText().toString();
                String High = enteredHigh.getText().toString();
                String Low = enteredLow.getText().toString();

                // Derives selectedId from the checked button's position in the group, so the
                // branches below rely on buy and sell being children 0 and 1 in that order.
                int selectedRadioId = buyOrSellRG.getCheckedRadioButtonId();
                View radioButton = buyOrSellRG.findViewById(selectedRadioId);
                selectedId = buyOrSellRG.indexOfChild(radioButton);

                // Only exactly empty fields are rejected; any other text, spaces included, goes on
                // to Common.stringToDouble. On rejection the results are hidden again so that old
                // levels are not shown beside bad input.
                if (LTP.equals("") || High.equals("") || Low.equals("")) {
                    tableButton_GS9.setEnabled(false);
                    tableButton_GS9.setVisibility(View.GONE);
                    targetLL_GS9.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Pls input all the fields").setCancelable(true)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.setTitle("Invalid Input");
                    alert.show();
                } else {
                    // Showing the table button here is what makes the static base and step
                    // non-null before it can be pressed.
                    tableButton_GS9.setEnabled(true);
                    tableButton_GS9.setVisibility(View.VISIBLE);
                    targetLL_GS9.setVisibility(View.VISIBLE);

                    getLTP = Common.stringToDouble(LTP);
                    getHigh = Common.stringToDouble(High);
                    getLow = Common.stringToDouble(Low);

                    // Fact times High works out to High minus Low, so Step is the range over 81.
                    // With High 262 and Low 100 the range is 162 and Step is 2.0. A High of 0
                    // makes Fact infinite or NaN and Diff NaN, so every level prints as NaN.
                    Fact = new Double((getHigh - getLow) / getHigh);
                    Diff = new Double(Fact * getHigh);
                    Step = new Double(Diff / 81.0);

                    // The tenth step is counted up from Low for the first branch and down from
                    // High for the second. With High 262, Low 100 and Step 2.0 this gives 120 and
                    // 242.
                    if (selectedId == 0) {
                        cell_10_Value = new Double(getLow + Step * 10.0);
                    } else if (selectedId == 1)
                        cell_10_Value = new Double(getHigh - Step * 10.0);

                    // When LTP is past the tenth step, above it for buy or below it for sell, LTP
                    // becomes the base. Otherwise the base is Low for buy and High for sell. With
                    // Low 119 and Step 1.0, the tenth step is 129, so an LTP of 130 becomes the buy
                    // base; with High 200 the sell side's is 190, so an LTP of 130 is its base too.
                    if((selectedId == 0 && getLTP > cell_10_Value) || (selectedId == 1 && getLTP < cell_10_Value)){
                        LowOrHighOrLTP = new Double(getLTP);
                    }
                    else if (selectedId == 0) {
                        LowOrHighOrLTP = new Double(getLow);
                    } else if (selectedId == 1) {
                        LowOrHighOrLTP = new Double(getHigh);
                    }

                    // Only the table for the chosen direction is shown; the other is hidden rather
                    // than cleared.
                    if (selectedId == 0) {
                        tablelayout_uptrend.setVisibility(View.VISIBLE);
                        tableLayout_downtrend.setVisibility(View.GONE);

                        lowOrLTP = LowOrHighOrLTP;

                        // uptrend cycle1
                        uptrend_cycle1_buuEntry.setText(String.format("%.4f", (lowOrLTP + (Step * 25.0))));
                        // Each level is the base plus a fixed number of steps, shown to four
                        // places in the default locale's number format. With base 100 and Step
                        // 2.0, cycle 1 gives an entry of 150 and targets of 156, 162, 168 and 174.
                        uptrend_cycle1_t1.setText(String.format("%.4f", (lowOrLTP + (Step * 28.0))));
                        uptrend_cycle1_t2.setText(String.format("%.4f", (lowOrLTP + (Step * 31.0))));
                        uptrend_cycle1_t3.setText(String.format("%.4f", (lowOrLTP + (Step * 34.0))));
                        uptrend_cycle1_t4.setText(String.format("%.4f", (lowOrLTP + (Step * 37.0))));
                        // The cycle 1 stop loss is the base itself, zero steps away.
                        uptrend_cycle1_stopLoss.setText(String.format("%.4f",lowOrLTP));

                        // uptrend cycle2
                        uptrend_cycle2_buuEntry.setText(String.format("%.4f", (lowOrLTP + (Step * 40.0))));
                        uptrend_cycle2_t1.setText(String.format("%.4f", (lowOrLTP + (Step * 43.0))));
                        uptrend_cycle2_t2.setText(String.format("%.4f", (lowOrLTP + (Step * 46.0))));
                        uptrend_cycle2_t3.setText(String.format("%.4f", (lowOrLTP + (Step * 49.0))));
                        uptrend_cycle2_t4.setText(String.format("%.4f", (lowOrLTP + (Step * 57.0))));
                        // Each later cycle's stop loss sits on the previous cycle's third target:
                        // 34 steps here, and 49 steps in cycle 3.
                        uptrend_cycle2_stopLoss.setText(String.format("%.4f", (lowOrLTP + (Step * 34.0))));

                        // uptrend cycle3
                        uptrend_cycle3_buuEntry.setText(String.format("%.4f", (lowOrLTP + (Step * 61.0))));
                        uptrend_cycle3_t1.setText(String.format("%.4f", (lowOrLTP + (Step * 65.0))));
                        uptrend_cycle3_t2.setText(String.format("%.4f", (lowOrLTP + (Step * 73.0))));
                        uptrend_cycle3_t3.setText(String.format("%.4f", (lowOrLTP + (Step * 77.0))));
                        // 81 steps equals the full range, so when the base is Low this last target
                        // lands on High, apart from rounding. With base 100 and Step 2.0 it is
                        // 262.
                        uptrend_cycle3_t4.setText(String.format("%.4f", (lowOrLTP + (Step * 81.0))));
                        uptrend_cycle3_stopLoss.setText(String.format("%.4f", (lowOrLTP + (Step * 49.0))));

                    } else if (selectedId == 1) {

                        // Mirror of the uptrend branch: the same step counts are subtracted from
                        // the base rather than added. With base 262 and Step 2.0 the cycle 1 entry
                        // is 212.
                        tablelayout_uptrend.setVisibility(View.GONE);
                        tableLayout_downtrend.setVisibility(View.VISIBLE);

                        highOrLTP= LowOrHighOrLTP;

                        // downtrend cycle1
                        downtrend_cycle1_buuEntry.setText(String.format("%.4f", (highOrLTP - (Step * 25.0))));
                        downtrend_cycle1_t1.setText(String.format("%.4f", (highOrLTP - (Step * 28.0))));
                        downtrend_cycle1_t2.setText(String.format("%.4f", (highOrLTP - (Step * 31.0))));
                        downtrend_cycle1_t3.setText(String.format("%.4f", (highOrLTP - (Step * 34.0))));
                        downtrend_cycle1_t4.setText(String.format("%.4f", (highOrLTP - (Step * 37.0))));
                        // As in the uptrend, the cycle 1 stop loss is the base price itself.
                        downtrend_cycle1_stopLoss.setText(String.format("%.4f", highOrLTP));

                        // downtrend cycle2
                        downtrend_cycle2_buuEntry.setText(String.format("%.4f", (highOrLTP - (Step * 40.0))));
                        downtrend_cycle2_t1.setText(String.format("%.4f", (highOrLTP - (Step * 43.0))));
                        downtrend_cycle2_t2.setText(String.format("%.4f", (highOrLTP - (Step * 46.0))));
                        downtrend_cycle2_t3.setText(String.format("%.4f", (highOrLTP - (Step * 49.0))));
                        downtrend_cycle2_t4.setText(String.format("%.4f", (highOrLTP - (Step * 57.0))));
                        downtrend_cycle2_stopLoss.setText(String.format("%.4f", (highOrLTP - (Step * 34.0))));

                        // downtrend cycle3
                        downtrend_cycle3_buuEntry.setText(String.format("%.4f", (highOrLTP - (Step * 61.0))));
                        downtrend_cycle3_t1.setText(String.format("%.4f", (highOrLTP - (Step * 65.0))));
                        downtrend_cycle3_t2.setText(String.format("%.4f", (highOrLTP - (Step * 73.0))));
                        downtrend_cycle3_t3.setText(String.format("%.4f", (highOrLTP - (Step * 77.0))));
                        // When the base is High, this last target lands on Low. When LTP was taken
                        // as the base, it falls a full range below LTP.
                        downtrend_cycle3_t4.setText(String.format("%.4f", (highOrLTP - (Step * 81.0))));
                        downtrend_cycle3_stopLoss.setText(String.format("%.4f", (highOrLTP - (Step * 49.0))));
                    }
                }
                break;

            case R.id.tableButton_GS9:

                // Sends the three values the table screen needs, all as strings, so the receiving
                // screen must parse them back.
                Intent gannSqOf9Intent = new Intent(getContext(), GannSquareOf9Table.class);
                // Double.toString gives text such as "2.0", and selectedId goes as "0" or "1".
                // Both statics are set before this button becomes visible.
                gannSqOf9Intent.putExtra("LowOrHighOrLTP" , LowOrHighOrLTP.toString());
                gannSqOf9Intent.putExtra("selectedId" , String.valueOf(selectedId));
                gannSqOf9Intent.putExtra("Step" , Step.toString());
                startActivity(gannSqOf9Intent);


                break;
        }
    }

}
