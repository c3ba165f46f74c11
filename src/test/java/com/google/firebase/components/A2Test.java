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

public class A2Test {

    @Test
    public void tagZeroSetsOptionalProviderAndTagOneAddsToLazySet() {
        Provider<String> provider = () -> "x";
        OptionalProvider<String> optional = new OptionalProvider<>();
        new a_2(optional, provider, 0).run();
        assertEquals("x", optional.get());
        LazySet<String> set = new LazySet<>();
        new a_2(set, provider, 1).run();
        assertEquals(Set.of("x"), set.get());
    }

    @Test
    public void otherTagsHandHandlerToItsExecutor() {
        List<Runnable> queued = new ArrayList<>();
        Runnable handler = () -> { };
        SimpleEntry<Runnable, Executor> entry = new SimpleEntry<>(handler, queued::add);
        new a_2(entry, "event", 2).run();
        assertEquals(List.of(handler), queued);
        assertThrows(NullPointerException.class, () -> new a_2(entry, null, 5).run());
        assertThrows(ClassCastException.class, () -> new a_2("not an entry", "event", 5).run());
        assertEquals(1, queued.size());
    }
}
