package ds

import android.app.Activity
import h40.SecretScreens

/** Where the developer menu is drawn: [activity], as its [screen]. */
data class SecretScreen(val activity: Activity, val screen: SecretScreens)
