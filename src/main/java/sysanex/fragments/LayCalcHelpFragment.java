/*
 * Shows the fixed help page for the lay calculator, explaining its Normal/Free Bet SNR choice, the
 * advanced underlay/overlay mode, each input and each result. onCreateView inflates the layout.
 * onActivityCreated, which depends on that view existing, then sets the action bar title and loads
 * HTML into one TextView through Html.fromHtml. A check on Build.VERSION.SDK_INT chooses between
 * the flag-taking and the legacy fromHtml overloads, and the two string literals are identical.
 */
package sysanex.fragments;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sysanex.navigationplay.R;

public class LayCalcHelpFragment extends Fragment {

    /**
     * Bound in onActivityCreated and null before that, so nothing earlier in the lifecycle may
     * touch it.
     */
    TextView mTextView;

    /**
     * attachToRoot is false because the fragment framework attaches the returned view to container
     * itself. Attaching here as well would give the view a parent before the framework tries to
     * add it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_laycalc_help, container, false);
    }

    /**
     * Called once the activity's onCreate has returned, so getActivity() and getView() are both
     * available here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an AppCompatActivity, both for this cast and for getSupportActionBar on
        // the next line.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Lay Calculator Help");    // set fragment title

        // textLayCalcHelp must be defined in fragment_laycalc_help. A missing id leaves mTextView
        // null and the setText below throws.
        mTextView = (TextView) getView().findViewById(R.id.textLayCalcHelp);

        // The two-argument fromHtml needs API 24. Without this check, older devices would fail to
        // find that method at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The br inside the Normal/Free Bet SNR entry puts the two choices on separate lines
            // under one heading, while each p starts a new entry. The Results and Advanced Results
            // headings have no font tag, so they render bold in the default colour.
            mTextView.setText(
                    Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed for placing standard lay bets for " +
                            "qualifiers/free bets as well as underlaying and overlaying." +
                            "<p><b><font color=#4592ef>Normal/Free Bet SNR</b></font><br>Choose 'Normal' if you are placing a qualifying bet" +
                            "<br>Choose 'Free Bet SNR' if you are placing a free bet where the stake is not returned." +
                            "<p><b><font color=#4592ef>Advanced Mode</b></font><br>Check this if you want to underlay/overlay your bet." +
                            "<p><b><font color=#4592ef>Back Stake</b></font><br>Enter the stake of your bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Lay Odds</b></font><br>Enter the lay odds of your bet with the exchange." +
                            "<p><b><font color=#4592ef>Commission</b></font><br>This is the commission we are paying at the exchange" +
                            " (Eg. 5% for Betfair, 2% for Smarkets)" +
                            "<p><b>Results</b>" +
                            "<p><b><font color=#4592ef>Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange." +
                            "<p><b><font color=#4592ef>Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the lay bet." +
                            "<p><b><font color=#4592ef>If Back Bet Wins</b></font><br>This is our profit/loss if our back bet with the bookmaker wins." +
                            "<p><b><font color=#4592ef>If Lay Bet Wins</b></font><br>This is our profit/loss if our lay bet with the exchange wins." +
                            "<p><b>Advanced Results</b>" +
                            "<p><b><font color=#4592ef>Underlay</b></font><br>This shows the details of our lay bet if we want to have zero loss if" +
                            " the bookmaker bet wins." +
                            "<p><b><font color=#4592ef>Overlay</b></font><br>This shows the details of our lay bet if we want to have zero loss" +
                            " if the lay bet wins.", Html.FROM_HTML_MODE_COMPACT));
        }

        else {
            // Same text as the branch above, for devices below API 24. Edits must be copied into
            // both literals or the two API ranges will show different help.
            mTextView.setText(
                    Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed for placing standard lay bets for " +
                            "qualifiers/free bets as well as underlaying and overlaying." +
                            "<p><b><font color=#4592ef>Normal/Free Bet SNR</b></font><br>Choose 'Normal' if you are placing a qualifying bet" +
                            "<br>Choose 'Free Bet SNR' if you are placing a free bet where the stake is not returned." +
                            "<p><b><font color=#4592ef>Advanced Mode</b></font><br>Check this if you want to underlay/overlay your bet." +
                            "<p><b><font color=#4592ef>Back Stake</b></font><br>Enter the stake of your bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Lay Odds</b></font><br>Enter the lay odds of your bet with the exchange." +
                            "<p><b><font color=#4592ef>Commission</b></font><br>This is the commission we are paying at the exchange" +
                            " (Eg. 5% for Betfair, 2% for Smarkets)" +
                            "<p><b>Results</b>" +
                            "<p><b><font color=#4592ef>Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange." +
                            "<p><b><font color=#4592ef>Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the lay bet." +
                            "<p><b><font color=#4592ef>If Back Bet Wins</b></font><br>This is our profit/loss if our back bet with the bookmaker wins." +
                            "<p><b><font color=#4592ef>If Lay Bet Wins</b></font><br>This is our profit/loss if our lay bet with the exchange wins." +
                            "<p><b>Advanced Results</b>" +
                            "<p><b><font color=#4592ef>Underlay</b></font><br>This shows the details of our lay bet if we want to have zero loss if" +
                            " the bookmaker bet wins." +
                            "<p><b><font color=#4592ef>Overlay</b></font><br>This shows the details of our lay bet if we want to have zero loss" +
                            " if the lay bet wins."));
        }
    }
}
