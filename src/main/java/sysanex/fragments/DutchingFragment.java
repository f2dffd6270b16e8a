/*
 * Splits a dutching bet across two or three outcomes. The user enters a stake and odds for bet A
 * plus odds for B (and C), and the fragment works out the B and C stakes that make each winning
 * bet return the same amount, along with the profit or loss if each one wins. onCreateView
 * inflates the layout, onActivityCreated finds the views and wires reset, the 2-way/3-way toggle
 * and Calculate, and calculate() fills in the results. The visibility of the C row serves as the
 * mode flag: each branch that chooses between 2-way and 3-way tests whether mBetCLayout is GONE.
 */
package sysanex.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import sysanex.navigationplay.R;

public class DutchingFragment extends Fragment {

    EditText mEditTextBetAStake;
    EditText mEditTextBetAOdds;
    EditText mEditTextBetBOdds;
    EditText mEditTextBetCOdds;
    TextView mTextViewBetBStake;
    TextView mTextViewBetCStake;
    TextView mTextViewAWins;
    TextView mTextViewBWins;
    TextView mTextViewCWins;

    /**
     * mResults is hidden by reset and by every mode change, so old figures are not left beside
     * changed inputs.
     */
    LinearLayout mBetCLayout;
    LinearLayout mBetCStake;
    LinearLayout mCWins;
    LinearLayout mResults;

    /**
     * This fragment gives the copy and save buttons no listeners until calculate() runs, and it
     * replaces them on every successful run.
     */
    Button mButtonCalculate;
    Button mButtonCopyB;
    Button mButtonCopyC;
    Button mButtonReset;
    Button mButtonSave;
    RadioGroup mRadioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dutching, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast and the action bar call assume the host is an AppCompatActivity that has a
        // support action bar.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Dutching Calculator");

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mRadioGroup = (RadioGroup)getView().findViewById(R.id.RadioGroup);

        mBetCLayout = (LinearLayout)getView().findViewById(R.id.BetCLayout);
        mResults = (LinearLayout)getView().findViewById(R.id.Results);
        mBetCStake = (LinearLayout)getView().findViewById(R.id.BetCStake);
        mCWins = (LinearLayout)getView().findViewById(R.id.CWins);

        mButtonReset = (Button)getView().findViewById(R.id.buttonReset);
        mButtonCalculate = (Button)getView().findViewById(R.id.buttonCalculate);
        mButtonSave = (Button)getView().findViewById(R.id.buttonSave);
        mButtonCopyB = (Button)getView().findViewById(R.id.buttonCopyB);
        mButtonCopyC = (Button)getView().findViewById(R.id.buttonCopyC);

        mEditTextBetAStake = (EditText)getView().findViewById(R.id.editTextBetAStake);
        mEditTextBetAOdds = (EditText)getView().findViewById(R.id.editTextBetAOdds);
        mEditTextBetBOdds = (EditText)getView().findViewById(R.id.editTextBetBOdds);
        mEditTextBetCOdds = (EditText)getView().findViewById(R.id.editTextBetCOdds);

        mTextViewBetBStake = (TextView)getView().findViewById(R.id.textViewBetBStake);
        mTextViewBetCStake = (TextView)getView().findViewById(R.id.textViewBetCStake);
        mTextViewAWins = (TextView)getView().findViewById(R.id.textViewAWins);
        mTextViewBWins = (TextView)getView().findViewById(R.id.textViewBWins);
        mTextViewCWins = (TextView)getView().findViewById(R.id.textViewCWins);

