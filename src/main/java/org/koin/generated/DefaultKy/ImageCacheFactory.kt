/*
 * Builds a Coil disk cache in the app cache directory's sid_image_cache folder, capped at 10485760
 * bytes.
 */
package org.koin.generated.DefaultKy

import coil.disk.DiskCache

object ImageCacheFactory : Function0<Any> {
    override fun invoke(): Any {
        val builder = DiskCache.Builder()
        val directory = AppContextProvider().getCacheDir().resolve("sid_image_cache")
        return builder.directory(directory).maxSizeBytes(10485760L).build()
    }
}
