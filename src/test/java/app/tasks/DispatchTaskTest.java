/*
 * Robolectric tests for DispatchTask, which picks its action from an int kind. The tests cover
 * these kinds: 0 delivers a Typeface to a FontCallback, 2 logs a Violation under a tag and
 * rethrows it, and 1 and 7 finish a JobInfoSchedulerService job. Each case is checked by a visible
 * effect: the recorded typeface, the thrown and logged object, or the shadow's job-finished flag.
 */
package app.tasks;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.Violation;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void kindZeroCallsFontCallbackKindTwoThrows() {
        // A one-element array lets the anonymous callback hand its argument back to the test.
        Typeface[] got = new Typeface[1];
        ResourcesCompat.FontCallback callback = new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                got[0] = typeface;
            }
        };
        new DispatchTask(callback, Typeface.MONOSPACE, 0).run();
        assertSame(Typeface.MONOSPACE, got[0]);

        Violation violation = new Violation("bad use");
        // assertSame shows the very Violation passed in is thrown, not a wrapper.
        assertSame(violation, assertThrows(Violation.class, () -> new DispatchTask("StrictTag", violation, 2).run()));
        // The same object must also be the throwable of the first log entry under the tag given as
        // the first argument.
        assertSame(violation, ShadowLog.getLogsForTag("StrictTag").get(0).throwable);
    }

    @Test
    public void otherKindsFinishTheSchedulerJob() {
        for (int kind : new int[]{1, 7}) {
            // A fresh service for each kind stops one run's finished flag from passing the next.
            JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
            new DispatchTask(service, null, kind).run();
            assertTrue(shadowOf(service).getIsJobFinished());
        }
    }
}
