package com.lanrilor.manfabz.toktik;

import android.os.Bundle;

import com.lanrilor.manfabz.ad.AdActivity;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Base of the video pager screens: the subclass creates videoView in init(), and this class pauses,
 * resumes and releases it with the activity.
 */
public abstract class TiktokBaseActivity<T extends VideoView> extends AdActivity {

    protected T videoView;

    protected abstract int getContentViewId();

    protected abstract int getTitleId();

    @Override
    protected int getLayoutId() {
        return getContentViewId();
    }

    @Override
    protected void initView() {
        setTitle(getTitleId());
    }

    /**
     * Runs from onPostCreate, so after the whole onCreate chain (including the subclass's own view
     * binding) has finished.
     */
    protected void init() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
