/*
 * Bundles the handler path, crash folder and serialized metadata for native setup; is64bit
 * defaults to the running process's bitness.
 */
package platform.mobile.clickstream.crash.jni

import android.os.Process

data class CrashpadConfig(
    val crashpadHandlerPath: String = "",
    val crashFolder: String = "",
    val clickstreamMeta: String = "",
    val clickstreamProfile: String = "",
    val is64bit: Boolean = Process.is64Bit(),
)
