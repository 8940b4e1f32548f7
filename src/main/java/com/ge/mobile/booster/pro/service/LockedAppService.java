/*
 * Shows the pattern lock as a full-screen overlay window above the locked app and removes it
 * again. Each start tears down any overlay still shown, then setupOverlayParams builds the window
 * parameters and a new LockedAppPatternView. attachOverlayView then sends the user to the home
 * screen and adds the view. The service is the PatternListener of the embedded
 * LockedAppPatternScreen. A correct pattern removes the overlay, marks the app as unlocked and
 * relaunches it, while the back key removes the overlay without unlocking.
 */
package com.ge.mobile.booster.pro.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.util.LockScreenChecker;
import com.ge.mobile.booster.pro.util.BoostHelper;
import com.ge.mobile.booster.pro.util.AppUtils;
import com.ge.mobile.booster.pro.base.MyApp;
import com.ge.mobile.booster.pro.callback.PatternListener;
import com.ge.mobile.booster.pro.screen.LockedAppPatternScreen;
import com.ge.mobile.booster.pro.screen.LockedAppPatternView;

public class LockedAppService extends Service implements PatternListener
{
    static final String logTag = LockedAppService.class.getSimpleName();
    private Context serviceContext = null;
    private LayoutInflater inflater = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LockedAppPatternView overlayView = null;
    private LockedAppPatternScreen patternScreen = null;
    /**
     * Result of LockScreenChecker, which decides the window type and flags chosen in
     * setupOverlayParams.
     */
    private boolean lockScreenSecure = false;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        serviceContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // From O the notification needs a channel (see AppLockerService).
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(AppLockerService.channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            startForeground(103, new Notification.Builder(this, AppLockerService.channelId).setSmallIcon(R.drawable.ic_app_locker_locked).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A start while an overlay is up removes the old view and drops the cached objects, so
        // setupOverlayParams builds everything again, including a new LockedAppPatternView.
        if (windowManager != null)
        {
            if (overlayView != null)
            {
                windowManager.removeView(overlayView);
            }

            windowManager = null;
            layoutParams = null;
            inflater = null;
            overlayView = null;
        }

        setupOverlayParams();
        attachOverlayView();
        // START_NOT_STICKY: if the service is killed it is not recreated, and a new overlay needs
        // another start from AppLockerService.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes the overlay if it is still attached and clears "previous_app_locked" so the
        // locker can fire again.
        detachLockScreenView();
    }

    private void setupOverlayParams()
    {
        // window type and flags depend on the lock screen check
        lockScreenSecure = LockScreenChecker.getInstance(serviceContext).isLockScreenSecure();
        // There are four cases. With a secure lock screen the window is not touch modal. Otherwise
        // it is not focusable and shows over the lock screen, and before O it also dismisses the
        // keyguard. From O TYPE_APPLICATION_OVERLAY is used, and before O TYPE_PHONE.
        layoutParams = (lockScreenSecure) ?
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?

                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT)
                :
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT)

                :

                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?

                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT)
                :
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !lockScreenSecure)
        {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        else
        {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        if (windowManager == null)
        {
            windowManager = (WindowManager) serviceContext.getSystemService(Context.WINDOW_SERVICE);
        }

        if (inflater == null)
        {
            inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (overlayView == null)
        {
            // Anonymous subclass that catches the back key. Back removes the overlay without
            // unlocking and consumes the event; other keys are handled as usual.
            overlayView = new LockedAppPatternView(getApplicationContext())
            {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event)
                {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    {
                        AppUtils.logOnce(logTag, "dispatchKeyEvent: KEYCODE_BACK");

                        if (overlayView != null)
                        {
                            dismissOverlay();
                        }

                        return true;
                    }

                    return super.dispatchKeyEvent(event);
                }
            };
        }

        // The overlay layout must contain a LockedAppPatternScreen with this id. Registering this
        // service is required, because the screen calls its listener without a null check on a
        // correct pattern.
        patternScreen = overlayView.findViewById(R.id.app_locker_screen_layout);
        patternScreen.setListener(this);
        // Keeps the overlay in portrait.
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void attachOverlayView()
    {
        if (windowManager != null && overlayView != null && layoutParams != null)
        {
            // Returning false leaves touches to the views inside, such as the pattern grid.
            overlayView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                }
            });

            // The home screen replaces the locked app before the overlay is added, so closing the
            // overlay with back leaves the user at home, not in the locked app.
            goToHomeScreen();
            windowManager.addView(overlayView, layoutParams);
        }
    }

    private void goToHomeScreen()
    {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Returns true only when the overlay was attached and has now been removed. In that case the
     * service also stops itself, and the onDestroy that follows calls this again, where the null
     * fields make it return false.
     */
    private boolean detachLockScreenView()
    {
        AppUtils.logOnce(logTag, "detachLockScreenView");

        // reset previous app locked
        MyApp.getInstance().getPrefs().putString("previous_app_locked", "");

        if (windowManager != null && overlayView != null)
        {
            if (isOverlayAttached())
            {
                windowManager.removeView(overlayView);
                overlayView = null;
                windowManager = null;

                // clean up service
                Intent serviceIntent = new Intent(this, LockedAppService.class);
                stopService(serviceIntent);

                return true;
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isOverlayAttached()
    {
        return overlayView.isAttachedToWindow();
    }

    /**
     * Removes the overlay and stops the service, then adds the package to BoostHelper's unlocked
     * list and relaunches the app in a new task. Example: detach resets previous to "", so the
     * next tick sees the app in front, finds it in unlockedApps, stores it as previous and shows
     * no overlay.
     */
    @Override
    public void onPatternComplete()
    {
        detachLockScreenView();
        String packageName = MyApp.getInstance().getPrefs().getString("current_app_locked");
        BoostHelper.addUnlockedApp(packageName);

        if (packageName != null && !packageName.isEmpty())
        {
            // Null for a package with no launcher screen or one removed meanwhile.
            Intent launchIntent = serviceContext.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null)
            {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        }
    }

    @Override
    public void onForgotPatternClicked()
    {
        // This event is only logged here; nothing else happens.
        AppUtils.logOnce(logTag, "onForgotPatternClicked");
    }

    /**
     * Public entry used by the overlay's back-key handler; it has the same effect as
     * detachLockScreenView.
     */
    public void dismissOverlay()
    {
        detachLockScreenView();
    }
}
