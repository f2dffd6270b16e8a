/*
 * Shows a static help page for the each-way calculator. On activity creation it sets the action
 * bar title and fills one TextView with HTML text that explains each input box and each result of
 * the calculator. The same markup goes through Html.fromHtml on every Android version. The
 * overload that takes flags is used from API 24 on, and the single-argument one before that.
 * Because the text is duplicated in both branches, any wording change must be made in both, or
 * users on older devices will see different help.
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

public class EachWayHelpFragment extends Fragment {

    /**
     * The only view this fragment changes; it is bound in onActivityCreated.
     */
    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; binding waits until onActivityCreated, when getView() returns
        // this view.
        return inflater.inflate(R.layout.fragment_eachway_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // As on the calculator screen, the cast requires an AppCompatActivity host with a support
        // action bar, or the title call fails.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Each Way Calculator Help");

        mTextView = (TextView) getView().findViewById(R.id.textEachWayHelp);

        // The fromHtml overload that takes flags exists only from API 24 (N), so older devices
        // take the else branch with the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The markup uses only b, font color, br and p tags. FROM_HTML_MODE_COMPACT separates
            // block-level elements such as paragraphs with a single line break.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b>" +
                    "<br>This calculator helps you lay off each-way bets for an equal return whatever the result. This can be helpful for extra place offers or for each-way arbs.<p>" +
                    "<b><font color=#4592ef>EW Back Stake</b></font><br>Enter the stake of your each-way bet with the bookmaker.<p>" +
                    "<b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your bet with the bookmaker.<p>" +
                    "<b><font color=#4592ef>Place Payout</b></font><br>Enter the fraction of the win odds the bookmaker is paying out for the 'place' part of your each-way bet." +
                    "(Eg. This should read 1/4 if the bookmaker is paying out at quarter odds if your selection places.)<p>" +
                    "<b><font color=#4592ef>Win Market Lay Odds</b></font>" +
                    "<br>Enter the lay odds with the exchange of your selection to win.<p>" +
                    "<b><font color=#4592ef>Win Market Commission</b></font><br>This is the commission we are paying at the exchange we place our 'win' lay with (Eg. 5% for Betfair, 2% for Smarkets)<p>" +
                    "<b><font color=#4592ef>Place Market Lay Odds</b></font><br>Enter the lay odds with the exchange of your selection to place.<p>" +
                    "<b><font color=#4592ef>Place Market Commission</b></font><br>This is the commission we are paying at the exchange we place our 'place' lay with (Eg. 5% for Betfair, 2% for Smarkets)<p>" +
                    "<b>Results</b><br>We will now place two separate lay bets to cover our back bet. One will be on our selection to win, the other will be on our selection to place.<p>" +
                    "<b><font color=#4592ef>Win Market Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange for our selection to win.<p>" +
                    "<b><font color=#4592ef>Win Market Liability</b></font><br>This is the amount of money we need in our exchange balance to cover the 'win' lay bet.<p>" +
                    "<b><font color=#4592ef>Place Market Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange for our selection to place.<p>" +
                    "<b><font color=#4592ef>Place Market Liability</b></font><br>This is the amount of money we need in our exchange balance to cover the 'place' lay bet.<p>" +
                    "<b><font color=#4592ef>Profit/Loss</b></font><br>This is our overall profit/loss regardless of the outcomes of our bets.", Html.FROM_HTML_MODE_COMPACT));
        } else
        {
            // The single-argument form parses in legacy mode, which puts two line breaks between
            // block-level elements, so paragraphs are spaced more widely than on newer devices.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b>" +
                    "<br>This calculator helps you lay off each-way bets for an equal return whatever the result. This can be helpful for extra place offers or for each-way arbs.<p>" +
                    "<b><font color=#4592ef>EW Back Stake</b></font><br>Enter the stake of your each-way bet with the bookmaker.<p>" +
                    "<b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your bet with the bookmaker.<p>" +
                    "<b><font color=#4592ef>Place Payout</b></font><br>Enter the fraction of the win odds the bookmaker is paying out for the 'place' part of your each-way bet." +
                    "(Eg. This should read 1/4 if the bookmaker is paying out at quarter odds if your selection places.)<p>" +
                    "<b><font color=#4592ef>Win Market Lay Odds</b></font><br>Enter the lay odds with the exchange of your selection to win.<p>" +
                    "<b><font color=#4592ef>Win Market Commission</b></font><br>This is the commission we are paying at the exchange we place our 'win' lay with (Eg. 5% for Betfair, 2% for Smarkets)<p>" +
                    "<b><font color=#4592ef>Place Market Lay Odds</b></font><br>Enter the lay odds with the exchange of your selection to place.<p>" +
                    "<b><font color=#4592ef>Place Market Commission</b></font><br>This is the commission we are paying at the exchange we place our 'place' lay with (Eg. 5% for Betfair, 2% for Smarkets)<p>" +
                    "<b>Results</b><br>We will now place two separate lay bets to cover our back bet. One will be on our selection to win, the other will be on our selection to place.<p>" +
                    "<b><font color=#4592ef>Win Market Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange for our selection to win.<p>" +
                    "<b><font color=#4592ef>Win Market Liability</b></font><br>This is the amount of money we need in our exchange balance to cover the 'win' lay bet.<p>" +
                    "<b><font color=#4592ef>Place Market Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange for our selection to place.<p>" +
                    "<b><font color=#4592ef>Place Market Liability</b></font><br>This is the amount of money we need in our exchange balance to cover the 'place' lay bet.<p>" +
                    "<b><font color=#4592ef>Profit/Loss</b></font><br>This is our overall profit/loss regardless of the outcomes of our bets."));
        }
    }
}
