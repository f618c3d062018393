/*
 * Builds share text for an offer or a promo and hands it to the system share chooser. Each public
 * method puts a fixed-format link after a blank line, then calls sendText with a localized chooser
 * title.
 */
package app.sharing

import android.content.Context
import android.content.Intent
import app.resources2.StringRes

object SharingHelper {

    fun shareOffer(context: Context, offer: SharingShortOffer) {
        val text = buildString {
            append(offer.name)
            // Fixed suffix appended right after the offer name on the first line.
            append(" \u0432 \u041C\u0415\u0414\u041C\u0410\u0420\u041A\u0415\u0422")
            append("\n\n")
            // The ean is joined directly onto the "id" path part, and the numeric offer id goes
            // into the query string.
            append(
                "https" + "://" + "medmarket.example" + "/" + "goods" +
                    "/" + "id" + offer.ean + "?r=action=offer&id=${offer.id}"
            )
        }
        val title = context.getString(StringRes.share_offer_title)
        sendText(context, text, title)
    }

    fun sharePromo(context: Context, promo: SharingPromoItem) {
        val text = buildString {
            append(context.getString(StringRes.share_promo_text))
            append("\n\n")
            // The promo's siteUrl is inserted as a raw path part, and its id goes into the query.
            append(
                "https" + "://" + "medmarket.example" + "/" + "company" +
                    "/" + "stock" + "/" + promo.siteUrl + "?r=action=promo&id=${promo.id}"
            )
        }
        val title = context.getString(StringRes.share_promo_title)
        sendText(context, text, title)
    }

    /**
     * Sends plain text with ACTION_SEND, wrapped in a chooser so the user picks the target app
     * under the given title.
     */
    private fun sendText(context: Context, text: String, title: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
