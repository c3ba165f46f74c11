// Stand-in for the Firebase components library's EventBus: only the handler dispatch helper.
package com.google.firebase.components;

import java.util.Map;
import java.util.concurrent.Executor;

public class EventBus {

    /** Runs the entry's handler (its key) on the entry's executor (its value). */
    public static void a(Map.Entry<Runnable, Executor> entry) {
        entry.getValue().execute(entry.getKey());
    }
}
