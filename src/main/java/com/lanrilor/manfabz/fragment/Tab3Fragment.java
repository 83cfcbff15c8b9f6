package com.lanrilor.manfabz.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.a;
import com.qmuiteam.qmui.widget.tab.c_2;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.adapter.FragmentAdapter;

import d.c0.d.j;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static wallpaper tab with one category tab per title. Each tab hosts a Tab3SingleFragment that
 * receives its title as the "tag" argument.
 */
public final class Tab3Fragment extends AdFragment {
    private HashMap viewCache;

    /**
     * Builds one tab for the segment with the given title and a bold typeface.
     */
    private final a createTab(String title) {
        c_2 tabBuilder = ((QMUITabSegment) findCachedView(R.id.tabSegment)).G();
        j.d(tabBuilder, "tabSegment.tabBuilder()");
        tabBuilder.k(null, Typeface.DEFAULT_BOLD);
        tabBuilder.h(1.0f);
        tabBuilder.j(e_2.l(getActivity(), 15), e_2.l(getActivity(), 17));
        tabBuilder.c(false);
        tabBuilder.i(title);
        tabBuilder.b(Color.parseColor("#999999"), Color.parseColor("#000000"));
        tabBuilder.c(false);
        tabBuilder.l(false);
        return tabBuilder.a(getActivity());
    }

    private final void setupPager() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Each title is both the tab label and the tag Tab3SingleFragment uses to name its asset
        // JSON file. Renaming a title needs a matching asset file.
        String[] pages = new String[]{"动漫", "唯美", "经典"};
        for (String title : pages) {
            Tab3SingleFragment tab2SingleFragment = new Tab3SingleFragment();
            ((QMUITabSegment) findCachedView(R.id.tabSegment)).p(createTab(title));
            Bundle arg = new Bundle();
            arg.putString("tag", title);
            tab2SingleFragment.setArguments(arg);
            list.add(tab2SingleFragment);
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), list);
        QMUIViewPager pager = (QMUIViewPager) findCachedView(R.id.pager);
        j.d(pager, "pager");
        pager.setAdapter(adapter);
        QMUIViewPager pager2 = (QMUIViewPager) findCachedView(R.id.pager);
        j.d(pager2, "pager");
        // The offscreen limit equals the page count, so every page stays alive once it is created.
        pager2.setOffscreenPageLimit(list.size());
        ((QMUIViewPager) findCachedView(R.id.pager)).setSwipeable(false);
        ((QMUITabSegment) findCachedView(R.id.tabSegment)).M((QMUIViewPager) findCachedView(R.id.pager), false);
    }

    @Override
    protected int getLayoutId() {
        return 2131427408;
    }

    @Override
    protected void init() {
        super.init();
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).m("静态壁纸");
        setupPager();
        showBannerAd((FrameLayout) findCachedView(R.id.bannerView));
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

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
        super.onDestroyView();
        clearViewCache();
    }
}
