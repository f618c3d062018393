/*
 * Wraps a two-argument block in a ClickLambda and passes it to the Modifier's O0.
 */
package compose.toolbar;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public abstract class ContentModifiers {


    public static final Modifier appendNode(Modifier modifier, Function2 block) {
        return modifier.O0(new ClickLambda(block));
    }
}
