/*
 * A contract for a view that follows Activity created, started and resumed steps and reports
 * whether it is showing. It can reset, handle an InAppType together with an InAppCallback, and
 * show a dialog tied to two no-argument callbacks.
 */
package app.deeplink4;

import android.app.Activity;

import cloud.galvenor.mobile_sdk.inapp.domain.models.InAppType;

import inapp.InAppCallback;

import kotlin.jvm.functions.Function0;

public interface InAppView {
    void handleType(InAppType inAppType, InAppCallback inAppCallback);

    boolean isShowing();

    void onCreated(Activity activity);

    void onResumed(Activity activity);

    void onStarted(Activity activity);

    void reset();

    void showDialog(Activity activity, Function0 callback, Function0 secondCallback);
}
