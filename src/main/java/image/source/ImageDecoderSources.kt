/*
 * Builds an ImageDecoder.Source for an ImageSource, or returns null when none can be made. A file
 * on the system file system is used directly. Otherwise the metadata type chooses between an asset
 * path, an asset descriptor, a byte buffer or an app resource.
 */
package image.source

import android.content.res.AssetFileDescriptor
import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import request.Options
import okio.FileSystem

internal object ImageDecoderSources {

    fun createSource(
        source: ImageSource,
        options: Options,
        allowDirect: Boolean
    ) = if (source.fileSystem == FileSystem.SYSTEM && source.file != null) {
        // This is checked before the metadata, so a real system file takes precedence.
        ImageDecoder.createSource(source.file!!.toFile())
    } else when (val metadata = source.metadata) {
        is AssetPathMetadata -> {
            ImageDecoder.createSource(options.context.assets, metadata.path)
        }
        is AssetMetadata -> when {
            // Descriptor sources need API 29 or higher. The descriptor is first rewound to its
            // start offset so decoding begins at the asset's bytes, and a failed seek gives null.
            Build.VERSION.SDK_INT >= 29 -> try {
                val descriptor = metadata.descriptor
                Os.lseek(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    OsConstants.SEEK_SET
                )
                ImageDecoder.createSource { openDescriptor(descriptor) }
            } catch (e: ErrnoException) {
                null
            }
            else -> null
        }
        is DirectBufferMetadata -> {
            // The buffer is used on API 30 or higher, when allowDirect is false, or when the
            // buffer is already direct. Only a non-direct buffer below API 30 with allowDirect
            // true gives null.
            if (Build.VERSION.SDK_INT >= 30 || !allowDirect || metadata.buffer.isDirect) {
                ImageDecoder.createSource(metadata.buffer)
            } else {
                null
            }
        }
        is ResourceMetadata -> {
            // Only resources from the app's own package are resolved through its own Resources,
            // and any other package gives null.
            val localResource = options.context.packageName == metadata.packageName
            if (localResource) {
                ImageDecoder.createSource(options.context.resources, metadata.resId)
            } else {
                null
            }
        }
        else -> null
    }

    // Hands the already positioned descriptor to the decoder.
    private fun openDescriptor(descriptor: AssetFileDescriptor) = descriptor
}
