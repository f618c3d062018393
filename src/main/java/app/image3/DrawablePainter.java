/*
 * Draws an imaging.Image as a painter by scaling the canvas so that the image's own pixel size
 * fills the current draw area. The intrinsic size reports the image's dimensions and uses NaN for
 * any side that is zero or negative.
 */
package app.image3;

import app.painter.ComposeFlags;

import drawscope.ActivityStatus;
import drawscope.ClickLambda;

import androidx.compose.ui.geometry.Offset;
import geometry.Size;

import imaging.Image;

public final class DrawablePainter extends ComposeFlags {
    private final Image source;

    public DrawablePainter(Image source) {
        this.source = source;
    }

    @Override
    public long getIntrinsicSize() {
        int width = this.source.getWidth();
        float intrinsicWidth = width;
        // A non-positive side becomes NaN, so a 0 x 40 image reports a width of NaN and a height
        // of 40.
        if (width <= 0) {
            intrinsicWidth = Float.NaN;
        }
        int height = this.source.getHeight();
        float intrinsicHeight = height;
        if (height <= 0) {
            intrinsicHeight = Float.NaN;
        }
        // Packs width into the high and height into the low 32 bits.
        return Size.of((Float.floatToRawIntBits(intrinsicHeight) & 4294967295L) | ((long) Float.floatToRawIntBits(intrinsicWidth) << 32));
    }

    @Override
    protected void onDraw(ClickLambda drawScope) {
        float scaleX;
        float appliedScaleX;
        float heightDivisor;
        float drawHeight;
        int width = this.source.getWidth();
        if (width > 0) {
            // The horizontal scale is draw width divided by image width: a 200-wide area and a
            // 50-wide image give 4. A non-positive image width leaves the scale at 1.
            scaleX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / width;
        } else {
            scaleX = 1.0f;
        }
        int height = this.source.getHeight();
        if (height > 0) {
            drawHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L));
            heightDivisor = height;
            appliedScaleX = scaleX;
        } else {
            appliedScaleX = scaleX;
            // With a non-positive image height, both drawHeight and heightDivisor are 1, which
            // gives a vertical scale of 1.
            heightDivisor = 1.0f;
            drawHeight = 1.0f;
        }
        // A zero pivot anchors the scaling at the top-left corner.
        long pivot = Offset.Companion.getZero();
        ActivityStatus drawContext = drawScope.getDrawContext();
        long previousSize = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            // Scale the canvas so the image fills the draw area.
            drawContext.getTransform().scale(appliedScaleX, drawHeight / heightDivisor, pivot);
            this.source.draw(PainterFactory.asCanvas(drawScope.getDrawContext().getCanvas()));
        } finally {
            // Restoring in finally removes the scale and resets the size even if drawing the image
            // throws, so later drawing in this scope is not left scaled.
            drawContext.getCanvas().restore();
            drawContext.setSize(previousSize);
        }
    }
}
