/*
 * Detail page that shows the title and content strings passed as intent extras, in its top bar and
 * text view; it fetches nothing itself.
 */
package com.lanrilor.manfabz.activty;

import android.widget.TextView;

import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ZixunDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.content);
        content.setText(getIntent().getStringExtra("content"));
    }
}
