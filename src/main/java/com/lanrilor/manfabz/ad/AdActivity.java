/*
 * Stand-in for the ad SDK's activity side: no ad SDK is named, so a banner leaves its frames empty
 * and an interstitial closes at once, handing on to startPlayer.
 */
package com.lanrilor.manfabz.ad;

import android.widget.FrameLayout;

import com.lanrilor.manfabz.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {

    public void showBanner(FrameLayout bannerView, FrameLayout bannerView2) {
        bannerView.removeAllViews();
        bannerView2.removeAllViews();
    }

    public void showInterstitialAd() {
        startPlayer();
    }

    protected void startPlayer() {
    }
}
