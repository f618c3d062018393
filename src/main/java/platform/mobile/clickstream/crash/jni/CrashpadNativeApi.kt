/*
 * Exposes the native Crashpad library as JNI calls: start crash handling from a CrashpadConfig,
 * list stored reports and remove them by uuid, and update the metadata and profile strings.
 */
package platform.mobile.clickstream.crash.jni

/**
 * Crashpad ネイティブライブラリへの JNI バインディング
 */
object CrashpadNativeApi {

    external fun initializeCrashpad(config: CrashpadConfig): Boolean

    external fun initializeCrashpadWithLinkerAtCrash(config: CrashpadConfig): Boolean

    external fun findCrashes(): List<CrashpadCrash>

    external fun removeCrashReport(crashUuid: String): Boolean

    external fun updateClickstreamMeta(clickstreamMeta: String): Boolean

    external fun updateClickstreamProfile(clickstreamProfile: String): Boolean
}
