package com.lanrilor.manfabz.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.entity.ImgBean;

public class BizhiAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    public BizhiAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgBean item) {
        ImageView image = holder.getView(R.id.iv_image);
        Glide.with(image).load(item.smallUrl).into(image);
    }
}
