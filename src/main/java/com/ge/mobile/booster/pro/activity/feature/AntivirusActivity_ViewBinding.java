/*
 * Connects AntivirusActivity's view fields to views in a given root and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which fails if a view is missing or of
 * another type, naming the field in its message. unbind nulls every field and the stored target,
 * so a binding can be cleared only once.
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

/**
 * Holds the activity whose fields it sets, and implements Unbinder so the bindings can later be
 * released.
 */
public class AntivirusActivity_ViewBinding implements Unbinder
{
    private AntivirusActivity target;

    /**
     * source is the root searched for each id; after ButterKnife.bind(this) in the activity, that
     * root is its window's views. Each assignment needs the view's class to match the declared
     * type, e.g. containerAdView must be a RelativeLayout.
     */
    public AntivirusActivity_ViewBinding(AntivirusActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
        target.lottieComplete = Utils.findRequiredViewAsType(source, R.id.lottie_complete, "field 'lottieComplete'", LottieAnimationView.class);
        target.tvSuspiciousAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_suspicious_apps_title, "field 'tvSuspiciousAppsTitle'", TextView.class);
        target.tvSuspiciousAppsDescription = Utils.findRequiredViewAsType(source, R.id.tv_suspicious_apps_description, "field 'tvSuspiciousAppsDescription'", TextView.class);
        target.tvSimilarAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_similar_apps_title, "field 'tvSimilarAppsTitle'", TextView.class);
        target.tvSimilarAppsDescription = Utils.findRequiredViewAsType(source, R.id.tv_similar_apps_description, "field 'tvSimilarAppsDescription'", TextView.class);
        target.tvSafeAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_safe_apps_title, "field 'tvSafeAppsTitle'", TextView.class);
        target.recyclerViewSuspicious = Utils.findRequiredViewAsType(source, R.id.recycler_view_suspicious_apps, "field 'recyclerViewSuspicious'", RecyclerView.class);
        target.recyclerViewSimilar = Utils.findRequiredViewAsType(source, R.id.recycler_view_similar_apps, "field 'recyclerViewSimilar'", RecyclerView.class);
        target.recyclerViewSafe = Utils.findRequiredViewAsType(source, R.id.recycler_view_safe_apps, "field 'recyclerViewSafe'", RecyclerView.class);
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", RelativeLayout.class);
        target.adViewLive = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adViewLive'", AdView.class);
        target.adViewTest = Utils.findRequiredViewAsType(source, R.id.ad_view_test, "field 'adViewTest'", AdView.class);
    }

    @Override
    public void unbind()
    {
        AntivirusActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.tvTitle = null;
        target.tvLoading = null;
        target.lottieLoading = null;
        target.lottieComplete = null;
        target.tvSuspiciousAppsTitle = null;
        target.tvSuspiciousAppsDescription = null;
        target.tvSimilarAppsTitle = null;
        target.tvSimilarAppsDescription = null;
        target.tvSafeAppsTitle = null;
        target.recyclerViewSuspicious = null;
        target.recyclerViewSimilar = null;
        target.recyclerViewSafe = null;
        target.containerAdView = null;
        target.adViewLive = null;
        target.adViewTest = null;
    }
}
