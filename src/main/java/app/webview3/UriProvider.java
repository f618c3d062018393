/*
 * Exposes a single method, getUri, which returns a java.net.URI.
 */
package app.webview3;

import java.net.URI;

public interface UriProvider {

    URI getUri();
}
