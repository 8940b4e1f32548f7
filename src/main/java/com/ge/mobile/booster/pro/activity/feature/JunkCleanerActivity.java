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
import com.ge.mobile.booster.pro.model.JunkOption;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FileScanner;
import com.ge.mobile.booster.pro.util.FontUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows three junk categories with file counts refreshed on every resume, plus a banner ad.
 */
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
	@BindView(R.id.container_ad_view)
	RelativeLayout containerAdView;
	
	/**
	 * Whichever of the two bound ad views AppConfig.useTestAds selects. Only that one is loaded
	 * and gets the listener.
	 */
	AdView adView;
	
	// data
	List<JunkOption> junks;
	List<FileItem> picturesList;
	List<FileItem> videosList;
	List<FileItem> downloadList;
	
	// adapters, layout managers
	JunkCleanerAdapter junkCleanerAdapter;
	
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
		tvTitle.setTypeface(FontUtils.getTypeface(this, "fonts/heebo_bold.ttf"));
		
		// config toolbar
		getSupportActionBar().a("");
		getSupportActionBar().b(true);
		getSupportActionBar().a(true);
		getSupportActionBar().a(R.drawable.ic_home_menu_arrow_left);
		
		// config adView
		AdRequest adRequest = new AdRequest.Builder().build();
		// choose between a test or production adView
		adView = AppConfig.useTestAds ? adViewTest : adViewLive;
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener()
		{
			@Override
			public void d()
			{
			
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			
			}
			
			@Override
			public void a()
			{
				// show the ad container
				containerAdView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void b()
			{
			
			}
			
			@Override
			public void c()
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
		junks.add(new JunkOption(getResources().getDrawable(R.drawable.ic_junk_file_image), getString(R.string.activity_junk_cleaner_option_delete_pictures_title), getString(R.string.activity_junk_cleaner_option_delete_pictures_description), 1));
		junkCleanerAdapter.e();
		junks.add(new JunkOption(getResources().getDrawable(R.drawable.ic_junk_file_videos), getString(R.string.activity_junk_cleaner_option_delete_videos_title), getString(R.string.activity_junk_cleaner_option_delete_videos_description), 2));
		junks.add(new JunkOption(getResources().getDrawable(R.drawable.ic_junk_file_folder), getString(R.string.activity_junk_cleaner_option_delete_downloads_title), getString(R.string.activity_junk_cleaner_option_delete_downloads_description), 3));
		junkCleanerAdapter.e();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// update list items
		picturesList = new FileScanner(1).scan();
		// A category is treated as having files only with more than one file, so exactly one file
		// shows as empty.
		if (picturesList.size() > 1) {
			junks.get(0).setFileCount(picturesList.size());
			junks.get(0).setHasFiles(true);
		} else {
			junks.get(0).setHasFiles(false);
			junks.get(0).setEmpty(true);
		}
		junkCleanerAdapter.e();
		// update list items
		videosList = new FileScanner(2).scan();
		if (videosList.size() > 1) {
			junks.get(1).setFileCount(videosList.size());
			junks.get(1).setHasFiles(true);
		} else {
			junks.get(1).setHasFiles(false);
			junks.get(1).setEmpty(true);
		}
		junkCleanerAdapter.e();
		// update list items
		downloadList = new FileScanner(3).scan();
		if (downloadList.size() > 1) {
			junks.get(2).setFileCount(downloadList.size());
			junks.get(2).setHasFiles(true);
		} else {
			junks.get(2).setHasFiles(false);
			junks.get(2).setEmpty(true);
		}
		junkCleanerAdapter.e();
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
	
	// open the file list for the chosen junk category
	public void openCategory(int category)
	{
		Intent intent;
		
		// click events based on category
		switch (category) {
			case 1:
				AppUtils.log(TAG, "PHOTO");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			case 2:
				AppUtils.log(TAG, "VIDEO");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			case 3:
				AppUtils.log(TAG, "DOWNLOAD");
				intent = new Intent(this, JunkCleanerFileListActivity.class);
				intent.putExtra("type", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
				break;
			case 4:
				AppUtils.log(TAG, "APPS");
				break;
		}
	}
}
