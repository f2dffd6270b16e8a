/*
 * Shows a lay-bet calculator screen. It reads back stake, back odds, lay odds and commission from
 * four boxes, and on Calculate works out the lay stake, liability and profit in each outcome, plus
 * underlay and overlay options, in one of two modes picked from a spinner. onActivityCreated binds
 * the views, fills the commission box from shared preferences and wires up the checkbox, Reset and
 * Calculate. calculateresults then does the maths and, after each successful run, rebinds Copy and
 * Save so they act on that run's figures. Negative figures are coloured red, and zero or positive
 * ones green.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import sysanex.navigationplay.R;

/**
 * All state lives in the view fields below, which are bound in onActivityCreated, so
 * calculateresults must not run before that or the fields are still null.
 */
public class  LayCalcFragment extends Fragment {

    EditText mEditTextBackStake;
    EditText mEditTextBackOdds;
    EditText mEditTextLayOdds;
    EditText mEditTextCommission;
    TextView mTextViewRLayStake;
    TextView mTextViewRLiability;
    TextView mTextViewRBackWins;
    TextView mTextViewRLayWins;
    TextView mTextViewUnderlayStake;
    TextView mTextViewUnderlayLiability;
    TextView mTextViewUnderlayBackWins;
    TextView mTextViewUnderlayLayWins;
    TextView mTextViewOverlayStake;
    TextView mTextViewOverlayLiability;
    TextView mTextViewOverlayBackWins;
    TextView mTextViewOverlayLayWins;
    /**
     * Panel of underlay and overlay rows, shown or hidden by the checkbox without changing the
     * figures in it.
     */
    RelativeLayout mAdvancedResults;
    Button mButtonCalculate;
    Button mButtonReset;
    Button mButtonCopy;
    Button mButtonSave;
    /**
     * The text of the selected spinner item decides the mode: exactly "Normal" takes the normal
     * formulas, and any other item takes the snr ones.
     */
    Spinner mSpinner;
    CheckBox mCheckbox;
    /**
     * Preferences file "notes", read once here to fill the commission box from its "tag" entry.
     */
    SharedPreferences mSavedCommission;
    /**
     * Container for all result rows; Reset hides it, and only a calculation whose inputs parse
     * shows it again.
     */
    LinearLayout mResults;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_laycalc, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are looked up here rather than in onCreateView because getView() only returns
        // the inflated layout once onCreateView has returned.
        super.onActivityCreated(savedInstanceState);
        //title fragment in action bar on top of screen.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The cast needs the host to be an AppCompatActivity; any other activity throws
        // ClassCastException here.
        activity.getSupportActionBar().setTitle("Lay Calculator");
        //find ids of views to be used in fragments
        mEditTextBackStake = (EditText) getView().findViewById(R.id.editTextBackStake);
        mEditTextBackOdds = (EditText) getView().findViewById(R.id.editTextBackOdds);
        mEditTextLayOdds = (EditText) getView().findViewById(R.id.editTextLayOdds);
        mEditTextCommission = (EditText) getView().findViewById(R.id.editTextCommission);
        mTextViewRLayStake = (TextView) getView().findViewById(R.id.textViewRLayStake);
        mTextViewRLiability = (TextView) getView().findViewById(R.id.textViewRLiability);
        mTextViewRBackWins = (TextView) getView().findViewById(R.id.textViewRBackWins);
        mTextViewRLayWins = (TextView) getView().findViewById(R.id.textViewRLayWins);
        mTextViewUnderlayStake = (TextView) getView().findViewById(R.id.textViewUnderlayStake);
        mTextViewUnderlayLiability = (TextView) getView().findViewById(R.id.textViewUnderlayLiability);
        mTextViewUnderlayBackWins = (TextView) getView().findViewById(R.id.textViewUnderlayBackWins);
        mTextViewUnderlayLayWins = (TextView) getView().findViewById(R.id.textViewUnderlayLayWins);
        mTextViewOverlayStake = (TextView) getView().findViewById(R.id.textViewOverlayStake);
        mTextViewOverlayLiability = (TextView) getView().findViewById(R.id.textViewOverlayLiability);
        mTextViewOverlayBackWins = (TextView) getView().findViewById(R.id.textViewOverlayBackWins);
        mTextViewOverlayLayWins = (TextView) getView().findViewById(R.id.textViewOverlayLayWins);
        mButtonCalculate = (Button) getView().findViewById(R.id.buttonCalculate);
        mButtonCopy = (Button) getView().findViewById(R.id.buttonCopy);
        mButtonReset = (Button) getView().findViewById(R.id.buttonReset);
        mButtonSave = (Button) getView().findViewById(R.id.buttonSave);
        mSpinner = (Spinner) getView().findViewById(R.id.spinner);
        mCheckbox = (CheckBox) getView().findViewById(R.id.checkBox);
        mAdvancedResults = (RelativeLayout) getView().findViewById(R.id.AdvancedResults);
        mResults = (LinearLayout) getView().findViewById(R.id.Results);
        //load saved commission
        mSavedCommission = getActivity().getSharedPreferences("notes", Context.MODE_PRIVATE);
        // If no commission is stored under "tag", the box starts at "5", which the formulas read
        // as 5 percent.
        mEditTextCommission.setText(mSavedCommission.getString("tag", "5"));
        //spinner adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.bet_type, R.layout.spinner_item);
        // The closed spinner uses spinner_item, while the open list uses the platform dropdown row
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        //advanced results checkbox
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout, so views
                // placed around it don't shift when it is toggled.
                if(((CheckBox)v).isChecked())
                    mAdvancedResults.setVisibility(View.VISIBLE);
                else
                    mAdvancedResults.setVisibility(View.INVISIBLE);
            }
        });
        //reset button
        mButtonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset also empties the commission box, so the next Calculate shows "Please Fill
                // In All Boxes" until a commission is typed again. Result texts and the Copy and
                // Save listeners are left as they were, so those buttons still act on the last
                // calculation.
                mEditTextBackStake.setText("");
                mEditTextBackOdds.setText("");
                mEditTextCommission.setText("");
                mEditTextLayOdds.setText("");
                mResults.setVisibility(View.GONE);
            }
        });
        //calculate button
        mButtonCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view attached to the window supplies a valid token; the keyboard is closed
                // first so it does not cover the results that are about to be shown.
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextViewRLayStake.getWindowToken(), 0);
                calculateresults();
            }
        });
    }
    //results method
    public void calculateresults(){
        // A non-short-circuit | is used, so all four lengths are always read. The check only
        // rejects empty boxes. Text such as "." or "-" is caught when it is parsed below.
        if (!(mEditTextLayOdds.getText().length() == 0 | mEditTextCommission.getText().length() == 0 | mEditTextBackOdds.getText().length() == 0| mEditTextBackStake.getText().length() == 0)) {
                //calculations & results
                // The box texts and the mode are kept with this calculation, so Copy and Save use
                // the inputs that gave its figures.
                final String mode = mSpinner.getSelectedItem().toString();
                final String backstaketext = mEditTextBackStake.getText().toString().trim();
                final String backoddstext = mEditTextBackOdds.getText().toString().trim();
                final String layoddstext = mEditTextLayOdds.getText().toString().trim();
                final String commissiontext = mEditTextCommission.getText().toString().trim();
                // All formulas below work on these parsed values. Double.parseDouble also accepts
                // text such as "NaN" or "Infinity", and such a value runs through every formula
                // unchecked.
                Double backstake, backodds, layodds, commission;
                try {
                    // Any box that fails to parse stops the whole calculation before the results
                    // panel is shown, so old figures stay hidden or unchanged.
                    backstake = Double.parseDouble(backstaketext);
                    backodds = Double.parseDouble(backoddstext);
                    layodds = Double.parseDouble(layoddstext);
                    commission = Double.parseDouble(commissiontext);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Please Enter Valid Numbers", Toast.LENGTH_LONG).show();
                    return;
                }
                // The panel is made visible only after all four numbers have parsed.
                mResults.setVisibility(View.VISIBLE);
                //calculations normal,snr
                Double laystake = backstake * (backodds / (layodds - (commission / 100)));
                // Uses back odds minus one in place of back odds. With the same example this gives
                // 10 × 2 / 3.15 = 6.35.
                Double snrlaystake = backstake * ((backodds - 1) / (layodds - (commission / 100)));
                //more normal calculations
                Double liability = laystake * (layodds - 1);
                Double snrliability = snrlaystake * (layodds - 1);
                // Back profit minus lay liability. In the example, 10 × 2 − 20.95 = −0.95.
                Double positionbookiewins = backstake * (backodds - 1) - liability;
                Double snrpositionbookiewins = backstake * (backodds - 1) - snrliability;
                // Lay winnings after commission minus the lost back stake. In the example, 9.52 ×
                // 0.95 − 10 = −0.95, so the normal stake makes both outcomes roughly equal.
                Double positionlaywins = laystake * (1 - (commission / 100)) - backstake;
                // Unlike the normal case, the back stake is not subtracted here. In the example,
                // 6.35 × 0.95 = 6.03, which matches snrpositionbookiewins of 20 − 13.97 = 6.03.
                Double snrpositionlaywins = snrlaystake * (1 - (commission / 100));

                //underlay,overlay calculations
                Double underlaystake = (backstake * (backodds - 1) / (layodds - 1));
                Double underlayliability = underlaystake * (layodds - 1);
                Double underlaypositionbookiewins = backstake * (backodds - 1) - underlayliability;
                Double underlaypositionlaywins = underlaystake * (1 - (commission / 100)) - backstake;
                // Stake chosen so the lay winnings after commission equal the back stake, making
                // the lay-wins figure zero. In the example, 10 / 0.95 = 10.53, with liability
                // 23.16 and back-wins 20 − 23.16 = −3.16.
                Double overlaystake = backstake / (1 - (commission / 100));
                Double overlayliability = overlaystake * (layodds - 1);
                Double overlaypositionbookiewins = backstake * (backodds - 1) - overlayliability;
                Double overlaypositionlaywins = overlaystake * (1 - (commission / 100)) - backstake;
                //snr underlay,overlay calculations
                Double snrunderlaystake = (backstake * (backodds - 2) / (layodds - 1));
                Double snrunderlayliability = snrunderlaystake * (layodds - 1);
                Double snrunderlaypositionbookiewins = backstake * (backodds - 1) - snrunderlayliability;
                Double snrunderlaypositionlaywins = snrunderlaystake * (1 - (commission / 100));
                // The snr overlay reuses the normal overlay stake and liability. Only its lay-wins
                // differs, dropping the back-stake subtraction: 10.53 × 0.95 = 10.00 in the
                // example.
                Double snroverlaypositionbookiewins = backstake * (backodds - 1) - overlayliability;
                Double snroverlaypositionlaywins = overlaystake * (1 - (commission / 100));
                //set above text to relevant views in xml
                if (mode.equals("Normal")) {
                    // Result text is a leading space, a pound sign and the value rounded to two
                    // decimals by String.format.
                    mTextViewRLayStake.setText(" \u00A3" + String.format("%.2f", laystake));
                    mTextViewRLiability.setText(" \u00A3" + String.format("%.2f", liability));
                    // The Underlay row always shows the smaller of the two stakes. Example: stake
                    // 10, back 4, lay 2, commission 5 gives an underlay of 30 and an overlay of
                    // 10.53, so the else branch swaps them.
                    if (underlaystake < overlaystake) {
                        mTextViewUnderlayStake.setText("\u00A3" + String.format("%.2f", underlaystake));
                        mTextViewUnderlayLiability.setText("\u00A3" + String.format("%.2f", underlayliability));
                        mTextViewOverlayStake.setText("\u00A3" + String.format("%.2f", overlaystake));
                        mTextViewOverlayLiability.setText("\u00A3" + String.format("%.2f", overlayliability));
                        // Colouring rule used for every profit figure: below zero is red, and zero
                        // or above is green. A value such as −0.004 is red but prints as "-0.00".
                        if (underlaypositionbookiewins < 0) {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", underlaypositionbookiewins));
                        } else {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", underlaypositionbookiewins));
                        }
                        if (underlaypositionlaywins < 0) {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", underlaypositionlaywins));
                        } else {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", underlaypositionlaywins));
                        }
                        if (overlaypositionbookiewins < 0) {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", overlaypositionbookiewins));
                        } else {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", overlaypositionbookiewins));
                        }
                        if (overlaypositionlaywins < 0) {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", overlaypositionlaywins));
                        } else {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", overlaypositionlaywins));
                        }
                    } else {
                        mTextViewUnderlayStake.setText("\u00A3" + String.format("%.2f", overlaystake));
                        mTextViewUnderlayLiability.setText("\u00A3" + String.format("%.2f", overlayliability));
                        mTextViewOverlayStake.setText("\u00A3" + String.format("%.2f", underlaystake));
                        mTextViewOverlayLiability.setText("\u00A3" + String.format("%.2f", underlayliability));
                        if (overlaypositionbookiewins < 0) {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", overlaypositionbookiewins));
                        } else {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", overlaypositionbookiewins));
                        }
                        if (overlaypositionlaywins < 0) {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", overlaypositionlaywins));
                        } else {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", overlaypositionlaywins));
                        }
                        if (underlaypositionbookiewins < 0) {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", underlaypositionbookiewins));
                        } else {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", underlaypositionbookiewins));
                        }
                        if (underlaypositionlaywins < 0) {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", underlaypositionlaywins));
                        } else {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", underlaypositionlaywins));
                        }
                    }
                    // Main back-wins and lay-wins rows, coloured by sign on their own, whichever
                    // way the rows above were ordered.
                    if (positionbookiewins < 0) {
                        mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        mTextViewRBackWins.setText(" \u00A3" + String.format("%.2f", positionbookiewins));
                    } else {
                        mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                        mTextViewRBackWins.setText(" \u00A3" + String.format("%.2f", positionbookiewins));
                    }
                    if (positionlaywins < 0) {
                        mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        mTextViewRLayWins.setText(" \u00A3" + String.format("%.2f", positionlaywins));
                    } else {
                        mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                        mTextViewRLayWins.setText(" \u00A3" + String.format("%.2f", positionlaywins));
                    }
                } else {
                    // Snr mode fills the same views using the snr stake and liability and the snr
                    // underlay and overlay figures.
                    mTextViewRLayStake.setText(" \u00A3" + String.format("%.2f", snrlaystake));
                    mTextViewRLiability.setText(" \u00A3" + String.format("%.2f", snrliability));
                    // The snr underlay stake is compared with the shared overlay stake, so the
                    // smaller stake again goes in the Underlay row.
                    if (snrunderlaystake < overlaystake) {
                        mTextViewUnderlayStake.setText("\u00A3" + String.format("%.2f", snrunderlaystake));
                        mTextViewUnderlayLiability.setText("\u00A3" + String.format("%.2f", snrunderlayliability));
                        mTextViewOverlayStake.setText("\u00A3" + String.format("%.2f", overlaystake));
                        mTextViewOverlayLiability.setText("\u00A3" + String.format("%.2f", overlayliability));
                        if (snrunderlaypositionbookiewins < 0) {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionbookiewins));
                        } else {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionbookiewins));
                        }
                        if (snrunderlaypositionlaywins < 0) {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionlaywins));
                        } else {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionlaywins));
                        }
                        if (snroverlaypositionbookiewins < 0) {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionbookiewins));
                        } else {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionbookiewins));
                        }
                        if (snroverlaypositionlaywins < 0) {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionlaywins));
                        } else {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionlaywins));
                        }
                    } else {
                        mTextViewUnderlayStake.setText("\u00A3" + String.format("%.2f", overlaystake));
                        mTextViewUnderlayLiability.setText("\u00A3" + String.format("%.2f", overlayliability));
                        mTextViewOverlayStake.setText("\u00A3" + String.format("%.2f", snrunderlaystake));
                        mTextViewOverlayLiability.setText("\u00A3" + String.format("%.2f", snrunderlayliability));
                        if (snroverlaypositionbookiewins < 0) {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionbookiewins));
                        } else {
                            mTextViewUnderlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayBackWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionbookiewins));
                        }
                        if (snroverlaypositionlaywins < 0) {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionlaywins));
                        } else {
                            mTextViewUnderlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewUnderlayLayWins.setText("\u00A3" + String.format("%.2f", snroverlaypositionlaywins));
                        }
                        if (snrunderlaypositionbookiewins < 0) {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionbookiewins));
                        } else {
                            mTextViewOverlayBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayBackWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionbookiewins));
                        }
                        if (snrunderlaypositionlaywins < 0) {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionlaywins));
                        } else {
                            mTextViewOverlayLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                            mTextViewOverlayLayWins.setText("\u00A3" + String.format("%.2f", snrunderlaypositionlaywins));
                        }
                    }
                    // Main result rows for snr mode, using the lay-wins figure that does not
                    // subtract the back stake.
                    if (snrpositionbookiewins < 0) {
                        mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        mTextViewRBackWins.setText(" \u00A3" + String.format("%.2f", snrpositionbookiewins));
                    } else {
                        mTextViewRBackWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                        mTextViewRBackWins.setText(" \u00A3" + String.format("%.2f", snrpositionbookiewins));
                    }
                    if (snrpositionlaywins < 0) {
                        mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorRed));
                        mTextViewRLayWins.setText(" \u00A3" + String.format("%.2f", snrpositionlaywins));
                    } else {
                        mTextViewRLayWins.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
                        mTextViewRLayWins.setText(" \u00A3" + String.format("%.2f", snrpositionlaywins));
                    }
                }

                //copy button click listener
                mButtonCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mode is the value captured at calculation time, so changing the spinner
                        // afterwards has no effect until Calculate is pressed again.
                        if (mode.equals("Normal")) {
                            // The toast and the clipboard get the same two-decimal string, without
                            // the pound sign, so it can be pasted as a plain number.
                            Toast.makeText(getActivity(), String.format("%.2f", laystake) + " Copied To Clipboard", Toast.LENGTH_LONG).show();
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Lay Stake Copy", String.format("%.2f", laystake));
                            clipboard.setPrimaryClip(clip);
                        } else {
                            Toast.makeText(getActivity(), String.format("%.2f", snrlaystake) + " Copied To Clipboard", Toast.LENGTH_LONG).show();
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("SNR Lay Stake Copy", String.format("%.2f", snrlaystake));
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                });
                //save button click listener
            mButtonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The timestamp is taken when Save is tapped, not when the dialog is
                    // confirmed, and uses the device's default time zone.
                    String date = new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date());
                    // Text field inside the dialog for the bet name; it is read only when SAVE is
                    // pressed.
                    final EditText input = new EditText(getActivity());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Bet Name");
                    builder.setView(input);
                    builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (mode.equals("Normal")) {
                                    // FileWriter is opened with append set to true, so each save
                                    // adds an entry to MBSave.txt at the external storage root.
                                    // try-with-resources closes and flushes the writer even if
                                    // append fails.
                                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "MBSave.txt", true))) {
                                        // The entry is an HTML fragment with date, name, mode, the
                                        // raw trimmed box texts, lay stake, liability, and
                                        // back-wins as Profit/Loss.
                                        fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Lay Calculator Bet - " + mode.trim() + "</b><p>Back Stake: \u00A3" + backstaketext + " , Back Odds: " + backoddstext + "<br>Lay Odds: " + layoddstext + " , Commission: " + commissiontext + "%<br>Lay Stake: \u00A3" + String.format("%.2f", laystake) + " , Liability: \u00A3" + String.format("%.2f", liability) + "<br>Profit/Loss: \u00A3" + String.format("%.2f", positionbookiewins) + "<p>");
                                    }
                                    // Reached only when the write block completes without
                                    // throwing.
                                    Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                } else {
                                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "MBSave.txt", true))) {
                                        fos.append("<b><font color=#4592ef>" + date + " - " + input.getText().toString().trim() + "<br></font>Lay Calculator Bet - " + mode.trim() + "</b><p>Back Stake: \u00A3" + backstaketext + " , Back Odds: " + backoddstext + "<br>Lay Odds: " + layoddstext + " , Commission: " + commissiontext + "%<br>Lay Stake: \u00A3" + String.format("%.2f", snrlaystake) + " , Liability: \u00A3" + String.format("%.2f", snrliability) + "<br>Profit/Loss: \u00A3" + String.format("%.2f", snrpositionbookiewins) + "<p>");
                                    }
                                    Toast.makeText(getActivity(), "Bet Saved", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Runs after both success and failure, so the dialog always closes
                            // once SAVE is pressed.
                            dialog.dismiss();
                        }
                    });
                    // The dialog offers only a SAVE button, and it is rebuilt with a fresh name
                    // field on every tap.
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            //fill in all boxes error
        } else
            Toast.makeText(getActivity(), "Please Fill In All Boxes", Toast.LENGTH_LONG).show();
    }
}
