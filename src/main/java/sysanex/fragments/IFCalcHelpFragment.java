/*
 * Shows a fixed help page for the IF calculator. onCreateView inflates the layout, and once the
 * host activity exists, onActivityCreated sets the action bar title and fills a single TextView
 * with HTML. Html.fromHtml turns that HTML into styled text with bold section headings and blue
 * field names. A build-version check picks which fromHtml overload is called. Nothing is read from
 * the user or saved, and the text is rebuilt each time the activity is created, so the fragment
 * keeps no state beyond the view reference.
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

public class IFCalcHelpFragment extends Fragment {

    /**
     * Holds the help TextView. It is looked up in onActivityCreated, so it stays null until then
     * and cannot be used from onCreateView.
     */
    TextView mTextView;

    /**
     * Inflates the help layout without attaching it, because passing false leaves the fragment
     * framework to add the view to container. Returning the view is what makes getView() non-null
     * later in onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_ifcalc_help, container, false);
    }

    /**
     * Runs after onCreateView and after the host activity has finished its own onCreate, which is
     * why the action bar and getView() can both be used here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be an AppCompatActivity. Any other host makes this line
        // throw ClassCastException before the title or text is set.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("IF Calculator Help");    // set fragment title

        // The id must exist in fragment_ifcalc_help, otherwise findViewById returns null and the
        // setText call below throws.
        mTextView = (TextView) getView().findViewById(R.id.textIFCalcHelp);

        // Html.fromHtml(String, int) only exists from API 24 (Android N), so older devices take
        // the else branch and call the single-argument form. Both branches carry the same string
        // literal, so any wording change has to be made twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT separates block elements such as the p tags with a single
            // line break, so the text on N and later can look tighter than the legacy rendering in
            // the else branch. The string is a literal with no link to the calculator screen, so
            // renamed or reordered input fields must be updated here by hand.
            mTextView.setText(
                    Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed to lock in profit for offers where you " +
                            "get a bonus if a certain event happens. (Eg. Get a refund on correct score bets if a football match finishes a draw.)" +
                            "<p><b><font color=#4592ef>Back Stake</b></font><br>Enter the stake of your qualifying bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your qualifying bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Lay Odds</b></font><br>Enter the lay odds of your qualifying bet with the exchange." +
                            "<p><b><font color=#4592ef>Commission</b></font><br>This is the commission we are paying at the exchange" +
                            " (Eg. 5% for Betfair, 2% for Smarkets)" +
                            "<p><b><font color=#4592ef>Max Refund</b></font><br>Enter the maximum refund we can get from the offer." +
                            " (Eg. If the offer was 'Get your money back as a free bet up to £25 if your bet loses and the match finishes a draw.' we would" +
                            " put the Max Refund as £25)" +
                            "<p><b><font color=#4592ef>FB Return</b></font><br>This is the percentage return we think we will get from our" +
                            " free bet that we receive should we qualify for the refund." +
                            "<p><b><font color=#4592ef>Refund Trigger Lay Odds</b></font><br>Enter the lay odds at the exchange of the event that" +
                            " triggers the refund (in the above example this would be the lay odds of a Draw." +
                            "<p><b>Results</b><br>We will now place two separate lay bets to lock in a profit regardless of the outcome. One lay will be" +
                            " on our qualifying bet, the other will be on the refund trigger event." +
                            "<p><b><font color=#4592ef>Qualifying Bet Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange" +
                            " against our qualifying bet." +
                            "<p><b><font color=#4592ef>Qualifying Bet Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the qualifying lay bet" +
                            "<p><b><font color=#4592ef>Refund Trigger Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange" +
                            " against our the refund trigger event." +
                            "<p><b><font color=#4592ef>Refund Trigger Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the refund trigger lay bet." +
                            "<p><b><font color=#4592ef>Profit</b></font><br>This is the profit we will make regardless of the outcome. If our qualifying" +
                            " back bet loses and the refund trigger event happened we will need to redeem our free bet refund to take us in to profit. Otherwise" +
                            " we will have made the profit instantly." , Html.FROM_HTML_MODE_COMPACT));
        }

        else {
            // The one-argument fromHtml is deprecated from API 24 but is the only form available
            // below it. It still renders the same b, br, p and font tags, including the blue
            // colour on the field names.
            mTextView.setText(
                    Html.fromHtml("<b>What is this calculator for?</b><br>This calculator is designed to lock in profit for offers where you " +
                            "get a bonus if a certain event happens. (Eg. Get a refund on correct score bets if a football match finishes a draw.)" +
                            "<p><b><font color=#4592ef>Back Stake</b></font><br>Enter the stake of your qualifying bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Back Odds</b></font><br>Enter the odds of your qualifying bet with the bookmaker." +
                            "<p><b><font color=#4592ef>Lay Odds</b></font><br>Enter the lay odds of your qualifying bet with the exchange." +
                            "<p><b><font color=#4592ef>Commission</b></font><br>This is the commission we are paying at the exchange" +
                            " (Eg. 5% for Betfair, 2% for Smarkets)" +
                            "<p><b><font color=#4592ef>Max Refund</b></font><br>Enter the maximum refund we can get from the offer." +
                            " (Eg. If the offer was 'Get your money back as a free bet up to £25 if your bet loses and the match finishes a draw.' we would" +
                            " put the Max Refund as £25)" +
                            "<p><b><font color=#4592ef>FB Return</b></font><br>This is the percentage return we think we will get from our" +
                            " free bet that we receive should we qualify for the refund." +
                            "<p><b><font color=#4592ef>Refund Trigger Lay Odds</b></font><br>Enter the lay odds at the exchange of the event that" +
                            " triggers the refund (in the above example this would be the lay odds of a Draw." +
                            "<p><b>Results</b><br>We will now place two separate lay bets to lock in a profit regardless of the outcome. One lay will be" +
                            " on our qualifying bet, the other will be on the refund trigger event." +
                            "<p><b><font color=#4592ef>Qualifying Bet Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange" +
                            " against our qualifying bet." +
                            "<p><b><font color=#4592ef>Qualifying Bet Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the qualifying lay bet" +
                            "<p><b><font color=#4592ef>Refund Trigger Lay Stake</b></font><br>This is the stake we place on our lay bet at the exchange" +
                            " against our the refund trigger event." +
                            "<p><b><font color=#4592ef>Refund Trigger Liability</b></font><br>This is the amount of money we need in our exchange balance" +
                            " to cover the refund trigger lay bet." +
                            "<p><b><font color=#4592ef>Profit</b></font><br>This is the profit we will make regardless of the outcome. If our qualifying" +
                            " back bet loses and the refund trigger event happened we will need to redeem our free bet refund to take us in to profit. Otherwise" +
                            " we will have made the profit instantly."));
        }
    }
}
