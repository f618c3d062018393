/*
 * Reports the current connection as "WIFI", "CELLULAR" or an empty string. getConnectionType needs
 * ACCESS_NETWORK_STATE, checks each network's transports first and falls back to the active
 * NetworkInfo type.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo

public class NetworkTypeProvider(
  val context: Context,
  val settings: NetworkSettings
) : ConnectionProvider {
  public override fun getConnectionType(): String {
    if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
      return ""
    }

    val connectivityManager: ConnectivityManager? = context.getSystemService("connectivity") as ConnectivityManager?
    val networkType: String? = connectivityManager?.allNetworks?.firstNotNullOfOrNull {
      val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(it)
      when {
        capabilities?.hasTransport(1) == true -> "WIFI"
        capabilities?.hasTransport(0) == true -> "CELLULAR"
        else -> null
      }
    }
    if (networkType != null) {
      return networkType
    }

    val networkInfo: NetworkInfo? = connectivityManager?.getActiveNetworkInfo()
    // These are the legacy types 0 (TYPE_MOBILE) and 1 (TYPE_WIFI); any other type, or no manager,
    // gives an empty string.
    return when (networkInfo?.getType()) {
      0 -> "CELLULAR"
      1 -> "WIFI"
      else -> ""
    }
  }

  public companion object {
    public fun hasWifiStatePermission(context: Context): Boolean {
      // Any exception from the check counts as no permission.
      return try {
        PermissionUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")
      } catch (e: Exception) {
        false
      }
    }
  }
}
