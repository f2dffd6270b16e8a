/*
 * Computes a lay bet against a back bet and shows, copies or saves the figures. When the back bet
 * wins, an extra return is added, entered as a percentage of the back stake. onActivityCreated
 * looks up the views, prefills commission from shared preferences and wires Reset and Calculate.
 * calculateresults checks and parses the five boxes, fills the result rows and only then attaches
 * the Copy and Save listeners. Those listeners close over the texts and figures of the latest
 * successful calculation, so editing the boxes afterwards changes nothing copied or saved until
 * Calculate runs again.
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

/**
 * The view fields are filled once in onActivityCreated and then read by calculateresults and the
 * click listeners, so calculateresults depends on onActivityCreated having run.
 */
public class FourOneFragment extends Fragment {

    /**
     * Reads the "notes" preferences, whose "tag" entry supplies the starting commission text; it
     * is read only in onActivityCreated.
     */
    SharedPreferences mSavedCommission;
    EditText mEditTextBackStake;
    EditText mEditTextBackOdds;
    EditText mEditTextLayOdds;
    EditText mEditTextCommission;
    EditText mEditTextFBReturn;
    TextView mTextViewRLayStake;
    TextView mTextViewRLiability;
    TextView mTextViewRBackWins;
    TextView mTextViewRLayWins;
    Button mButtonCalculate;
    Button mButtonCopy;
    Button mButtonReset;
    Button mButtonSave;
    /**
     * Holds the result rows; Reset hides it and calculateresults shows it only after all five
     * inputs parse.
     */
    LinearLayout mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fourone, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets action bar title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The cast and the direct dereference require the host to be an AppCompatActivity whose
        // theme supplies a support action bar.
        activity.getSupportActionBar().setTitle("Bet365 4/1 Calculator");

        // Initializes components
        mEditTextBackStake = (EditText) getView().findViewById(R.id.editTextBackStake);
        mEditTextBackOdds = (EditText) getView().findViewById(R.id.editTextBackOdds);
        mEditTextLayOdds = (EditText) getView().findViewById(R.id.editTextLayOdds);
        mEditTextCommission = (EditText) getView().findViewById(R.id.editTextCommission);
        mEditTextFBReturn = (EditText) getView().findViewById(R.id.editTextFBReturn);

        mTextViewRLayStake = (TextView) getView().findViewById(R.id.textViewRLayStake);
        mTextViewRLiability = (TextView) getView().findViewById(R.id.textViewRLiability);
        mTextViewRBackWins = (TextView) getView().findViewById(R.id.textViewRBackWins);
        mTextViewRLayWins = (TextView) getView().findViewById(R.id.textViewRLayWins);

        mButtonCalculate = (Button) getView().findViewById(R.id.buttonCalculate);
        mButtonCopy = (Button) getView().findViewById(R.id.buttonCopy);
        mButtonReset = (Button) getView().findViewById(R.id.buttonReset);
        mButtonSave = (Button) getView().findViewById(R.id.buttonSave);

        mResults = (LinearLayout) getView().findViewById(R.id.Results);

        // Gets shared settings
        mSavedCommission = getActivity().getSharedPreferences("notes", Context.MODE_PRIVATE);
        // Prefills commission with the stored "tag" value, or "5" when none is stored. Reset
        // blanks this box, so the stored value returns only when the fragment is created again.
        mEditTextCommission.setText(mSavedCommission.getString("tag", "5"));

