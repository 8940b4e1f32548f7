/*
 * Looks up each @BindView field of AppLockerSetupActivity by id in the given root view and assigns
 * it through ButterKnife's Utils.findRequiredViewAsType, which throws when a view is missing or
 * has another type. The quoted text in each call names the field in that error, so a renamed field
 * or id must be changed in both places. Both step containers and all the buttons are bound at
 * construction, before showStep decides which ones are visible. unbind only clears the stored
 * activity reference; the views stay assigned on the activity.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.ge.mobile.booster.pro.R;

public class AppLockerSetupActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can clear it.
     */
    private AppLockerSetupActivity target;

    public AppLockerSetupActivity_ViewBinding(AppLockerSetupActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
        target.tvSetupPatternTitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_pattern_title, "field 'tvSetupPatternTitle'", TextView.class);
        target.tvSetupSQTitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_security_question_title, "field 'tvSetupSQTitle'", TextView.class);
        target.tvSetupSQDescription = Utils.findRequiredViewAsType(source, R.id.tv_setup_security_question_description, "field 'tvSetupSQDescription'", TextView.class);
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        target.spinnerSecurityQuestions = Utils.findRequiredViewAsType(source, R.id.spinner_security_questions, "field 'spinnerSecurityQuestions'", Spinner.class);
        target.editTextSecurityAnswer = Utils.findRequiredViewAsType(source, R.id.edit_text_security_answer, "field 'editTextSecurityAnswer'", EditText.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.containerPattern = Utils.findRequiredViewAsType(source, R.id.container_pattern, "field 'containerPattern'", RelativeLayout.class);
        // The two step containers must both exist in the layout, because showStep toggles them by
        // reference.
        target.containerSecurityQuestion = Utils.findRequiredViewAsType(source, R.id.container_security_question, "field 'containerSecurityQuestion'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clears only this binding's reference; nothing on the activity is reset.
        target = null;
    }
}
