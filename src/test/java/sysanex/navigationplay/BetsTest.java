/*
 * Drives the bet-keeping side of the app. It copies a computed stake to the clipboard and saves a
 * result under a name through the Bet Name dialog. It reads saved bets back on the Load Saved Bets
 * screen, clears them after confirmation and checks the default commission saved on Preferences.
 * Saved bets are read straight from MBSave.txt in external storage. Dialogs and toasts are
 * inspected through Robolectric's shadows, which keep the most recent one.
 */
package sysanex.navigationplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 9 to 14: copy a stake, save, load and clear bets, the default commission and About. */
public class BetsTest extends AppTestBase {

    String savedText() throws Exception {
        // Throws if the file was never written, so it is only called after a save.
        File savedBets = new File(Environment.getExternalStorageDirectory(), "MBSave.txt");
        return new String(Files.readAllBytes(savedBets.toPath()), StandardCharsets.UTF_8);
    }

    AlertDialog latestDialog() {
        // After a click that opens no dialog this is still the earlier one, so callers check the
        // title before acting on it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String dialogTitle() {
        return ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    void answer(int button) {
        // button is one of the DialogInterface BUTTON_ constants; idle lets the dialog's listener
        // run before the test reads the file or a toast.
        latestDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Searches the view tree depth first and returns the first EditText it meets, or null when the
     * tree holds none; the Bet Name dialog has a single box.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** After Calculate: Save, type the bet's name in the "Bet Name" dialog and press SAVE. */
    void save(String name) {
        click(R.id.buttonSave);
        assertEquals("Bet Name", dialogTitle());
        // The name box is found by type inside the dialog window's decor view, as no id for it is
        // used here.
        findEditText(latestDialog().getWindow().getDecorView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing was ever copied, since there is then no primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The toast is built from the same stake text, e.g. "9.52 Copied To Clipboard".
     */
    void assertCopied(int copyButton, String stake) {
        click(copyButton);
        assertEquals(stake, clipboard());
        assertEquals(stake + " Copied To Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheStakeOnTheClipboard() {
        calculate(LAY);
        assertCopied(R.id.buttonCopy, "9.52");
        calculate(CASHOUT);
        assertCopied(R.id.buttonCopy, "12.00");
        calculate(FOUR_ONE);
        assertCopied(R.id.buttonCopy, "10.89");
        calculate(DUTCHING);
        // Dutching copies the B stake: 10 x 3.0 / 1.4 = 21.43.
        assertCopied(R.id.buttonCopyB, "21.43");
        // The A stake, A odds and B odds typed above stay in their boxes, so only the C odds are
        // added; C stake = 10 x 3.0 / 5.0 = 6.00.
        click(R.id.radioButton3Way);
        type(R.id.editTextBetCOdds, "5.0");
        click(R.id.buttonCalculate);
        assertCopied(R.id.buttonCopyC, "6.00");
    }

    @Test
    public void saveAppendsEachCalculatorsRecord() throws Exception {
        // labels and figures are indexed like ALL, one entry per calculator.
        String[] labels = {"Lay Calculator Bet - Normal</b>", "Each Way Bet</b>", "Dutching Bet</b>",
                "Cashout Bet</b>", "Bet365 4/1 Bet</b>", "IF Calculator Bet</b>"};
        String[] figures = {"Lay Stake: £9.52", "Profit/Loss: £-1.51", "Bet B Stake: £21.43",
                "Back Stake: £12.00", "Lay Stake: £10.89", "Profit/Loss: £1.66"};
        for (int i = 0; i < ALL.length; i++) {
            calculate(ALL[i]);
            save("bet " + i);
            assertEquals("Bet Saved", ShadowToast.getTextOfLatestToast());
            String saved = savedText();
            // Every record begins with this blue header, so the text from its last occurrence
            // onward is the record just saved.
            String record = saved.substring(saved.lastIndexOf("<b><font color=#4592ef>"));
            assertTrue(record, record.contains(" - bet " + i + "<br></font>" + labels[i]));
            assertTrue(record, record.contains(figures[i]));
        }
        String saved = savedText();
        // Six records split into seven pieces, the first being the empty text before the first
        // header, hence the minus one.
        assertEquals(ALL.length, saved.split("<b><font color=#4592ef>").length - 1);
        // Checks the first record in full with any date and time; because "." does not match line
        // breaks here, the whole file must also hold no newline.
        assertTrue(saved.matches("<b><font color=#4592ef>\\d\\d/\\d\\d/\\d{4} - \\d\\d:\\d\\d - bet 0<br></font>"
                + "Lay Calculator Bet - Normal</b><p>Back Stake: £10 , Back Odds: 3.0<br>Lay Odds: 3.2 , Commission: 5%"
                + "<br>Lay Stake: £9.52 , Liability: £20.95<br>Profit/Loss: £-0.95<p>.*"));
    }

    @Test
    public void loadShowsEverySavedBet() {
        calculate(LAY);
        save("First bet");
        calculate(CASHOUT);
        save("Second bet");
        open("Load Saved Bets");
        click(R.id.buttonLoad);
        String shown = text(R.id.textViewLoad);
        assertTrue(shown, shown.contains("First bet") && shown.contains("Lay Calculator Bet - Normal"));
        assertTrue(shown, shown.contains("Second bet") && shown.contains("Cashout Bet"));
        // The loaded bets are shown as formatted text, so the raw tags from the file must not
        // appear.
        assertFalse(shown, shown.contains("<b>"));
    }

    @Test
    public void loadWithNoFileSaysThereAreNoSavedBets() {
        // Relies on the test starting with no saved bets file.
        open("Load Saved Bets");
        click(R.id.buttonLoad);
        assertEquals("You have no saved bets.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.textViewLoad));
    }

    @Test
    public void clearEmptiesTheSavedBetsOnlyAfterYes() throws Exception {
        calculate(CASHOUT);
        save("Kept bet");
        open("Load Saved Bets");

        click(R.id.buttonClear);
        assertEquals("Confirm", dialogTitle());
        // Answering no must leave the saved bet in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(savedText().contains("Kept bet"));

        click(R.id.buttonClear);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Saved bets have been cleared", ShadowToast.getTextOfLatestToast());
        // Clearing leaves an empty file rather than removing it, since savedText can still read
        // it.
        assertEquals("", savedText());
        click(R.id.buttonLoad);
        assertEquals("", text(R.id.textViewLoad));
    }

    @Test
    public void savedDefaultCommissionPrefillsEveryCalculator() {
        open("Preferences");
        type(R.id.editTextDefaultCommission, "3.5");
        click(R.id.buttonSaveCommission);
        assertEquals("Default Commission Saved", ShadowToast.getTextOfLatestToast());
        // The Each Way screen has two commission boxes and is checked on its own below.
        for (String screen : new String[]{"Lay Calculator", "Cashout Calculator", "Bet365 4/1 Calculator", "IF Calculator"}) {
            open(screen);
            assertEquals(screen, "3.5", text(R.id.editTextCommission));
        }
        open("Each Way Calculator");
        assertEquals("3.5", text(R.id.editTextCommissionWin));
        assertEquals("3.5", text(R.id.editTextCommissionPlace));
        open("Preferences");
        assertEquals("3.5", text(R.id.editTextDefaultCommission));
    }

    @Test
    public void anEmptyCommissionIsNotSaved() {
        open("Preferences");
        type(R.id.editTextDefaultCommission, "");
        click(R.id.buttonSaveCommission);
        assertEquals("Please Enter A Commission", ShadowToast.getTextOfLatestToast());
        open("Lay Calculator");
        // 5 is the commission a calculator starts with when none has been saved.
        assertEquals("5", text(R.id.editTextCommission));
    }

    @Test
    public void aboutShowsItsText() {
        open("About");
        assertTrue(text(R.id.textAbout).contains("This app was brought to you by Pinecrest Studio"));
    }
}
