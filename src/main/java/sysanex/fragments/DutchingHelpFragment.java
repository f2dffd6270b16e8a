/*
 * Shows fixed help text for the dutching calculator. onCreateView inflates the layout, and
 * onActivityCreated sets the action bar title and renders one HTML string into a single text view.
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

public class DutchingHelpFragment extends Fragment {

    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dutching_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // Like the calculator screen, this needs an AppCompatActivity host that has a support
        // action bar.
        activity.getSupportActionBar().setTitle("Dutching Help");

        mTextView = (TextView)getView().findViewById(R.id.textDutchingHelp);

        // The overload of Html.fromHtml that takes a flags argument exists only from API 24 (N),
        // so older devices take the single-argument form. Both branches render the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with a single
            // newline instead of a blank line, so spacing here can differ slightly from the older
            // form.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed to help you with dutching your bets and give you equal return regardless of the outcome. This is when you place multiple back bets over multiple bookmakers.<p><b><font color=#4592ef>2-Way/3-Way</b></font><br>Choose '2-Way' if there are 2 outcomes (Eg. Snooker match where one player must win)<br>Choose '3-Way' if there are 3 outcomes (Eg. Football match with Win-Draw-Lose.<p><b><font color=#4592ef>Bet A Stake</b></font><br>Enter the stake of your first bet.<p><b><font color=#4592ef>Bet A/B/C Odds</b></font><br>Enter the bookmaker odds of your various back bets.<p><b>Results</b><p><b><font color=#4592ef>Bet B/C Stake</b></font><br>This is the stake you should place on your other back bets to ensure an equal return.<p><b><font color=#4592ef>Position if A/B/C Wins</b></font><br>This is our profit/loss depending on which bet wins.", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed to help you with dutching your bets and give you equal return regardless of the outcome. This is when you place multiple back bets over multiple bookmakers.<p><b><font color=#4592ef>2-Way/3-Way</b></font><br>Choose '2-Way' if there are 2 outcomes (Eg. Snooker match where one player must win)<br>Choose '3-Way' if there are 3 outcomes (Eg. Football match with Win-Draw-Lose.<p><b><font color=#4592ef>Bet A Stake</b></font><br>Enter the stake of your first bet.<p><b><font color=#4592ef>Bet A/B/C Odds</b></font><br>Enter the bookmaker odds of your various back bets.<p><b>Results</b><p><b><font color=#4592ef>Bet B/C Stake</b></font><br>This is the stake you should place on your other back bets to ensure an equal return.<p><b><font color=#4592ef>Position if A/B/C Wins</b></font><br>This is our profit/loss depending on which bet wins."));

        }
    }
}
