// Stand-in for the SDK's network-state watcher (edna chat SDK; its core is not in the tree): asks the system whether a network is connected.
package edna.chatcenter.core.utils.internet

import android.content.Context
import android.net.ConnectivityManager

class NetworkInteractor {
    @Suppress("DEPRECATION")
    fun hasNoInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected != true
    }
}
