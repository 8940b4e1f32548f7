package com.ge.mobile.booster.pro.activity.feature;

import android.app.usage.UsageStats;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.adapter.AppManagerInstalledAdapter;
import com.ge.mobile.booster.pro.adapter.AppManagerOldAppsAdapter;
import com.ge.mobile.booster.pro.broadcast.PackageAddedReceiver;
import com.ge.mobile.booster.pro.broadcast.PackageRemovedReceiver;
import com.ge.mobile.booster.pro.callback.NameListener;
import com.ge.mobile.booster.pro.callback.StringPairListener;
import com.ge.mobile.booster.pro.model.AppUsageItem;
import com.ge.mobile.booster.pro.task.InstalledAppsTask;
import com.ge.mobile.booster.pro.task.UsageStatsTask;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.RecyclerTouchListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Splits installed apps into unused ones (last used more than 7 days ago) and the rest, and
 * uninstalls selected apps one at a time. Loading runs in two steps: usage stats first, then
 * installed apps.
 */
public class AppManagerActivity extends AppCompatActivity implements StringPairListener,
		NameListener,
		InstalledAppsTask.InstalledAppsCallback,
		UsageStatsTask.UsageStatsCallback
{
	// constants
	static final String TAG = "AppManagerActivity";
	/**
	 * Used only to format the last-used date in the log line.
	 */
	static DateFormat LAST_USED_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
	/**
	 * Captured when the screen is created, so unused days are measured from that moment.
	 */
	Calendar today = Calendar.getInstance();
	
	// data
	List<AppUsageItem> oldApps;
	List<AppUsageItem> installedApps;
	/**
	 * Stays null until onUsageLoaded runs. onAppsLoaded reads it, which works
	 * because InstalledAppsTask is only started from that callback.
	 */
	List<UsageStats> stats;
	/**
	 * Queue of packages waiting to be uninstalled. The head is removed each time the uninstall
	 * screen is launched for it.
	 */
	ArrayList<String> selectedPackageList;
	
	// UI elements
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_toolbar_title)
	TextView tvTitle;
	@BindView(R.id.tv_uninstall)
	TextView tvUninstall;
	@BindView(R.id.lottie_loading)
	LottieAnimationView lottieLoading;
	@BindView(R.id.tv_unused_apps_title)
	TextView tvUnusedAppsTitle;
	@BindView(R.id.tv_unused_apps_description)
	TextView tvUnusedAppsDescription;
	@BindView(R.id.tv_installed_apps_title)
	TextView tvInstalledAppsTitle;
	@BindView(R.id.recycler_view_unused_apps)
	RecyclerView recyclerUnused;
	@BindView(R.id.recycler_view_installed_apps)
	RecyclerView recyclerInstalled;
	@BindView(R.id.nested_scroll_view)
	NestedScrollView scrollView;
	
	// adapters, layout managers
	AppManagerOldAppsAdapter appManagerOldAppsAdapter;
	LinearLayoutManager layoutManager;
	AppManagerInstalledAdapter appManagerInstalledAdapter;
	GridLayoutManager gridLayoutManager;
	PackageRemovedReceiver packageRemovedReceiver = new PackageRemovedReceiver();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// set content view, bind ButterKnife
		setContentView(R.layout.activity_app_manager);
		ButterKnife.bind(this);
		
		// config toolbar
		mToolbar.setPadding(0, 0, 0, 0);
		setSupportActionBar(mToolbar);
		
		// set fonts
		tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
		tvUninstall.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
		tvUnusedAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
		tvUnusedAppsDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_medium.ttf"));
		tvInstalledAppsTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
		
		// config toolbar
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);
		
		// disable nested scrolling on the scroll view and both recycler views
		ViewCompat.setNestedScrollingEnabled(scrollView, false);
		ViewCompat.setNestedScrollingEnabled(recyclerUnused, false);
		ViewCompat.setNestedScrollingEnabled(recyclerInstalled, false);
		
		// init data
		oldApps = new ArrayList<>();
		installedApps = new ArrayList<>();
		selectedPackageList = new ArrayList<>();
		
		// config recyclerview for unused apps
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// The adapters hold these same list instances, so the lists must be changed in place and
		// never reassigned, or the adapters stop seeing updates.
		appManagerOldAppsAdapter = new AppManagerOldAppsAdapter(this, oldApps);
		recyclerUnused.setLayoutManager(layoutManager);
		recyclerUnused.setItemAnimator(new DefaultItemAnimator());
		recyclerUnused.setAdapter(appManagerOldAppsAdapter);
		// add touch layer
		recyclerUnused.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerUnused, new RecyclerTouchListener.ItemTouchCallback() {
			
			@Override
			public void onItemClick(View view, int position)
			{
				// no-op
			}
			
			@Override
			public void onItemLongClick(View view, int position)
			{
				// uninstall app
				String packageName = oldApps.get(position).getPackageName().toString();
				uninstallPackage(packageName);
			}
		}));
		
		// config recyclerview for user and system apps
		gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		appManagerInstalledAdapter = new AppManagerInstalledAdapter(this, installedApps);
		recyclerInstalled.setLayoutManager(gridLayoutManager);
		recyclerInstalled.setItemAnimator(new DefaultItemAnimator());
		recyclerInstalled.setAdapter(appManagerInstalledAdapter);
		// add touch layer
		recyclerInstalled.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerInstalled, new RecyclerTouchListener.ItemTouchCallback() {
			
			@Override
			public void onItemClick(View view, int position)
			{
				// select or deselect app
				installedApps.get(position).setIgnored(!installedApps.get(position).isIgnored());
				appManagerInstalledAdapter.notifyItemChanged(position);
			}
			
			@Override
			public void onItemLongClick(View view, int position)
			{
				// uninstall app
				String packageName = installedApps.get(position).getPackageName().toString();
				uninstallPackage(packageName);
			}
		}));
		
		// load usage stats (async task, result delivered to onUsageLoaded)
		new UsageStatsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		// From Android O the manifest receiver no longer gets PACKAGE_REMOVED, so the screen
		// registers it while it exists (also while the uninstall dialog covers it).
		IntentFilter removedFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		removedFilter.addDataScheme("package");
		registerReceiver(packageRemovedReceiver, removedFilter);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// set self as callback listeners to broadcasters
		PackageRemovedReceiver.removalListener = this;
		PackageAddedReceiver.installListener = this;
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(packageRemovedReceiver);
		// Kept while paused under the uninstall screen, and let go here unless another screen
		// has taken them since.
		if (PackageRemovedReceiver.removalListener == this)
			PackageRemovedReceiver.removalListener = null;
		if (PackageAddedReceiver.installListener == this)
			PackageAddedReceiver.installListener = null;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPackageAdded(String packageName, String appName) {}
	
	@Override
	public void onPackageRemoved(String packageName)
	{
		// remove uninstalled apps from the corresponding list
		for (int i = 0; i < oldApps.size(); i++)
			if (oldApps.get(i).getPackageName().toString().equals(packageName))
				oldApps.remove(i);
		
		for (int i = 0; i < installedApps.size(); i++)
			if (installedApps.get(i).getPackageName().toString().equals(packageName))
				installedApps.remove(i);
		
		// notify adapters
		appManagerOldAppsAdapter.notifyDataSetChanged();
		appManagerInstalledAdapter.notifyDataSetChanged();
		
		// update text views
		updateTitles();
	}
	
	@Override
	public void onUsageLoaded(List<UsageStats> usageStatsList)
	{
		// this function is called when the usage stats have been loaded,
		// so the installed apps can be loaded next
		
		this.stats = usageStatsList;
		
		// trigger async loading of installed apps into adapter data
		new InstalledAppsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	public void onAppsLoaded(List<AppUsageItem> appList)
	{
		// this function is called when the installed apps have been loaded
		// so we can load installed apps data into adapter data
		
		// check android version
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// check last used each app
			for (int i = 0; i < appList.size(); i++) {
				// This compares every app with every stats entry. When several entries match a
				// package, the last one in the list with a non-negative time wins.
				for (int j = 0; j < stats.size(); j++) {
					if (stats.get(j).getLastTimeUsed() >= 0) {
						if (stats.get(j).getPackageName().equals(appList.get(i).getPackageName().toString())) {
							appList.get(i).setUsageStats(stats.get(j));
						}
					}
				}
			}
			// populate app lists with data we got above
			for (AppUsageItem app : appList) {
				// An app whose usage stats can't be read lands in the installed list through the
				// catch, and the loop goes on.
				try {
					AppUtils.logOnce(TAG, "app: " + app.getLabel() + " | last used: " + LAST_USED_DATE_FORMAT.format(app.getUsageStats().getLastTimeUsed()));
					// 1 means for today, we use + 1 because unused days is calculated from today to the last time used
					long unusedDays = 1 + (today.getTimeInMillis() - app.getUsageStats().getLastTimeUsed()) / (1000 * 60 * 60 * 24);
					if (unusedDays > 7) {
						oldApps.add(app);
					} else {
						installedApps.add(app);
					}
				} catch (Exception e) {
					// we catch exceptions, otherwise the above statement would stop the flow of loop on first app with invalid value for its usage stats
					installedApps.add(app);
				}
			}
		} else {
			for (AppUsageItem app : appList) {
				installedApps.add(app);
			}
		}

		AppUtils.logOnce(TAG, "appList: " + appList.size());
		AppUtils.logOnce(TAG, "appList | oldApps: " + oldApps.size());
		AppUtils.logOnce(TAG, "appList | installedApps: " + installedApps.size());
		
		// notify adapters
		appManagerOldAppsAdapter.notifyDataSetChanged();
		appManagerInstalledAdapter.notifyDataSetChanged();
		
		// hide loading
		lottieLoading.setVisibility(View.GONE);
		
		// update text views
		updateTitles();
	}
	
	/**
	 * Adds selected apps from both lists to the queue and launches the uninstall screen for the
	 * first one. onActivityResult launches the rest in turn.
	 */
	public void onUninstallClicked(View view)
	{
		// get selected apps
		for (AppUsageItem app : oldApps) {
			if (app.isIgnored()) {
				selectedPackageList.add(app.getPackageName().toString());
			}
		}
		for (AppUsageItem app : installedApps) {
			if (app.isIgnored()) {
				selectedPackageList.add(app.getPackageName().toString());
			}
		}
		// check have one or more selected for removing or not?
		if (selectedPackageList.size() > 0) {
			for (String packageName : selectedPackageList) {
				AppUtils.logOnce(TAG, "package name: " + packageName);
			}
			// start activity for uninstalling only the first package of the list
			uninstallPackage(selectedPackageList.get(0));
			selectedPackageList.remove(0);
		} else {
			// toast error
			AppUtils.showToast(this, getResources().getString(R.string.activity_app_manager_uninstall_no_selected), Toast.LENGTH_SHORT);
		}
	}
	
	// update text views
	private void updateTitles()
	{
		if (oldApps.size() > 0) {
			tvUnusedAppsTitle.setVisibility(View.VISIBLE);
			tvUnusedAppsDescription.setVisibility(View.VISIBLE);
		} else {
			tvUnusedAppsTitle.setVisibility(View.GONE);
			tvUnusedAppsDescription.setVisibility(View.GONE);
		}
		
		if (installedApps.size() > 0) {
			tvInstalledAppsTitle.setVisibility(View.VISIBLE);
		} else {
			tvInstalledAppsTitle.setVisibility(View.GONE);
		}
	}
	
	// start activity for uninstalling the given package
	private void uninstallPackage(String packageName)
	{
		// EXTRA_RETURN_RESULT makes the uninstaller report back, so onActivityResult can launch
		// the next package. Request code 1 is matched there.
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.setData(Uri.parse("package:" + packageName));
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Both OK and cancel go on to the next package, so cancelling one app does not stop
			// the rest. Any other result ends the chain.
			if ((resultCode == RESULT_OK && selectedPackageList.size() > 0) || (resultCode == RESULT_CANCELED && selectedPackageList.size() > 0)) {
				// start activity for uninstalling next package on the list
				uninstallPackage(selectedPackageList.get(0));
				selectedPackageList.remove(0);
			}
		}
	}
}
