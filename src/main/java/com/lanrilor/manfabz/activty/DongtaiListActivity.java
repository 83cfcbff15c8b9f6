/*
 * Lists entries that AssetJsonLoader reads from the asset file named in the "fileName" extra, in a
 * three-column grid, and shows banners in two frame views. A tap does not open the player
 * directly: it stores the index and calls showInterstitialAd. Later, startPlayer launches
 * TikTok2Activity with that stored index and the same fileName. The position and fileName fields
 * are therefore the state shared between the click and the launch.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.ad.AdActivity;
import com.lanrilor.manfabz.adapter.DongtaiAdapter;
import com.lanrilor.manfabz.decoration.GridSpaceItemDecoration;
import com.lanrilor.manfabz.toktik.AssetJsonLoader;
import com.lanrilor.manfabz.toktik.TikTok2Activity;

import java.util.HashMap;

public final class DongtaiListActivity extends AdActivity {

    /**
     * Starts empty and is set in initView. startPlayer reuses it, so the player gets the same file
     * the grid was built from.
     */
    private String fileName = "";

    private DongtaiAdapter adapter;

    private int position;

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return 2131427361;
    }

    @Override
    protected void initView() {

        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // String.valueOf turns a missing extra into the text "null" rather than a null reference,
        // so this field is never null.
        fileName = String.valueOf(getIntent().getStringExtra("fileName"));

        adapter = new DongtaiAdapter();
        RecyclerView list = (RecyclerView) findViewCached(R.id.list);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        ((RecyclerView) findViewCached(R.id.list)).addItemDecoration(
                new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 4), QMUIDisplayHelper.dp2px(activity, 6))
        );

        RecyclerView list2 = (RecyclerView) findViewCached(R.id.list);
        list2.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // Saved in the field because this listener does not launch anything itself.
                position = i;
                showInterstitialAd();
            }
        });

        adapter.setList(AssetJsonLoader.loadTiktokList(activity, fileName));
        showBanner((FrameLayout) findViewCached(R.id.bannerView), (FrameLayout) findViewCached(R.id.bannerView2));
    }

    /**
     * Nothing in this class calls this. It reads the index saved by the latest item click, or 0 if
     * no click has happened yet.
     */
    @Override
    protected void startPlayer() {
        TikTok2Activity.launch(activity, position, fileName);
    }

    /**
     * Caches findViewById results by id. A null result reads back as null, so the lookup repeats
     * for a missing view.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null)
            this.viewCache = new HashMap<>();
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

}
