/*
 * Loads images packaged in the app's assets. The factory accepts a Uri only when
 * UriUtils.isAssetUri approves it and otherwise returns null, declining the data. fetch turns the
 * Uri path into an asset-relative path, opens it through the AssetManager, and returns a buffered
 * source with a MIME type guessed from the path, marked as disk data.
 */
package image.fetch;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.imageloading.UriUtils;

import image.loader.ImageLoader;
import image.options.Options;
import image.request.DataSource;
import image.request.ImageSources;
import image.request.StringSource;

import java.io.IOException;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import app.okio.Okio;

public final class ContentUriFetcher implements Fetcher {
    private final Options options;
    private final Uri uri;

    public static final class ContentUriFactory implements FetcherFactory {
        @Override // image.fetch.Fetcher.FetcherFactory
        public Fetcher create(Object obj, Options options, ImageLoader imageLoader) {
            return createFor((Uri) obj, options, imageLoader);
        }

        public Fetcher createFor(Uri uri, Options options, ImageLoader imageLoader) {
            // Returning null lets other factories handle URIs that are not asset URIs.
            if (UriUtils.isAssetUri(uri)) {
                return new ContentUriFetcher(uri, options);
            }
            return null;
        }
    }

    public ContentUriFetcher(Uri uri, Options options) {
        this.uri = uri;
        this.options = options;
    }

    @Override // image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        try {
            // The first path segment is dropped and the rest are joined with "/". For segments
            // ["android_asset", "img", "logo.png"] the result is "img/logo.png". Only the
            // separator is given; the prefix, postfix and limit keep their defaults.
            String path = CollectionsKt.joinToString$default(CollectionsKt.drop(this.uri.getPathSegments(), 1), "/", null, null, 0, null, null, 62, null);
            // The opened asset stream is not closed here; the returned image source holds it. The
            // StringSource records the asset path. A path with an unknown extension may yield a
            // null MIME type.
            return new SourceResult(ImageSources.fromSource(Okio.buffer(Okio.source(this.options.getContext().getAssets().open(path))), this.options.getContext(), new StringSource(path)), UriUtils.getMimeType(MimeTypeMap.getSingleton(), path), DataSource.DISK);
        } catch (IOException e) {
            // The interface declares no exceptions, so the checked one is rethrown as is
            throw ContentUriFetcher.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast is erased, so the caught IOException itself is thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
