/*
 * Builds the text for a browser launch, naming the uri.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class LaunchBrowserMessage(val uri: Uri) : () -> String {

    override fun invoke(): String {
        return "LaunchBrowser - uri - $uri"
    }
}
