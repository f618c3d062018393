package valmero.version

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.protobuf.f_2
import no.m_2

/**
 * Reads the binary version from the stream and, if that version is compatible, the metadata
 * that follows it. The stream is closed afterwards.
 */
fun InputStream.readVersionAndMetadata(): Pair<m_2?, BinaryVersion> {
    return use {
        val version = BinaryVersion.read(this)

        // Metadata is parsed only for a compatible version. Otherwise it is null, and the bytes
        // after the version stay unread.
        val metadata = if (version.h()) {
            val builtInsRegistry = f_2.d()

            // Register the protobuf extensions before parsing
            JvmProtoBuf.registerAllExtensions(builtInsRegistry)

            m_2.X(this, builtInsRegistry)
        } else null
        metadata to version
    }
}
