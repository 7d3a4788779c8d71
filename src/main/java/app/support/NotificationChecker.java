/*
 * Reports whether the app may post notifications. On API 24 and later it asks NotificationManager
 * directly. On older versions it calls AppOpsManager.checkOpNoThrow by reflection with the
 * OP_POST_NOTIFICATION op, the app's uid and its package name. Only MODE_ALLOWED counts as
 * enabled, and any reflection failure leaves the answer at true.
 */
package app.support;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NotificationChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationChecker(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean isNotificationEnabled() {
        // VERSION_CODES.N is API 24, the level from which areNotificationsEnabled is available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return notificationManager.areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            boolean isEnabled = true;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the object passed to Field.get is
                // ignored.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                // Any mode other than MODE_ALLOWED, such as ignored or errored, reports
                // notifications as disabled.
                isEnabled = ((Integer)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException
                    | NoSuchMethodException
                    | NoSuchFieldException
                    | InvocationTargetException
                    | IllegalAccessException
                    | RuntimeException e) {
                // The check is unavailable: report notifications as enabled
            }
            // The result is false only when the reflective call succeeded and returned a mode
            // other than MODE_ALLOWED.
            return isEnabled;
        }
    }
}
