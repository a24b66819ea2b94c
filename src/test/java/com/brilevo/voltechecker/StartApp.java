/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent restricted to the app's own
 * package, then builds it from that class name. It prints the action bar title, each list row and
 * the totals bar as padded columns. It assumes an AppCompatActivity whose layout has cardList and
 * id_wifi; any other screen fails at the cast or on a null view.
 */
package com.brilevo.voltechecker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, with Robolectric standing in for the phone: starts the launcher activity that
 * the manifest names, lets it draw and prints what the screen shows. Run it with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when nothing matches, so a manifest without a launcher
        // fails here.
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppCompatActivity screen = (AppCompatActivity) controller.get();
        System.out.println(screen.getSupportActionBar().getTitle());
        RecyclerView list = screen.findViewById(R.id.cardList);
        // getChildCount counts attached rows only, not adapter items, so rows that are not laid
        // out are not printed.
        for (int i = 0; i < list.getChildCount(); i++) print((ViewGroup) list.getChildAt(i));
        System.out.print("Totals: ");
        print((ViewGroup) screen.findViewById(R.id.id_wifi).getParent());
        // Runs the rest of the lifecycle so the activity's pause, stop and destroy code also runs
        // inside the test.
        controller.pause().stop().destroy();
    }

    private static void print(ViewGroup row) {
        StringBuilder line = new StringBuilder();
        // Each cell is padded to 16 characters so the cells line up; longer text pushes the rest
        // to the right.
        for (int i = 0; i < row.getChildCount(); i++) line.append(String.format("%-16s", ((TextView) row.getChildAt(i)).getText()));
        System.out.println(line.toString().trim());
    }
}
