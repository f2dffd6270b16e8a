/*
 * Shows a fixed help screen: the layout is inflated, the action bar titled, and one TextView
 * filled with HTML text describing each input box and result of the 4/1 calculator. The text is
 * built twice because Html.fromHtml with a flags argument exists only from Android N, so older
 * releases take the one-argument form.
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

/**
 * Keeps no state beyond one TextView, which is set again each time onActivityCreated runs.
 */
public class FourOneHelpFragment extends Fragment {

    /**
     * Help TextView from this layout, assigned in onActivityCreated and written once there.
     */
    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_fourone_help, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated follows onCreateView, so getView() below already returns the inflated
        // layout.
        super.onActivityCreated(savedInstanceState);

        // Sets action bar title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The cast and dereference require the host to be an AppCompatActivity with a support
        // action bar.
        activity.getSupportActionBar().setTitle("Bet365 4/1 Help");

        // Sets help text
        mTextView = (TextView) getView().findViewById(R.id.textFourOneHelp);

        // Html.fromHtml(String, int) and FROM_HTML_MODE_COMPACT arrived in API 24, so this check
        // picks the call. Both branches list the same sections in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Compact mode separates block elements such as <p> with single line breaks instead of
            // the legacy blank lines, and the <b> and <font> tags render as bold and coloured
            // spans. The sections follow the calculator's boxes: back stake, back odds, lay odds,
            // commission, and the return percentage, which FourOneFragment divides by 100. They
            // are followed by its four result rows.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?" + "</b>" + "<br>" +
                    "This calculator is designed to help you lock in profit for Bet365's 4/1 offer on Channel 4 and featured horse races." +

                    "<p>" + "<b><font color=#4592ef>" + "Back Stake" + "</b>" + "</font>" + "<br>" +
                    "Enter the stake of your bet with Bet365 (the usual max refund for this offer is £50)." + "<p>" +

                    "<b><font color=#4592ef>" + "Back Odds" + "</b>" + "</font>" + "<br>" +
                    "Enter the odds of your bet with Bet365 (this needs to be above 5.0)" + "<p>" +

                    "<b><font color=#4592ef>" + "Lay Odds" + "</b>" + "</font>" + "<br>" +
                    "Enter the lay odds of your bet with the exchange." + "<p>" +

                    "<b><font color=#4592ef>" + "Commission" + "</b>" + "</font>" + "<br>" +
                    "This is the commission we are paying at the exchange (Eg. 5% for Betfair, 2% for Smarkets)" + "<p>" +

                    "<b><font color=#4592ef>" + "Risk-Free Bet Return" + "</b>" + "</font>" + "<br>" +
                    "This is the percentage return we think we will get from our risk-free bet that we recieve should our horse win." + "<p>" +



                    "<b>" + "Results" + "</b>" + "<p>" +

                    "<b><font color=#4592ef>" + "Lay Stake" + "</b>" + "</font>" + "<br>" +
                    "This is the stake we place on our lay bet at the exchange." + "<p>" +

                    "<b><font color=#4592ef>" + "Liability" + "</b>" + "</font>" + "<br>" +
                    "This is the amount of money we need in our exchange balance to cover the lay bet." + "<p>" +

                    "<b><font color=#4592ef>" + "If Back Bet Wins" + "</b>" + "</font>" + "<br>" +
                    "This is our profit if our back bet with the bookmaker wins, before we redeem our risk-free bet." + "<p>" +

                    "<b><font color=#4592ef>" + "If Lay Bet Wins" + "</b>" + "</font>" + "<br>" +
                    "This is our instant profit if our lay bet with the exchange wins." + "<p>",

                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            // The pre-N path uses the one-argument fromHtml, with legacy spacing. Its wording
            // duplicates the branch above, so a text change has to be made in both strings for
            // older devices to show it.
            mTextView.setText(Html.fromHtml(
                    "<b>What is this calculator for?" + "</b>" +
                    "<br>This calculator is designed to help you lock in profit for Bet365's 4/1 offer on Channel 4 and featured horse races." +
                    "<p>" + "<b><font color=#4592ef>" + "Back Stake" + "</b>" + "</font>" +
                    "<br>Enter the stake of your bet with Bet365 (the usual max refund for this offer is £50)." +
                    "<p>" + "<b><font color=#4592ef>" + "Back Odds" + "</b>" + "</font>" +
                    "<br>Enter the odds of your bet with Bet365 (this needs to be above 5.0)" +
                    "<p>" + "<b><font color=#4592ef>" + "Lay Odds" + "</b>" + "</font>" +
                    "<br>Enter the lay odds of your bet with the exchange." +
                    "<p>" + "<b><font color=#4592ef>" + "Commission" + "</b>" + "</font>" +
                    "<br>This is the commission we are paying at the exchange (Eg. 5% for Betfair, 2% for Smarkets)" +
                    "<p>" + "<b><font color=#4592ef>" + "Risk-Free Bet Return" + "</b>" + "</font>" +
                    "<br>This is the percentage return we think we will get from our risk-free bet that we recieve should our horse win." +
                    "<p>" + "<b>" + "Results" + "</b>" +
                    "<p>" + "<b><font color=#4592ef>" + "Lay Stake" + "</b>" + "</font>" +
                    "<br>This is the stake we place on our lay bet at the exchange." +
                    "<p>" + "<b><font color=#4592ef>" + "Liability" + "</b>" + "</font>" +
                    "<br>This is the amount of money we need in our exchange balance to cover the lay bet." +
                    "<p>" + "<b><font color=#4592ef>" + "If Back Bet Wins" + "</b>" + "</font>" +
                    "<br>This is our profit if our back bet with the bookmaker wins, before we redeem our risk-free bet." +
                    "<p>" + "<b><font color=#4592ef>" + "If Lay Bet Wins" + "</b>" + "</font>" +
                    "<br>This is our instant profit if our lay bet with the exchange wins." +
                    "<p>"));

        }

    }

}
