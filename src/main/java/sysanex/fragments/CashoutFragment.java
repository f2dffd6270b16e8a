/*
 * Works out how to cash out a lay bet: it reads lay stake, lay odds, current back odds and a
 * commission percentage, then shows the back stake and the profit or loss. onActivityCreated binds
 * the views, fills commission from preferences and wires Reset and Calculate. Each successful
 * calculate() then attaches new Copy and Save listeners, which capture that run's numbers and
 * input texts. Until the first successful calculation this class sets no listener on Copy or Save.
 * Save appends an HTML record to a text file on external storage.
 */
package sysanex.fragments;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import sysanex.navigationplay.R;

public class CashoutFragment extends Fragment {

    EditText mEditTextLayOdds, mEditTextLayStake, mEditTextBackOdds, mEditTextCommission;
    Button mButtonCalculate, mButtonCopy, mButtonSave, mButtonReset;
    /**
     * Opened once in onActivityCreated, and only read in this class, to give the commission box
     * its starting value.
     */
    SharedPreferences mSavedCommission;
    TextView mTextViewBackStake, mTextViewProfitLoss;
    /**
     * Results panel, shown only after all four inputs parse and hidden again by Reset.
     */
    LinearLayout mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_cashout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Cashout Calculator");
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        mEditTextCommission=(EditText) getView().findViewById(R.id.editTextCommission);
        mEditTextLayOdds=(EditText) getView().findViewById(R.id.editTextLayOdds);
        mEditTextLayStake = (EditText) getView().findViewById(R.id.editTextLayStake);
        mEditTextBackOdds=(EditText) getView().findViewById(R.id.editTextBackOdds);
        mButtonCalculate = (Button) getView().findViewById(R.id.buttonCalculate);
        mButtonCopy = (Button) getView().findViewById(R.id.buttonCopy);
        mButtonReset = (Button) getView().findViewById(R.id.buttonReset);
        mButtonSave = (Button) getView().findViewById(R.id.buttonSave);
        mTextViewBackStake = (TextView)getView().findViewById(R.id.textViewBackStake);
        mTextViewProfitLoss= (TextView)getView().findViewById(R.id.textViewProfitLoss);
        mResults = (LinearLayout) getView().findViewById(R.id.Results);

