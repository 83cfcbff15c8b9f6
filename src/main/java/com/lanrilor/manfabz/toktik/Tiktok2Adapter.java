/*
 * Builds pager pages from a list of beans. instantiateItem inflates a page, stores a ViewHolder as
 * its tag, loads the cover into the page's TikTokView and registers the bean's movie URL under its
 * position. destroyItem removes the page and the preload task for that same position. The tag is
 * how code walking the pager's children reaches a page's overlay, player container and entry
 * position.
 */
package com.lanrilor.manfabz.toktik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.entity.TiktokBean;

import java.util.List;

/**
 * One page per video: the cover and an empty container that receives the shared VideoView. Each page
 * registers its video URL with the ProxyCacheManager so its neighbours can be preloaded.
 */
public class Tiktok2Adapter extends PagerAdapter {

    private final List<TiktokBean> list;

    public Tiktok2Adapter(List<TiktokBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tiktok, container, false);
        ViewHolder holder = new ViewHolder(view);
        // Pager children carry no adapter position of their own, so code that walks them reads it
        // from this holder.
        holder.position = position;
        view.setTag(holder);
        TiktokBean bean = list.get(position);
        Glide.with(context).load(bean.smallUrl).into(holder.tikTokView.getThumb());
        // The task is keyed by position, so destroyItem can drop it knowing only the position.
        ProxyCacheManager.getInstance(context).addPreloadTask(bean.movUrl, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        ProxyCacheManager.getInstance(container.getContext()).removePreloadTask(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public int position;
        public TikTokView tikTokView;
        public FrameLayout playerContainer;

        ViewHolder(View view) {
            tikTokView = view.findViewById(R.id.tiktok_View);
            playerContainer = view.findViewById(R.id.container);
        }
    }
}
