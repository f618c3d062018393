package platform.mobile.clickstream.models.crash.thread

/**
 * The threads' state at a crash, as CrashDataDBEntity keeps it (nothing reads its fields yet).
 */
class ThreadsInfo
