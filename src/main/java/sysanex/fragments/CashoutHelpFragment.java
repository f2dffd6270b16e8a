/*
 * Shows a static help page for the cashout calculator, with the same steps as the About screen:
 * inflate the layout, then, once the activity exists, set the action bar title and load HTML text
 * into one TextView. The text covers the four inputs and two results that
 * CashoutFragment.calculate works with, in the order lay stake, lay odds, back odds, commission,
 * then back stake and profit/loss.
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

public class CashoutHelpFragment extends Fragment{

    /**
     * Set in onActivityCreated and only written there.
     */
    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the fragment manager places the returned view in the container.
        return inflater.inflate(R.layout.fragment_cashout_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("Cashout Calculator Help");
        // getView() is non-null at this point because onActivityCreated runs after onCreateView
        // has returned the inflated view.
        mTextView = (TextView) getView().findViewById(R.id.textCashoutHelp);




        // Both branches pass identical markup, so any wording change has to be made in both. API
        // 24 and later take the COMPACT mode flag, while earlier releases only accept the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The commission entry gives rates as whole percentages, which matches calculate(),
            // where the box value is divided by 100 before it is taken off a profit.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b><br>" +
                    "This calculator is designed for situations where you have placed an incorrect lay bet and you would like to cash it out." +
                    " The cashout calculator quickly works out the back bet you should place that cancels out your lay mistake." +
                    " <p>" +
                    "<b><font color=#4592ef>Lay Stake</b></font>" +
                    "<br>Enter the stake of the lay you have already placed that you want to cash out." +
                    "<p>" +
                    "<b><font color=#4592ef>Lay Odds</b></font>" +
                    "<br>Enter the odds of the lay you have already placed that you want to cash out." +
                    "<p>" +
                    "<b><font color=#4592ef>Back Odds</b></font>" +
                    "<br>Enter the current back odds of the selection we have already layed." +
                    "<p>" +
                    "<b><font color=#4592ef>Commission</b></font>" +
                    "<br>This is the commission we are paying at the exchange (Eg. 5% for Betfair, 2% for Smarkets)" +
                    "<p>" +
                    "<b>Results</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Cash Out Back Stake</b></font>" +
                    "<br>This now tells us the stake we place as a back bet at the odds we have inputted" +
                    "<p>" +
                    "<b><font color=#4592ef>Profit/Loss</b></font>" +
                    "<br>We will usually make a small loss cashing out our lay bet, this will tell us what that loss is." +
                    " Sometimes you can be fortunate enough for the odds to move in your favour and make you a profit.", Html.FROM_HTML_MODE_COMPACT));

        } else{
            // Pre-API-24 path: the one-argument fromHtml renders the same tags with legacy spacing
            // between paragraphs.
            mTextView.setText(Html.fromHtml("<b>What is this calculator for?</b><br>"+
                    "This calculator is designed for situations where you have placed an incorrect lay bet and you would like to cash it out." +
                    " The cashout calculator quickly works out the back bet you should place that cancels out your lay mistake." +
                    " <p>"+
                    "<b><font color=#4592ef>Lay Stake</b></font>" +
                    "<br>Enter the stake of the lay you have already placed that you want to cash out." +
                    "<p>"+
                    "<b><font color=#4592ef>Lay Odds</b></font>" +
                    "<br>Enter the odds of the lay you have already placed that you want to cash out."+
                    "<p>" +
                    "<b><font color=#4592ef>Back Odds</b></font>" +
                    "<br>Enter the current back odds of the selection we have already layed."+
                    "<p>" +
                    "<b><font color=#4592ef>Commission</b></font>" +
                    "<br>This is the commission we are paying at the exchange (Eg. 5% for Betfair, 2% for Smarkets)"+
                    "<p>" +
                    "<b>Results</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Cash Out Back Stake</b></font>" +
                    "<br>This now tells us the stake we place as a back bet at the odds we have inputted" +
                    "<p>" +
                    "<b><font color=#4592ef>Profit/Loss</b></font>" +
                    "<br>We will usually make a small loss cashing out our lay bet, this will tell us what that loss is." +
                    " Sometimes you can be fortunate enough for the odds to move in your favour and make you a profit."));

        }

    }
}
