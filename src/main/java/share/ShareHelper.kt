package share

import android.content.Context
import android.content.Intent

/** What is shared of an offer. */
data class ShareData(val offerId: Int, val ean: String, val name: String)

/** Shares an offer through the system's share sheet: its name and ean as text. */
object ShareHelper {
    fun share(context: Context, data: ShareData) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "${data.name} (${data.ean})")
        context.startActivity(Intent.createChooser(send, data.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
