// Stand-in for the HMS push token lookup (HMS is not served): without HMS Core on the device there is no token.
package pushclient

import android.content.Context

object HuaweiTokenProvider {
    suspend fun getToken(context: Context): String = throw IllegalStateException("HMS Core is not available")
}
