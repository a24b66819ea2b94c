/*
 * Checks that Robolectric starts MyApplication as the application class, that its startup leaves a
 * static context pointing at that same instance, and that pingf, downf and upf start out empty.
 */
package com.brilevo.voltechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsContextAndClearsSpeedTestResults() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(MyApplication.class, app.getClass());
        // assertSame requires the very instance, not merely an equal one.
        assertSame(app, MyApplication.getContext());
        assertEquals("", MyApplication.pingf);
        assertEquals("", MyApplication.downf);
        assertEquals("", MyApplication.upf);
    }
}
