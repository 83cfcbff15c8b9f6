/*
 * Connects SettingFragment's annotated fields and click handler to the inflated view. It looks up
 * each id, assigns the three fields, and routes five clickable views to viewClick through
 * debouncing listeners.
 */
package com.lanrilor.manfabz.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View view) {
    // Each required lookup fails with the quoted description if the id is absent from the layout,
    // so the layout ids must match the annotations in SettingFragment.
    target.topBar = Utils.findRequiredViewAsType(view, 2131231188, "field 'topBar'", QMUITopBarLayout.class);
    // The toggle is both a field and a click source, so it is found once and reused for the cast
    // and the listener.
    View noticeView = Utils.findRequiredView(view, 2131231055, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(noticeView, 2131231055, "field 'qib_user_notice'", ImageView.class);
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling
    // has been reset, which limits duplicate viewClick calls from rapid taps.
    noticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.fl = Utils.findRequiredViewAsType(view, 2131230894, "field 'fl'", FrameLayout.class);
    Utils.findRequiredView(view, 2131230886, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    Utils.findRequiredView(view, 2131231045, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    Utils.findRequiredView(view, 2131231239, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    Utils.findRequiredView(view, 2131230734, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
