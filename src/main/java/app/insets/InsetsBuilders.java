/*
 * Static helpers that wrap construction of android.view.WindowInsets.Builder and its per-type
 * inset setters, plus a Context.bindService call that takes an Executor. Callers create a builder,
 * either empty or seeded from existing insets, apply the setters in any order, and then call build
 * on the builder themselves.
 */
package app.insets;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

public abstract class InsetsBuilders {

    public static WindowInsets.Builder createBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createBuilderFrom(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static boolean bindService(Context context, Intent service, ServiceConnection conn, int flags, Executor executor) {
        // Reorders the arguments for the Context overload, which takes flags and executor before
        // the connection; the connection's callbacks run on the given executor.
        return context.bindService(service, flags, executor, conn);
    }

}
