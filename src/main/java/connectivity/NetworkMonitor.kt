package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import resources.R

/**
 * Tells the user when the device has no network: while an owner bound with [bind] is started, a lost default network
 * shows a message on its view until the network is back.
 */
class NetworkMonitor(private val context: Context) {

    fun bind(view: View, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private val manager = context.getSystemService(ConnectivityManager::class.java)
            private var message: Snackbar? = null
            private val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    view.post { message?.dismiss(); message = null }
                }

                override fun onLost(network: Network) {
                    view.post {
                        message = message ?: Snackbar.make(view, R.string.error_no_connection, Snackbar.LENGTH_INDEFINITE)
                            .also { it.show() }
                    }
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                manager?.registerDefaultNetworkCallback(callback)
            }

            override fun onStop(owner: LifecycleOwner) {
                manager?.unregisterNetworkCallback(callback)
                message?.dismiss()
                message = null
            }
        })
    }
}
