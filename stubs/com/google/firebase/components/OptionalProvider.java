// Stand-in for the Firebase components library's OptionalProvider: a provider that may be set later.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public class OptionalProvider<T> implements Provider<T> {

    private Provider<T> delegate;

    public synchronized void set(Provider<T> provider) {
        this.delegate = provider;
    }

    /** Returns the delegate's value, or null while no delegate is set. */
    @Override
    public T get() {
        Provider<T> provider;
        synchronized (this) {
            provider = this.delegate;
        }
        return provider == null ? null : provider.get();
    }
}
