/*
 * Builds a screen with a top bar, a tab strip over a non-swipeable pager of three
 * Tab3SingleFragment pages, and a banner ad. init sets the title and then calls setupPager, which
 * adds one tab per fixed title and creates a page whose "tag" argument is that same title. Because
 * tabs and pages are added in the same loop, tab n matches page n. setupWithViewPager then links
 * the strip to the pager. Views come from findCachedView, which is emptied in onDestroyView.
 */
package com.lanrilor.manfabz.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.adapter.FragmentAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class Tab3Fragment extends AdFragment {
    private HashMap viewCache;

    /**
     * Configures the tab strip's shared builder for one tab: no typeface when unselected and bold
     * when selected, 15 sp text when unselected and 17 sp when selected (converted to pixels),
     * grey #999999 text when unselected and black when selected, and icons neither recolored nor
     * drawn outside. build then produces the QMUITab.
     */
    private final QMUITab createTab(String title) {
        QMUITabBuilder tabBuilder = ((QMUITabSegment) findCachedView(R.id.tabSegment)).tabBuilder();
        Intrinsics.checkNotNullExpressionValue(tabBuilder, "tabSegment.tabBuilder()");
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setTypefaceUpdateAreaPercent(1.0f);
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(getActivity(), 15), QMUIDisplayHelper.sp2px(getActivity(), 17));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setText(title);
        tabBuilder.setColor(Color.parseColor("#999999"), Color.parseColor("#000000"));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setAllowIconDrawOutside(false);
        return tabBuilder.build(getActivity());
    }

    private final void setupPager() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Each title serves both as the tab label and as the "tag" that Tab3SingleFragment uses to
        // pick its asset file.
        String[] pages = new String[]{"动漫", "唯美", "经典"};
        for (String title : pages) {
            Tab3SingleFragment singleFragment = new Tab3SingleFragment();
            ((QMUITabSegment) findCachedView(R.id.tabSegment)).addTab(createTab(title));
            Bundle arg = new Bundle();
            arg.putString("tag", title);
            singleFragment.setArguments(arg);
            list.add(singleFragment);
        }
        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), list);
        QMUIViewPager pager = (QMUIViewPager) findCachedView(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        pager.setAdapter(adapter);
        // The limit equals the page count (3), so every page stays alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(list.size());
        ((QMUIViewPager) findCachedView(R.id.pager)).setSwipeable(false);
        ((QMUITabSegment) findCachedView(R.id.tabSegment)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.pager), false);
    }

    @Override
    protected int getLayoutId() {
        return 2131427408;
    }

    @Override
    protected void init() {
        super.init();
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("静态壁纸");
        setupPager();
        showBannerAd((FrameLayout) findCachedView(R.id.bannerView));
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with id i, searching under getView() once and reusing the cached result
     * after that. It returns null without caching when there is no view.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cacheView = (View) this.viewCache.get(i);
        if (cacheView != null) {
            return cacheView;
        }
        View view = getView();
        if (view == null) {
            return null;
        }
        View findViewById = view.findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the view is destroyed keeps old views from being returned for a
        // recreated layout.
        super.onDestroyView();
        clearViewCache();
    }
}
