package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Map;

public final class a_2 implements Runnable {

    public final int a;

    public final Object c;

    public final Object b;

    /**
     * The first argument is stored in c and the second in b, so callers must pass them in the
     * order the casts in run expect.
     */
    public a_2(Object o, Object o1, int i) {
        this.a = i;
        this.c = o;
        this.b = o1;
    }

    @Override
    public final void run() {
        int a = this.a;
        Object o = this.b;
        Object obj = this.c;
        // Tags 0 and 1 go to ComponentRuntime. Any other value takes the default branch, which
        // needs c to be a Map.Entry, or it throws ClassCastException.
        switch (a) {
            case 0:
                ComponentRuntime.c((OptionalProvider) obj, (Provider) o);
                return;
            case 1:
                ComponentRuntime.b((LazySet) obj, (Provider) o);
                return;
            default:
                Map.Entry entry = (Map.Entry) obj;
                androidx.activity.result.a_2.c(o);
                EventBus.a(entry);
                return;
        }
    }
}
