/*
 * Builds, only when invoked, a message that prefixes the uri; a null uri appears as null.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import kotlin.jvm.internal.Lambda

public class WebViewUriMessage2(public val uri: Uri?) : Lambda<String>(0), () -> String {

   override fun invoke(): String {
      return "SidWebView - uri - " + uri
   }
}
