/*
 * Holds a static composition local that gives CartProductInfoLoader.DEFAULT when no enclosing
 * provider supplies a value.
 */
package app.image3;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public abstract class ImageConfigState {
    /**
     * Because it is static, providing a new value recomposes all content under the provider, not
     * only the places that read it.
     */
    private static final ProvidableCompositionLocal state = CompositionLocalKt.staticCompositionLocalOf(new Function0() {
        @Override
        public final Object invoke() {
            CartProductInfoLoader defaultConfig;
            defaultConfig = ImageConfigState.createDefaultConfig();
            return defaultConfig;
        }
    });

    private static final CartProductInfoLoader createDefaultConfig() {
        return CartProductInfoLoader.DEFAULT;
    }

    public static final ProvidableCompositionLocal getState() {
        return state;
    }
}
