// Stand-in for the Firebase components library's Provider: supplies a value on demand.
package com.google.firebase.inject;

public interface Provider<T> {

    T get();
}
