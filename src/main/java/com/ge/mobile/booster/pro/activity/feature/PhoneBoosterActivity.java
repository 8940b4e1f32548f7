/*
 * Shows a boost screen: it takes the running apps from RunningAppsTask, kills their background
 * processes, and plays a timed animation sequence before finishing with RESULT_OK. onCreate starts
 * the task and registers a listener on the loading animation. The task calls back onAppsLoaded,
 * which fills up to four icon slots, kills each listed package, and schedules the icon animations
 * at 1000, 1300, 1600 and 1900 ms. The last step starts the loading animation, and when that
 * animation ends the result is set and the activity finishes. Back presses do nothing, so that
 * animation end is the exit written here.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.model.ProcessInfo;
import com.ge.mobile.booster.pro.task.RunningAppsTask;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class PhoneBoosterActivity extends AppCompatActivity implements RunningAppsTask.RunningAppsCallback {

    private static final String TAG = PhoneBoosterActivity.class.getSimpleName();

    @BindView(R.id.container_app_icon1) RelativeLayout containerAppIcon1;
    @BindView(R.id.container_app_icon2) RelativeLayout containerAppIcon2;
    @BindView(R.id.container_app_icon3) RelativeLayout containerAppIcon3;
    @BindView(R.id.container_app_icon4) RelativeLayout containerAppIcon4;
    @BindView(R.id.iv_app_icon1) ImageView ivAppIcon1;
    @BindView(R.id.iv_app_icon2) ImageView ivAppIcon2;
    @BindView(R.id.iv_app_icon3) ImageView ivAppIcon3;
    @BindView(R.id.iv_app_icon4) ImageView ivAppIcon4;
    @BindView(R.id.lottie_app_icon1) LottieAnimationView lottieAppIcon1;
    @BindView(R.id.lottie_app_icon2) LottieAnimationView lottieAppIcon2;
    @BindView(R.id.lottie_app_icon3) LottieAnimationView lottieAppIcon3;
    @BindView(R.id.lottie_app_icon4) LottieAnimationView lottieAppIcon4;
    @BindView(R.id.lottie_loading) LottieAnimationView lottieLoading;
    @BindView(R.id.tv_loading) TextView tvLoading;

    /**
     * The same wobble Animation object is attached to all four icon views.
     */
    @BindAnim(R.anim.wobble) Animation animationWobble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_booster);

        ButterKnife.bind(this);

        tvLoading.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));

        ivAppIcon1.setAnimation(animationWobble);
        ivAppIcon2.setAnimation(animationWobble);
        ivAppIcon3.setAnimation(animationWobble);
        ivAppIcon4.setAnimation(animationWobble);

        // Double speed halves the loading animation's run time before the finish listener fires.
        lottieLoading.setSpeed(2f);

        // The end of this animation closes the screen; it is started only by the last delayed step
        // in onAppsLoaded.
        lottieLoading.addAnimatorListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PhoneBoosterActivity.this.setResult(RESULT_OK);
                PhoneBoosterActivity.this.finish();
            }
        });

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // on the default serial executor.
        new RunningAppsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Overridden without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Receives the running apps from RunningAppsTask; the list order decides which apps fill the
     * four icon slots.
     */
    @Override
    public void onAppsLoaded(List<ProcessInfo> runningApps, long totalMem) {

        // Taken from the application context and used below only for killBackgroundProcesses.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();

        ApplicationInfo appInfo;

        // Only the first four entries get an icon, and an empty list none. Longer lists still
        // have every entry killed below.
        if (runningApps.size() == 1) {
            try {
                // A package that is not installed throws NameNotFoundException, which is logged
                // and leaves that slot's visibility unchanged.
                appInfo = packageManager.getApplicationInfo(runningApps.get(0).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon1.setImageDrawable(drawable);
                containerAppIcon1.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(0).getPackageName());
            }
        } else if (runningApps.size() == 2) {
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(0).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon1.setImageDrawable(drawable);
                containerAppIcon1.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(0).getPackageName());
            }
            // Each slot has its own try, so a missing package in one slot does not stop the next
            // slot from loading.
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(1).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon2.setImageDrawable(drawable);
                containerAppIcon2.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(1).getPackageName());
            }
        } else if (runningApps.size() == 3) {
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(0).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon1.setImageDrawable(drawable);
                containerAppIcon1.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(0).getPackageName());
            }
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(1).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon2.setImageDrawable(drawable);
                containerAppIcon2.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(1).getPackageName());
            }
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(2).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon3.setImageDrawable(drawable);
                containerAppIcon3.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(2).getPackageName());
            }
        } else if (runningApps.size() > 3) {
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(0).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon1.setImageDrawable(drawable);
                containerAppIcon1.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(0).getPackageName());
            }
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(1).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon2.setImageDrawable(drawable);
                containerAppIcon2.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(1).getPackageName());
            }
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(2).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon3.setImageDrawable(drawable);
                containerAppIcon3.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(2).getPackageName());
            }
            // Index 3 fills the fourth and last slot; entries from index 4 on get no icon.
            try {
                appInfo = packageManager.getApplicationInfo(runningApps.get(3).getPackageName(), PackageManager.GET_META_DATA);
                Drawable drawable = packageManager.getApplicationIcon(appInfo);
                ivAppIcon4.setImageDrawable(drawable);
                containerAppIcon4.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + runningApps.get(3).getPackageName());
            }
        }

        // Every package in the list is passed to killBackgroundProcesses, whether or not its icon
        // loaded.
        for (ProcessInfo runningApp : runningApps) {
            try {
                AppUtils.logOnce(TAG, "process: " + runningApp.getPackageName());
                am.killBackgroundProcesses(runningApp.getPackageName());
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    AppUtils.logOnce(TAG, "Exception: " + e.getMessage().toString());
                }
            }
        }

        // The four steps run 300 ms apart and run whether or not a slot received an icon; each
        // hides its static icon and plays its Lottie view instead.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAppIcon1.setVisibility(View.GONE);
                lottieAppIcon1.setVisibility(View.VISIBLE);
                lottieAppIcon1.playAnimation();
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAppIcon2.setVisibility(View.GONE);
                lottieAppIcon2.setVisibility(View.VISIBLE);
                lottieAppIcon2.playAnimation();
            }
        }, 1300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAppIcon3.setVisibility(View.GONE);
                lottieAppIcon3.setVisibility(View.VISIBLE);
                lottieAppIcon3.playAnimation();
            }
        }, 1600);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAppIcon4.setVisibility(View.GONE);
                lottieAppIcon4.setVisibility(View.VISIBLE);
                lottieAppIcon4.playAnimation();
                // The fourth step also shows and starts the loading animation, whose end listener
                // set in onCreate finishes the activity.
                lottieLoading.setVisibility(View.VISIBLE);
                lottieLoading.playAnimation();
            }
        }, 1900);
    }
}
