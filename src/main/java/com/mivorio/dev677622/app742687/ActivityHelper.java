/*
 * Shared helpers for activities. One routes the Up button and the about item of an options menu to
 * ContentLauncher. The other finds where the running activity sits in the activity_000_classes
 * string array.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    /**
     * Returns false for any other item id, so the calling activity can pass the item on to its own
     * or the framework's handling.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return ContentLauncher.navigateHome(activity);
            case R.id.about:
                return ContentLauncher.showAbout(activity);
        }

        return false;
    }

    /**
     * Each array entry is a class name relative to the package. For example, the entry "Foo" is
     * compared as the package name, a dot, then "Foo", against the exact class name of the
     * context.
     */
    static int indexOfActivity(Context context) {
        String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        final String contextClassName = context.getClass().getName();
        final String activityClassNamePrefix = context.getPackageName() + ".";

        for (int i = 0, count = activityClasses.length; i < count; i++) {
            final String activityClassName = activityClassNamePrefix + activityClasses[i];
            if (contextClassName.equals(activityClassName))
                return i;
        }

        // Returned when the context's class matches no entry, including when the array is empty.
        return -1;
    }
}
