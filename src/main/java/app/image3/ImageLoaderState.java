/*
 * Holds a static composition local that gives CartItem.DEFAULT when no enclosing provider supplies
 * a value.
 */
package app.image3;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.functions.Function0;

public abstract class ImageLoaderState {
    /**
     * Because it is static, changing the provided value recomposes all content under the provider.
     */
    private static final ProvidableCompositionLocal state = CompositionLocalKt.staticCompositionLocalOf(new Function0() {
        @Override
        public final Object invoke() {
            CartItem defaultLoader;
            defaultLoader = ImageLoaderState.createDefaultLoader();
            return defaultLoader;
        }
    });

    private static final CartItem createDefaultLoader() {
        return CartItem.DEFAULT;
    }

    public static final ProvidableCompositionLocal getState() {
        return state;
    }
}
