/*
 * A player control component that shows or hides its cover image and play button according to the
 * play state. onPlayStateChanged sets the visibility of both views for three play states. The
 * click listener set in the constructor reaches the player only through the ControlWrapper that
 * attach stores. The other interface callbacks are left empty.
 */
package com.lanrilor.manfabz.toktik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrilor.manfabz.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Page overlay: the cover stays until the video plays, the play button shows while paused, and a
 * tap toggles play/pause once the page is attached to the controller.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private View playBtn;
    private ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // is what lets the findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        playBtn = findViewById(R.id.play_btn);
        // The whole frame is the tap target. A tap that arrives before attach has stored a wrapper
        // does nothing.
        setOnClickListener(v -> {
            if (controlWrapper != null) {
                controlWrapper.togglePlay();
            }
        });
    }

    /**
     * Exposed so the pager adapter can load each page's cover image into it with Glide.
     */
    public ImageView getThumb() {
        return thumb;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state other than these three leaves both views as they were.
        switch (playState) {
            // Idle shows the cover and hides the button, so a page that has not started looks like
            // a still image.
            case VideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The remaining callbacks are required by IControlComponent, and this overlay does not react
     * to them.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
