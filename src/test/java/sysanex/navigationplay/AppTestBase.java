/*
 * Base for the app's Robolectric tests. Before each test it builds and sets up a fresh
 * MainActivity. Its helpers act on that activity the way a user would: they pick drawer entries by
 * name, type into boxes and click. They then drain the main looper, so posted work such as
 * fragment commits is done before anything is read back. Each Calculator record holds a
 * calculator's drawer name, its input box ids and one set of values that yields results, so tests
 * can loop over ALL.
 */
package sysanex.navigationplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity as the README does and drives it as a user would: drawer, typing, clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by start() before each test; every helper reads its views from this activity.
     */
    MainActivity activity;

    /** A calculator's screen, its input boxes and a set of inputs that computes. */
    static class Calculator {
        final String screen;
        final int[] inputs;
        final String[] values;

        /**
         * inputs and values pair up by index, so both must be the same length; typeAndCalculate
         * reads values[i] for each inputs[i] and throws if values is shorter.
         */
        Calculator(String screen, int[] inputs, String... values) {
            this.screen = screen;
            this.inputs = inputs;
            this.values = values;
        }
    }

    static final Calculator LAY = new Calculator("Lay Calculator", new int[]{R.id.editTextBackStake,
            R.id.editTextBackOdds, R.id.editTextLayOdds, R.id.editTextCommission}, "10", "3.0", "3.2", "5");
    static final Calculator EACH_WAY = new Calculator("Each Way Calculator", new int[]{R.id.editTextEWBackStake,
            R.id.editTextBackOdds, R.id.editTextEWPayout, R.id.editTextLayOddsWin, R.id.editTextCommissionWin,
            R.id.editTextLayOddsPlace, R.id.editTextCommissionPlace}, "10", "5.0", "4", "5.2", "5", "2.1", "5");
    static final Calculator DUTCHING = new Calculator("Dutching Calculator", new int[]{R.id.editTextBetAStake,
            R.id.editTextBetAOdds, R.id.editTextBetBOdds}, "10", "3.0", "1.4");
    static final Calculator CASHOUT = new Calculator("Cashout Calculator", new int[]{R.id.editTextLayStake,
            R.id.editTextLayOdds, R.id.editTextBackOdds, R.id.editTextCommission}, "10", "3.0", "2.5", "5");
    static final Calculator FOUR_ONE = new Calculator("Bet365 4/1 Calculator", new int[]{R.id.editTextBackStake,
            R.id.editTextBackOdds, R.id.editTextLayOdds, R.id.editTextCommission, R.id.editTextFBReturn},
            "10", "6.0", "6.2", "5", "70");
    static final Calculator IF = new Calculator("IF Calculator", new int[]{R.id.editTextBackStake,
            R.id.editTextBackOdds, R.id.editTextLayOdds, R.id.editTextCommission, R.id.editTextMaxRefund,
            R.id.editTextFBReturn, R.id.editTextRefundLayOdds}, "10", "5.0", "5.1", "5", "10", "70", "3.0");
    /**
     * The six calculators in drawer order; Load Saved Bets, Preferences and About have no
     * Calculate button and are left out.
     */
    static final Calculator[] ALL = {LAY, EACH_WAY, DUTCHING, CASHOUT, FOUR_ONE, IF};

    /** Opens the calculator, types its inputs and presses Calculate. */
    void calculate(Calculator calculator) {
        open(calculator.screen);
        typeAndCalculate(calculator);
    }

    /**
     * Types without reopening the screen, so a test can first switch a mode (spinner, checkbox)
     * and keep it; boxes are filled in order and Calculate is clicked last.
     */
    void typeAndCalculate(Calculator calculator) {
        for (int i = 0; i < calculator.inputs.length; i++) {
            type(calculator.inputs[i], calculator.values[i]);
        }
        click(R.id.buttonCalculate);
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // already put the Lay screen in the content frame.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fragment transactions are committed through the main looper, so without this the newly
     * picked screen would not yet be in the view tree.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the drawer entry with this name. */
    void open(String screen) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i).equals(screen)) {
                // Goes through the list's click listener, which passes only the position on to
                // selectScreen, so a null view and an id equal to the position are enough.
                drawer.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reached only when no entry's text equals the name exactly.
        throw new AssertionError("no drawer entry " + screen);
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * isShown is false when the view or any ancestor is not VISIBLE, so a hidden parent layout
     * counts as not shown.
     */
    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** Checks a result's text and that it is red below 0 and green otherwise. */
    void assertResult(int id, String expected) {
        assertEquals(expected, text(id));
        // The colour follows the expected text: " £-0.95" must be red, while "£0.35" or a zero
        // result must be green.
        int colour = expected.contains("-") ? R.color.colorRed : R.color.colorGreen;
        assertEquals(ContextCompat.getColor(activity, colour), ((TextView) activity.findViewById(id)).getCurrentTextColor());
    }
}
