/*
 * Binds AppLockerUnlockActivity's views by id through ButterKnife's Utils.findRequiredViewAsType,
 * which throws when a view is missing or has another type, and loads its wobble animation from the
 * given root view's context. unbind only clears the stored activity reference.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.ge.mobile.booster.pro.R;

public class AppLockerUnlockActivity_ViewBinding implements Unbinder {
    private AppLockerUnlockActivity target;

    public AppLockerUnlockActivity_ViewBinding(AppLockerUnlockActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvConfirmPatternTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pattern_title, "field 'tvConfirmPatternTitle'", TextView.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
        // The animation is inflated fresh from the resource with AnimationUtils, using the root
        // view's context, instead of being found in the layout.
        target.animationWobble = AnimationUtils.loadAnimation(source.getContext(), R.anim.unlock_failed);
    }

    @Override
    public void unbind() {
        // Only the reference is cleared; the views and animation remain on the activity.
        target = null;
    }
}
