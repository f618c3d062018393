package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the device's dialer with a number; the user places the call. */
class PhoneDialer {
    fun call(context: Context, phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
