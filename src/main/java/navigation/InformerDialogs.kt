package navigation

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.dialog.DialogFactory
import com.github.terrakok.cicerone.androidx.Creator

/** The informer's dialogs of the legacy home tab, as screens its navigator shows. */
object InformerDialogs {
    /** The informer's dialog under [tag]: its title, message and button; the button opens what the informer names. */
    fun informerDialog(
        tag: String,
        title: String,
        message: String,
        button: String,
        webViewUrl: String,
        deeplink: String,
        browserUrl: String,
    ): DialogFactory = DialogFactory.create(tag, dialogCreator = Creator {
        InformerDialogFragment().apply {
            arguments = bundleOf("title" to title, "message" to message, "button" to button,
                "webViewUrl" to webViewUrl, "deeplink" to deeplink, "browserUrl" to browserUrl)
        }
    })

    /** A page at [url] in a web view of [width] x [height] (layout parameters). */
    fun webView(url: String, width: Int, height: Int): DialogFactory = DialogFactory.create("InformerDialogs:webview", dialogCreator = Creator {
        InformerWebViewDialogFragment().apply { arguments = bundleOf("url" to url, "width" to width, "height" to height) }
    })
}

/**
 * The informer's dialog. Its button, like the informer sheet's: a web-view address only closes it; else the browser
 * address, else the deep link opens (through ACTION_VIEW); with none it closes.
 */
class InformerDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val target = listOf("browserUrl", "deeplink").map { args.getString(it).orEmpty() }.firstOrNull { it.isNotBlank() }
            .takeIf { args.getString("webViewUrl").isNullOrBlank() }
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setMessage(args.getString("message"))
            .setPositiveButton(args.getString("button")) { _, _ ->
                target?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
            .create()
    }
}

/** A page in a web view, in a dialog. */
class InformerWebViewDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val webView = WebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(args.getInt("width"), args.getInt("height"))
        webView.loadUrl(args.getString("url").orEmpty())
        return AlertDialog.Builder(requireContext()).setView(webView).create()
    }
}
