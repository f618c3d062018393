/*
 * Wraps a two-argument block in a CommonInteractor and passes it to the Modifier's O0.
 */
package compose.toolbar;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public abstract class BlockModifiers {


    public static final Modifier appendNode(Modifier modifier, Function2 block) {
        return modifier.O0(new CommonInteractor(block));
    }
}
