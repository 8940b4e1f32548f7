/*
 * Assigns each bound view field of a JunkCleanerActivity by looking up its id under the given root
 * view, as ButterKnife.bind needs for that activity.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ge.mobile.booster.pro.R;
import com.google.android.gms.ads.AdView;

public class JunkCleanerActivity_ViewBinding implements Unbinder
{
	private JunkCleanerActivity target;
	
	/**
	 * Each lookup throws if the id is absent or its view has another type, so both ad views and
	 * the container must exist in the layout even though only one ad view is used.
	 */
	public JunkCleanerActivity_ViewBinding(JunkCleanerActivity target, View source)
	{
		this.target = target;
		
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.adViewLive = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adViewLive'", AdView.class);
		target.adViewTest = Utils.findRequiredViewAsType(source, R.id.ad_view_test, "field 'adViewTest'", AdView.class);
		target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", RelativeLayout.class);
	}
	
	/**
	 * Does nothing; the fields and target stay set.
	 */
	@Override
	public void unbind() {}
}
