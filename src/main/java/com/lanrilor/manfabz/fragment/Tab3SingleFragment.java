/*
 * Shows one category of images in a RecyclerCoverFlow. The "tag" argument picks the asset JSON
 * file that AssetJsonLoader.getImgList reads. The loaded ImgBean list feeds the adapter and also
 * fills imageUrls with each sourceUrl in the same order. A tap stores its position and calls
 * showAd, and onAdClosed then launches ImgDetailActivity with that position and the full URL list,
 * so the position indexes imageUrls.
 */
package com.lanrilor.manfabz.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.activty.ImgDetailActivity;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.adapter.Tab2SingleAdapter;
import com.lanrilor.manfabz.entity.ImgBean;
import com.lanrilor.manfabz.toktik.AssetJsonLoader;
import com.lanrilor.manfabz.view.coverFlow.RecyclerCoverFlow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Tab3SingleFragment extends AdFragment {
    private HashMap viewCache;
    private Tab2SingleAdapter adapter;
    /**
     * Stays -1 until the first tap, after which it holds the tapped adapter position.
     */
    private int selectedPosition = -1;
    /**
     * Runs parallel to the adapter list: entry n is the sourceUrl of item n.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Static accessor that returns the live list itself, which the posted Runnable in onAdClosed
     * uses.
     */
    public static final ArrayList<String> getImageUrlsOf(Tab3SingleFragment arg) {
        return arg.imageUrls;
    }

    public static final void showAdFor(Tab3SingleFragment arg) {
        arg.showAd();
    }

    @Override
    protected int getLayoutId() {
        return 2131427409;
    }

    @Override
    protected void init() {
        super.init();
        this.adapter = new Tab2SingleAdapter();
        Tab2SingleAdapter tabAdapter = this.adapter;
        if (tabAdapter != null) {
            tabAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    Tab3SingleFragment.this.setSelectedPosition(i);
                    Tab3SingleFragment.showAdFor(Tab3SingleFragment.this);
                }
            });
            RecyclerCoverFlow recycler_character = (RecyclerCoverFlow) findCachedView(R.id.recycler_character);
            Intrinsics.checkNotNullExpressionValue(recycler_character, "recycler_character");
            recycler_character.setAdapter(tabAdapter);
            Bundle arguments = getArguments();
            // Without an arguments bundle, tag is null, and string concatenation then puts the
            // literal text "null" into the asset path, e.g. the folder prefix followed by
            // null.json.
            String tag = arguments != null ? arguments.getString("tag") : null;
            List<ImgBean> data = AssetJsonLoader.getImgList(requireContext(), "静态/" + tag + ".json");
            tabAdapter.setList(data);
            // The list is cleared before it is refilled, so a repeated init does not append
            // duplicates and shift the index match with the adapter list.
            this.imageUrls.clear();
            for (ImgBean v : data) {
                this.imageUrls.add(v.sourceUrl);
            }
            return;
        }
        // Not reached in practice, since adapter was assigned just above. The Kotlin helper always
        // throws.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * The launch is posted to the cover-flow view so it runs later on the UI thread. It passes
     * selectedPosition, which is still -1 if no tap has happened.
     */
    @Override
    protected void onAdClosed() {
        ((RecyclerCoverFlow) findCachedView(R.id.recycler_character)).post(new Runnable() {
            @Override
            public final void run() {
                ImgDetailActivity.launch(Tab3SingleFragment.this.requireContext(), Tab3SingleFragment.this.getSelectedPosition(), Tab3SingleFragment.getImageUrlsOf(Tab3SingleFragment.this));
            }
        });
    }

    /**
     * Returns the view with id i, searching under getView() once and then reusing it. It returns
     * null without caching when the fragment has no view.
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

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed so stale views are not reused.
        clearViewCache();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
    }
}
