/*
 * Looks up each view field of AppLockerMainActivity in the given root view by id and assigns it,
 * using ButterKnife's Utils.findRequiredViewAsType, which throws when a view is missing or has the
 * wrong type. Every field tagged @BindView in the activity has a line here, and the field names
 * match them exactly. unbind only drops the stored activity reference and leaves the views
 * assigned.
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

public class AppLockerMainActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind has something to clear.
     */
    private AppLockerMainActivity target;

    public AppLockerMainActivity_ViewBinding(AppLockerMainActivity target, View source) {
        this.target = target;

        // The quoted text is the description ButterKnife puts in its error when the id is absent
        // from the layout or the view has another class; renaming a field or id means changing it
        // here too.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvLockedAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_locked_apps_title, "field 'tvLockedAppsTitle'", TextView.class);
        target.tvLockedAppsDescription = Utils.findRequiredViewAsType(source, R.id.tv_locked_apps_description, "field 'tvLockedAppsDescription'", TextView.class);
        target.tvUnlockedAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_unlocked_apps_title, "field 'tvUnlockedAppsTitle'", TextView.class);
        target.tvUnlockedAppsDescription = Utils.findRequiredViewAsType(source, R.id.tv_unlocked_apps_description, "field 'tvUnlockedAppsDescription'", TextView.class);
        target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
        target.recyclerViewLocked = Utils.findRequiredViewAsType(source, R.id.recycler_view_locked_apps, "field 'recyclerViewLocked'", RecyclerView.class);
        target.recyclerViewUnlocked = Utils.findRequiredViewAsType(source, R.id.recycler_view_unlocked_apps, "field 'recyclerViewUnlocked'", RecyclerView.class);
        target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", RelativeLayout.class);
        // Both ad views are bound even though onCreate loads only one of them, so the layout must
        // contain both ids.
        target.adViewLive = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adViewLive'", AdView.class);
        target.adViewTest = Utils.findRequiredViewAsType(source, R.id.ad_view_test, "field 'adViewTest'", AdView.class);
    }

    @Override
    public void unbind() {
        // Clears only this binding's reference; the activity's fields still point at their views.
        target = null;
    }
}
