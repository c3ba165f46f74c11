// Stand-in for the AndroidX Activity library's ComponentActivity: a plain Activity, nothing added.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
