package sysanex.navigationplay;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import sysanex.fragments.AboutFragment;
import sysanex.fragments.CashoutFragment;
import sysanex.fragments.CashoutHelpFragment;
import sysanex.fragments.DutchingFragment;
import sysanex.fragments.DutchingHelpFragment;
import sysanex.fragments.EachWayFragment;
import sysanex.fragments.EachWayHelpFragment;
import sysanex.fragments.FourOneFragment;
import sysanex.fragments.FourOneHelpFragment;
import sysanex.fragments.IFCalcFragment;
import sysanex.fragments.IFCalcHelpFragment;
import sysanex.fragments.LayCalcFragment;
import sysanex.fragments.LayCalcHelpFragment;
import sysanex.fragments.LoadBetsFragment;
import sysanex.fragments.LoadBetsHelpFragment;
import sysanex.fragments.PreferencesFragment;
import sysanex.fragments.PreferencesHelpFragment;

/**
 * Hosts the screens: a navigation drawer lists them, the content frame shows the one picked, and
 * the Help item opens the help page of the screen on show.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Drawer position i shows SCREEN_NAMES[i] and opens SCREENS[i]. This array, SCREENS and HELP
     * must keep the same length and order.
     */
    static final String[] SCREEN_NAMES = {"Lay Calculator", "Each Way Calculator", "Dutching Calculator",
            "Cashout Calculator", "Bet365 4/1 Calculator", "IF Calculator", "Load Saved Bets", "Preferences", "About"};
    /**
     * newFragment builds each of these by reflection, so every class needs a public no-argument
     * constructor.
     */
    static final Class<?>[] SCREENS = {LayCalcFragment.class, EachWayFragment.class, DutchingFragment.class,
            CashoutFragment.class, FourOneFragment.class, IFCalcFragment.class, LoadBetsFragment.class,
            PreferencesFragment.class, AboutFragment.class};
    // Help page of each screen above, in the same order; About has none.
    static final Class<?>[] HELP = {LayCalcHelpFragment.class, EachWayHelpFragment.class, DutchingHelpFragment.class,
            CashoutHelpFragment.class, FourOneHelpFragment.class, IFCalcHelpFragment.class, LoadBetsHelpFragment.class,
            PreferencesHelpFragment.class, null};

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SCREEN_NAMES));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectScreen(position);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start. After recreation the fragment manager restores the frame itself,
        // and selecting here would replace the screen the user was on.
        if (savedInstanceState == null) {
            selectScreen(0);
        }
    }

    /** Replaces the content frame with the screen at this drawer position and closes the drawer. */
    void selectScreen(int position) {
        FragmentManager fragmentManager = getFragmentManager();
        // A help page left on the back stack would come back over the new screen on Back.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // This is queued after the pop and so runs after it, which leaves the new screen with an
        // empty back stack.
        fragmentManager.beginTransaction().replace(R.id.content_frame, newFragment(SCREENS[position])).commit();
        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * A class that can't be built this way fails at once with IllegalStateException rather than
     * leaving the frame empty.
     */
    static Fragment newFragment(Class<?> fragmentClass) {
        try {
            return (Fragment) fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after state is restored, so the drawer icon matches a drawer that came back
        // open.
        mDrawerToggle.syncState();
    }

    /** Back leaves a help page for its screen; the support FragmentActivity only pops its own fragments. */
    @Override
    public void onBackPressed() {
        // This is false when the back stack is empty. The default Back, which leaves the activity,
        // therefore happens only on a screen, never on a help page.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is checked first so the home icon toggles the drawer instead of falling through to
        // Help or the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_help) {
            showHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the help page of the screen on show, so that Back returns to it; About and help pages have none. */
    void showHelp() {
        // This is null while the frame is empty. isInstance(null) is false, so nothing opens.
        Fragment current = getFragmentManager().findFragmentById(R.id.content_frame);
        for (int i = 0; i < SCREENS.length; i++) {
            // Help classes are not in SCREENS, so Help pressed on a help page matches nothing and
            // stacks no second page.
            if (SCREENS[i].isInstance(current) && HELP[i] != null) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, newFragment(HELP[i]))
                        .addToBackStack(null).commit();
            }
        }
    }
}
