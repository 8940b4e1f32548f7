/*
 * Lets the user replace the stored unlock pattern after proving they know the current one. They
 * prove it either by redrawing the pattern or, through the forgot link, by answering the stored
 * security question. The currentStep field drives the screen: updateStep swaps which container is
 * visible and resets inputs. onContinueClicked checks the step's input against values in MyApp's
 * prefs, then either moves to INPUT_NEW_PATTERN or shows an error toast. The pattern listener only
 * records the latest completed drawing in inputPattern, and saving a non-empty new pattern
 * finishes the activity.
 */
package com.ge.mobile.booster.pro.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class UpdatePatternActivity extends AppCompatActivity {
    public static final String TAG = "UpdatePatternActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup_pattern_title)
    TextView tvSetupPatternTitle;
    @BindView(R.id.tv_setup_security_question_title)
    TextView tvSetupSQTitle;
    @BindView(R.id.container_pattern)
    RelativeLayout containerPattern;
    @BindView(R.id.container_security_question)
    LinearLayout containerSecurityQuestion;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.spinner_security_questions)
    Spinner spinnerSecurityQuestions;
    @BindView(R.id.edit_text_security_answer)
    EditText editTextSecurityAnswer;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.tv_forgot_pattern)
    TextView tvForgotPattern;

    /**
     * Written only by updateStep and read by the click handlers. It stays null until onCreate
     * calls updateStep, and a null step makes onContinueClicked return without a toast.
     */
    Step currentStep;
    /**
     * Holds the last completed drawing. Entering INPUT_NEW_PATTERN clears it with the view.
     */
    String inputPattern;
    /**
     * Set only in onContinueClicked's question branch, as the lower-cased spinner text and the
     * trimmed, lower-cased answer, just before they are compared with the saved values.
     */
    String securityQuestion;
    String securityAnswer;

    /**
     * INPUT_PATTERN is the start, INPUT_SECURITY_QUESTION is reached only from it through the
     * forgot link, and both lead to INPUT_NEW_PATTERN, whose only exits are saving or leaving the
     * activity.
     */
    enum Step {
        INPUT_PATTERN,
        INPUT_SECURITY_QUESTION,
        INPUT_NEW_PATTERN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pattern);
        // Must follow setContentView, since binding looks the annotated ids up in the inflated
        // layout; every view field used below is null before this call.
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);

        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSetupPatternTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSetupSQTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvForgotPattern.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));
        tvContinue.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));

        // Blank title so the action bar shows only the layout's own tvTitle text rather than a
        // default label.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        updateStep(Step.INPUT_PATTERN);

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onProgress(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Keep the drawn pattern as a string for the continue step
                String patternString = PatternLockUtils.patternToString(patternLockView, pattern);
                // Each completed drawing replaces the previous string; onProgress and onCleared
                // leave it alone, so the value stays until the next completed drawing.
                inputPattern = patternString;
            }

            @Override
            public void onCleared() {
            }
        });

        // The spinner lists the string array in order; onContinueClicked treats position 0 as no
        // choice, so the first entry acts as a prompt.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_app_locker_sq_item, getResources().getStringArray(R.array.app_locker_security_questions));
        spinnerSecurityQuestions.setAdapter(adapter);
        spinnerSecurityQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Records the step first, then sets the UI for it. The two pattern steps share the pattern
     * container and differ only in title text, whether the forgot link shows, and whether
     * inputPattern is reset; the question step empties the answer field but keeps the spinner's
     * last selection.
     */
    public void updateStep(Step step) {
        currentStep = step;

        if(step == Step.INPUT_PATTERN) {
            containerPattern.setVisibility(View.VISIBLE);
            containerSecurityQuestion.setVisibility(View.GONE);
            patternLockView.clearPattern();
            tvForgotPattern.setVisibility(View.VISIBLE);
            tvSetupPatternTitle.setText(getResources().getString(R.string.activity_settings_change_pattern_title));
        }
        else if(step == Step.INPUT_SECURITY_QUESTION) {
            containerPattern.setVisibility(View.GONE);
            containerSecurityQuestion.setVisibility(View.VISIBLE);
            editTextSecurityAnswer.setText("");
            tvForgotPattern.setVisibility(View.GONE);
        }
        else if(step == Step.INPUT_NEW_PATTERN) {
            containerPattern.setVisibility(View.VISIBLE);
            containerSecurityQuestion.setVisibility(View.GONE);
            patternLockView.clearPattern();
            inputPattern = null;
            tvForgotPattern.setVisibility(View.GONE);
            tvSetupPatternTitle.setText(getResources().getString(R.string.activity_settings_confirm_new_pattern_title));
        }
    }

    /**
     * Each branch either advances with an early return, so no toast shows, or puts one error
     * string into message for the toast at the end; the new-pattern success path shows its own
     * toast and finishes instead.
     */
    public void onContinueClicked(View view) {
        // Every branch that reaches the final toast assigns message, so this empty default is
        // never shown.
        String message = "";
        if(currentStep == Step.INPUT_PATTERN) {
            if(inputPattern == null || inputPattern.isEmpty()) {
                message = getResources().getString(R.string.activity_settings_change_pattern_confirm_pattern_error_no_input);
            }
            else if (inputPattern.equals(MyApp.getInstance().getPrefs().getString("app_locker_unlock_pattern"))) {
                updateStep(Step.INPUT_NEW_PATTERN);
                return;
            }
            else {
                message = getResources().getString(R.string.activity_settings_change_pattern_confirm_pattern_error);
            }
        }
        else if(currentStep == Step.INPUT_SECURITY_QUESTION) {
            // Position 0 counts as no question chosen, whatever text that entry holds.
            if(spinnerSecurityQuestions.getSelectedItemPosition() == 0) {
                message = getResources().getString(R.string.activity_app_locker_no_security_question_selected);
            }
            else if(editTextSecurityAnswer.getText().toString().trim().isEmpty()) {
                message = getResources().getString(R.string.activity_app_locker_no_security_answer);
            }
            else {

                String savedSecurityQuestion = MyApp.getInstance().getPrefs().getString("app_locker_security_question");
                String savedSecurityAnswer = MyApp.getInstance().getPrefs().getString("app_locker_security_answer");
                securityQuestion = spinnerSecurityQuestions.getSelectedItem().toString().toLowerCase();
                // Both sides are lower-cased and the answer trimmed, so the stored values must be
                // in that form to match; an answer typed as "  Blue Car " becomes "blue car".
                securityAnswer = editTextSecurityAnswer.getText().toString().trim().toLowerCase();

                AppUtils.logOnce(TAG , "savedSecurityQuestion: " + savedSecurityQuestion);
                AppUtils.logOnce(TAG , "securityQuestion: " + securityQuestion);

                // Question and answer must both match; a right answer to a different question gets
                // the same message as a wrong answer.
                if(savedSecurityQuestion.equals(securityQuestion) && savedSecurityAnswer.equals(securityAnswer)) {
                    updateStep(Step.INPUT_NEW_PATTERN);
                    return;
                } else {
                    message = getResources().getString(R.string.activity_settings_change_pattern_confirm_security_question_error);
                }
            }
        }
        else if(currentStep == Step.INPUT_NEW_PATTERN) {
            if(inputPattern == null || inputPattern.isEmpty()) {
                message = getResources().getString(R.string.activity_settings_change_pattern_confirm_new_pattern_error_no_input);
            }
            else {
                // Stores the string from the last completed drawing on this step; the
                // INPUT_PATTERN check reads this same key next time.
                MyApp.getInstance().getPrefs().putString("app_locker_unlock_pattern", inputPattern);
                message = getResources().getString(R.string.activity_settings_change_pattern_confirm_new_pattern_success);
                AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
                finish();
                return;
            }
        }
        else {
            // Reached only while currentStep is still null, since the enum has exactly three
            // values.
            return;
        }

        AppUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Acts only in INPUT_PATTERN; updateStep hides the link in the other two steps.
     */
    public void onForgotPatternClicked(View view) {
        if(currentStep == Step.INPUT_PATTERN) {
            updateStep(Step.INPUT_SECURITY_QUESTION);
        }
    }

    /********************************** OPTIONS *****************************************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes with the fade animation, then still passes the item to super and
                // returns its result.
                finish();
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finish followed by overridePendingTransition makes the exit use the
        // fade animations.
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }
}
