/*
 * Intro screen for the app locker: it plays a Lottie animation and shows the continue text only
 * when the animation ends. Continuing records a preference flag, opens AppLockerSetupActivity and
 * closes the intro. Back is ignored, so continuing is the only way forward from this screen.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.FontLoader;

public class AppLockerIntroActivity extends Activity
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.tv_continue)
    TextView tvContinue;

    @BindView(R.id.lottie_app_locker_intro)
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker_intro);

        ButterKnife.bind(this);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvContinue.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));

        // The listener is attached before playAnimation so the end event is not missed.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                tvContinue.setVisibility(View.VISIBLE);
            }
        });

        lottieAnimationView.playAnimation();
    }

    /**
     * Sets app_locker_intro_finish to true in the app prefs before leaving; finish removes the
     * intro from the back stack, so back from setup does not return here.
     */
    public void onContinueClicked(View v)
    {
        MyApp.getInstance().getPrefs().putBoolean("app_locker_intro_finish", true);

        startActivity(new Intent(this, AppLockerSetupActivity.class));
        finish();

        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    /**
     * An empty body that skips super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() // blocked
    {

    }
}
