/*
 * Builds a key for objects whose scheme is android.resource by appending the formatted current
 * configuration to their string form. Other schemes give null, and create casts its argument
 * first.
 */
package app.resource

import android.content.ContentResolver
import app.config.ConfigurationFormatter
import app.model.VersionSdkDataCompanion
import app.request.KeyContext

class ResourceKeyFactory : CartItem {
    override fun create(o: Any, context: KeyContext): String? =
        buildKey(o as VersionSdkDataCompanion, context)

    fun buildKey(key: VersionSdkDataCompanion, context: KeyContext): String? {
        return if (key.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            key.toString() + ":" + ConfigurationFormatter.format(context.androidContext.resources.configuration)
        } else {
            null
        }
    }


}
