/*
 * Shows the help page for saving, loading and clearing bets. It describes the save button next to
 * each calculator's Calculate button and the Load and Clear buttons of the Load Saved Bets screen.
 * The layout comes from onCreateView, and onActivityCreated then titles the action bar and fills
 * one TextView with HTML rendered by Html.fromHtml, choosing the overload by API level.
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

public class LoadBetsHelpFragment extends Fragment {

    /**
     * Set in onActivityCreated from textLoadBetsHelp, and null until then.
     */
    TextView mTextView;

    /**
     * Only inflates the layout. View lookups wait for onActivityCreated, when getView() returns
     * this layout.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_loadbets_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws ClassCastException if the host is not an AppCompatActivity, before the help text
        // is set.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Load Saved Bets Help");    // set fragment title

        mTextView = (TextView) getView().findViewById(R.id.textLoadBetsHelp);

        // Devices at API 24 or above use the flag-taking overload, and the else branch covers
        // older ones with identical text. Both copies must be edited together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each section heading is a bold blue font span followed by br, and each p starts the
            // next section, giving three titled paragraphs.
            mTextView.setText(
                    Html.fromHtml("<b><font color=#4592ef>How To Save Bets</b></font><br>Every calculator in the Matched Betting Toolbox has a" +
                            " small save button to right of the 'Calculate' button. Once you have calculated your bet, you can press the save button to record all the details" +
                            " of your bet (including the date and time the bet was placed). You will get a small pop up to set a name for the bet if you like, then all the work" +
                            " is done for you - your bet has been recorded." +
                            "<p><b><font color=#4592ef>How To Load Your Saved Bets</b></font><br>To load your currently saved bets, simply press the" +
                            " 'Load' button on the 'Load Saved Bets' page. This will then show you all the details of the bets you've decided to record." +
                            "<p><b><font color=#4592ef>How To Delete Your Saved Bets</b></font><br>To clear your currently saved bets, simply" +
                            " press the 'Clear' button on the 'Load Saved Bets' page. This will completely clear all your saved bets to date so make sure this is what" +
                            " you want to do.", Html.FROM_HTML_MODE_COMPACT));
        }

        else {
            mTextView.setText(
                    Html.fromHtml("<b><font color=#4592ef>How To Save Bets</b></font><br>Every calculator in the Matched Betting Toolbox has a" +
                            " small save button to right of the 'Calculate' button. Once you have calculated your bet, you can press the save button to record all the details" +
                            " of your bet (including the date and time the bet was placed). You will get a small pop up to set a name for the bet if you like, then all the work" +
                            " is done for you - your bet has been recorded." +
                            "<p><b><font color=#4592ef>How To Load Your Saved Bets</b></font><br>To load your currently saved bets, simply press the" +
                            " 'Load' button on the 'Load Saved Bets' page. This will then show you all the details of the bets you've decided to record." +
                            "<p><b><font color=#4592ef>How To Delete Your Saved Bets</b></font><br>To clear your currently saved bets, simply" +
                            " press the 'Clear' button on the 'Load Saved Bets' page. This will completely clear all your saved bets to date so make sure this is what" +
                            " you want to do."));
        }
    }
}
