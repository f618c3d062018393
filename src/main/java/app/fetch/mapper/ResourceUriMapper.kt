/*
 * Rewrites an android.resource Uri of the form package/type/name into package/id by looking the
 * name up in that package's resources.
 */
package app.fetch.mapper

import android.net.Uri
import coil.request.Options
import coil.map.Mapper

class ResourceUriMapper : Mapper<Uri, Uri> {
    private fun isAndroidResourceUri(uri: Uri): Boolean =
        uri.scheme == "android.resource" &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2

    override fun map(
        uri: Uri,
        options: Options,
    ): Uri? {
        if (!isAndroidResourceUri(uri)) return null
        val authority = uri.authority.orEmpty()
        val packageRes = options.context.packageManager.getResourcesForApplication(authority)
        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val id = packageRes.getIdentifier(name, type, authority)
        // The lookup gives 0 when nothing matches, so an unknown name throws instead of returning
        // null.
        check(id != 0) { "Invalid android.resource URI: $uri" }
        return Uri.parse("android.resource://$authority/$id")
    }
}
