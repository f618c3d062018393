/*
 * Lets an object receive an Android Context and report an application context.
 */
package app.lifecycle;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);

    Context getApplicationContext();
}
