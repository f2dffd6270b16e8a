/*
 * Computes a two-stage lay plan: a qualifying lay against a back bet, then a second lay covering a
 * refund valued as a percentage of a maximum refund. onActivityCreated looks up the seven input
 * boxes and five result views, prefills commission from shared preferences and wires Reset and
 * Calculate. calculate checks and parses the boxes, fills the results and attaches the Save
 * listener, which closes over that calculation's texts and figures. This code gives Save no
 * listener until a calculation succeeds, and each later success replaces it.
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

/**
 * The view fields are assigned once in onActivityCreated and read by calculate and its listeners,
 * so calculate depends on that call having run.
 */
public class IFCalcFragment extends Fragment {

    /**
     * Reads the same "notes" file and "tag" key as FourOneFragment, so both screens start from one
     * stored commission.
     */
    SharedPreferences mSavedCommission;
    EditText mEditTextBackStake;
    EditText mEditTextBackOdds;
    EditText mEditTextLayOdds;
    EditText mEditTextCommission;
    EditText mEditTextMaxRefund;
    EditText mEditTextFBReturn;
    /**
     * Odds of the second lay, which divide the refund value; the saved text labels them Refund
     * Trigger Lay Odds.
     */
    EditText mEditTextRefundLayOdds;
    Button mButtonCalculate;
    Button mButtonReset;
    Button mButtonSave;
    TextView mTextViewQualifyingLayStake;
    TextView mTextViewQualifyingLiability;
    TextView mTextViewRefundLayStake;
    TextView mTextViewRefundLiability;
    TextView mTextViewProfit;
    /**
     * The cast requires this layout's Results view to be a RelativeLayout, or onActivityCreated
     * throws ClassCastException.
     */
    RelativeLayout mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_ifcalc, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets action bar title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Requires the host to be an AppCompatActivity whose theme supplies a support action bar.
        activity.getSupportActionBar().setTitle("IF Calculator");

        // Initializes components
        mEditTextBackStake = (EditText) getView().findViewById(R.id.editTextBackStake);
        mEditTextBackOdds = (EditText) getView().findViewById(R.id.editTextBackOdds);
        mEditTextLayOdds = (EditText) getView().findViewById(R.id.editTextLayOdds);
        mEditTextCommission = (EditText) getView().findViewById(R.id.editTextCommission);
        mEditTextMaxRefund = (EditText) getView().findViewById(R.id.editTextMaxRefund);
        mEditTextFBReturn = (EditText) getView().findViewById(R.id.editTextFBReturn);
        mEditTextRefundLayOdds = (EditText) getView().findViewById(R.id.editTextRefundLayOdds);
        mButtonCalculate = (Button) getView().findViewById(R.id.buttonCalculate);
        mButtonReset = (Button) getView().findViewById(R.id.buttonReset);
        mButtonSave = (Button) getView().findViewById(R.id.buttonSave);

        mTextViewQualifyingLayStake = (TextView) getView().findViewById(R.id.textViewQualifyingLayStake);
        mTextViewQualifyingLiability = (TextView) getView().findViewById(R.id.textViewQualifyingLiability);
        mTextViewRefundLayStake = (TextView) getView().findViewById(R.id.textViewRefundLayStake);
        mTextViewRefundLiability = (TextView) getView().findViewById(R.id.textViewRefundLiability);
        mTextViewProfit = (TextView) getView().findViewById(R.id.textViewProfit);

        mResults = (RelativeLayout) getView().findViewById(R.id.Results);

        // Gets shared settings
        mSavedCommission = getActivity().getSharedPreferences("notes", Context.MODE_PRIVATE);
        // Prefills commission with the stored text, or "5" when none is stored; Reset blanks it
        // until the fragment is created again.
        mEditTextCommission.setText(mSavedCommission.getString("tag", "5"));

