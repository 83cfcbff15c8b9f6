/*
 * Binds TikTok2Activity's views and click handlers from a layout view. The constructor fills five
 * fields of the target and routes the back, download and wallpaper buttons to its onViewClick.
 * That method receives the clicked view, so it can tell the three buttons apart.
 */
package com.lanrilor.manfabz.toktik;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilor.manfabz.R;

public class TikTok2Activity_ViewBinding implements Unbinder {

  @UiThread
  public TikTok2Activity_ViewBinding(TikTok2Activity target, View source) {
    // The findRequired calls throw when an id is missing from the layout, naming the field in the
    // message, so the layout and these fields must stay in step.
    target.layoutRight = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onViewClick once.
    Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_download, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_wallpaper, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
