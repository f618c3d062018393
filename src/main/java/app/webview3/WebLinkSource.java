/*
 * Declares no members of its own and only extends UriProvider.
 */
package app.webview3;

public interface WebLinkSource extends UriProvider {
}
