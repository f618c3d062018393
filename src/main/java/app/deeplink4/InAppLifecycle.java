/*
 * Mirrors Activity lifecycle steps (create, start, resume, destroy) and adds hide and release.
 * getConfig exposes a coroutine Job.
 */
package app.deeplink4;

import android.app.Activity;

import kotlinx.coroutines.Job;

public interface InAppLifecycle {
    Job getConfig();

    void hide();

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void release();
}