        // Sets button functions
        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks all seven boxes, commission included, and hides results; an already
                // attached Save listener keeps the last calculation's figures.
                mEditTextBackStake.setText("");
                mEditTextBackOdds.setText("");
                mEditTextCommission.setText("");
                mEditTextLayOdds.setText("");
                mEditTextMaxRefund.setText("");
                mEditTextFBReturn.setText("");
                mEditTextRefundLayOdds.setText("");
                mResults.setVisibility(View.GONE);
            }
        });

        mButtonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any view in the window supplies the token needed to hide the keyboard; the
                // profit view is used.
                imm.hideSoftInputFromWindow(mTextViewProfit.getWindowToken(), 0);

                calculate();
            }
        });

    }

    // CALCULATION
    public void calculate() {
        // All seven boxes must be non-empty; non-numeric text is caught when it is parsed below.
        if (mEditTextLayOdds.getText().length() != 0 && mEditTextCommission.getText().length() != 0 &&
                mEditTextBackOdds.getText().length() != 0 && mEditTextBackStake.getText().length() != 0 &&
                mEditTextMaxRefund.getText().length() != 0 && mEditTextFBReturn.getText().length() != 0 && mEditTextRefundLayOdds.getText().length() != 0) {

            // Gets entered variables
            // The box texts are kept with this calculation, so Save records the inputs that gave
            // its figures.
            final String commissiontext = mEditTextCommission.getText().toString().trim();
            final String layoddstext = mEditTextLayOdds.getText().toString().trim();
            final String backstaketext = mEditTextBackStake.getText().toString().trim();
            final String backoddstext = mEditTextBackOdds.getText().toString().trim();
            final String maxrefundtext = mEditTextMaxRefund.getText().toString().trim();
            final String fbreturntext = mEditTextFBReturn.getText().toString().trim();
            final String refundlayoddstext = mEditTextRefundLayOdds.getText().toString().trim();
            // Declared ahead of the try so each final local is assigned once there and can be
            // captured by the Save listener.
            final Double commission, layodds, backstake, backodds, maxrefund, fbreturn, refundlayodds;
            try {
                commission = Double.parseDouble(commissiontext);
                layodds = Double.parseDouble(layoddstext);
                backstake = Double.parseDouble(backstaketext);
                backodds = Double.parseDouble(backoddstext);
                maxrefund = Double.parseDouble(maxrefundtext);
                fbreturn = Double.parseDouble(fbreturntext);
                refundlayodds = Double.parseDouble(refundlayoddstext);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please Enter Valid Numbers", Toast.LENGTH_LONG).show();
                return;
            }
            // Shown only after all seven values parse; a parse failure returns first and leaves
            // earlier results in place.
            mResults.setVisibility(View.VISIBLE);

            // Main equations and critical variables
            final Double laystake = backstake * (backodds / (layodds - commission / 100));
            // With L = B·odds/(lay−c), back-wins B·(odds−1) − L·(lay−1) equals lay-wins L·(1−c) −
            // B, so ql below is the qualifying result either way.
            Double liability = laystake * (layodds - 1);
            // Refund value is the max refund times the return fraction, for example 25 at 70 gives
            // 17.5.
            Double truebonus = maxrefund * (fbreturn / 100);
            // Second lay stake is refund value over (refund lay odds − commission fraction). Its
            // liability is that stake times (odds − 1); refund lay odds equal to the commission
            // fraction divide by zero.
            Double refundlaystake = truebonus / (refundlayodds - commission / 100);
            Double refundliability = refundlaystake * (refundlayodds - 1);
            // Example: stake 10, odds 3, lay 3.1, commission 5, refund 25 at 70, refund odds 2.0.
            // Lay stake = 30/3.05 ≈ 9.8361, liability ≈ 20.6557, ql = 20 − 20.6557 ≈ −0.6557,
            // refund lay ≈ 17.5/1.95 ≈ 8.9744.
            Double ql = backstake * (backodds - 1) - liability;
            // Refund value plus the qualifying result, less the refund liability; for the example
            // 17.5 − 0.6557 − 8.9744 ≈ 7.87.
            Double profit = (truebonus + ql) - refundliability;

            // Sets outputs
            mTextViewQualifyingLayStake.setText("£" + String.format("%.2f", laystake));
            // Two-decimal text in the default locale, with a pound sign and no leading space,
            // unlike FourOneFragment.
            mTextViewQualifyingLiability.setText("£" + String.format("%.2f", liability));
            mTextViewRefundLayStake.setText("£" + String.format("%.2f", refundlaystake));
            mTextViewRefundLiability.setText("£" + String.format("%.2f", refundliability));

            // Determines whether outputs are shown in red or green
            if (profit < 0) {
                // Only negative profit is red; zero and NaN take the green branch.
                mTextViewProfit.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                mTextViewProfit.setText("£" + String.format("%.2f", profit));
            } else {
                mTextViewProfit.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTextViewProfit.setText("£" + String.format("%.2f", profit));
            }

            // Sets save button functions
            mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp is fixed when Save is pressed, in the default time zone and
                    // locale.
                    final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());
                    final EditText input = new EditText(getActivity());

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");

                    builder.setView(input);

                    // Only a positive button exists; closing the dialog otherwise writes nothing.
                    builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {

                                // Appends to the same MBSave.txt as FourOneFragment, so entries
                                // from both screens build up in one file. try-with-resources
                                // closes it even on failure.
                                try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt", true))) {
                                    // Each entry is an HTML fragment: a coloured bold header with
                                    // date and trimmed name, all seven input texts as typed, the
                                    // qualifying and refund lays to two decimals, and the profit.
                                    fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() +
                                            "<br></font>IF Calculator Bet</b>" + "<p>" + "Back Stake: " + "£" + backstaketext + " , Back Odds: " + backoddstext + "<br>Lay Odds: " + layoddstext +
                                            " , Commission: " + commissiontext + "%" + "<br>" + "Max Refund: " + "£" + maxrefundtext + " , FB Return: " + fbreturntext + "%" +
                                            "<br>Refund Trigger Lay Odds: " + refundlayoddstext + "<br><b>Qualifying - </b>Lay Stake: " + "£" + String.format("%.2f", laystake) + " , Liability: " +
                                            "£" + String.format("%.2f", liability) + "<br><b>Refund - </b>Lay Stake: " + "£" + String.format("%.2f", refundlaystake) + " , Liability: " + "£" + String.format("%.2f", refundliability) +
                                            "<br>Profit/Loss: £" + String.format("%.2f", profit) + "<p>");
                                }
                                Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();


                            } catch (Exception e) {
                                // Any failure opening or writing the file is reported only as a
                                // toast of its message.
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                            // Closes the dialog after both success and failure.
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        } else {
            // Reached when any of the seven boxes is empty; nothing is parsed and earlier results
            // stay shown.
            Toast.makeText(getActivity(), "Please Fill In All Boxes", Toast.LENGTH_LONG).show();
        }

    }

}
