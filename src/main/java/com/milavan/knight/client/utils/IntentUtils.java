package com.milavan.knight.client.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Start an activity passing it a class and finish all other existing activities
     *
     * @param activity    activity used to start the new activity
     * @param targetClass class of the target activity
     */
    public static void startActivityAndFinishOthers(Activity activity, Class<?> targetClass) {
        startActivityAndFinishOthers(activity, new Intent(activity, targetClass));
    }

    /**
     * Start an activity passing it an intent and finish all other existing activities
     *
     * @param activity  activity used to start the new activity
     * @param newIntent intent for the new activity
     */
    public static void startActivityAndFinishOthers(Activity activity, Intent newIntent) {
        // NEW_TASK plus CLEAR_TOP, followed by finishAffinity, leaves the target as the only
        // activity of this task.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(newIntent);
        // Zero animations make the switch look instant. The call must directly follow
        // startActivity to take effect.
        activity.overridePendingTransition(0, 0);
        activity.finishAffinity();
    }

    /**
     * Opens a chooser for an email app
     *
     * @param activity activity used to start the chooser
     */
    public static void startEmailIntent(Activity activity) {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than
        // composing a message.
        Intent emailIntent = new Intent(Intent.ACTION_MAIN);
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);

        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Open Email"));
        } catch (ActivityNotFoundException ignored) {
            // Email app not found
        }
    }
}
