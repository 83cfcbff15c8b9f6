/*
 * Tests the news tab. Its list shows every entry from WenanDataProvider with its title and
 * description. Tapping an entry starts ZixunDetailActivity with that entry's title and content,
 * and the detail screen shows them and closes on back. Expected values come straight from the
 * provider, so the tests hold for any entries it returns as long as there are at least two.
 */
package com.lanrilor.manfabz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrilor.manfabz.activty.ZixunDetailActivity;
import com.lanrilor.manfabz.data.WenanDataProvider;
import com.lanrilor.manfabz.entity.ZixunEntity;
import com.lanrilor.manfabz.fragment.Tab2Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Read at construction. This is the list the news tab's adapter must match item by item.
     */
    private final List<ZixunEntity> entries = WenanDataProvider.getZixunList();
    private MainActivity main;
    private RecyclerView list;

    private View row(int i) {
        // Scrolling and then idling lays out the row, so its view holder exists.
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private Intent tap(int i) {
        row(i).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so each tap reads only the intent
        // it caused.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ZixunDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void openNewsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.main_tabs)).selectTab(1);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tab 1 hosts the news fragment, and the list is taken from that fragment's view.
            if (f instanceof Tab2Fragment) list = f.requireView().findViewById(R.id.list);
        }
    }

    @Test
    public void newsListShowsEveryEntryAndTheTappedOneReachesTheDetail() {
        openNewsTab();
        // Two entries are needed because the second tap must check a different row than the first.
        assertTrue(entries.size() >= 2);
        assertEquals(entries.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < entries.size(); i++) {
            View row = row(i);
            assertEquals(entries.get(i).getTitle(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(entries.get(i).getDesString(), ((TextView) row.findViewById(R.id.tv_des)).getText().toString());
        }
        // Tapping row 0 and then row 1 shows that each tap carries its own entry's title, not a
        // fixed one.
        assertEquals(entries.get(0).getTitle(), tap(0).getStringExtra("title"));
        Intent second = tap(1);
        assertEquals(entries.get(1).getTitle(), second.getStringExtra("title"));
        assertEquals(entries.get(1).getContent(), second.getStringExtra("content"));
    }

    @Test
    public void detailShowsTitleAndContentAndBackCloses() {
        openNewsTab();
        // The detail screen is built from the intent the list produced, so it runs with the extras
        // the app really sends.
        ZixunDetailActivity detail = Robolectric.buildActivity(ZixunDetailActivity.class, tap(1)).setup().get();
        QMUITopBarLayout topBar = detail.findViewById(R.id.topBar);
        assertEquals(entries.get(1).getTitle(), topBar.getTitleView().getText().toString());
        assertEquals(entries.get(1).getContent(), ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // The back item's id comes from QMUI's own resources, not the app's.
        detail.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
