/*
 * Wires the views of a PhoneBoosterActivity to its fields and later releases them. The constructor
 * looks up each id in the source view tree, checks its type and assigns it, then loads the wobble
 * animation. unbind nulls the fourteen view fields and drops the link to the activity, so one
 * binding object serves exactly one bind and one unbind.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.annotation.CallSuper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;

public class PhoneBoosterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind clears it; unbind then uses null to
   * detect a second call.
   */
  private PhoneBoosterActivity target;

  public PhoneBoosterActivity_ViewBinding(PhoneBoosterActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result. A missing id, or a view of
    // another class, makes it throw with the quoted field name in the error. Lookups run in order,
    // so the first failure stops binding and leaves later fields unset.
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
    target.lottieAppIcon1 = Utils.findRequiredViewAsType(source, R.id.lottie_app_icon1, "field 'lottieAppIcon1'", LottieAnimationView.class);
    target.lottieAppIcon2 = Utils.findRequiredViewAsType(source, R.id.lottie_app_icon2, "field 'lottieAppIcon2'", LottieAnimationView.class);
    target.lottieAppIcon3 = Utils.findRequiredViewAsType(source, R.id.lottie_app_icon3, "field 'lottieAppIcon3'", LottieAnimationView.class);
    target.lottieAppIcon4 = Utils.findRequiredViewAsType(source, R.id.lottie_app_icon4, "field 'lottieAppIcon4'", LottieAnimationView.class);
    target.ivAppIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_app_icon1, "field 'ivAppIcon1'", ImageView.class);
    target.ivAppIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_app_icon2, "field 'ivAppIcon2'", ImageView.class);
    target.ivAppIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_app_icon3, "field 'ivAppIcon3'", ImageView.class);
    target.ivAppIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_app_icon4, "field 'ivAppIcon4'", ImageView.class);
    target.containerAppIcon1 = Utils.findRequiredViewAsType(source, R.id.container_app_icon1, "field 'containerAppIcon1'", RelativeLayout.class);
    target.containerAppIcon2 = Utils.findRequiredViewAsType(source, R.id.container_app_icon2, "field 'containerAppIcon2'", RelativeLayout.class);
    target.containerAppIcon3 = Utils.findRequiredViewAsType(source, R.id.container_app_icon3, "field 'containerAppIcon3'", RelativeLayout.class);
    target.containerAppIcon4 = Utils.findRequiredViewAsType(source, R.id.container_app_icon4, "field 'containerAppIcon4'", RelativeLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);

    // The animation is built from the source view's context rather than found in the layout, so
    // each binding loads a fresh instance.
    target.animationWobble = AnimationUtils.loadAnimation(source.getContext(), R.anim.wobble);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoosterActivity target = this.target;
    // A second unbind throws here instead of quietly nulling an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.lottieLoading = null;
    target.lottieAppIcon1 = null;
    target.lottieAppIcon2 = null;
    target.lottieAppIcon3 = null;
    target.lottieAppIcon4 = null;
    target.ivAppIcon1 = null;
    target.ivAppIcon2 = null;
    target.ivAppIcon3 = null;
    target.ivAppIcon4 = null;
    target.containerAppIcon1 = null;
    target.containerAppIcon2 = null;
    target.containerAppIcon3 = null;
    target.containerAppIcon4 = null;
    target.tvLoading = null;
  }
}