        // Sets button functions
        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks all five boxes, commission included, and hides the results. Copy and Save
                // listeners attached by an earlier calculation stay in place and still use that
                // calculation's figures.
                mEditTextBackStake.setText("");
                mEditTextBackOdds.setText("");
                mEditTextCommission.setText("");
                mEditTextLayOdds.setText("");
                mEditTextFBReturn.setText("");
                mResults.setVisibility(View.GONE);
            }
        });

        mButtonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideSoftInputFromWindow needs a window token, and any view attached to this
                // window supplies one, here a result TextView; flag 0 adds no implicit-only
                // restriction.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextViewRLayStake.getWindowToken(), 0);
                calculateresults();
            }
        });

    }

    // MAIN CALCULATION ------------------------------------------------------------------------------------------------
    public void calculateresults() {
        // Checks that every box is non-empty; text such as "." is caught when it is parsed below.
        if (mEditTextLayOdds.getText().length() != 0 && mEditTextCommission.getText().length() != 0 &&
                mEditTextBackOdds.getText().length() != 0 && mEditTextBackStake.getText().length() != 0 && mEditTextFBReturn.getText().length() != 0) {

            // Gets entered variables
            // The box texts are kept with this calculation, so Save records the inputs that gave
            // its figures.
            final String backstaketext = mEditTextBackStake.getText().toString().trim();
            final String backoddstext = mEditTextBackOdds.getText().toString().trim();
            final String layoddstext = mEditTextLayOdds.getText().toString().trim();
            final String commissiontext = mEditTextCommission.getText().toString().trim();
            // Declared before the try so each final local is assigned exactly once there and can
            // be captured by the listeners created below.
            final Double backstake, backodds, layodds, commission, fbreturn;
            try {
                backstake = Double.parseDouble(backstaketext);
                backodds = Double.parseDouble(backoddstext);
                layodds = Double.parseDouble(layoddstext);
                commission = Double.parseDouble(commissiontext);
                // This box is parsed without trim(); Double.parseDouble ignores surrounding
                // whitespace on its own.
                fbreturn = Double.parseDouble(mEditTextFBReturn.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Please Enter Valid Numbers", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only when all five values parse; a NumberFormatException returns earlier and
            // leaves the previous results and listeners untouched.
            mResults.setVisibility(View.VISIBLE);

            // Main equations and critical variables
            final Double laystake = backstake * (backodds + fbreturn / 100) / (layodds - commission / 100);
            // The lay stake above is B·(odds+f)/(lay−c), where f and c are the return and
            // commission as fractions. Rearranging L·(lay−c) = B·(odds+f) gives B·(odds−1) −
            // L·(lay−1) + B·f = L·(1−c) − B, so the two outcome figures below are equal before
            // rounding. Lay odds equal to c make the divisor zero, and every figure then prints as
            // Infinity or NaN.
            Double liability = laystake * (layodds - 1);
            // The return fraction applied to the back stake; for example 10 at 80 gives 8. It
            // counts only in the back-wins outcome.
            Double fbtruevalue = backstake * (fbreturn / 100);
            Double initialloss = (backstake * (backodds - 1)) - liability;
            // Example: stake 10, odds 6, lay odds 6.2, commission 5, return 80. Lay stake =
            // 68/6.15 ≈ 11.0569, liability ≈ 57.4959, initial loss = 50 − 57.4959 ≈ −7.4959, so
            // back-wins ≈ 8 − 7.4959 ≈ 0.50.
            Double positionbookiewins = fbtruevalue + initialloss;
            // Lay-wins outcome: lay stake after commission minus the lost back stake. For the
            // example, 11.0569 × 0.95 − 10 ≈ 0.50, matching back-wins.
            Double positionlaywins = laystake * (1 - commission / 100) - backstake;

            // Sets outputs
            mTextViewRLayStake.setText(" " + "£" + String.format("%.2f", laystake));
            // String.format without a locale uses the device default, so the decimal separator can
            // be a comma.
            mTextViewRLiability.setText(" " + "£" + String.format("%.2f", liability));

            // Determines whether outputs are shown in red or green
            if (positionbookiewins < 0) {
                // Only negative values turn red; zero and NaN fail the test and are shown green.
                mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                mTextViewRBackWins.setText(" " + "£" + String.format("%.2f", positionbookiewins));
            } else {
                mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTextViewRBackWins.setText(" " + "£" + String.format("%.2f", positionbookiewins));
            }
            if (positionlaywins < 0) {
                mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                mTextViewRLayWins.setText(" " + "£" + String.format("%.2f", positionlaywins));
            } else {
                mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                mTextViewRLayWins.setText(" " + "£" + String.format("%.2f", positionlaywins));
            }

            // Sets copy button functions
            mButtonCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the lay stake to two decimals with no currency sign. It is the same
                    // text as the toast, taken from the calculation that attached this listener.
                    Toast.makeText(getActivity(), String.format("%.2f", laystake) + " Copied To Clipboard", Toast.LENGTH_LONG).show();

                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Lay Stake Copy", String.format("%.2f", laystake));
                    clipboard.setPrimaryClip(clip);
                }
            });

            // Sets save button functions
            mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp is taken when Save is pressed, not when the dialog is
                    // confirmed, in the default time zone and locale.
                    final String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());
                    // Free-text box for the bet name; an empty name is written as it stands.
                    final EditText input = new EditText(getActivity());

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");

                    builder.setView(input);

                    // Only a positive button is set, so closing the dialog any other way writes
                    // nothing.
                    builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {

                                // Opens MBSave.txt at the external storage root in append mode, so
                                // entries build up across saves. try-with-resources flushes and
                                // closes the writer even when append throws.
                                try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt", true))) {
                                    // Each entry is an HTML fragment: a coloured bold header with
                                    // date and name, the input texts as typed, lay stake and
                                    // liability to two decimals, and the back-wins figure labelled
                                    // Profit/Loss.
                                    fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() +
                                            "<br></font>Bet365 4/1 Bet</b>" + "<p>" + "Back Stake: " + "£" + backstaketext + " , Back Odds: " + backoddstext + "<br>Lay Odds: " + layoddstext +
                                            " , Commission: " + commissiontext + "%" + "<br>" + "Lay Stake: " + "£" + String.format("%.2f", laystake) + " , Liability: " + "£" + String.format("%.2f", liability) +
                                            "<br>" + "Profit/Loss: " + "£" + String.format("%.2f", positionbookiewins) + "<p>");
                                }
                                Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                // Any failure opening or writing the file shows only as a toast of
                                // the exception message; nothing is retried.
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                            // Runs after success and failure alike.
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        } else {
            // Reached when any box is empty; nothing is parsed, and earlier results and listeners
            // stay as they were.
            Toast.makeText(getActivity(), "Please Fill In All Boxes", Toast.LENGTH_LONG).show();
        }
    }
}
