/*
 * Connects IntroSliderActivity's eight view fields to the views in its layout and later clears
 * them. The constructor looks up each id in source, checks the view's type and assigns the field,
 * and unbind nulls those same fields and can run only once per binding.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;
import com.rd.PageIndicatorView;

public class IntroSliderActivity_ViewBinding implements Unbinder {
  private IntroSliderActivity target;

  /**
   * Each lookup fails with an exception naming the field when the id is absent or the view has
   * another type. A layout change that drops one of these ids therefore fails at bind time rather
   * than on first use.
   */
  public IntroSliderActivity_ViewBinding(IntroSliderActivity target, View source) {
    this.target = target;

    target.tvGetStarted = Utils.findRequiredViewAsType(source, R.id.text_view_get_started, "field 'tvGetStarted'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'tvMessage'", TextView.class);
    target.tvEulaPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.text_view_eula_privacy_policy, "field 'tvEulaPrivacyPolicy'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator_view, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.ivArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroSliderActivity target = this.target;
    // target is cleared before the fields, so a second call to unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetStarted = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvEulaPrivacyPolicy = null;
    target.viewPager = null;
    target.pageIndicatorView = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
  }
}
