/*
 * Shows a fixed about screen. The top bar gets a title and a back button that closes the activity,
 * and the version label is set to a constant string.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return 2131427356;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于我们");
        // addLeftImageButton returns the new button, so the back listener is attached to it
        // directly.
        topBar.addLeftImageButton(2131492869, R.id.back_button)
                .setOnClickListener(this::onBackClick);
        version.setText("V2.5");
    }

    private void onBackClick(View view) {
        finish();
    }
}
