/*
 * Fills FeedbackActivity's topBar and etContent from the source view and routes clicks on the OK
 * view to onViewClick. A missing or mistyped view makes the findRequired calls throw.
 */
package com.lanrilor.manfabz.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanrilor.manfabz.R;

public class FeedbackActivity_ViewBinding implements Unbinder {


  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a double tap
    // runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
