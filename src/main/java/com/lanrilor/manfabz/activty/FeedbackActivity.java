/*
 * Collects feedback text. The top bar's back button finishes the activity. The OK button shows a
 * tip with etContent and then empties the field; the entered text is not read anywhere in this
 * class.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return 2131427362;
    }

    @Override
    protected void initView() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(2131492869, R.id.back_button)
                .setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.ok})
    public void onViewClick(View view) {
        // Only R.id.ok is handled, because it is the one id bound to this method.
        switch (view.getId()) {
            case R.id.ok:
                showSuccessTip(etContent,"提交成功");
                etContent.setText("");
                break;
        }
    }
}
