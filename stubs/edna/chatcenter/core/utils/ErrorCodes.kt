// Stand-in for the SDK's mapping of send-error codes to texts (edna chat SDK; its core is not in the tree).
package edna.chatcenter.core.utils

import edna.chatcenter.core.R

/** The text for an error code (an HTTP status or an exception message). */
fun getErrorStringResByCode(code: String): Int = when (code) {
    "413", "415" -> R.string.ecc_errors_not_allowed_file_extension
    else -> if (code.contains("Unable to resolve host") || code.contains("timeout", ignoreCase = true)) {
        R.string.ecc_errors_check_connection
    } else {
        R.string.ecc_errors_request_failed
    }
}
