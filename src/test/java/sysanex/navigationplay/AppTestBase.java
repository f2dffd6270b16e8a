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

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the drawer entry with this name. */
    void open(String screen) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i).equals(screen)) {
                drawer.performItemClick(null, i, i);
                idle();
                return;
            }
        }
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

    boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /** Checks a result's text and that it is red below 0 and green otherwise. */
    void assertResult(int id, String expected) {
        assertEquals(expected, text(id));
        int colour = expected.contains("-") ? R.color.colorRed : R.color.colorGreen;
        assertEquals(ContextCompat.getColor(activity, colour), ((TextView) activity.findViewById(id)).getCurrentTextColor());
    }
}
