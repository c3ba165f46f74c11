// Stand-in for the Firebase components library's ComponentRuntime: only the two wiring helpers.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class ComponentRuntime {

    /** Sets the provider into the optional provider. */
    public static <T> void c(OptionalProvider<T> optionalProvider, Provider<T> provider) {
        optionalProvider.set(provider);
    }

    /** Adds the provider to the lazy set. */
    public static <T> void b(LazySet<T> lazySet, Provider<T> provider) {
        lazySet.add(provider);
    }
}
