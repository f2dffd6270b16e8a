/*
 * Displays a fixed About page: onCreateView inflates the layout without attaching it, and
 * onActivityCreated, which runs after the view exists, titles the action bar and fills one
 * TextView with HTML-styled author, contact and credit text. The host activity has to be an
 * AppCompatActivity with a support action bar, because the code casts to that type and calls the
 * bar directly.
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

public class AboutFragment extends Fragment {

    /**
     * Bound in onActivityCreated; it is null from view creation until that call.
     */
    TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching to the fragment manager, which adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("About");
        mTextView = (TextView) getView().findViewById(R.id.textAbout);

        // From API 24 fromHtml takes a mode flag, and COMPACT puts a single line break around
        // block elements such as <p>. Older releases only have the one-argument form, so the same
        // markup is passed on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTextView.setText(Html.fromHtml("<b><font color=#4592ef>Author</b></font><br>" +
                    "This app was brought to you by <b>Pinecrest Studio</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Contact</b></font><br>" +
                    "For bugs, suggestions or business enquiries - Contact <b>support@pinecrest.example</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Other</b></font><br>" +
                    "Icon designed by RoundIcons from FlatIcon.", Html.FROM_HTML_MODE_COMPACT));
        } else {

            mTextView.setText(Html.fromHtml("<b><font color=#4592ef>Author</b></font><br>" +
                    "This app was brought to you by <b>Pinecrest Studio</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Contact</b></font><br>" +
                    "For bugs, suggestions or business enquiries - Contact <b>support@pinecrest.example</b>" +
                    "<p>" +
                    "<b><font color=#4592ef>Other</b></font><br>" +
                    "Icon designed by RoundIcons from FlatIcon."));
        }
    }
}
