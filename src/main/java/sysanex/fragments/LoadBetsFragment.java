/*
 * Lets the user view or wipe the bets stored in MBSave.txt at the root of external storage.
 * onActivityCreated binds two buttons, a TextView and a ScrollView. The Load button hides the
 * keyboard and calls ReadSavedFile, which joins the file's lines, renders them as HTML into the
 * TextView and scrolls to the end. The Clear button hides the keyboard and calls ClearText, which
 * asks for confirmation in a dialog and truncates the file to zero length only on YES. Problems on
 * both paths are reported through toasts rather than thrown.
 */
package sysanex.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import sysanex.navigationplay.R;

public class LoadBetsFragment extends Fragment {

    /**
     * Both buttons are bound in onActivityCreated. The click listeners refer to these fields, so
     * the fields are assigned before the listeners are set.
     */
    Button mButtonLoad, mButtonClear;
    TextView mTextViewLoad;
    ScrollView mScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_loadbets, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Load Saved Bets");    // set fragment title

        mButtonLoad = (Button) getView().findViewById(R.id.buttonLoad);
        mButtonClear = (Button) getView().findViewById(R.id.buttonClear);
        mTextViewLoad = (TextView) getView().findViewById(R.id.textViewLoad);
        // The ScrollView wraps the text so a long list of saved bets can be scrolled.
        // ReadSavedFile scrolls it to the bottom after each load.
        mScrollView = (ScrollView) getView().findViewById(R.id.scrollLoad);

        mButtonLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Any view in the window supplies the token, and flag 0 closes the keyboard
                // whichever way it was opened.
                imm.hideSoftInputFromWindow(mButtonLoad.getWindowToken(), 0);

                ReadSavedFile();
            }
        });

        mButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The Load button's token is reused here. It belongs to the same window as the
                // Clear button, so the keyboard is hidden the same way.
                imm.hideSoftInputFromWindow(mButtonLoad.getWindowToken(), 0);

                ClearText();
            }
        });
    }

    // Method to read the contents of a text file on the device
    private void ReadSavedFile() {
        // Find the directory for the SD Card using the API
        // *Don't* hardcode "/sdcard"
        File sdcard = Environment.getExternalStorageDirectory();
        File file;

        // Get the text file
        file = new File(sdcard,"MBSave.txt");

        // A missing file shows the toast but does not return. The FileReader below then throws
        // FileNotFoundException, the catch stays silent because the file still does not exist, and
        // the text view is set to an empty string.
        if(!file.exists()) {
            Toast.makeText(getActivity(), "You have no saved bets.", Toast.LENGTH_LONG).show();
        }

        // Read text from file
        StringBuilder text = new StringBuilder();

        // try-with-resources closes the reader even when readLine throws partway through the file.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;

            // readLine drops line terminators and each line is appended with no separator, so only
            // the file's own HTML tags produce visible breaks. For example, the lines "a<br>" and
            // "b" become "a<br>b", which is shown as two lines.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
        }
        catch (IOException e) {
            // A missing file was reported above; any other read failure is shown the same way as
            // a failed clear.
            if (file.exists()) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        // Set the text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTextViewLoad.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            mTextViewLoad.setText(Html.fromHtml(text.toString()));
        }

        // Scroll to the bottom
        mScrollView.post(new Runnable() {
            // Posting defers the scroll until the view has laid out the new text. Scrolling
            // immediately would use the old content height and could stop short of the end.
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    // Method to clear the data from a text file
    public void ClearText(){
        // The dialog only builds the UI. The file is untouched unless YES is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure you want to delete all your saved bets forever?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try
                {
                    // FileWriter without the append flag truncates the file, or creates it if
                    // absent, so writing an empty string leaves it at zero length.
                    try (BufferedWriter fos = new BufferedWriter(new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MBSave.txt"))) {
                        fos.write("");
                    }

                    // Reached only if opening, writing and closing the writer all succeeded.
                    Toast.makeText(getActivity(), "Saved bets have been cleared", Toast.LENGTH_LONG).show();
                }
                catch(Exception e){
                    // Any failure, including a storage permission error, is shown as a toast, and
                    // the dialog is still dismissed afterwards.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
