/*
 * Runs an each-way lay calculator. onActivityCreated binds seven input boxes, three buttons and a
 * hidden results panel, fills both commission boxes from preferences, and wires Reset and
 * Calculate. Calculate hides the keyboard and calls calculate(), which validates and parses the
 * boxes, computes lay stakes, liabilities and an overall profit or loss, and shows them in the
 * panel. Only a successful calculation attaches the Save listener. That listener captures the
 * run's texts and figures and, once the user names the bet, appends them as an HTML fragment to a
 * file on external storage. Until then the Save button has no listener set in this code.
 */
package sysanex.fragments;

import android.app.Fragment;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import sysanex.navigationplay.R;

public class EachWayFragment extends Fragment {

    /**
     * Seven inputs read by calculate(): the stake, the back odds, the place payout divisor, and
     * the odds and commission percentage for each of the win lay and the place lay.
     */
    EditText mEditTextEWBackStake;
    EditText mEditTextBackOdds;
    EditText mEditTextEWPayout;
    EditText mEditTextLayOddsWin;
    EditText mEditTextCommissionWin;
    EditText mEditTextLayOddsPlace;
    EditText mEditTextCommissionPlace;

    Button mButtonCalculate;
    Button mButtonReset;
    Button mButtonSave;

    /**
     * Container of the result views; it is hidden by Reset and shown only once every input parses.
     */
    RelativeLayout mResults;

    TextView mTextViewLayStakeWin;
    TextView mTextViewLiabilityWin;
    TextView mTextViewLayStakePlace;
    TextView mTextViewLiabilityPlace;
    TextView mTextViewProfitLoss;

