/*
 * Picks a painter for an imaging.Image by its runtime type, and turns a canvas of type
 * LinkViewModel into an Android Canvas for code that draws with Android APIs.
 */
package app.image3;

import android.content.Context;
import android.graphics.Canvas;

import app.painter.BitmapPainterKt;
import app.painter.ComposeFlags;
import app.ui.drawable.DrawableWrapperPainter;

import drawscope.ClickLambda;

import graphics.ImageBitmaps;
import graphics.LinkViewModel;
import graphics.NativeCanvases;

import imaging.BitmapImage;
import imaging.DrawableImage;
import imaging.Image;
import imaging.ImageDrawables;

public abstract class PainterFactory {
    public static final ComposeFlags createPainter(Image image, Context context, int filterQuality) {
        // Bitmap images get a bitmap painter with the given filter quality, drawable images get a
        // wrapper painter, and any other image gets DrawablePainter, which does its own scaling.
        if (image instanceof BitmapImage) {
            return BitmapPainterKt.createBitmapPainter(ImageBitmaps.asImageBitmap(((BitmapImage) image).getBitmap()), 0L, 0L, filterQuality, 6, null);
        }
        if (image instanceof DrawableImage) {
            // mutate gives the painter a drawable whose state changes are not shared with other
            // users of the same drawable.
            return new DrawableWrapperPainter(ImageDrawables.asDrawable(image, context.getResources()).mutate());
        }
        return new DrawablePainter(image);
    }

    public static ComposeFlags createPainter$default(Image image, Context context, int filterQuality, int mask, Object marker) {
        // Bit 2 marks filterQuality as omitted and swaps in the default filter quality.
        if ((mask & 2) != 0) {
            filterQuality = ClickLambda.Companion.getDefaultFilterQuality();
        }
        return createPainter(image, context, filterQuality);
    }

    public static final Canvas asCanvas(LinkViewModel canvas) {
        return NativeCanvases.getNativeCanvas(canvas);
    }
}
