/*
 * Runnable that holds two untyped arguments and, when run, casts them and passes them to one of
 * three static calls chosen by kind.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;

    public DispatchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 goes to FontCallback.b, kind 2 goes to FragmentStrictMode.a, and every other
        // value, such as 1, goes to JobInfoSchedulerService.a; arguments of the wrong type throw
        // ClassCastException.
        if (kind != 0) {
            if (kind != 2) {
                JobInfoSchedulerService.a((JobInfoSchedulerService) first, (JobParameters) second);
                return;
            }
            FragmentStrictMode.a((String) first, (Violation) second);
            return;
        }
        ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) first, (Typeface) second);
    }
}
