/*
 * Binds UpdatePatternActivity's eleven view fields to views found by id under a source view, and
 * nulls them again on unbind. ButterKnife's bind call in the activity constructs this class, so
 * the fields are set as soon as that call returns.
 */
package com.ge.mobile.booster.pro.activity.setting;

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

public class UpdatePatternActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private UpdatePatternActivity target;

  public UpdatePatternActivity_ViewBinding(UpdatePatternActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // stated class; the quoted field name goes into the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvSetupPatternTitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_pattern_title, "field 'tvSetupPatternTitle'", TextView.class);
    target.tvSetupSQTitle = Utils.findRequiredViewAsType(source, R.id.tv_setup_security_question_title, "field 'tvSetupSQTitle'", TextView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    target.spinnerSecurityQuestions = Utils.findRequiredViewAsType(source, R.id.spinner_security_questions, "field 'spinnerSecurityQuestions'", Spinner.class);
    target.editTextSecurityAnswer = Utils.findRequiredViewAsType(source, R.id.edit_text_security_answer, "field 'editTextSecurityAnswer'", EditText.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.tvForgotPattern = Utils.findRequiredViewAsType(source, R.id.tv_forgot_pattern, "field 'tvForgotPattern'", TextView.class);
    target.containerPattern = Utils.findRequiredViewAsType(source, R.id.container_pattern, "field 'containerPattern'", RelativeLayout.class);
    target.containerSecurityQuestion = Utils.findRequiredViewAsType(source, R.id.container_security_question, "field 'containerSecurityQuestion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePatternActivity target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view so the activity holds no references to them after unbinding.
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvSetupPatternTitle = null;
    target.tvSetupSQTitle = null;
    target.patternLockView = null;
    target.spinnerSecurityQuestions = null;
    target.editTextSecurityAnswer = null;
    target.tvContinue = null;
    target.tvForgotPattern = null;
    target.containerPattern = null;
    target.containerSecurityQuestion = null;
  }
}
