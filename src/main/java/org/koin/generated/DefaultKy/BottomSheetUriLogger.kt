/*
 * Builds a log message naming the bottom sheet fragment and the given uri, which may print as
 * null.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class BottomSheetUriLogger(
    private val uri: Uri?
) : Function0<String> {
    override fun invoke(): String {
        return "App2AppBottomSheetDialogFragment - uri - $uri"
    }
}
