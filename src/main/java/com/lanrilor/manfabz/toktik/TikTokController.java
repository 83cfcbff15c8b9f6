package com.lanrilor.manfabz.toktik;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * Controller without its own views: the page's TikTokView is added as a dissociate component.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The player moves from page to page, so only the current page's component stays attached;
     * otherwise every page seen before would hide its cover whenever the new video plays.
     */
    @Override
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        if (isDissociate) {
            removeAllDissociateComponents();
        }
        super.addControlComponent(component, isDissociate);
    }
}
