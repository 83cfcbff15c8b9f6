/*
 * Builds the home screen on top of AdFragment: a frame handed to showBannerAd, four header images,
 * a three-column grid of entries loaded from a bundled JSON asset, and four tiles that each open
 * DongtaiListActivity with their own asset file. Tapping a grid item stores its position in
 * selectedIndex. The first tap launches TikTok2Activity directly, and later taps call showAd
 * instead. openTikTokPage reads selectedIndex when it runs, so the index has to be stored before
 * either branch. Views are found through getCachedView, whose cache is cleared in onDestroyView.
 */
package com.lanrilor.manfabz.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.activty.DongtaiListActivity;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.adapter.DongtaiAdapter;
import com.lanrilor.manfabz.decoration.GridSpaceItemDecoration;
import com.lanrilor.manfabz.entity.TiktokBean;
import com.lanrilor.manfabz.toktik.AssetJsonLoader;
import com.lanrilor.manfabz.toktik.TikTok2Activity;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.anko.internals.AnkoInternals;

public final class HomeFragment extends AdFragment {

    private DongtaiAdapter adapter;

    /**
     * Starts true, so the first grid tap in this fragment instance opens directly; this class only
     * ever sets it to false.
     */
    private boolean canOpen = true;

    /**
     * Position of the last tapped grid item, later passed to TikTok2Activity as the start index.
     */
    private int selectedIndex;

    /**
     * Raw map from boxed view id to View, created lazily by getCachedView.
     */
    private HashMap viewCache;

    /**
     * These static accessors let the anonymous listeners below read and change the fragment's
     * private state.
     */
    public static final int getSelectedIndex(HomeFragment fragment) {
        return fragment.selectedIndex;
    }

    public static final boolean isCanOpen(HomeFragment fragment) {
        return fragment.canOpen;
    }

    public static final void setSelectedIndex(HomeFragment fragment, int index) {
        fragment.selectedIndex = index;
    }

    public static final void setCanOpen(HomeFragment fragment, boolean canOpen) {
        fragment.canOpen = canOpen;
    }

    public static final void showAdFor(HomeFragment fragment) {
        fragment.showAd();
    }

    @Override
    protected int getLayoutId() {
        return 2131427404;
    }

    @Override
    protected void initView() {
        super.initView();
        this.showBannerAd((FrameLayout) this.getCachedView(R.id.fl));
        ((QMUITopBarLayout) this.getCachedView(R.id.topBar)).setTitle("动态壁纸");
        // Takes the first 21 entries, so the asset must hold at least 21 items or subList throws
        // IndexOutOfBoundsException. Because the same asset path goes to TikTok2Activity, grid
        // positions 0 to 20 match the same indexes in that file.
        List<TiktokBean> list = AssetJsonLoader.loadTiktokList(this.requireContext(), "动态/动漫.json").subList(0, 21);
        // Four fixed remote images fill the header slots img1 to img4.
        Glide.with(this.requireContext()).load("https://img.zcool.cn/community/017b4b5796fa440000012e7e96145b.jpg@1280w_1l_2o_100sh.jpg").into((QMUIRadiusImageView2) this.getCachedView(R.id.img1));
        Glide.with(this.requireContext()).load("https://img1.baidu.com/it/u=2015449128,2018423461&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=888").into((QMUIRadiusImageView2) this.getCachedView(R.id.img2));
        Glide.with(this.requireContext()).load("https://img0.baidu.com/it/u=2732538175,3553970801&fm=253&fmt=auto&app=120&f=JPEG?w=641&h=361").into((QMUIRadiusImageView2) this.getCachedView(R.id.img3));
        Glide.with(this.requireContext()).load("https://ss3.baidu.com/-fo3dSag_xI4khGko9WTAnF6hhy/zhidao/wh%3D450%2C600/sign=ba0cc84beaf81a4c2667e4cde21a4c6f/b8014a90f603738d1f48761db21bb051f819ec8b.jpg").into((QMUIRadiusImageView2) this.getCachedView(R.id.img4));
        this.adapter = new DongtaiAdapter();
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.list);
        // Three columns; the decoration added next uses the same span count, with 4dp and 6dp
        // spacing converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        ((RecyclerView) this.getCachedView(R.id.list)).addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(this.getActivity(), 4), QMUIDisplayHelper.dp2px(this.getActivity(), 6)));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored before branching because openTikTokPage reads this field instead of
                // taking the position as an argument.
                HomeFragment.setSelectedIndex(HomeFragment.this, position);
                // The first click opens the page directly, later clicks go through the ad first
                if (HomeFragment.isCanOpen(HomeFragment.this)) {
                    HomeFragment.setCanOpen(HomeFragment.this, false);
                    HomeFragment.this.openTikTokPage();
                } else {
                    HomeFragment.showAdFor(HomeFragment.this);
                }
            }
        });
        this.adapter.setList(list);
        // Each tile passes a display title and its own asset path as extras; the four handlers
        // differ only in these two strings.
        this.getCachedView(R.id.ll_taikongren).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Pair[] params = new Pair[]{TuplesKt.to("title", "太空人"), TuplesKt.to("fileName", "动态/太空人.json")};
                AnkoInternals.internalStartActivity(requireActivity(), DongtaiListActivity.class, params);
            }
        });
        this.getCachedView(R.id.ll_haizeiwang).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Pair[] params = new Pair[]{TuplesKt.to("title", "海贼王"), TuplesKt.to("fileName", "动态/海贼王.json")};
                AnkoInternals.internalStartActivity(requireActivity(), DongtaiListActivity.class, params);
            }
        });
        this.getCachedView(R.id.ll_miaosu).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Pair[] params = new Pair[]{TuplesKt.to("title", "秒速五厘米"), TuplesKt.to("fileName", "动态/秒速五厘米.json")};
                AnkoInternals.internalStartActivity(requireActivity(), DongtaiListActivity.class, params);
            }
        });
        this.getCachedView(R.id.ll_labixiaoxin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Pair[] params = new Pair[]{TuplesKt.to("title", "蜡笔小新"), TuplesKt.to("fileName", "动态/蜡笔小新.json")};
                AnkoInternals.internalStartActivity(requireActivity(), DongtaiListActivity.class, params);
            }
        });
    }

    /**
     * Posting defers the launch until the current event has been handled, and selectedIndex is
     * read when the runnable runs, not when it is posted.
     */
    @Override
    protected void openTikTokPage() {
        ((QMUITopBarLayout) this.getCachedView(R.id.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                TikTok2Activity.launch(HomeFragment.this.requireContext(), HomeFragment.getSelectedIndex(HomeFragment.this), "动态/动漫.json");
            }
        });
    }

    /**
     * Keeps the map instance for reuse and only drops its entries.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, or else searches the current root view and caches the
     * result. With no root view yet it returns null without caching. A null lookup result is
     * stored, but it counts as a miss and is searched again on the next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View root = (View) viewCache.get(id);
        if (root == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            root = v.findViewById(id);
            viewCache.put(id, root);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed hierarchy, so a recreated view never
        // receives stale instances from the cache.
        clearViewCache();
    }
}
