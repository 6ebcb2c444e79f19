package misalio.forexprecision;

import android.app.Application;

/**
 * The app's Application. Screens report in onResume / onPause whether one of them is shown, and
 * the messaging service reads it to choose between a notification and a local broadcast.
 */
public class MyApplication extends Application {

    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
