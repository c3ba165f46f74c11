package app.tasks;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object second;
    public final Object first;

    /**
     * The first argument becomes second and the second becomes first; run casts each one by that
     * swapped role.
     */
    public DispatchTask(Object o, Object o1, int i) {
        this.kind = i;
        this.second = o;
        this.first = o1;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object o1 = this.first;
        Object o2 = this.second;
        // Only kind 0 reaches the font callback and only kind 2 reaches FragmentStrictMode. Every
        // other value, including 1, goes to JobInfoSchedulerService.
        if (kind != 0) {
            if (kind != 2) {
                JobInfoSchedulerService.a((JobInfoSchedulerService) o2, (JobParameters) o1);
                return;
            }
            FragmentStrictMode.a((String) o2, (Violation) o1);
            return;
        }
        ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) o2, (Typeface) o1);
    }
}
