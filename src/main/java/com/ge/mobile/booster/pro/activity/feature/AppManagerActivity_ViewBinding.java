/*
 * Fills each view field of an AppManagerActivity by looking up its id under the given root view,
 * so the activity can use the toolbar, titles, loading animation, both lists and the scroll view
 * as soon as ButterKnife.bind returns.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;

public class AppManagerActivity_ViewBinding implements Unbinder
{
	private AppManagerActivity target;
	
	/**
	 * Each lookup throws if the id is missing from source or the view found has another type, and
	 * the quoted field name is put into that error message, so every bound id must exist in the
	 * layout.
	 */
	public AppManagerActivity_ViewBinding(AppManagerActivity target, View source)
	{
		this.target = target;
		
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
		target.tvUninstall = Utils.findRequiredViewAsType(source, R.id.tv_uninstall, "field 'tvUninstall'", TextView.class);
		target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", LottieAnimationView.class);
		target.tvUnusedAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_unused_apps_title, "field 'tvUnusedAppsTitle'", TextView.class);
		target.tvUnusedAppsDescription = Utils.findRequiredViewAsType(source, R.id.tv_unused_apps_description, "field 'tvUnusedAppsDescription'", TextView.class);
		target.tvInstalledAppsTitle = Utils.findRequiredViewAsType(source, R.id.tv_installed_apps_title, "field 'tvInstalledAppsTitle'", TextView.class);
		target.recyclerUnused = Utils.findRequiredViewAsType(source, R.id.recycler_view_unused_apps, "field 'recyclerUnused'", RecyclerView.class);
		target.recyclerInstalled = Utils.findRequiredViewAsType(source, R.id.recycler_view_installed_apps, "field 'recyclerInstalled'", RecyclerView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
	}
	
	/**
	 * Does nothing: the target's fields keep their views and the target reference stays set after
	 * unbinding.
	 */
	@Override
	public void unbind() {}
}
