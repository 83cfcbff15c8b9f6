/*
 * Adapter for a paging list of image URLs that also reports which page the user settled on.
 * setData replaces the URL list, and onBindViewHolder loads each URL with Glide. Once the adapter
 * is attached to a RecyclerView, its scroll listener calls the PageSelectListener whenever
 * scrolling stops on a position other than the last one reported.
 */
package com.lanrilor.manfabz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrilor.manfabz.R;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsAdapter extends RecyclerView.Adapter<ImageDetailsAdapter.ViewHolder> {

    private final Context context;
    private final PageSelectListener listener;
    private final List<String> urls = new ArrayList<>();
    /**
     * Last position sent to the listener; it starts at NO_POSITION, so the first settled page is
     * always reported, and setData does not reset it.
     */
    private int lastPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // Assumes a LinearLayoutManager; with any other layout manager this cast fails.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = manager.findFirstCompletelyVisibleItemPosition();
            // When no item is fully visible, as with pages larger than the viewport, the first
            // partly visible one is used.
            if (pos == RecyclerView.NO_POSITION) {
                pos = manager.findFirstVisibleItemPosition();
            }
            if (pos != RecyclerView.NO_POSITION && pos != lastPosition) {
                lastPosition = pos;
                listener.onPageSelected(pos);
            }
        }
    };

    public ImageDetailsAdapter(Context context, PageSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<String> data) {
        urls.clear();
        // A null list just empties the adapter.
        if (data != null) {
            urls.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.image).load(urls.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Page reports only begin once the adapter is set on a RecyclerView, since this is where
        // the scroll listener is added.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }

    public interface PageSelectListener {
        void onPageSelected(int position);
    }
}
