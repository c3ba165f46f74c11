package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Map;
import java.util.Objects;

public final class ComponentDispatchTask implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public ComponentDispatchTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 go to ComponentRuntime. Any other value takes the default branch, which
        // needs first to be a Map.Entry, or it throws ClassCastException.
        switch (kind) {
            case 0:
                ComponentRuntime.c((OptionalProvider) first, (Provider) second);
                return;
            case 1:
                ComponentRuntime.b((LazySet) first, (Provider) second);
                return;
            default:
                Map.Entry entry = (Map.Entry) first;
                Objects.requireNonNull(second);
                EventBus.a(entry);
                return;
        }
    }
}
