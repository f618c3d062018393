package image.source;

import kotlin.coroutines.Continuation;
import fetch.SourceResult;
import loader.Loader;
import request.RequestOptions;

public interface ImageFetcher {

    /**
     * Only a Continuation is passed in, so the fetched result comes back as Object.
     */
    Object fetch(Continuation continuation);

    interface FetcherFactory {
        ImageFetcher create(SourceResult result, RequestOptions options, Loader loader);
    }
}
