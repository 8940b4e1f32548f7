/*
 * Binds WalkthroughFragment's single image view, found by id in the fragment's inflated view, and
 * clears it again on unbind.
 */
package com.ge.mobile.booster.pro.activity.fragments;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;

public class WalkthroughFragment_ViewBinding implements Unbinder {
  private WalkthroughFragment target;

  public WalkthroughFragment_ViewBinding(WalkthroughFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_walkthrough, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkthroughFragment target = this.target;
    // A second unbind throws. target is nulled first, so every repeat call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
