/*
 * Binds each ZixunEntity to an item_wenan row: the title and description text, plus an image only
 * when the entity has one.
 */
package com.lanrilor.manfabz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.entity.ZixunEntity;

public class WenanAdapter extends BaseQuickAdapter<ZixunEntity, BaseViewHolder> {

    public WenanAdapter() {
        super(R.layout.item_wenan);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZixunEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_des, item.getDesString());
        ImageView image = holder.getView(R.id.iv_image);
        // Cells are recycled, so an empty image must clear any pending Glide load and hide the
        // view; otherwise a picture from an earlier row could show up.
        if (TextUtils.isEmpty(item.getImage())) {
            Glide.with(image).clear(image);
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(image).load(item.getImage()).into(image);
        }
    }
}
