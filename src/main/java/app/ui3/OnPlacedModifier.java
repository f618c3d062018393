package app.ui3;

import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

/**
 * Hands the layout's coordinates to the callback each time the modified layout is placed.
 */
final class OnPlacedModifier implements androidx.compose.ui.layout.OnPlacedModifier {
    private final Function1 onPlaced;

    OnPlacedModifier(Function1 onPlaced) {
        this.onPlaced = onPlaced;
    }

    @Override
    public void onPlaced(LayoutCoordinates coordinates) {
        this.onPlaced.invoke(coordinates);
    }
}
