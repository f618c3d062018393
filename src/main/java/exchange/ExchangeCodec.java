/*
 * Contract for carrying one HTTP exchange. The request side writes headers, opens a body Sink for
 * a given content length, and flushes and finishes the request. The response side reads headers
 * (optionally expecting a 100-continue), reports content length, opens a body Source2 and exposes
 * trailers. cancel and isConnectionReusable concern the connection, and the nested listener
 * receives header completion, cancellation and IOException failures and supplies a BodySink.
 */
package exchange;

import http.BodySink;
import http.Request;
import http.Response;

import domain.sources.CartStartupController;

import java.io.IOException;
import java.net.ProtocolException;

import app.okio.Sink;
import app.okio.Source2;
import app.okio.Tunnel;

public interface ExchangeCodec {

    void finishRequest();
    void writeRequestHeaders(Request request) throws IOException;
    long reportedContentLength(Response response);
    void cancel();
    boolean isConnectionReusable();
    Source2 openResponseBody(Response response);
    Sink createRequestBody(Request request, long contentLength) throws ProtocolException;
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;
    void flushRequestBody();
    Tunnel trailers();
    ExchangeListener getStreamListener();

    public interface ExchangeListener {
        void onHeadersComplete();
        void cancel();

        void onFailure(CartStartupController drawer, IOException exception);

        BodySink getBodySink();
    }
}
