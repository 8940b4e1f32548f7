/*
 * Shows the end-of-boost screen with custom fonts and two choices. Rating hands off to
 * BoostHelper.openPlayStorePage and then closes this screen; the other choice just closes it. The
 * system back key is swallowed.
 */
package com.ge.mobile.booster.pro.activity.feature;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.ge.mobile.booster.pro.util.FontLoader;

public class PhoneBoosterFinishActivity extends AppCompatActivity {

    @BindView(R.id.tv_phone_boosted)
    TextView tvPhoneBoosted;
    @BindView(R.id.tv_five_stars)
    TextView tvFiveStars;
    @BindView(R.id.tv_btn_negative)
    TextView tvBtnNegative;
    @BindView(R.id.tv_btn_positive)
    TextView tvBtnPositive;

    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_booster_finish);
        // Must follow setContentView, because binding looks up the annotated ids in the inflated
        // layout. Without it the typeface calls below would hit null fields.
        ButterKnife.bind(this);

        tvPhoneBoosted.setTypeface(FontLoader.loadTypeface(this, "fonts/muli_light.ttf"));
        tvFiveStars.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvBtnNegative.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
        tvBtnPositive.setTypeface(FontLoader.loadTypeface(this, "fonts/league_spartan_bold.ttf"));
    }

    /**
     * Takes a View so it can serve as a click handler. Calling finish afterwards takes this screen
     * off the back stack, so coming back from the store does not show it again.
     */
    public void onRateUsClicked(View view) {
        BoostHelper.openPlayStorePage(this);
        finish();
    }

    public void onBackClicked(View view) {
        finish();
    }
}
