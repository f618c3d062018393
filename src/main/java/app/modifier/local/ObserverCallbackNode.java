/*
 * Wraps a callback as an observable modifier element. onValueChanged passes the resolver straight
 * to the callback. Equality and the hash code depend only on the callback, so two instances that
 * wrap the same lambda object compare equal.
 */
package app.modifier.local;

import androidx.compose.ui.platform.InspectorValueInfo;

import kotlin.jvm.functions.Function1;

final class ObserverCallbackNode extends InspectorValueInfo implements ObservableModifierNode {
    private final Function1 callback;

    public ObserverCallbackNode(Function1 callback, Function1 inspectorInfo) {
        super(inspectorInfo);
        this.callback = callback;
    }

    @Override // app.modifier.local.ObservableModifierNode
    public void onValueChanged(ModifierLocalResolver resolver) {
        this.callback.invoke(resolver);
    }

    @Override
    public boolean equals(Object obj) {
        // The inspector info is ignored, and only the identical callback object counts, not one
        // that is merely equal.
        return (obj instanceof ObserverCallbackNode) && ((ObserverCallbackNode) obj).callback == this.callback;
    }

    @Override
    public int hashCode() {
        return this.callback.hashCode();
    }
}
