package org.koin.generated.DefaultKy

import android.os.Build

/** Device name and OS version lookup. */
object DeviceInfo {

  var cachedName: String? = null

  fun deviceName(): String {
    val manufacturer = try { Build.MANUFACTURER ?: "" } catch (_: Exception) { "" }
    val model = try { Build.MODEL ?: "" } catch (_: Exception) { "" }
    // The manufacturer is left out when the model name already contains it.
    val name = when {
      // An empty manufacturer is contained in every model, so the model alone is returned. For
      // example, "acme" with "X1" gives "Acme X1".
      model.lowercase().contains(manufacturer.lowercase()) -> model.capitalize()
      else -> "${manufacturer.capitalize()} $model"
    }
    // Overwritten on every call.
    cachedName = name
    return name
  }

  fun osVersion(): String {
    // Falls back to the SDK level when RELEASE is null, and to "" if reading Build throws.
    return try {
      Build.VERSION.RELEASE
        ?: Build.VERSION.SDK_INT.toString()
    } catch (_: Exception) {
      ""
    }
  }

  fun String.capitalize(): String =
    if (isEmpty()) this
    else if (this[0].isUpperCase()) this
    else this[0].uppercaseChar().toString() + substring(1)
}
