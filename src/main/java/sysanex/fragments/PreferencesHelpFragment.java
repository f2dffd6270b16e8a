/*
 * Shows a short help page explaining the default commission setting. After onCreateView inflates
 * the layout, onActivityCreated sets the action bar title and renders an HTML string into one
 * TextView, calling the Html.fromHtml overload that the running API level supports.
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

public class PreferencesHelpFragment extends Fragment {

    /**
     * Assigned in onActivityCreated from textSettingsHelp, and null before that.
     */
    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here. The fragment framework adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_settings_help, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Preferences Help");    // set fragment title

        mTextView = (TextView) getView().findViewById(R.id.textSettingsHelp);

        // The flags overload exists from API 24. Older versions fall back to the deprecated
        // single-argument call with the same text, so both literals must stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTextView.setText(
                    Html.fromHtml("<b><font color=#4592ef>Default Commission</b></font><br>Here you can set the commission you would" +
                            " like the Matched Betting Toolbox app to remember and set as your default. Whenever you open the app in future, the" +
                            " commission input boxes will have your default commission to start you off. This makes for even quicker and simpler" +
                            " matched betting tailored to you.", Html.FROM_HTML_MODE_COMPACT));
        }

        else {
            mTextView.setText(
                    Html.fromHtml("<b><font color=#4592ef>Default Commission</b></font><br>Here you can set the commission you would" +
                            " like the Matched Betting Toolbox app to remember and set as your default. Whenever you open the app in future, the" +
                            " commission input boxes will have your default commission to start you off. This makes for even quicker and simpler" +
                            " matched betting tailored to you."));
        }
    }
}
