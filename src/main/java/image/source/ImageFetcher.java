/*
 * Contract for a fetch that suspends through a Continuation, with FetcherFactory building a
 * fetcher from a SourceResult, request Options and the ImageLoader.
 */
package image.source;

import kotlin.coroutines.Continuation;
import coil.fetch.SourceResult;
import coil.ImageLoader;
import coil.request.Options;

public interface ImageFetcher {

    Object fetch(Continuation continuation);

    interface FetcherFactory {
        ImageFetcher create(SourceResult result, Options options, ImageLoader loader);
    }
}
