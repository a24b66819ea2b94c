/*
 * Drives the DailyDataFragment activity under Robolectric by seeding the todaydata and monthdata
 * shared preferences, then reading back the text of its list rows and totals bar. today() writes
 * the live byte counters, day() writes a dated JSON entry some days back, and date() builds the
 * same key the screen uses. open() replaces the shared controller, and every test ends with that
 * activity paused. tick() waits just over a second, then drains the main looper so updates posted
 * meanwhile reach the views.
 */
package com.brilevo.voltechecker.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilevo.voltechecker.R;
import com.brilevo.voltechecker.service.DataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyDataFragmentTest {

    /**
     * 1024 × 1024 bytes, so 1536 * MB shows as 1.5 GB.
     */
    private static final long MB = 1048576;
    private ActivityController<DailyDataFragment> controller;

    /**
     * Every test calls open(), which this relies on; otherwise controller would be null here.
     */
    @After
    public void stopRefresh() {
        controller.pause();
    }

    @Test
    public void showsTodayAndSixDaysBeforeWithTotals() {
        today(5 * MB);
        day(1, 10 * MB, 1536 * MB);
        DailyDataFragment screen = open();

        assertEquals("Weekly Data Usage", screen.getSupportActionBar().getTitle());
        assertEquals("Today 5 MB 0 MB 5 MB", row(screen, 0));
        // 10 MB plus 1536 MB is 1546 MB, and 1546 / 1024 is 1.5098, shown as 1.51 GB. Days with no
        // stored entry show zeros.
        assertEquals(date(1) + " 10 MB 1.5 GB 1.51 GB", row(screen, 1));
        assertEquals(date(2) + " 0 MB 0 MB 0 MB", row(screen, 2));
        assertEquals(date(6) + " 0 MB 0 MB 0 MB", row(screen, 6));
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.cardList)).getAdapter().getItemCount());
        // Totals sum all seven days: wifi 5 + 10 = 15 MB, mobile 1536 MB, and overall 1551 MB,
        // which is 1.51 GB.
        assertEquals("15 MB 1.5 GB 1.51 GB", totals(screen));
        // dataFormate takes megabytes: values below 1024 stay in MB, larger ones are divided by
        // 1024, and zero decimals are dropped.
        assertEquals(Arrays.asList("1023.99 MB", "1 GB", "1.5 GB"), screen.dataFormate(1023.99, 1024, 1536));
    }

    @Test
    public void todayAndTotalsFollowTodaydataEverySecond() throws Exception {
        today(5 * MB);
        day(3, 10 * MB, 0);
        DailyDataFragment screen = open();
        // Only the live counter changes and the screen is not reopened, so the new value must come
        // from the periodic refresh.
        today(8 * MB);
        tick();
        assertEquals("Today 8 MB 0 MB 8 MB", row(screen, 0));
        // Totals follow too: 8 + 10 = 18 MB wifi, so the day-3 entry is still counted.
        assertEquals("18 MB 0 MB 18 MB", totals(screen));
    }

    @Test
    public void openingRemovesDaysFrom39Back() {
        day(38, MB, MB);
        day(39, MB, MB);
        open();
        // Day 38 is kept and day 39 is deleted, so the cutoff falls between them.
        assertTrue(prefs("monthdata").contains(date(38)));
        assertFalse(prefs("monthdata").contains(date(39)));
    }

    @Test
    public void refreshStopsOnPauseAndRestartsOnResume() throws Exception {
        DailyDataFragment screen = open();
        controller.pause().resume();
        today(2 * MB);
        tick();
        assertEquals("Today 2 MB 0 MB 2 MB", row(screen, 0));

        controller.pause();
        Thread.sleep(1100);
        // Cleared by hand so the assertion below proves this resume sets it; the static value
        // would otherwise persist from earlier tests.
        DataService.notification_status = false;
        controller.resume();
        assertTrue(DataService.notification_status);
        today(3 * MB);
        tick();
        assertEquals("Today 3 MB 0 MB 3 MB", row(screen, 0));
    }

    @Test
    public void upLeavesWithTheSlideAnimations() {
        DailyDataFragment screen = open();
        // android.R.id.home is the action bar's up arrow.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.slide_in_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void sampleDataReplacesStoredDays() {
        day(2, MB, MB);
        open().sharedPref();
        // The first activity is paused before open() replaces controller, because the @After
        // pauses only the last one.
        controller.pause();
        DailyDataFragment screen = open();
        assertEquals(date(1) + " 19.08 MB 76.3 MB 95.38 MB", row(screen, 1));
        // Day 2 was seeded with 1 MB each but now reads zero, so sharedPref() did not keep the
        // seeded entry. The row-1 total is 19.08 + 76.3 = 95.38 MB.
        assertEquals(date(2) + " 0 MB 0 MB 0 MB", row(screen, 2));
        assertEquals(date(5) + " 57.23 MB 228.91 MB 286.14 MB", row(screen, 5));
    }

    private DailyDataFragment open() {
        // setup() creates, starts, resumes and shows the activity; idling the looper then runs
        // what those steps posted, so the list is laid out before rows are read.
        controller = Robolectric.buildActivity(DailyDataFragment.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void tick() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void today(long wifi) {
        // commit() writes synchronously, so the screen sees the value on its next read.
        prefs("todaydata").edit().putLong("WIFI_DATA", wifi).putLong("MOBILE_DATA", 0).commit();
    }

    private static void day(int back, long wifi, long mobile) {
        // Byte counts are stored as strings inside the JSON object, keyed by the formatted date.
        prefs("monthdata").edit().putString(date(back),
                "{\"WIFI_DATA\":\"" + wifi + "\",\"MOBILE_DATA\":\"" + mobile + "\"}").commit();
    }

    private static String date(int back) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -back);
        // Abbreviated month, two-digit day and four-digit year, in the default locale, so the keys
        // match only if the screen formats dates the same way.
        return new SimpleDateFormat("MMM dd, yyyy").format(cal.getTime());
    }

    private static String row(DailyDataFragment screen, int position) {
        RecyclerView list = screen.findViewById(R.id.cardList);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so only rows
        // on screen can be read.
        return texts((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String totals(DailyDataFragment screen) {
        // The totals bar is reached through its wifi cell's parent; all its children must be
        // TextViews, in the order wifi, mobile, total.
        return texts((ViewGroup) screen.findViewById(R.id.id_wifi).getParent());
    }

    private static String texts(ViewGroup row) {
        String texts = "";
        // Each text is prefixed with a space and the result is trimmed, so cells end up
        // single-space separated, as in Today 5 MB 0 MB 5 MB; a child that is not a TextView
        // throws.
        for (int i = 0; i < row.getChildCount(); i++) texts += " " + ((TextView) row.getChildAt(i)).getText();
        return texts.trim();
    }
}
