/*
 * Fills ImgDetailActivity's pager, button and banner fields from the source view, and sends clicks
 * on the download, wallpaper and back views to onViewClick. findRequiredView and castView throw
 * when a view is missing or has another type, so the layout must contain every id used here.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.view.SlidingRecyclerView;

public class ImgDetailActivity_ViewBinding implements Unbinder {


  @UiThread
  public ImgDetailActivity_ViewBinding(ImgDetailActivity target, View source) {

    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", SlidingRecyclerView.class);
    // One lookup serves both the field and the click listener; castView then checks that the found
    // view is a TextView.
    View view1 = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClick'");
    target.ivDownload = Utils.castView(view1, R.id.iv_download, "field 'ivDownload'", TextView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClick'");
    target.ivSetting = Utils.castView(view2, R.id.iv_setting, "field 'ivSetting'", TextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
    // iv_back gets a listener but no field, because the activity only uses its id inside
    // onViewClick.
    View view3 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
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