        mButtonReset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Clears the four inputs but not the result texts; hiding mResults is what takes
                // them off screen.
                mEditTextBetAStake.setText("");
                mEditTextBetAOdds.setText("");
                mEditTextBetBOdds.setText("");
                mEditTextBetCOdds.setText("");
                mResults.setVisibility(View.GONE);
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mResults.setVisibility(View.GONE);
                // checkedId is the RadioButton selected
                if (mBetCLayout.getVisibility() == View.GONE) {
                    mBetCLayout.setVisibility(View.VISIBLE);
                    mBetCStake.setVisibility(View.VISIBLE);
                    mCWins.setVisibility(View.VISIBLE);
                } else {
                    mBetCLayout.setVisibility(View.GONE);
                    mBetCStake.setVisibility(View.GONE);
                    mCWins.setVisibility(View.GONE);
                }
            }
        });

        mButtonCalculate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Get rid of keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Any view attached to the window can supply the token; the B stake text is used
                // only for that.
                imm.hideSoftInputFromWindow(mTextViewBetBStake.getWindowToken(), 0);

                calculate();
            }
        });
    }

    /**
     * Reads the inputs, computes stakes and outcomes, and rebinds the copy and save buttons so
     * they act on the values from this run. An empty or non-numeric A stake, A odds or B odds (or
     * C odds in 3-way mode) shows a toast instead.
     */
    public void calculate(){
        // These length checks run on untrimmed text, so a box holding only spaces passes here and
        // is caught by the parse below. C odds are required only while the C row is showing.
        if ((mEditTextBetAStake.getText().length() != 0) && (mEditTextBetAOdds.getText().length() != 0) && (mEditTextBetBOdds.getText().length() != 0)
                && (mBetCLayout.getVisibility() == LinearLayout.GONE || mEditTextBetCOdds.getText().length() != 0)) {
            // The box texts are kept with this calculation, so Save records the inputs that gave
            // its figures.
            final String betastaketext = mEditTextBetAStake.getText().toString().trim();
            final String betaoddstext = mEditTextBetAOdds.getText().toString().trim();
            final String betboddstext = mEditTextBetBOdds.getText().toString().trim();
            final String betcoddstext = mEditTextBetCOdds.getText().toString().trim();
            // These are boxed Doubles so that betcodds can be null in 2-way mode, where the C odds
            // are never parsed.
            Double betastake, betaodds, betbodds, betcodds;
            try {
                // Trimmed text that is empty or not numeric throws NumberFormatException, which
                // ends the run with a toast before any result or listener changes.
                betastake = Double.parseDouble(betastaketext);
                betaodds = Double.parseDouble(betaoddstext);
                betbodds = Double.parseDouble(betboddstext);
                betcodds = mBetCLayout.getVisibility() == LinearLayout.GONE ? null : Double.parseDouble(betcoddstext);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please Enter Valid Numbers", Toast.LENGTH_LONG).show();
                return;
            }
            mResults.setVisibility(View.VISIBLE);
            // Stake on B that gives the same return as bet A.
            final Double betbstake = betastake*betaodds / betbodds;
            // Profit if A wins is A's net winnings less the lost B stake. In the example this is
            // 10*(2.0-1) - 6.67 = 3.33.
            final Double awins2way = betastake*(betaodds-1)-betbstake;
            // Profit if B wins mirrors the case above: 6.67*(3.0-1) - 10 = 3.33. It equals the A
            // case because the B stake balances the two returns.
            Double bwins2way = betbstake*(betbodds-1)-betastake;
            
            // The handler captures this run's B stake and copies it rounded to two decimals,
            // regardless of what the screen shows later.
            mButtonCopyB.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){

                    Toast.makeText(getActivity(), String.format("%.2f",betbstake)+" Copied To Clipboard" , Toast.LENGTH_LONG).show();

                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Bet B Stake Copy", String.format("%.2f",betbstake));
                    clipboard.setPrimaryClip(clip);
                }
            });

            // This 2-way Save handler is installed on every run; the 3-way branch below replaces
            // it, so the mode at calculation time decides which handler Save ends up with.
            mButtonSave.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The timestamp is taken when Save is tapped, not when the dialog is
                    // confirmed.
                    final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());

                    // The bet name typed here is trimmed and inserted into the record as it
                    // stands.
                    final EditText input = new EditText(getActivity());

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");
                    builder.setView(input);

                    builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                // The mode is read again at confirmation. If the C row is showing
                                // by then, nothing is written and no toast appears, but the dialog
                                // still closes.
                                if(mBetCLayout.getVisibility() == LinearLayout.GONE) {
                                    // FileWriter in append mode adds one HTML fragment per save to
                                    // a file at the external storage root. Try-with-resources
                                    // flushes and closes it even if append throws.
                                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt",true))) {
                                        // Stakes and odds are written exactly as typed, and only
                                        // the derived values are formatted to two decimals. The
                                        // single profit figure recorded is the A-wins one.
                                        fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Dutching Bet</b><p>Bet A Stake: \u00A3" + betastaketext + " , Bet A Odds: " + betaoddstext + "<br>Bet B Odds: "
                                                + betboddstext + " , Bet B Stake: \u00A3" + String.format("%.2f", betbstake) + "<br>Profit/Loss: \u00A3"
                                                + String.format("%.2f", awins2way) + "<p>");
                                    }

                                    Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Any failure, such as an IOException from opening or writing the
                                // file, is shown to the user as the exception's message.
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            // In the 2-way branch only B's stake and the A and B outcomes are filled in.
            if (mBetCLayout.getVisibility() == LinearLayout.GONE){
                mTextViewBetBStake.setText("\u00A3"+String.format("%.2f",betbstake));

                // A negative outcome is coloured red and a zero or positive one green; the text is
                // the same in both branches.
                if (awins2way < 0) {
                    mTextViewAWins.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorRed));
                    mTextViewAWins.setText("\u00A3"+String.format("%.2f",awins2way));
                } else {
                    mTextViewAWins.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorGreen));
                    mTextViewAWins.setText("\u00A3"+String.format("%.2f",awins2way));
                }

                if (bwins2way < 0) {
                    mTextViewBWins.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorRed));
                    mTextViewBWins.setText("\u00A3"+String.format("%.2f",bwins2way));
                } else {
                    mTextViewBWins.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorGreen));
                    mTextViewBWins.setText("\u00A3"+String.format("%.2f",bwins2way));
                }

            } else {
                // C's stake is matched to B's return, which already equals A's, so all three
                // returns agree. Example: a stake of 10 with odds of 4.0 on A, B and C gives a B
                // stake of 10 and a C stake of 10*4.0/4.0 = 10.
                final Double betcstake = betbstake * betbodds / betcodds;
                // Each outcome subtracts both losing stakes. In the example, A winning gives 10*3
                // - 10 - 10 = 10, and B and C winning give the same.
                Double awins3way = betastake * (betaodds - 1) - betbstake - betcstake;
                Double bwins3way = betbstake * (betbodds - 1) - betastake - betcstake;
                Double cwins3way = betcstake * (betcodds - 1) - betastake - betbstake;

                // These rows are made visible again here, so the C stake and the C outcome appear
                // whenever a 3-way result is drawn.
                mBetCStake.setVisibility(View.VISIBLE);
                mCWins.setVisibility(View.VISIBLE);

                mTextViewBetBStake.setText("\u00A3" + String.format("%.2f", betbstake));
                mTextViewBetCStake.setText("\u00A3" + String.format("%.2f", betcstake));

                // The same red/green rule as the 2-way branch is applied to each of the three
                // outcomes.
                if (awins3way < 0) {
                    mTextViewAWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                    mTextViewAWins.setText("\u00A3" + String.format("%.2f", awins3way));
                } else {
                    mTextViewAWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                    mTextViewAWins.setText("\u00A3" + String.format("%.2f", awins3way));
                }

                if (bwins3way < 0) {
                    mTextViewBWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                    mTextViewBWins.setText("\u00A3" + String.format("%.2f", bwins3way));
                } else {
                    mTextViewBWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                    mTextViewBWins.setText("\u00A3" + String.format("%.2f", bwins3way));
                }

                if (cwins3way < 0) {
                    mTextViewCWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                    mTextViewCWins.setText("\u00A3" + String.format("%.2f", cwins3way));
                } else {
                    mTextViewCWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                    mTextViewCWins.setText("\u00A3" + String.format("%.2f", cwins3way));
                }

                // Bound only on 3-way runs, with this run's C stake captured for copying.
                mButtonCopyC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), String.format("%.2f",betcstake)+" Copied To Clipboard" , Toast.LENGTH_LONG).show();

                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Bet C Stake Copy", String.format("%.2f",betcstake));
                        clipboard.setPrimaryClip(clip);
                    }
                });

                // Replaces the 2-way Save handler set above. At confirmation it writes either
                // record format, depending on the mode at that moment.
                mButtonSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());

                        final EditText input = new EditText(getActivity());

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Bet Name");
                        builder.setView(input);

                        builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    // If the user has switched back to 2-way before confirming,
                                    // the 2-way record is written using this run's A and B
                                    // figures.
                                    if(mBetCLayout.getVisibility() == LinearLayout.GONE) {
                                        try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt",true))) {
                                            fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Dutching Bet</b><p>Bet A Stake: \u00A3" + betastaketext + " , Bet A Odds: " + betaoddstext + "<br>Bet B Odds: "
                                                    + betboddstext + " , Bet B Stake: \u00A3" + String.format("%.2f", betbstake) + "<br>Profit/Loss: \u00A3"
                                                    + String.format("%.2f", awins2way) + "<p>");
                                        }

                                        Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                    } else {
                                        // Appends to the same file. The 3-way record adds the C
                                        // odds and C stake and still reports the A-wins profit.
                                        try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt",true))) {
                                            fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Dutching Bet</b><p>Bet A Stake: \u00A3" + betastaketext + " , Bet A Odds: " + betaoddstext + "<br>Bet B Odds: "
                                                    + betboddstext + " , Bet C Odds: " + betcoddstext + "<br>Bet B Stake: \u00A3" + String.format("%.2f", betbstake)
                                                    + " , Bet C Stake: \u00A3" + String.format("%.2f", betcstake) + "<br>Profit/Loss: \u00A3" + String.format("%.2f", awins3way) + "<p>");
                                        }

                                        Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // The dialog is dismissed whether or not the write succeeded.
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });

            }
        } else {
            // Reached when a required box is empty. Nothing else changes, so earlier results and
            // handlers stay in place.
            Toast.makeText(getActivity(), "Please Fill In All Boxes", Toast.LENGTH_LONG).show();
        }
    }
}
