/*
 * Maps an Int resource ID to an android.resource Uri in the app's own package, or to null when no
 * resource has that ID.
 */
package app.fetch.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import coil.map.Mapper

class ResourceIdMapper : Mapper<Int, Uri> {
    private fun isValidResourceId(
        resId: Int,
        context: Context,
    ): Boolean =
        try {
            context.resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }

    override fun map(
        resId: Int,
        options: Options,
    ): Uri? =
        if (isValidResourceId(resId, options.context)) {
            Uri.parse("android.resource://${options.context.packageName}/$resId")
        } else {
            null
        }
}
