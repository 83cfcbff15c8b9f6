/*
 * Shows a three-column grid of images read by AssetJsonLoader from the asset file named in the
 * "fileName" extra, and opens ImgDetailActivity when an image is tapped. initView sets up the top
 * bar, grid and adapter, then calls loadImages. loadImages hands one ImgBean list to the adapter
 * and copies each sourceUrl into imgList in the same order. That shared order means the grid index
 * of a tapped item is also its URL's index in imgList. All view lookups go through findViewCached.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.adapter.BizhiAdapter;
import com.lanrilor.manfabz.base.BaseActivity;
import com.lanrilor.manfabz.decoration.GridSpaceItemDecoration;
import com.lanrilor.manfabz.entity.ImgBean;
import com.lanrilor.manfabz.toktik.AssetJsonLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BizhiActivity extends BaseActivity {

    private BizhiAdapter adapter;

    /**
     * Holds source URLs in adapter order. The whole list goes to ImgDetailActivity together with
     * the tapped index.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    private int position;

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return 2131427358;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        adapter = new BizhiAdapter();

        RecyclerView list = (RecyclerView) findViewCached(R.id.list);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        ((RecyclerView) findViewCached(R.id.list)).addItemDecoration(
                new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 14), QMUIDisplayHelper.dp2px(activity, 14)));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                position = i;
                ImgDetailActivity.launch(activity, position, imgList);
            }
        });
        RecyclerView list2 = (RecyclerView) findViewCached(R.id.list);
        list2.setAdapter(adapter);

        String fileName = getIntent().getStringExtra("fileName");
        // A missing "fileName" extra throws NullPointerException here, before anything is loaded.
        Objects.requireNonNull(fileName);
        loadImages(fileName);

    }

    private final void loadImages(String fileName) {
        List<ImgBean> bean = AssetJsonLoader.getImgList(activity, fileName);
        adapter.setList(bean);
        // Each URL lands at the same index as its bean; for example, the third bean's sourceUrl
        // goes to index 2.
        for (ImgBean imgBean : bean) {
            imgList.add(imgBean.sourceUrl);
        }
    }


    /**
     * Memoises findViewById by id in a map created on first use. A null lookup is stored, but it
     * reads back as null, so a missing view is searched for again on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null)
            viewCache = new HashMap<>();
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

}
