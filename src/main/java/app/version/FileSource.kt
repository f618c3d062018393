/*
 * Sealed choice between a RemoteFile and a local File, enabling exhaustive when.
 */
package app.version

import app.files.RemoteFile
import java.io.File

sealed interface FileSource {
    class RemoteFileSource(val file: RemoteFile) : FileSource
    class DiskFileSource(val file: File) : FileSource
}
