/*
 * Lets the user store a default commission. onActivityCreated shows the saved value in an
 * EditText, or "2" when none exists, and the save button writes non-empty text back. The value
 * lives in the private SharedPreferences file "notes" under the key "tag", so any code reading the
 * default must use the same file name and key.
 */
package sysanex.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import sysanex.navigationplay.R;

public class PreferencesFragment extends Fragment {

    Button mButtonSaveCommission;
    EditText mEditTextDefaultCommission;
    /**
     * Opened in onActivityCreated, and makeTag writes through it. It is assigned before the
     * listener is attached, so it is never null when a click arrives.
     */
    SharedPreferences mSavedCommission;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set up action bar title
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle("Preferences");    // set fragment title

        // Find components
        mButtonSaveCommission = (Button) getView().findViewById(R.id.buttonSaveCommission);
        mEditTextDefaultCommission = (EditText) getView().findViewById(R.id.editTextDefaultCommission);

        // Only this app can read the "notes" file.
        mSavedCommission = getActivity().getSharedPreferences("notes", Context.MODE_PRIVATE);

        // getString returns the fallback "2" when the key has never been written, so the field is
        // never shown empty on first use.
        mEditTextDefaultCommission.setText(mSavedCommission.getString("tag", "2"));   // "2" is the default commission if no tag can be found

        mButtonSaveCommission.setOnClickListener(saveButtonListener);
    }

    // Button listener - Save the data
    public View.OnClickListener saveButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only empty input is rejected. Any other text, numeric or not, is saved exactly as
            // typed.
            if (mEditTextDefaultCommission.getText().length() == 0)
            {
                Toast.makeText(getActivity(), "Please Enter A Commission", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getActivity(), "Default Commission Saved", Toast.LENGTH_LONG).show();
                makeTag(mEditTextDefaultCommission.getText().toString());

                // Hide keyboard after save button is pressed
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditTextDefaultCommission.getWindowToken(), 0);
            }
        }
    };

    /**
     * commit writes synchronously and returns a success flag that is not used here. A later
     * getString on the same file sees the new value.
     */
    private void makeTag(String tag){

        SharedPreferences.Editor preferencesEditor = mSavedCommission.edit();

        // Save the default commission

        preferencesEditor.putString("tag", tag);

        preferencesEditor.commit();
    }
}
