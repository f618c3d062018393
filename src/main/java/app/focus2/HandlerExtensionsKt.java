/*
 * Wraps a target into a handler and adds it to an EventRouter: d_2 holds a label, priority and
 * callback, and h_2 holds a TextClassification and flags.
 */
package app.focus2;

import android.view.textclassifier.TextClassification;

import kotlin.jvm.functions.Function1;

import w0.d_2;
import w0.h_2;

public abstract class HandlerExtensionsKt {
    public static final void dispatchWithLabel(EventRouter receiver, Object target, String text, int priority, Function1 callback) {
        receiver.addHandler(new d_2(target, text, priority, callback));
    }

    public static void dispatchWithLabel$default(EventRouter receiver, Object target, String text, int priority, Function1 callback, int mask, Object unused) {
        // Bit 4 of mask means priority was omitted, so 0 is used; other mask bits and the last
        // argument have no effect.
        if ((mask & 4) != 0) {
            priority = 0;
        }
        dispatchWithLabel(receiver, target, text, priority, callback);
    }

    public static final void dispatchClassification(EventRouter receiver, Object target, TextClassification classification, int flags) {
        receiver.addHandler(new h_2(target, classification, flags));
    }
}
