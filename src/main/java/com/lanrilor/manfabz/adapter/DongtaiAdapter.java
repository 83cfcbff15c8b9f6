/*
 * List adapter that binds each TiktokBean to an item_dongtai cell: its smallUrl is loaded into the
 * cover image with Glide and its title is set as text.
 */
package com.lanrilor.manfabz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.entity.TiktokBean;

public class DongtaiAdapter extends BaseQuickAdapter<TiktokBean, BaseViewHolder> {

    public DongtaiAdapter() {
        super(R.layout.item_dongtai);
    }

    @Override
    protected void convert(BaseViewHolder holder, TiktokBean item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        Glide.with(cover).load(item.smallUrl).into(cover);
        holder.setText(R.id.tv_title, item.title);
    }
}
