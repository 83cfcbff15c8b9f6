/*
 * Shows a one-column list of ZixunEntity items from WenanDataProvider under a titled top bar, an
 * image and a banner ad, and opens ZixunDetailActivity for a tapped item only after an ad has been
 * shown and closed. A tap stores the item in the item field and calls showAd, and onAdClosed later
 * reads that field to pass its title and content as extras. Views are fetched through
 * findCachedView, whose id-to-view map is emptied in onDestroyView.
 */
package com.lanrilor.manfabz.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.activty.ZixunDetailActivity;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.adapter.WenanAdapter;
import com.lanrilor.manfabz.data.WenanDataProvider;
import com.lanrilor.manfabz.decoration.GridSpaceItemDecoration;
import com.lanrilor.manfabz.entity.ZixunEntity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class Tab2Fragment extends AdFragment {
    /**
     * Maps view ids to views found under getView(). It is created on the first lookup and emptied
     * when the view is destroyed, so views from a destroyed hierarchy are never returned.
     */
    private HashMap viewCache;
    private WenanAdapter adapter;
    /**
     * Null until the first list tap. The click listener sets it before calling showAd, and
     * onAdClosed reads it.
     */
    private ZixunEntity item;

    /**
     * Returns adapter, or throws UninitializedPropertyAccessException while init has not yet
     * assigned it. That Kotlin helper always throws, so the trailing throw null is never reached
     * and only lets the method end without a return.
     */
    public static final WenanAdapter getAdapterOf(Tab2Fragment fragment) {
        WenanAdapter wenanAdapter = fragment.adapter;
        if (wenanAdapter != null) {
            return wenanAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * Same pattern as getAdapterOf. It throws if onAdClosed runs before any tap has stored an
     * item.
     */
    public static final ZixunEntity getItemOf(Tab2Fragment fragment) {
        ZixunEntity zixunEntity = fragment.item;
        if (zixunEntity != null) {
            return zixunEntity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public static final void setItemOf(Tab2Fragment fragment, ZixunEntity zixunEntity) {
        fragment.item = zixunEntity;
    }

    public static final void showAdFor(Tab2Fragment fragment) {
        fragment.showAd();
    }

    @Override
    protected int getLayoutId() {
        return 2131427407;
    }

    @Override
    protected void init() {
        super.init();
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("\u8d44\u8baf");
        showBannerAd((FrameLayout) findCachedView(R.id.bannerView));
        ((ImageView) findCachedView(R.id.img)).setImageResource(2131492927);
        this.adapter = new WenanAdapter();
        RecyclerView list = (RecyclerView) findCachedView(R.id.list);
        Intrinsics.checkNotNullExpressionValue(list, "list");
        // A GridLayoutManager with span count 1 lays the items out as a single column, and the
        // decoration below adds 14 dp of spacing converted to pixels.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((RecyclerView) findCachedView(R.id.list)).addItemDecoration(new GridSpaceItemDecoration(1, QMUIDisplayHelper.dp2px(getActivity(), 14), QMUIDisplayHelper.dp2px(getActivity(), 14)));
        WenanAdapter wenanAdapter = this.adapter;
        if (wenanAdapter != null) {
            wenanAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    ZixunEntity clicked = Tab2Fragment.getAdapterOf(Tab2Fragment.this).getItem(i);
                    Intrinsics.checkNotNullExpressionValue(clicked, "adapter.getItem(position)");
                    // The item must be stored before showAd, because the detail screen is opened
                    // later from onAdClosed, which reads it back from this field.
                    Tab2Fragment.setItemOf(Tab2Fragment.this, clicked);
                    Tab2Fragment.showAdFor(Tab2Fragment.this);
                }
            });
            RecyclerView list2 = (RecyclerView) findCachedView(R.id.list);
            Intrinsics.checkNotNullExpressionValue(list2, "list");
            list2.setAdapter(wenanAdapter);
            // The data is set only after the listener and the RecyclerView hookup are done.
            wenanAdapter.setList(WenanDataProvider.getZixunList());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * The Runnable is posted to the top bar so the activity start runs later on the UI thread.
     * getItemOf is called when the Runnable runs, not when it is posted.
     */
    @Override
    protected void onAdClosed() {
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                // Anko's internalStartActivity puts each Pair into the Intent as an extra keyed
                // "title" and "content", then starts ZixunDetailActivity from the host activity.
                Pair[] params = {TuplesKt.to("title", Tab2Fragment.getItemOf(Tab2Fragment.this).getTitle()),
                        TuplesKt.to("content", Tab2Fragment.getItemOf(Tab2Fragment.this).getContent())};
                FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                AnkoInternals.internalStartActivity(activity, ZixunDetailActivity.class, params);
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with id i, searching under getView() once and reusing the cached result
     * after that. When the fragment has no view (before it is created or after it is destroyed),
     * it returns null and caches nothing.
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
        // A null result is stored too, but get returns null for it, so the next call searches
        // again.
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
