/*
 * Shows the bundled agreement page in a WebView with JavaScript enabled, under a toolbar whose
 * title and button text use custom fonts. Agreeing records the flag and moves on. Disagreeing
 * closes this screen without recording anything. The back key does nothing.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.activity.HomeActivity;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.FontLoader;

/**
 * Agreement screen that leads to the walkthrough on first agreement and to HomeActivity after;
 * agreeing stores the "eula_privacy_policy_shown" flag in prefs.
 */
public class EulaPrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn_negative)
    TextView tvBtnNegative;
    @BindView(R.id.tv_btn_positive)
    TextView tvBtnPositive;

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_privacy_policy);
        ButterKnife.bind(this);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvBtnNegative.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvBtnPositive.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);
        // Blanks the action bar's built-in title text. Unlike the device information screen, no
        // home arrow is enabled here.
        getSupportActionBar().setTitle("");

        WebView myWebView = findViewById(R.id.web_view);
        myWebView.setHorizontalScrollBarEnabled(true);
        myWebView.setVerticalScrollBarEnabled(true);
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Loads the page from the app's assets folder, so it ships inside the package.
        myWebView.loadUrl("file:///android_asset/eula_privacy_policy.html");
    }

    /**
     * The only place the flag is set; it is written before the walkthrough (first agreement only)
     * or HomeActivity starts.
     */
    public void onAgreeClicked(View view) {
        // The flag is read before it is written. Reading it afterwards would always find true and
        // send even first-time users to HomeActivity.
        boolean firstAgreement = !MyApp.getInstance().getPrefs().getBoolean("eula_privacy_policy_shown");
        MyApp.getInstance().getPrefs().putBoolean("eula_privacy_policy_shown", true);

        startActivity(new Intent(this, firstAgreement ? IntroSliderActivity.class : HomeActivity.class));
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
        // Calling finish after startActivity takes this screen off the back stack, so the back key
        // on the next screen does not return here.
        finish();
    }

    /**
     * Closes only this screen. The flag stays unset, so the next agreement still counts as the
     * first.
     */
    public void onDisagreeClicked(View view) {
        finish();
    }
}