    /**
     * Preferences file "notes", read once to seed both commission boxes from its "tag" entry;
     * nothing here writes to it.
     */
    SharedPreferences mSavedCommission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is only inflated here and its views are looked up in onActivityCreated, where
        // getView() returns this view.
        return inflater.inflate(R.layout.fragment_eachway, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be an AppCompatActivity with a support action bar,
        // otherwise the cast or setTitle fails.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Each Way Calculator");

        mEditTextEWBackStake = (EditText) getView().findViewById(R.id.editTextEWBackStake);
        mEditTextBackOdds = (EditText) getView().findViewById(R.id.editTextBackOdds);
        mEditTextEWPayout = (EditText) getView().findViewById(R.id.editTextEWPayout);

        mEditTextLayOddsWin = (EditText) getView().findViewById(R.id.editTextLayOddsWin);
        mEditTextCommissionWin = (EditText) getView().findViewById(R.id.editTextCommissionWin);
        mEditTextLayOddsPlace = (EditText) getView().findViewById(R.id.editTextLayOddsPlace);
        mEditTextCommissionPlace = (EditText) getView().findViewById(R.id.editTextCommissionPlace);

        mButtonCalculate = (Button) getView().findViewById(R.id.buttonCalculate);
        mButtonReset = (Button) getView().findViewById(R.id.buttonReset);
        mButtonSave = (Button) getView().findViewById(R.id.buttonSave);

        mTextViewLayStakeWin = (TextView) getView().findViewById(R.id.textViewLayStakeWin);
        mTextViewLiabilityWin = (TextView) getView().findViewById(R.id.textViewLiabilityWin);
        mTextViewLayStakePlace = (TextView) getView().findViewById(R.id.textViewLayStakePlace);
        mTextViewLiabilityPlace = (TextView) getView().findViewById(R.id.textViewLiabilityPlace);
        mTextViewProfitLoss = (TextView) getView().findViewById(R.id.textViewProfitLoss);

        mResults = (RelativeLayout) getView().findViewById(R.id.Results);

        mSavedCommission = getActivity().getSharedPreferences("notes", Context.MODE_PRIVATE);

        // Both commission boxes read the same key, so they always start equal; "5" is used when
        // the entry is absent.
        mEditTextCommissionWin.setText(mSavedCommission.getString("tag", "5"));
        mEditTextCommissionPlace.setText(mSavedCommission.getString("tag", "5"));

        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commission boxes are cleared rather than restored from preferences, so a
                // following Calculate shows the fill-in toast until they are refilled.
                mEditTextEWBackStake.setText("");
                mEditTextBackOdds.setText("");
                mEditTextCommissionWin.setText("");
                mEditTextCommissionPlace.setText("");
                mEditTextLayOddsWin.setText("");
                mEditTextLayOddsPlace.setText("");
                mEditTextEWPayout.setText("");

                // Hiding the panel leaves the Save listener in place, so Save still writes the
                // figures of the last successful calculation.
                mResults.setVisibility(View.GONE);
            }
        });

        mButtonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any view attached to the window supplies a token that hideSoftInputFromWindow
                // accepts.
                imm.hideSoftInputFromWindow(mTextViewProfitLoss.getWindowToken(), 0);
                calculate();
            }
        });
    }

    /**
     * Does nothing but show a toast unless every box has text and each one holds a number.
     */
    public void calculate(){

        // Only emptiness is checked here; non-numeric text such as "abc" passes and is caught by
        // the parse below.
        if (mEditTextEWBackStake.getText().length() == 0 ||
                mEditTextBackOdds.getText().length() == 0 ||
                mEditTextEWPayout.getText().length() == 0 ||
                mEditTextLayOddsWin.getText().length() == 0 ||
                mEditTextCommissionWin.getText().length() == 0 ||
                mEditTextLayOddsPlace.getText().length() == 0 ||
                mEditTextCommissionPlace.getText().length() == 0)
        {
            Toast.makeText(getActivity(), "Please Fill In All Boxes", Toast.LENGTH_LONG).show();
        }
        else {

            // The box texts are kept with this calculation, so Save records the inputs that gave
            // its figures.
            final String ewbackstaketext = mEditTextEWBackStake.getText().toString().trim();
            final String backoddstext = mEditTextBackOdds.getText().toString().trim();
            final String ewpayouttext = mEditTextEWPayout.getText().toString().trim();
            final String layoddswintext = mEditTextLayOddsWin.getText().toString().trim();
            final String commissionwintext = mEditTextCommissionWin.getText().toString().trim();
            final String layoddsplacetext = mEditTextLayOddsPlace.getText().toString().trim();
            final String commissionplacetext = mEditTextCommissionPlace.getText().toString().trim();
            Double ewbackstake, backodds, ewpayout, layoddswin, commissionwin, layoddsplace, commissionplace;
            // All seven values are parsed before the results are touched, so one bad box leaves
            // the panel and any earlier Save listener as they were.
            try {
                ewbackstake = Double.parseDouble(ewbackstaketext);
                backodds = Double.parseDouble(backoddstext);
                ewpayout = Double.parseDouble(ewpayouttext);
                layoddswin = Double.parseDouble(layoddswintext);
                commissionwin = Double.parseDouble(commissionwintext);
                layoddsplace = Double.parseDouble(layoddsplacetext);
                commissionplace = Double.parseDouble(commissionplacetext);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please Enter Valid Numbers", Toast.LENGTH_LONG).show();
                return;
            }
            mResults.setVisibility(View.VISIBLE);

            // The payout box divides the fractional part of the back odds: back odds 11 with
            // payout 4 give (11-1)/4+1 = 3.5. A payout of 0 yields an infinite value, not an
            // exception, because these are doubles.
            Double realplaceodds = (backodds-1)/ewpayout + 1;
            // The commission percentage becomes a fraction that is taken off the lay odds. With
            // stake 10, back odds 11, lay odds 12 and commission 5, this gives 10*11/(12-0.05) ≈
            // 9.21.
            Double laystakewin = ewbackstake*backodds/(layoddswin-commissionwin/100);
            // Liability is the lay stake times the lay odds minus one: 9.205*11 ≈ 101.26.
            Double liabilitywin = laystakewin*(layoddswin-1);
            // The same formula with the derived place odds: stake 10, place odds 3.5, lay odds 4
            // and commission 5 give 35/3.95 ≈ 8.86, so the liability is 8.86*3 ≈ 26.58.
            Double laystakeplace = ewbackstake*realplaceodds/(layoddsplace-commissionplace/100);
            Double liabilityplace = laystakeplace*(layoddsplace-1);
            // Back profit on both halves minus both liabilities: 10*10 + 10*2.5 - 101.26 - 26.58 ≈
            // -2.84 for the example above.
            Double profitloss = ewbackstake*(backodds-1)+ewbackstake*(realplaceodds-1)
                    -liabilitywin-liabilityplace;


            // Each figure gets a pound-sign prefix and two decimals, formatted in the device's
            // default locale.
            mTextViewLayStakeWin.setText("\u00a3"+String.format("%.2f", laystakewin));
            mTextViewLiabilityWin.setText("\u00a3"+String.format("%.2f", liabilitywin));
            mTextViewLayStakePlace.setText("\u00a3"+String.format("%.2f", laystakeplace));
            mTextViewLiabilityPlace.setText("\u00a3"+String.format("%.2f", liabilityplace));

            // A negative result is coloured red; zero and above fall to the green branch.
            if (profitloss<0){
                mTextViewProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                mTextViewProfitLoss.setText("\u00a3" + String.format("%.2f", profitloss));
            }
            else {
                mTextViewProfitLoss.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTextViewProfitLoss.setText("\u00a3" + String.format("%.2f", profitloss));
            }

            // Each successful calculation replaces the previous listener, so Save writes the most
            // recent valid run using the final texts and values captured from this call.
            mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp is taken when Save is tapped, not when the dialog's SAVE
                    // button is pressed.
                    final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());
                    final EditText input = new EditText(getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");
                    builder.setView(input);
                    builder.setPositiveButton("SAVE",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // FileWriter opens the file in append mode, so each save
                                        // adds to MBSave.txt in the external storage root.
                                        // try-with-resources closes, and so flushes, the writer
                                        // even if append throws.
                                        try (BufferedWriter buf = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt", true))) {
                                            // Each entry is an HTML fragment with the date, the
                                            // trimmed bet name, the input texts as typed and the
                                            // computed figures at two decimals.
                                            buf.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Each Way Bet</b><p>" +
                                                    "E/W Back Stake: \u00a3" + ewbackstaketext +
                                                    " , Back Odds: " + backoddstext +
                                                    "<br>Place Payout: " + ewpayouttext +
                                                    "<br><b>Win Lay - </b>Lay Odds: " + layoddswintext +
                                                    " , Commission: " + commissionwintext + "%<br>Lay Stake: \u00a3" + String.format("%.2f", laystakewin) +
                                                    " , Liability: \u00a3" + String.format("%.2f", liabilitywin) +
                                                    "<br><b>Place Lay - </b>Lay Odds: " + layoddsplacetext +
                                                    " , Commission: " + commissionplacetext + "%<br>Lay Stake: \u00a3" + String.format("%.2f", laystakeplace) +
                                                    " , Liability: \u00a3" + String.format("%.2f", liabilityplace) +
                                                    "<br>Profit/Loss: \u00a3" + String.format("%.2f", profitloss) + "<p>");
                                        }
                                        Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        // Any exception from opening or writing the file is shown
                                        // as a toast of its message instead of "Bet Saved". The
                                        // dialog is dismissed in either case.
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }
}
