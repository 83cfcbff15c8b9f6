/*
 * Main screen that pairs four tab fragments with a tab bar and a view pager. initView builds one
 * tab for each title, in the same order as the fragment list, so tab i maps to fragment i. It then
 * hands the fragments to a FragmentAdapter and links the bar to the pager.
 */
package com.lanrilor.manfabz;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.lanrilor.manfabz.adapter.FragmentAdapter;
import com.lanrilor.manfabz.base.BaseActivity;
import com.lanrilor.manfabz.fragment.HomeFragment;
import com.lanrilor.manfabz.fragment.SettingFragment;
import com.lanrilor.manfabz.fragment.Tab2Fragment;
import com.lanrilor.manfabz.fragment.Tab3Fragment;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        QMUITabSegment tabSegment = findViewById(R.id.main_tabs);
        QMUIViewPager pager = findViewById(R.id.main_pager);
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new Tab2Fragment(), new Tab3Fragment(), new SettingFragment());
        // Titles pair with fragments by index, so their order and count must match the list above.
        for (String title : new String[]{"动态壁纸", "资讯", "静态壁纸", "我的"}) {
            QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
            tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
            tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 15));
            tabBuilder.setText(title);
            tabBuilder.setColor(Color.parseColor("#999999"), Color.parseColor("#000000"));
            tabSegment.addTab(tabBuilder.build(this));
        }
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every tab's fragment alive once it is created, so
        // switching tabs does not rebuild their views.
        pager.setOffscreenPageLimit(fragments.size());
        // Swiping is turned off, so pages change only through the tab bar.
        pager.setSwipeable(false);
        tabSegment.setupWithViewPager(pager, false);
    }
}
