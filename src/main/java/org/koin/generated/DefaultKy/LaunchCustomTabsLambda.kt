/*
 * Each call returns a log line naming the Custom Tabs launch and its uri.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class LaunchCustomTabsLambda(private val uri: Uri) : () -> String {
    override fun invoke(): String {
        return "LaunchCustomTabs - uri - $uri"
    }
}
