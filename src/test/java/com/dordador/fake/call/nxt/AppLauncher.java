/*
 * Starts the launcher activity the way the host does: it builds a MAIN/LAUNCHER intent limited to
 * this package, resolves it through the package manager, and runs the resolved class through a
 * full Robolectric setup. It then walks the window's view tree depth-first and prints the text of
 * every visible TextView.
 */
package com.dordador.fake.call.nxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run by the README's start command and not by the test run: it does the host's part,
 * starting the activity that the manifest names MAIN/LAUNCHER as Android would, and prints the
 * texts that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when nothing matches, and the run then ends with a
        // NullPointerException here.
        ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main)
                .setup().get();
        System.out.println("Started " + launcher.name + "; its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so text inside
        // hidden groups is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels are printed as well.
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
