/*
 * Settings tab: sets a title, hands a frame to showBannerAd, and shows a toggle icon for the
 * personal recommendation flag stored in AdSettings. The toggle is visible only when a channel
 * string resource equals one of three names. viewClick, wired by the generated binding, handles
 * the toggle and four navigation taps.
 */
package com.lanrilor.manfabz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.activty.AboutActivity;
import com.lanrilor.manfabz.activty.FeedbackActivity;
import com.lanrilor.manfabz.activty.PrivacyActivity;
import com.lanrilor.manfabz.ad.AdFragment;
import com.lanrilor.manfabz.ad.AdSettings;

public class SettingFragment extends AdFragment {
    @BindView(2131230894)
    FrameLayout fl;
    @BindView(2131231055)
    ImageView qib_user_notice;
    @BindView(2131231188)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return 2131427406;
    }

    @Override
    protected void init() {
        this.topBar.setTitle("我的");
        showBannerAd(fl);
        // The first image resource marks the enabled state and the second the disabled one;
        // viewClick swaps between the same two images.
        if (AdSettings.isPersonalRecommend()) {
            qib_user_notice.setImageResource(2131492917);
        } else {
            qib_user_notice.setImageResource(2131492916);
        }
        // The personalized recommendation switch is only shown for some channels
        if ("vivo".equals(getString(2131689507)) || "xiaomi".equals(getString(2131689507)) || "baidu".equals(getString(2131689507))) {
            qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({2131230886, 2131230734, 2131231045, 2131231239, 2131231055})
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case 2131231055:

                // Flips the flag, and the icon, the stored setting and the toast change together,
                // so after each tap the toggle shows the new state.
                if (AdSettings.isPersonalRecommend()) {
                    qib_user_notice.setImageResource(2131492916);
                    AdSettings.setPersonalRecommend(false);

                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(2131492917);
                    AdSettings.setPersonalRecommend(true);

                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                return;

            // Both privacy taps open PrivacyActivity and differ only in the int mode they pass.
            case 2131231239:
                PrivacyActivity.launch(getContext(), 1);
                return;
            case 2131231045:
                PrivacyActivity.launch(getContext(), 0);
                return;
            // Navigation cases assign intent and break to the shared startActivity, and every
            // other case returns early, so intent is always set when that call is reached.
            case 2131230734:
                intent = new Intent(getActivity(), AboutActivity.class);
                break;
            case 2131230886:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            default:
                return;
        }

        startActivity(intent);
    }
}
