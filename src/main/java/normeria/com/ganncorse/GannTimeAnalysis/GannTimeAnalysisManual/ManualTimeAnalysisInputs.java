/*
 * Collects a high price, low price, trading-day count and two formation dates, then opens
 * GannAngleCalculation with them. onViewCreated looks up the views and routes all three buttons to
 * onClick. The two date buttons open datePickerBox, which writes the chosen date as text into the
 * matching TextView. The load button reads those TextViews back as the date strings, so both dates
 * must be picked before loading. It passes the dates to Common.calenderDAys and sends every input,
 * plus Common.string_trailingMonth and Common.manual_gannTimeAnalysis as read at that moment, as
 * Intent extras.
 */
package normeria.com.ganncorse.GannTimeAnalysis.GannTimeAnalysisManual;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;

import normeria.com.ganncorse.Common;
import normeria.com.ganncorse.GannTimeAnalysis.GannAngleCalculation;
import normeria.com.ganncorse.R;

public class ManualTimeAnalysisInputs extends Fragment implements View.OnClickListener {
    CoordinatorLayout coordinatorLayout;
    EditText  EditText_tradingDays;
    EditText EditText_highPrice,EditText_LowPrice;
    TextView TextView_highDateDisplay,TextView_lowDateDisplay;
    Button btn_highDatePicker,btn_lowDatePicker,btn_loadObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.manual_time_analysis_inputs,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the root view that onCreateView inflated, the same object passed in as
        // view, so every lookup below depends on the IDs in manual_time_analysis_inputs.
        coordinatorLayout = getView().findViewById(R.id.coordinatorLayout);
        EditText_highPrice = getView().findViewById(R.id.EditText_highPrice);
        EditText_LowPrice = getView().findViewById(R.id.EditText_LowPrice);
        EditText_tradingDays = getView().findViewById(R.id.EditText_tradingDays);
        TextView_highDateDisplay = getView().findViewById(R.id.TextView_highDateDisplay);
        TextView_lowDateDisplay = getView().findViewById(R.id.TextView_lowDateDisplay);
        btn_highDatePicker = getView().findViewById(R.id.btn_highDatePicker);
        btn_lowDatePicker = getView().findViewById(R.id.btn_lowDatePicker);
        btn_loadObj = getView().findViewById(R.id.btn_load);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view ID.
        btn_loadObj.setOnClickListener(this);
        btn_highDatePicker.setOnClickListener(this);
        btn_lowDatePicker.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_highDatePicker:
                datePickerBox(TextView_highDateDisplay);
                break;
            case R.id.btn_lowDatePicker:
                datePickerBox(TextView_lowDateDisplay);
                break;
            case R.id.btn_load:
                // Only an exact empty string fails this check, so a field holding just spaces
                // passes. The two date TextViews stay empty until the dialog's Ok button fills
                // them.
                if(!EditText_highPrice.getText().toString().equals("")&&
                        !EditText_LowPrice.getText().toString().equals("")&&
                        !EditText_tradingDays.getText().toString().equals("")&&
                        !TextView_highDateDisplay.getText().toString().equals("")&&
                        !TextView_lowDateDisplay.getText().toString().equals("")){

                    String highPrice = EditText_highPrice.getText().toString();
                    String lowPrice = EditText_LowPrice.getText().toString();
                    String highDate = TextView_highDateDisplay.getText().toString();
                    String lowDate = TextView_lowDateDisplay.getText().toString();
                    // parseInt needs the field to hold a plain decimal integer such as "22";
                    // anything else throws here, before the Intent is built.
                    int tradingDays = Integer.parseInt(EditText_tradingDays.getText().toString());

                    // Both arguments are the text datePickerBox wrote: the day number, the full
                    // month name and the year digits, joined with no separators.
                    double calenderDAys = Common.calenderDAys(highDate,lowDate);

                    // Prices and dates travel as strings, trading days as an int and calendar days
                    // as a double, so the receiver must read each key with the matching type.
                    Intent intent = new Intent(getContext(), GannAngleCalculation.class);
                    intent.putExtra("high",highPrice);
                    intent.putExtra("low",lowPrice);
                    intent.putExtra("highFormationDate",highDate);
                    intent.putExtra("lowFormationDate",lowDate);
                    intent.putExtra("tradingDays",tradingDays);
                    intent.putExtra("calenderDays",calenderDAys);
                    intent.putExtra("selectedMonth",Common.string_trailingMonth);
                    intent.putExtra("GTA",Common.manual_gannTimeAnalysis);
                    startActivity(intent);
                }else{
                    // Reports only the first empty field, checked in the same order as the
                    // condition above, so the user is told about one missing input per press.
                    if(EditText_highPrice.getText().toString().equals("")){
                        Common.snackBar("Enter High price",coordinatorLayout);
                    }else if(EditText_LowPrice.getText().toString().equals("")){
                        Common.snackBar("Enter Low price",coordinatorLayout);
                    }else if(EditText_tradingDays.getText().toString().equals("")){
                        Common.snackBar("Enter Trading days",coordinatorLayout);
                    }else if(TextView_highDateDisplay.getText().toString().equals("")){
                        Common.snackBar("Pick a High formation date",coordinatorLayout);
                    }else if(TextView_lowDateDisplay.getText().toString().equals("")){
                        Common.snackBar("Pick a Low formation date",coordinatorLayout);
                    }
                }
        }
    }
    /**
     * Shows a dialog wrapping the date_picker layout. On Ok it writes the picked date into
     * dateDisplay, and Cancel leaves the current text as it was.
     */
    public void datePickerBox(final TextView dateDisplay) {

        // A new builder is made for each dialog, so Ok appends to an empty builder. The dialog
        // closes after the press, so the text always holds a single date.
        StringBuilder dateBuilder = new StringBuilder();

        AlertDialog.Builder dialoBuilder = new AlertDialog.Builder(getActivity());
        final View datePickerView = LayoutInflater.from(getActivity()).inflate(R.layout.date_picker, null);
        final DatePicker picker = (DatePicker) datePickerView.findViewById(R.id.datePicker);

        dialoBuilder.setView(datePickerView);
        // With cancel disabled, the back key and taps outside do not close the dialog; only Cancel
        // or Ok do.
        dialoBuilder.setCancelable(false);

        dialoBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialoBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getMonth is zero-based, which matches the zero-based array from getMonths. For
                // example, index 2 picks the third month's full name in the default locale, giving
                // day digits, that name, then year digits.
                int month = picker.getMonth();
                String[] months = new DateFormatSymbols().getMonths();

                // Date text is day, full month name and year without separators
                dateBuilder.append(picker.getDayOfMonth());
                dateBuilder.append(months[month]);
                dateBuilder.append(picker.getYear());

                dateDisplay.setText(dateBuilder.toString());
            }
        });

        // getButton returns the buttons only after show() has built the dialog, so the colours are
        // applied after it.
        AlertDialog alertDialog = dialoBuilder.create();
        alertDialog.show();
        Button btn_cancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setTextColor(Color.parseColor("#f7636463"));
        btn_cancel.setBackgroundColor(Color.WHITE);
        Button btn_ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setTextColor(Color.parseColor("#00b0ff"));
    }
}
