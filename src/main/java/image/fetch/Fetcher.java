/*
 * Defines the fetch step, which produces an image result through a Continuation, and a nested
 * factory that builds a fetcher for data, options and loader. Factories may return null to
 * decline, as ContentUriFactory does.
 */
package image.fetch;

import coil.ImageLoader;
import coil.request.Options;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);

    public interface FetcherFactory {
        Fetcher create(Object data, Options options, ImageLoader imageLoader);
    }
}