        // Reads key "tag" from the private "notes" preferences; when the key is absent the box
        // starts at "2", meaning 2%.
        mSavedCommission = getActivity().getSharedPreferences("notes",Context.MODE_PRIVATE);
        mEditTextCommission.setText(mSavedCommission.getString("tag","2"));

        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commission is cleared too, so the stored default comes back only when the
                // fragment is set up again. The Copy and Save listeners from the last calculation
                // stay attached while the results are hidden.
                mEditTextLayStake.setText("");
                mEditTextBackOdds.setText("");
                mEditTextCommission.setText("");
                mEditTextLayOdds.setText("");
                mResults.setVisibility(View.GONE);
            }
        });

        mButtonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view in this window supplies a valid token for closing the keyboard before
                // the results are drawn.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextViewBackStake.getWindowToken(), 0);

                calculate();
            }
        });

    }


    /**
     * Validates the four boxes, computes the cashout figures, shows them, and rebinds Copy and
     * Save to the values of this run. A failed check returns early and leaves the earlier results
     * and listeners untouched.
     */
    public void calculate (){

        // Empty boxes are caught here; text that does not parse as a number is caught below,
        // before the results are shown.
        if ((mEditTextLayOdds.getText().length() == 0)||(mEditTextCommission.getText().length() ==0)||
                (mEditTextBackOdds.getText().length() == 0)||(mEditTextLayStake.getText().length() ==0)){

            Toast.makeText(getActivity(), "Please Fill In All Boxes",Toast.LENGTH_LONG).show();

        }
        else{

            // The box texts are kept with this calculation, so Save records the inputs that gave
            // its figures.
            final String laystaketext = mEditTextLayStake.getText().toString().trim();
            final String layoddstext = mEditTextLayOdds.getText().toString().trim();
            final String backoddstext = mEditTextBackOdds.getText().toString().trim();
            final String commissiontext = mEditTextCommission.getText().toString().trim();
            final Double commission, layodds, laystake, backodds;
            // A box holding only spaces passes the length check, but it trims to an empty string
            // that parseDouble rejects, so it ends in the catch below.
            try {
                commission = Double.parseDouble(commissiontext); //Exchange Commission Rate
                layodds = Double.parseDouble(layoddstext); // Odds we layed
                laystake = Double.parseDouble(laystaketext); // Stake we have layed
                backodds = Double.parseDouble(backoddstext); // Current back odds we can get
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please Enter Valid Numbers",Toast.LENGTH_LONG).show();
                // Returning here keeps the results panel hidden, unless an earlier run had already
                // shown it.
                return;
            }
            // All four inputs parsed, so the panel is shown before the figures are written into
            // it.
            mResults.setVisibility(View.VISIBLE);

            //Formulas
            final Double liability = layodds * laystake;
            // Example: lay stake 10 at lay odds 5 gives liability 50; with back odds 4 the back
            // stake is 50/4 = 12.50. A back odds of 0 gives Infinity from double division, not an
            // exception.
            final Double backstake = liability / backodds;
            // Continuing the example: 10 - 12.50 = -2.50, a loss.
            final Double profitloss = laystake - backstake;
            // Commission is a percentage: 2 gives a factor of 0.98. Example: lay 10 at 4 gives
            // liability 40, and back odds 5 give a back stake of 8, so the profit is 2 and 1.96
            // after commission.
            final Double profitafterc  = profitloss * (1-(commission/100));

            // "%.2f" follows the device's default locale, so the decimal separator can be a comma.
            mTextViewBackStake.setText("£"+String.format("%.2f", backstake));
            // A loss is shown as is, in red, while a profit, including exactly zero, is shown in
            // green after commission is taken off.
            if (profitloss<0){
                mTextViewProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                mTextViewProfitLoss.setText("£"+String.format("%.2f", profitloss));}
            else {
                mTextViewProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTextViewProfitLoss.setText("£"+String.format("%.2f", profitafterc));}

            //Code for copy button
            mButtonCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast and the clip use the back stake captured by this calculation, not
                    // whatever the boxes hold when Copy is pressed.
                    Toast.makeText(getActivity(), String.format("%.2f" , backstake)+ " Copied To Clipboard",Toast.LENGTH_LONG).show();


                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Back Stake Copy", String.format("%.2f", backstake));
                    clipboard.setPrimaryClip(clip);
                }
            });

            // Code for SAVE button
            mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The timestamp is taken when Save is tapped, not when the dialog is
                    // confirmed.
                    final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());
                    // Holds the bet name; it may be left empty, which writes a record with a blank
                    // name after the date.
                    final EditText input = new EditText(getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");
                    builder.setView(input);
                    // Only a positive button is set, so leaving the dialog any other way writes
                    // nothing.
                    builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                // Follows the display rule: a loss is recorded without commission,
                                // and a profit after commission.
                                if (profitloss<0){
                                    // FileWriter with append true adds to the end of MBSave.txt at
                                    // the storage root and creates the file if it is missing.
                                    // try-with-resources closes and flushes it. Records carry no
                                    // newline and are separated only by their trailing <p>.
                                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory()
                                                .getAbsolutePath()+"/MBSave.txt",true))) {
                                        // Records are HTML fragments with the same markup as the
                                        // in-app text.
                                        fos.append("<b><font color=#4592ef>"+date+" - "+input.getText().toString().trim()+"<br></font>" +
                                                "Cashout Bet</b>" +
                                                "<p>Lay Stake: £"+laystaketext+" , Lay Odds: " +
                                                layoddstext + "<br>" + "Back Odds: "+
                                                backoddstext + " , Commission: " +
                                                commissiontext + "%"+
                                                "<br>Back Stake: £"+String.format("%.2f",backstake)+" , " +
                                                "Profit/Loss: £"+ String.format("%.2f", profitloss)+"<p>");
                                    }
                                    Toast.makeText(getActivity(),"Bet Saved",Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory()
                                                .getAbsolutePath()+"/MBSave.txt",true))) {
                                        // Same record as the loss branch except that the profit
                                        // figure is profitafterc; the inputs are written as
                                        // trimmed text, not reformatted.
                                        fos.append("<b><font color=#4592ef>"+date+" - "+input.getText().toString().trim()+"<br></font>" +
                                                "Cashout Bet</b>" +
                                                "<p>Lay Stake: £"+laystaketext+" , Lay Odds: " +
                                                layoddstext + "<br>" + "Back Odds: "+
                                                backoddstext + " , Commission: " +
                                                commissiontext + "%"+
                                                "<br>Back Stake: £"+String.format("%.2f",backstake)+" , " +
                                                "Profit/Loss: £"+ String.format("%.2f", profitafterc)+"<p>");
                                    }
                                    Toast.makeText(getActivity(),"Bet Saved",Toast.LENGTH_LONG).show();
                                }
                            }catch(Exception e){
                                // Any failure to open or write the file is reported with the
                                // exception's message, and no "Bet Saved" toast appears.
                                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_LONG).show();
                            }
                            // Runs after either outcome, so a failed write still closes the
                            // dialog.
                            dialog.dismiss();
                        }
                    });
                    // A new dialog and name box are made on each Save tap, so no name carries over
                    // from the previous save.
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }



    }
}
