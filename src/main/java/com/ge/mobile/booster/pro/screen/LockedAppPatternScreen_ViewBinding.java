/*
 * Fills the @BindView and @BindAnim fields of LockedAppPatternScreen from its inflated layout when
 * ButterKnife.bind is called on that view. Each view lookup is required, so a missing id or a
 * wrong view type throws with the field name in the message.
 */
package com.ge.mobile.booster.pro.screen;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.ge.mobile.booster.pro.R;

public class LockedAppPatternScreen_ViewBinding implements Unbinder
{
    private LockedAppPatternScreen target;

    public LockedAppPatternScreen_ViewBinding(LockedAppPatternScreen target, View source)
    {
        this.target = target;

        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
        target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
        target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvAppTitle'", TextView.class);
        target.tvConfirmPatternTitle = Utils.findRequiredViewAsType(source,R.id.tv_confirm_pattern_title, "field 'tvConfirmPatternTitle'", TextView.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        // Loaded with the source view's context, so each bound screen gets its own Animation
        // instance.
        target.animationWobble = AnimationUtils.loadAnimation(source.getContext(), R.anim.unlock_failed);
    }

    @Override
    public void unbind()
    {
        // no bindings to release
    }
}
