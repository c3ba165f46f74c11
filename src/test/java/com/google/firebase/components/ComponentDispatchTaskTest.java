/*
 * Unit tests for ComponentDispatchTask's branches. Kind 0 must hand the provider to the
 * OptionalProvider and kind 1 must add the provider's value to the LazySet. Any other kind must
 * treat first as an entry whose handler goes to its executor, and it must fail before dispatch on
 * a null second or a non-entry first.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.inject.Provider;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Test;

public class ComponentDispatchTaskTest {

    @Test
    public void kindZeroSetsOptionalProviderAndKindOneAddsToLazySet() {
        Provider<String> provider = () -> "x";
        OptionalProvider<String> optional = new OptionalProvider<>();
        new ComponentDispatchTask(optional, provider, 0).run();
        assertEquals("x", optional.get());
        LazySet<String> set = new LazySet<>();
        new ComponentDispatchTask(set, provider, 1).run();
        assertEquals(Set.of("x"), set.get());
    }

    @Test
    public void otherKindsHandHandlerToItsExecutor() {
        List<Runnable> queued = new ArrayList<>();
        Runnable handler = () -> { };
        // Using queued::add as the Executor records the handler instead of running it, so the test
        // sees exactly what was dispatched.
        SimpleEntry<Runnable, Executor> entry = new SimpleEntry<>(handler, queued::add);
        new ComponentDispatchTask(entry, "event", 2).run();
        assertEquals(List.of(handler), queued);
        // A null second fails requireNonNull; kind 5 reaches the same default branch as kind 2.
        assertThrows(NullPointerException.class, () -> new ComponentDispatchTask(entry, null, 5).run());
        assertThrows(ClassCastException.class, () -> new ComponentDispatchTask("not an entry", "event", 5).run());
        // Neither failing run queued anything, so only the handler from kind 2 remains.
        assertEquals(1, queued.size());
    }
}
