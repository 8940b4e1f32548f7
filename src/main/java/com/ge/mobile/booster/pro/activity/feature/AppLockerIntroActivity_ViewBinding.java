/*
 * Connects AppLockerIntroActivity's four view fields to views found by id in a root view, and
 * clears them again in unbind. A missing or wrongly typed view fails with a message naming the
 * field. A second unbind throws IllegalStateException.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ge.mobile.booster.pro.R;

public class AppLockerIntroActivity_ViewBinding implements Unbinder
{
    private AppLockerIntroActivity target;

    /**
     * Each lookup needs the view to exist with the declared class, e.g. lottie_app_locker_intro as
     * a LottieAnimationView.
     */
    public AppLockerIntroActivity_ViewBinding(AppLockerIntroActivity target, View source)
    {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_app_locker_intro, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind()
    {
        AppLockerIntroActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDescription = null;
        target.tvContinue = null;
        target.lottieAnimationView = null;
    }
}
