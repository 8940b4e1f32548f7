/*
 * Attaches the nine views that AnalyzerActivity declares with BindView: it looks each one up in
 * the source view and writes it into the activity's package-visible field, and unbind detaches
 * them by nulling the same fields. Both ad views are bound, although the activity loads only one
 * of them. A missing id or a view of the wrong type makes construction fail inside ButterKnife's
 * lookup.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.google.android.gms.ads.AdView;

public class AnalyzerActivity_ViewBinding implements Unbinder {
  private AnalyzerActivity target;

  public AnalyzerActivity_ViewBinding(AnalyzerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvAnalyzerTitle = Utils.findRequiredViewAsType(source, R.id.tv_analyzer_apps_title, "field 'tvAnalyzerTitle'", TextView.class);
    target.tvAnalyzerDescription = Utils.findRequiredViewAsType(source, R.id.tv_analyzer_apps_description, "field 'tvAnalyzerDescription'", TextView.class);
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_consuming_apps, "field 'recyclerView'", RecyclerView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", RelativeLayout.class);
    target.adViewLive = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adViewLive'", AdView.class);
    target.adViewTest = Utils.findRequiredViewAsType(source, R.id.ad_view_test, "field 'adViewTest'", AdView.class);
  }

  @Override
  public void unbind() {
    AnalyzerActivity target = this.target;
    // A cleared target marks a used binding, so a second unbind throws. The target is copied and
    // the field cleared first, then each view reference is dropped so the activity keeps none.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvTitle = null;
    target.tvAnalyzerTitle = null;
    target.tvAnalyzerDescription = null;
    target.lottieLoading = null;
    target.recyclerView = null;
    target.containerAdView = null;
    target.adViewLive = null;
    target.adViewTest = null;
  }
}
