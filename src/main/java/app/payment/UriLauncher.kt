/*
 * Opens the Uri with an ACTION_VIEW intent started from the fragment's activity.
 */
package app.payment

import android.content.Intent
import android.net.Uri

/**
 * Open link in another app
 */
internal class UriLauncher(private val fragment: LinkOpeningFragment) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // requireActivity throws if the fragment isn't attached.
        fragment.requireActivity().startActivity(intent)
    }

}
