/*
 * Base of the tabs, with the ad SDK's fragment side as a stand-in: no ad SDK is named, so a banner
 * leaves its frame empty and an ad closes at once (onAdClosed, then openTikTokPage).
 */
package com.lanrilor.manfabz.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class AdFragment extends Fragment {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected void init() {
        initView();
    }

    protected void initView() {
    }

    protected void showBannerAd(FrameLayout bannerView) {
        bannerView.removeAllViews();
    }

    protected void showAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
        openTikTokPage();
    }

    protected void openTikTokPage() {
    }
}
