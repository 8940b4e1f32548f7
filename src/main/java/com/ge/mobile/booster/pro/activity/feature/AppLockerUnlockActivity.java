/*
 * Asks for the app locker's unlock pattern before opening the main locker screen. The pattern
 * saved during setup is read once in onCreate, and each completed drawing is converted to the same
 * string form and compared with it using equals. A match opens AppLockerMainActivity and finishes
 * this screen; a mismatch plays the wobble animation on the lock icon and replaces the title with
 * the failure text.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class AppLockerUnlockActivity extends AppCompatActivity {

    public static final String TAG = "AppLockerUnlockActivity";

    /**
     * Loaded by the binding class from the animation resource rather than looked up as a view.
     */
    @BindAnim(R.anim.unlock_failed)
    Animation animationWobble;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm_pattern_title)
    TextView tvConfirmPatternTitle;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.iv_lock)
    ImageView ivLock;

    String savedPattern;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker_unlock);
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);
        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvConfirmPatternTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        // Read once here, so a pattern saved elsewhere while this screen is open is not seen until
        // the screen is created again.
        savedPattern = MyApp.getInstance().getPrefs().getString("app_locker_unlock_pattern");

        // set up pattern lock
        patternLockView.addPatternLockListener(new com.andrognito.patternlockview.listener.PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onCleared() {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {

                String enteredPattern = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);

                // Compares with equals called on the entered string, so a null savedPattern never
                // matches and every attempt fails.
                if (enteredPattern.equals(savedPattern)) {
                    startActivity(new Intent(AppLockerUnlockActivity.this, AppLockerMainActivity.class));
                    overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                    // Finishing after starting the main screen keeps this screen out of the back
                    // stack, so back from the main screen does not ask again.
                    finish();
                } else {
                    ivLock.startAnimation(animationWobble);
                    // The failure text stays on the title for every later attempt; only a correct
                    // pattern leaves the screen.
                    tvConfirmPatternTitle.setText(getResources().getString(R.string.activity_unlock_app_locker_title_fail));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The home arrow closes with the same fade as back, then falls through to super.
                finish();
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Overrides default back handling so closing always uses the fade transition.
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }
}
