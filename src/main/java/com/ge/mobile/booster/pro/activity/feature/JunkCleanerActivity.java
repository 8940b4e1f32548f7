/*
 * Shows a list of three junk categories (pictures, videos and downloads, numbered 1 to 3) and
 * keeps each row's file count current. onCreate binds the views, picks and loads one banner ad,
 * and adds the rows in category order. onResume then rescans storage for each category with
 * StorageScanner and writes the result into the row at index category minus one. openCategory
 * opens JunkCleanerFileListActivity for categories 1 to 3, passing the number as the "type" extra,
 * while junks backs the adapter and the three file lists hold the latest scan.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.adapter.JunkCleanerAdapter;
import com.ge.mobile.booster.pro.config.AppConfig;
import com.ge.mobile.booster.pro.model.FileItem;
import com.ge.mobile.booster.pro.model.AppItem;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.util.StorageScanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanerActivity extends AppCompatActivity
{
	// constants
	public static final String TAG = "JunkCleanerActivity";
	
	// UI elements
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_toolbar_title)
	TextView tvTitle;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.ad_view)
	AdView adViewLive;
	@BindView(R.id.ad_view_test)
	AdView adViewTest;
	/**
	 * Made visible only from onAdLoaded; if the ad never loads, nothing in this class changes the
	 * container's visibility.
	 */
	@BindView(R.id.container_ad_view)
	RelativeLayout containerAdView;
	
	/**
	 * Whichever of the two bound ad views AppConfig.debuggable selects. Only that one is loaded
	 * and gets the listener.
	 */
	AdView adView;
	
	// data
	List<AppItem> junks;
	/**
	 * Replaced with a fresh scan on each resume; this class reads only their sizes.
	 */
	List<FileItem> picturesList;
	List<FileItem> videosList;
	List<FileItem> downloadList;
	
	// adapters, layout managers
	JunkCleanerAdapter junkCleanerAdapter;
	
	/**
	 * All three rows must be in junks before onResume runs, because onResume reads them by index 0
	 * to 2; the lifecycle always calls onCreate first, so that order holds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// set content view, bind ButterKnife
		setContentView(R.layout.activity_junk_cleaner);
		ButterKnife.bind(this);
		
		// config toolbar
		mToolbar.setPadding(0, 0, 0, 0);
		setSupportActionBar(mToolbar);
		
		// set font
		tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
		
		// config toolbar
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);
		
		// config adView
		AdRequest adRequest = new AdRequest.Builder().build();
		// choose between a test or production adView
		adView = AppConfig.debuggable ? adViewTest : adViewLive;
		// Only the chosen ad view is loaded and gets the listener; of its callbacks, only
		// onAdLoaded acts, by showing the container.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdOpened()
			{
			
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			
			}
			
			@Override
			public void onAdLoaded()
			{
				// show the ad container
				containerAdView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAdClosed()
			{
			
			}
			
			@Override
			public void onAdLeftApplication()
			{
			
			}
		});
		
		// init data
		junks = new ArrayList<>();
		picturesList = new ArrayList<>();
		videosList = new ArrayList<>();
		downloadList = new ArrayList<>();
		
		// config recyclerview
		junkCleanerAdapter = new JunkCleanerAdapter(this, junks);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(junkCleanerAdapter);
		
		// add list items
		junks.add(new AppItem(getResources().getDrawable(R.drawable.ic_junk_file_image), getString(R.string.activity_junk_cleaner_option_delete_pictures_title), getString(R.string.activity_junk_cleaner_option_delete_pictures_description), 1));
		junkCleanerAdapter.notifyDataSetChanged();
		// The last AppItem argument is the category number, and rows must stay in the order 1, 2,
		// 3, since onResume pairs index 0 with StorageScanner(1), index 1 with 2 and index 2 with
		// 3.
		junks.add(new AppItem(getResources().getDrawable(R.drawable.ic_junk_file_videos), getString(R.string.activity_junk_cleaner_option_delete_videos_title), getString(R.string.activity_junk_cleaner_option_delete_videos_description), 2));
		junks.add(new AppItem(getResources().getDrawable(R.drawable.ic_junk_file_folder), getString(R.string.activity_junk_cleaner_option_delete_downloads_title), getString(R.string.activity_junk_cleaner_option_delete_downloads_description), 3));
		junkCleanerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs on first display and again each time the screen returns to the front, so every row is
	 * rescanned then; the three scans run one after another on the calling thread.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// update list items
		picturesList = new StorageScanner(1).getFiles();
		// With files found, the row gets the count as rank, selected true and checked false (for
		// example, 5 pictures give rank 5); with none, both flags flip and rank keeps whatever
		// value it had before.
		if (picturesList.size() > 0) {
			junks.get(0).setRank(picturesList.size());
			junks.get(0).setSelected(true);
			junks.get(0).setChecked(false);
		} else {
			junks.get(0).setSelected(false);
			junks.get(0).setChecked(true);
		}
		junkCleanerAdapter.notifyDataSetChanged();
		// update list items
		videosList = new StorageScanner(2).getFiles();
		if (videosList.size() > 0) {
			junks.get(1).setRank(videosList.size());
			junks.get(1).setSelected(true);
			junks.get(1).setChecked(false);
		} else {
			junks.get(1).setSelected(false);
			junks.get(1).setChecked(true);
		}
		junkCleanerAdapter.notifyDataSetChanged();
		// update list items
		downloadList = new StorageScanner(3).getFiles();
		if (downloadList.size() > 0) {
			junks.get(2).setRank(downloadList.size());
			junks.get(2).setSelected(true);
			junks.get(2).setChecked(false);
		} else {
			junks.get(2).setSelected(false);
			junks.get(2).setChecked(true);
		}
		junkCleanerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Finishes with the same fade transition as the toolbar's up arrow; calling
	 * overridePendingTransition right after finish applies it to this exit.
	 */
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
		
		// super is still called after the home case, and its value is returned for every item.
		return super.onOptionsItemSelected(item);
	}
	
	// open the file list for the chosen junk category
	public void openCategory(int category)
	{
		// Categories 1 to 3 take the same steps and differ only in the "type" extra, which equals
		// the category number; other values match no case and do nothing.
		Intent intent;
		
		// click events based on category
		switch (category) {
			case 1:
				AppUtils.logOnce(TAG, "PHOTO");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			case 2:
				AppUtils.logOnce(TAG, "VIDEO");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			case 3:
				AppUtils.logOnce(TAG, "DOWNLOAD");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			// Category 4 is only logged and opens nothing; no row added in onCreate carries that
			// number.
			case 4:
				AppUtils.logOnce(TAG, "APPS");
				break;
		}
	}
}
