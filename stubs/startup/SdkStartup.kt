// Stand-in for the RuStore core SDK's start-up (ru.rustore.sdk:core, not served by the registry): the real one
// binds to the store app and reports the user agent to it; there is no store app here, so nothing is bound.
package startup

import agent.SdkUserAgent
import android.content.Context

object SdkStartup {
    @Suppress("UNUSED_PARAMETER")
    fun start(context: Context, packageName: String, userAgent: SdkUserAgent) = Unit
}
