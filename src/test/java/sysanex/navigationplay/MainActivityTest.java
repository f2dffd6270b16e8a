/*
 * Checks navigation: the app opens on the Lay calculator, and each drawer entry sets the action
 * bar title to its name. The Help menu item opens the matching help page, and Back leaves that
 * page for the screen it came from. Pressing Help on About or on a help page opens no further
 * page.
 */
package sysanex.navigationplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Jobs 1 and 2: the start, the drawer and the help pages. */
public class MainActivityTest extends AppTestBase {

    static final String[] SCREENS = {"Lay Calculator", "Each Way Calculator", "Dutching Calculator",
            "Cashout Calculator", "Bet365 4/1 Calculator", "IF Calculator", "Load Saved Bets", "Preferences", "About"};
    /**
     * One entry fewer than SCREENS, since About has no help page; HELP_TITLES and HELP_TEXTS
     * follow the first eight screens in order.
     */
    static final String[] HELP_TITLES = {"Lay Calculator Help", "Each Way Calculator Help", "Dutching Help",
            "Cashout Calculator Help", "Bet365 4/1 Help", "IF Calculator Help", "Load Saved Bets Help", "Preferences Help"};
    static final int[] HELP_TEXTS = {R.id.textLayCalcHelp, R.id.textEachWayHelp, R.id.textDutchingHelp,
            R.id.textCashoutHelp, R.id.textFourOneHelp, R.id.textIFCalcHelp, R.id.textLoadBetsHelp, R.id.textSettingsHelp};

    @Test
    public void opensOnLayCalculatorAndEveryDrawerEntryShowsItsScreen() {
        assertEquals("Lay Calculator", title());
        // The spinner belongs to the Lay screen, so finding it shows the content frame itself, not
        // just the title.
        assertTrue(shown(R.id.spinner));
        for (String screen : SCREENS) {
            open(screen);
            assertEquals(screen, title());
        }
    }

    @Test
    public void helpOpensEachScreensHelpAndBackReturns() {
        for (int i = 0; i < HELP_TITLES.length; i++) {
            open(SCREENS[i]);
            shadowOf(activity).clickMenuItem(R.id.action_help);
            idle();
            assertEquals(HELP_TITLES[i], title());
            assertTrue(text(HELP_TEXTS[i]).length() > 0);
            // A single Back pops the one help transaction off the fragment back stack.
            activity.onBackPressed();
            idle();
            assertEquals(SCREENS[i], title());
        }
    }

    @Test
    public void helpDoesNothingOnAboutOrOnAHelpPage() {
        open("About");
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        assertEquals("About", title());

        open("Cashout Calculator");
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        // This second press comes while the help page is on show and must add nothing, so one Back
        // below is enough to return.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();
        activity.onBackPressed();
        idle();
        assertEquals("Cashout Calculator", title());
    }
}
