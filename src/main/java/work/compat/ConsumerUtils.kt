package work.compat

import app.pool.Consumer
import work.Logger
import work.ScanConfig

fun Consumer<ScanConfig>.acceptSafely(
    info: ScanConfig,
    tag: String,
) {
    // Any throwable from the consumer is logged under tag and swallowed, so the caller keeps
    // going.
    try {
        accept(info)
    } catch (throwable: Throwable) {
        Logger.get().error(tag, "Exception handler threw an exception", throwable)
    }
}
