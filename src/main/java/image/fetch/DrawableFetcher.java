/*
 * Returns a Drawable that is already in memory as a fetch result. The factory casts the data to
 * Drawable. fetch returns the drawable as is unless UriUtils.isAnimatedOrVector reports true. In
 * that case it rasterises the drawable with DrawableConverter into a Bitmap, using the options'
 * width, height, scale and bitmap config, and wraps it in a BitmapDrawable with the context
 * resources. The boolean in the result equals that check, so it is true exactly when the returned
 * drawable is a converted copy. Every result is marked as memory data.
 */
package image.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.imageloading.DrawableConverter;
import app.imageloading.UriUtils;

import image.loader.ImageLoader;
import image.options.Options;
import image.request.DataSource;

import kotlin.coroutines.Continuation;

public final class DrawableFetcher implements Fetcher {
    private final Drawable drawable;
    private final Options options;

    public static final class DrawableFactory implements FetcherFactory {
        @Override // image.fetch.Fetcher.FetcherFactory
        public Fetcher create(Object obj, Options options, ImageLoader imageLoader) {
            return createFor((Drawable) obj, options, imageLoader);
        }

        public Fetcher createFor(Drawable drawable, Options options, ImageLoader imageLoader) {
            return new DrawableFetcher(drawable, options);
        }
    }

    public DrawableFetcher(Drawable drawable, Options options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override // image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        // For a plain BitmapDrawable this is false, and the original object is returned with the
        // flag false.
        boolean isAnimatedOrVector = UriUtils.isAnimatedOrVector(this.drawable);
        Drawable drawable = this.drawable;
        if (isAnimatedOrVector) {
            DrawableConverter drawableConverter = DrawableConverter.INSTANCE;
            Drawable drawable2 = this.drawable;
            // The size comes from the request options rather than the drawable, so a drawable
            // requested at 200 by 100 is rendered to a bitmap of the size DrawableConverter
            // derives from those numbers and the scale.
            Bitmap bitmap = drawableConverter.toBitmap(drawable2, this.options.getWidth(), this.options.getHeight(), this.options.getScale(), this.options.getConfig());
            Resources resources = this.options.getContext().getResources();
            drawable = new BitmapDrawable(resources, bitmap);
        }
        DataSource dataSource = DataSource.MEMORY;
        return new DrawableResult(drawable, isAnimatedOrVector, dataSource);
    }
}
