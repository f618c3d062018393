/*
 * Turns an already decoded Bitmap into a drawable fetch result. The factory casts the incoming
 * data to Bitmap and pairs it with the request options. fetch wraps the bitmap in a BitmapDrawable
 * built with the options' context resources and marks the result as coming from memory. No I/O or
 * decoding happens, so fetch returns its result directly without using the Continuation.
 */
package image.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil.ImageLoader;
import coil.request.Options;
import image.request.DataSource;

import kotlin.coroutines.Continuation;

public final class BitmapFetcher implements Fetcher {
    private final Bitmap bitmap;
    private final Options options;

    public static final class BitmapFactory implements FetcherFactory {
        @Override // image.fetch.Fetcher.FetcherFactory
        public Fetcher create(Object data, Options options, ImageLoader imageLoader) {
            // The cast throws ClassCastException if the data is not a Bitmap.
            return createFor((Bitmap) data, options, imageLoader);
        }

        public Fetcher createFor(Bitmap bitmap, Options options, ImageLoader imageLoader) {
            return new BitmapFetcher(bitmap, options);
        }
    }

    public BitmapFetcher(Bitmap bitmap, Options options) {
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override // image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        Resources resources = this.options.getContext().getResources();
        // The Resources argument gives the drawable the display density. The flag is false here,
        // whereas DrawableFetcher passes true only when it has converted the drawable to a bitmap.
        return new DrawableResult(new BitmapDrawable(resources, this.bitmap), false, DataSource.MEMORY);
    }
}
