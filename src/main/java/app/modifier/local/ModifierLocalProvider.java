/*
 * Modifier element that supplies one value for one modifier local key.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;

public interface ModifierLocalProvider extends Modifier.Element {
    DefaultModifierLocal getKey();

    Object getValue();
}
