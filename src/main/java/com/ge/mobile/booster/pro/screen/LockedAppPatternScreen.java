/*
 * Shows the pattern prompt drawn over a locked app. The constructor inflates the layout, binds its
 * views through ButterKnife and then wires them in setupViews. The package to show comes from the
 * "current_app_locked" preference, which the locker service writes before it starts the overlay.
 * Each finished pattern is checked against the stored "app_locker_unlock_pattern" string, and a
 * match is reported to the PatternListener given to setListener. A mismatch shakes the icon and
 * clears the grid, while the settings icon opens a popup whose "forgot pattern" item is also
 * passed to that listener.
 */
package com.ge.mobile.booster.pro.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.util.FontLoader;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.callback.PatternListener;

import java.util.List;

public class LockedAppPatternScreen extends RelativeLayout
{
    /**
     * Tag passed to AppUtils.logOnce for messages from this view.
     */
    public static final String logTag = LockedAppPatternScreen.class.getSimpleName();

    /**
     * Played on the app icon each time a wrong pattern is entered.
     */
    @BindAnim(R.anim.unlock_failed)
    Animation animationWobble;

    @BindView(R.id.iv_app_icon)
    ImageView ivAppIcon;

    @BindView(R.id.iv_settings)
    ImageView ivSettings;

    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;

    @BindView(R.id.tv_title)
    TextView tvAppTitle;

    @BindView(R.id.tv_confirm_pattern_title)
    TextView tvConfirmPatternTitle;

    private Context context = null;
    private View inflatedView = null;
    LayoutInflater inflater = null;
    /**
     * Receives unlock and forgot-pattern events; the hosting service sets it through setListener.
     */
    PatternListener listener;
    int screenWidth = 0;

    public LockedAppPatternScreen(Context context)
    {
        this(context, null);
    }

    public LockedAppPatternScreen(final Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        this.context = context;
        inflatedView = inflater.inflate(R.layout.screen_locked_app_pattern, this, true);
        // Must run after the inflate above, because the inflated views only become children of
        // this view once they are attached to it. setupViews must run after this line because it
        // uses the bound fields.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews()
    {
        tvAppTitle.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));
        tvConfirmPatternTitle.setTypeface(FontLoader.loadTypeface(context, "fonts/heebo_bold.ttf"));
        PackageManager pm = context.getPackageManager();
        // Package that the locker service found in the foreground; its icon and label fill the
        // header.
        String packageName = MyApp.getInstance().getPrefs().getString("current_app_locked");
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        try
        {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Drawable icon = pm.getApplicationIcon(appInfo);
            String title = pm.getApplicationLabel(appInfo).toString();
            ivAppIcon.setImageDrawable(icon);
            tvAppTitle.setText(title);
        }
        catch(final PackageManager.NameNotFoundException nnfExc)
        {
            // For a package that is not installed, the icon and title stay as the layout defines
            // them, and only the exception message is logged when there is one.
            if (nnfExc.getMessage() != null)
            {
                AppUtils.logOnce(logTag, "PackageManager.NameNotFoundException: " + nnfExc.getMessage().toString());
            }
        }

        patternLockView.addPatternLockListener(new PatternLockViewListener()
        {
            @Override
            public void onStarted()
            {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> pattern)
            {

            }

            @Override
            public void onCleared()
            {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern)
            {
                // Both sides are strings. The drawn dots are encoded by
                // PatternLockUtils.patternToString against this view's grid and must equal the
                // stored unlock pattern exactly.
                String unlockPattern = MyApp.getInstance().getPrefs().getString("app_locker_unlock_pattern");
                String patternStr = PatternLockUtils.patternToString(patternLockView, pattern);

                if (patternStr.equals(unlockPattern))
                {
                    // The listener is called without a null check, so setListener must be called
                    // before the user can complete a pattern.
                    listener.onPatternComplete();
                }
                else
                {
                    ivAppIcon.startAnimation(animationWobble);
                    // Switches the prompt to the failure text; nothing in this class switches it
                    // back on a later attempt.
                    tvConfirmPatternTitle.setText(getResources().getString(R.string.activity_unlock_app_locker_title_fail));
                    // Clearing the grid lets the user draw again straight away.
                    patternLockView.clearPattern();
                }
            }
        });

        ivSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showSettingsMenu(view);
            }
        });

    }

    /**
     * Handles the settings popup. It returns true only for the forgot-pattern item, so any other
     * item is reported as not handled.
     */
    class SettingsMenuClickListener implements PopupMenu.OnMenuItemClickListener
    {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            boolean handled = false;

            switch(menuItem.getItemId())
            {
                case R.id.action_forgot_pattern:
                    handled = true;

                    if (listener != null)
                    {
                        listener.onForgotPatternClicked();
                    }

                    break;

                default:
                    break;
            }

            return handled;
        }
    }

    /**
     * Builds a new popup on every click, anchored to the tapped settings icon and filled from the
     * menu resource that holds the forgot-pattern action.
     */
    private void showSettingsMenu(View view)
    {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_app_locker_unlock_pattern_settings, popup.getMenu());

        popup.setOnMenuItemClickListener(new SettingsMenuClickListener());
        popup.show();
    }

    /**
     * Stores a single receiver for pattern events; a later call replaces the earlier one.
     */
    public void setListener(PatternListener listener)
    {
        this.listener = listener;
    }
}
