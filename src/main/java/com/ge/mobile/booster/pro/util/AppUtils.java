/*
 * Static Android helpers for reading a process's memory use, checking usage-stats access, checking
 * a package's system flag and signature, finding a running service, formatting durations, showing
 * toasts and a full-screen overlay dialog, and logging. The only shared state is lastLogMessage.
 * logOnce uses it to drop a message identical to the one before it, and the error paths of
 * hasSameSignatureAsSystem and showToast log through it. Each method is static and takes the
 * Context or PackageManager it needs from its caller.
 */
package com.ge.mobile.booster.pro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ge.mobile.booster.pro.R;
import com.ge.mobile.booster.pro.config.AppConfig;

import java.util.concurrent.TimeUnit;

public class AppUtils {
    static final String TAG = "j";
    /**
     * Last message passed to logOnce, shared by every caller in the process.
     */
    static String lastLogMessage = "";

    /**
     * Requests memory info for a one-element pid array, so index 0 is that pid's entry, and
     * returns its total proportional set size in kilobytes as Debug.MemoryInfo reports it.
     */
    public static int getProcessPss(int pid, Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{pid});
        memoryInfos[0].getTotalSharedDirty();

        return memoryInfos[0].getTotalPss();
    }

    /**
     * Checks the usage-stats app-op for this app's own uid and package. Only MODE_ALLOWED gives
     * true, so MODE_DEFAULT and MODE_IGNORED both give false.
     */
    public static boolean hasUsageStatsAccess(Context c) {
        AppOpsManager appOps = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), c.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Tests the FLAG_SYSTEM bit. For example, flags 0x81 contain bit 0x1 and give true.
     */
    public static boolean isSystemApp(PackageInfo pInfo) {
        if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return true;
        return false;
    }

    /**
     * Compares only the first signature of the package with the first signature of the "android"
     * platform package. A package with no signatures gives false. If either lookup throws
     * NameNotFoundException, the message is logged and the method returns true.
     */
    public static boolean hasSameSignatureAsSystem(PackageManager pm, String packageName){
        try{
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            return pi != null && pi.signatures != null && sys.signatures[0].equals(pi.signatures[0]);
        }catch(PackageManager.NameNotFoundException e){
            if (e.getMessage() != null)
                AppUtils.logOnce(TAG, "PackageManager.NameNotFoundException: " + e.getMessage().toString());
        }
        return true;
    }

    /**
     * Walks every running service the system reports and matches on the fully qualified class name
     * of the given class.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hours are whole hours, and minutes are total minutes minus those hours. For example,
     * 5,400,000 ms gives 1 hour and 90 − 60 = 30 minutes, shown as "01 Hours 30 Minutes". Hours
     * above 99 print with all their digits.
     */
    public static String formatHoursMinutes(long milliseconds) {
        return String.format("%02d Hours %02d Minutes",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))
        );
    }

    /**
     * Same arithmetic as formatHoursMinutes with shorter labels, so 5,400,000 ms gives "01 Hrs 30
     * Mins".
     */
    public static String formatShortHoursMinutes(long milliseconds) {
        return String.format("%02d Hrs %02d Mins",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))
        );
    }

    /**
     * The context is cast to Activity. Any other Context throws ClassCastException, which is
     * caught and logged, so no toast appears. A finishing activity also gets no toast.
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        try {
            if (!((Activity)context).isFinishing())
                Toast.makeText(context, text, duration).show();
        } catch (Exception e) {
            if (e.getMessage() != null)
                logOnce(TAG, e.getMessage());
        }
    }

    /**
     * On API 23 and later this returns silently unless overlay permission is granted. Otherwise it
     * shows a screen-filling window above other apps, and a tap on the root view or the close
     * button dismisses it.
     */
    public static void showUsageAccessDialog(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context))
                return;
        }

        LayoutInflater li = LayoutInflater.from(context);
        View promptView = li.inflate(R.layout.prompt_usage_access_intro, null);

        final Dialog dialog = new Dialog(context, R.style.AppTheme_Settings_UsageAccess);

        RelativeLayout rlRootView = promptView.findViewById(R.id.root_view);
        rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout llCloseButton = promptView.findViewById(R.id.button_close);
        llCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(promptView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Null messages are ignored. The last message is recorded even when debuggable is off.
     */
    public static void logOnce(String tag, String message) {
        if (message == null)
            return;
        // Only back-to-back duplicates are dropped. A, A logs once, but A, B, A logs three times,
        // because each new message replaces lastLogMessage.
        if (message.equals(lastLogMessage))
            return;
        lastLogMessage = message;
        if (AppConfig.debuggable)
            Log.e(tag, message);
    }
}
