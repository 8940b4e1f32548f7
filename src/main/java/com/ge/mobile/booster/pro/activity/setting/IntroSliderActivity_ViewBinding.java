package com.ge.mobile.booster.pro.activity.setting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.ge.mobile.booster.pro.R;
import com.rd.PageIndicatorView;

public class IntroSliderActivity_ViewBinding implements Unbinder {
  private IntroSliderActivity target;

  public IntroSliderActivity_ViewBinding(IntroSliderActivity target, View source) {
    this.target = target;

    target.tvGetStarted = a_2.a(source, R.id.text_view_get_started, "field 'tvGetStarted'", TextView.class);
    target.tvTitle = a_2.a(source, R.id.text_view_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = a_2.a(source, R.id.text_view_message, "field 'tvMessage'", TextView.class);
    target.tvEulaPrivacyPolicy = a_2.a(source, R.id.text_view_eula_privacy_policy, "field 'tvEulaPrivacyPolicy'", TextView.class);
    target.viewPager = a_2.a(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = a_2.a(source, R.id.page_indicator_view, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.ivArrowLeft = a_2.a(source, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = a_2.a(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroSliderActivity target = this.target;
    // Single use only. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference. The activity's view fields are null afterwards and must not be
    // touched.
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
