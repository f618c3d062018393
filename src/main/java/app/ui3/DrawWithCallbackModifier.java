package app.ui3;

import androidx.compose.ui.draw.DrawModifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

/**
 * Draws through the callback, which gets the content's draw scope and decides whether and when
 * the content itself is drawn (drawContent).
 */
final class DrawWithCallbackModifier implements DrawModifier {
    private final Function1 onDraw;

    DrawWithCallbackModifier(Function1 onDraw) {
        this.onDraw = onDraw;
    }

    @Override
    public void draw(ContentDrawScope scope) {
        this.onDraw.invoke(scope);
    }
}
