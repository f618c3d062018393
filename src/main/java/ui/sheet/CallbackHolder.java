package ui.sheet;

import kotlin.jvm.functions.Function0;

/**
 * The callbacks a CallbackDispatcher runs for an image request's outcomes; each may be null.
 */
public interface CallbackHolder {

    Function0 getOnCancel();

    Function0 getOnError();

    Function0 getOnSuccess();
}
