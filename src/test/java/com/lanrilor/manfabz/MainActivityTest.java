/*
 * Checks the main screen's four tabs. Selecting each tab moves the pager to that index and leaves
 * only the fragment of the matching class resumed.
 */
package com.lanrilor.manfabz;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.lanrilor.manfabz.fragment.HomeFragment;
import com.lanrilor.manfabz.fragment.SettingFragment;
import com.lanrilor.manfabz.fragment.Tab2Fragment;
import com.lanrilor.manfabz.fragment.Tab3Fragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFourTabsEachWithItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.main_tabs);
        QMUIViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] expected = {HomeFragment.class, Tab2Fragment.class, Tab3Fragment.class, SettingFragment.class};
        for (int i = 0; i < expected.length; i++) {
            tabs.selectTab(i);
            // Idling lets the tab selection reach the pager and the fragment lifecycle settle
            // before the checks.
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            // Fragments of any other class are skipped. Each of the four expected classes must be
            // resumed on its own tab and on no other.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (Arrays.asList(expected).contains(fragment.getClass())) {
                    assertEquals(fragment.getClass() == expected[i], fragment.isResumed());
                }
            }
        }
    }
}
