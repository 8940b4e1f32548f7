/*
 * Walks the user through setting up the app locker in two steps: first drawing an unlock pattern,
 * then choosing a security question and typing an answer. The step field holds the current step;
 * showStep switches which container and buttons are shown, and onContinueClicked checks the input
 * for that step before moving on. The pattern listener stores each completed drawing as a string
 * and reveals Continue. On the last step the pattern, question, answer and two flags are written
 * to the app preferences, and the main locker screen replaces this one.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.content.Intent;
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
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;

import java.util.List;

public class AppLockerSetupActivity extends AppCompatActivity {

    public static final String TAG = "AppLockerSetupActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup_pattern_title)
    TextView tvSetupPatternTitle;
    @BindView(R.id.tv_setup_security_question_title)
    TextView tvSetupSQTitle;
    @BindView(R.id.tv_setup_security_question_description)
    TextView tvSetupSQDescription;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.spinner_security_questions)
    Spinner spinnerSecurityQuestions;
    @BindView(R.id.edit_text_security_answer)
    EditText editTextSecurityAnswer;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_continue)
    TextView tvContinue;

    @BindView(R.id.container_pattern)
    RelativeLayout containerPattern;
    @BindView(R.id.container_security_question)
    LinearLayout containerSecurityQuestion;

    /**
     * Holds the string form of the last completed drawing; an empty string means no pattern has
     * been drawn on the current visit to the pattern step.
     */
    String pattern;
    String securityQuestion;
    String securityAnswer;

    /**
     * Current step; set only through showStep, and onContinueClicked chooses its branch from it.
     */
    Step step;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_locker_setup);
        ButterKnife.bind(this);

        mToolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(mToolbar);
        tvTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSetupPatternTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSetupSQTitle.setTypeface(FontLoader.loadTypeface(this, "fonts/heebo_bold.ttf"));
        tvSetupSQDescription.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvContinue.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));
        tvBack.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_bold.ttf"));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_home_menu_arrow_left);

        // Must run before any Continue click, since it sets pattern to an empty string; without it
        // pattern would be null and the isEmpty check in onContinueClicked would fail.
        showStep(Step.SET_PATTERN);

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
                // Converts the dots to the library's string form; the unlock screen converts its
                // drawing the same way and compares the two strings with equals.
                AppLockerSetupActivity.this.pattern =
                        com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);
                // Continue appears only once a drawing is complete, and showStep hides it again on
                // each return to this step.
                tvContinue.setVisibility(View.VISIBLE);
            }
        });

        // set up security question spinner
        ArrayAdapter<String> spinnerSQadapter = new ArrayAdapter<>(
                this,
                R.layout.spinner_app_locker_sq_item,
                this.getResources().getStringArray(R.array.app_locker_security_questions));
        spinnerSecurityQuestions.setAdapter(spinnerSQadapter);
        spinnerSecurityQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView)adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Entering SET_PATTERN clears both the drawn dots and the stored string and hides Back and
     * Continue, so a new pattern must be drawn. The other step leaves pattern and Continue
     * untouched and only shows Back.
     */
    public void showStep(Step step) {
        this.step = step;

        if (step == Step.SET_PATTERN) {
            containerPattern.setVisibility(View.VISIBLE);
            containerSecurityQuestion.setVisibility(View.GONE);
            pattern = "";
            patternLockView.clearPattern();
            tvBack.setVisibility(View.GONE);
            tvContinue.setVisibility(View.GONE);
        } else {
            containerPattern.setVisibility(View.GONE);
            containerSecurityQuestion.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always returns to the pattern step, which discards the pattern drawn before.
     */
    public void onBackClicked(View view) {
        showStep(Step.SET_PATTERN);
    }

    /**
     * Advances or saves depending on step; nothing is written to preferences until every check on
     * the question step has passed.
     */
    public void onContinueClicked(View view) {
        if (step == Step.SET_PATTERN) {
            // Check if pattern has been set
            if (!pattern.isEmpty()) {
                showStep(Step.SET_SECURITY_QUESTION);
            }
        } else if (step == Step.SET_SECURITY_QUESTION) {

            // check if a question has been selected
            if (spinnerSecurityQuestions.getSelectedItemPosition() == 0) {
                AppUtils.showToast(this, getResources().getString(R.string.activity_app_locker_no_security_question_selected), Toast.LENGTH_SHORT);
                return;
            }

            // check if an answer has been provided
            if (editTextSecurityAnswer.getText().toString().trim().isEmpty()) {
                AppUtils.showToast(this, getResources().getString(R.string.activity_app_locker_no_security_answer), Toast.LENGTH_SHORT);
                return;
            }

            // get selected security question
            securityQuestion = spinnerSecurityQuestions.getSelectedItem().toString().toLowerCase();

            // get security answer
            securityAnswer = editTextSecurityAnswer.getText().toString().trim().toLowerCase();

            // save values
            MyApp.getInstance().getPrefs().putString("app_locker_unlock_pattern", pattern);
            MyApp.getInstance().getPrefs().putString("app_locker_security_question", securityQuestion);
            MyApp.getInstance().getPrefs().putString("app_locker_security_answer", securityAnswer);
            MyApp.getInstance().getPrefs().putBoolean("app_locker_set", true);
            MyApp.getInstance().getPrefs().putBoolean("app_locker_enabled", true);

            // show app locker main view
            startActivity(new Intent(AppLockerSetupActivity.this, AppLockerMainActivity.class));
            overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_fade_in, R.anim.activity_transition_fade_out);
    }

    /**
     * The two setup steps, in the order showStep and onContinueClicked move through them.
     */
    enum Step {
        SET_PATTERN,
        SET_SECURITY_QUESTION,
    }
}
