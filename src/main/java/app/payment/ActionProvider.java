/*
 * Abstract source of a Kotlin no-argument function; each subclass decides how createAction builds
 * it.
 */
package app.payment;

import kotlin.jvm.functions.Function0;

public abstract class ActionProvider {
    public abstract Function0 createAction();
}
