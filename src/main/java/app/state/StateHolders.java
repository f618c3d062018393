/*
 * Holds two Compose composition locals, each carrying a Renderer, that composables read to find
 * the renderer in scope. Both are created once at class load and exposed through static getters,
 * so callers must provide a value higher in the tree to read a non-null renderer.
 */
package app.state;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class StateHolders {
    private static final ProvidableCompositionLocal defaultStateHolder;
    private static final ProvidableCompositionLocal fallbackStateHolder;

    // Both locals default to no renderer.
    static {
        // Structural equality means providing an equal renderer again does not invalidate the
        // composables that read it.
        defaultStateHolder = CompositionLocalKt.compositionLocalOf(androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy(), () -> createDefaultState());
        fallbackStateHolder = CompositionLocalKt.compositionLocalOf(androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy(), () -> createFallbackState());
    }

    private static final Renderer createDefaultState() {
        return null;
    }

    private static final Renderer createFallbackState() {
        return null;
    }

    public static final ProvidableCompositionLocal getDefaultStateHolder() {
        return defaultStateHolder;
    }

    public static final ProvidableCompositionLocal getFallbackStateHolder() {
        return fallbackStateHolder;
    }
}
