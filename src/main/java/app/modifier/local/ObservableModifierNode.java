/*
 * Modifier element whose onValueChanged receives a resolver for reading modifier locals.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;

public interface ObservableModifierNode extends Modifier.Element {
    void onValueChanged(ModifierLocalResolver resolver);
}
