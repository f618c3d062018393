package valmero.version

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * Reads the binary version from the stream and, if that version is compatible, the metadata
 * that follows it. The stream is closed afterwards.
 */
fun InputStream.readVersionAndMetadata(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> {
    return use {
        val version = BinaryVersion.read(this)

        // Metadata is parsed only for a compatible version. Otherwise it is null, and the bytes
        // after the version stay unread.
        val metadata = if (version.isCompatible()) {
            val builtInsRegistry = ExtensionRegistryLite.newInstance()

            // Register the protobuf extensions before parsing
            JvmProtoBuf.registerAllExtensions(builtInsRegistry)

            ProtoBuf.PackageFragment.parseFrom(this, builtInsRegistry)
        } else null
        metadata to version
    }
}
