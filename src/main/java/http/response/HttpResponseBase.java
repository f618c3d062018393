/*
 * Abstract HTTP response that subclasses fill in with a streamed body, request and response
 * timestamps, status, headers and a coroutine context; toString reports the originating request
 * URL and status.
 */
package http.response;

import converter.ResponseConverter;

import coroutines.CoroutineScope;

import date.Timestamp;

import http.Message;
import http.ResponseHeaders;
import http.ResponseStatus;

import io.ktor.utils.io.ByteReadChannel;

public abstract class HttpResponseBase implements Message, CoroutineScope {
    public abstract ByteReadChannel getContent();

    public abstract Timestamp getRequestTime();

    public abstract Timestamp getResponseTime();

    public abstract ResponseStatus getStatus();

    public abstract ResponseHeaders getHeaders();

    public abstract ResponseConverter getCoroutineContext();

    @Override
    public String toString() {
        // Looks up the originating request through RequestResolver, so toString gives output like
        // "HttpResponse[<url>, <status>]".
        return "HttpResponse[" + RequestResolver.requestOf(this).getUrl() + ", " + getStatus() + "]";
    }
}
