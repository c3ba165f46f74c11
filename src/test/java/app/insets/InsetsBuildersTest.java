/*
 * Robolectric tests for the InsetsBuilders helpers. The first test sets five inset types on one
 * builder, each to a distinct Insets value so that a swapped setter would show. It then checks
 * both the built WindowInsets and a copy rebuilt through createBuilderFrom. The second test checks
 * that bindService hands its arguments, taken in its own order, to the Context's executor-taking
 * bindService.
 */
package app.insets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsBuildersTest {

    @Test
    public void settersSetInsetsAndBuilderFromCopies() {
        Insets[] in = new Insets[5];
        for (int i = 0; i < 5; i++) {
            // Example: index 1 gives (1, 11, 21, 31), so no two types share any value.
            in[i] = Insets.of(i, i + 10, i + 20, i + 30);
        }
        WindowInsets.Builder b = InsetsBuilders.createBuilder();
        InsetsBuilders.setSystemWindowInsets(b, in[0]);
        InsetsBuilders.setTappableElementInsets(b, in[1]);
        InsetsBuilders.setMandatorySystemGestureInsets(b, in[2]);
        InsetsBuilders.setSystemGestureInsets(b, in[3]);
        InsetsBuilders.setStableInsets(b, in[4]);
        WindowInsets built = b.build();
        // The copy is checked too, so createBuilderFrom must keep all five types.
        for (WindowInsets w : new WindowInsets[]{built, InsetsBuilders.createBuilderFrom(built).build()}) {
            // The getter order matches the setter order above: system window, tappable, mandatory
            // gesture, gesture, stable.
            assertArrayEquals(in, new Insets[]{w.getSystemWindowInsets(), w.getTappableElementInsets(),
                    w.getMandatorySystemGestureInsets(), w.getSystemGestureInsets(), w.getStableInsets()});
        }
    }

    @Test
    public void bindServicePassesArgsInPlatformOrder() {
        Intent intent = new Intent("bind");
        Executor executor = Runnable::run;
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean bindService(Intent service, int flags, Executor exec, ServiceConnection conn) {
                // Returns true only when every argument arrives unchanged in the platform's slot,
                // with a null connection.
                return service == intent && flags == Context.BIND_AUTO_CREATE && exec == executor && conn == null;
            }
        };
        assertTrue(InsetsBuilders.bindService(context, intent, null, Context.BIND_AUTO_CREATE, executor));
        // With flags 0 the override returns false, which shows the flags are passed through rather
        // than fixed.
        assertFalse(InsetsBuilders.bindService(context, intent, null, 0, executor));
    }
}
