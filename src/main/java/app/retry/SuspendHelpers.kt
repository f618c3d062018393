package app.retry

import datasource.DataItem
import datasource.DataSource
import datasource.SourceScope
import datasource.isReady
import datasource.isValid
import helpers.awaitNext
import helpers.withSource
import values.ValueBox

object SuspendHelpers {

    /**
     * Awaits the first ready state whose items are all valid and returns its first item.
     */
    suspend fun awaitFirstReady(source: DataSource): DataItem {
        return awaitReadyOrRetry(source)
    }

    /**
     * Keeps awaiting states until one is ready and all of its items are valid, then returns its first item.
     */
    private suspend fun awaitReadyOrRetry(source: DataSource): DataItem {
        // Loops without limit: a state that is not ready, or that has any invalid item, is dropped
        // and the next one is awaited, so this never returns while states keep failing.
        while (true) {
            val dataSourceStateOutput = source.awaitAndClose()
            if (dataSourceStateOutput.status().isReady()) {
                val items = dataSourceStateOutput.items()
                if (items.all { it.isValid() }) {
                    // Assumes a ready, all-valid state has at least one item; an empty list passes
                    // the check and then throws here.
                    return items[0]
                }
            }
        }
    }

    /**
     * Passes the value of the first ready item to [callback], then awaits the next item.
     */
    suspend fun runWithCallback(scope: SourceScope, callback: (ValueBox) -> Unit) {
        withSource(scope) { source ->
            val firstItemOutput = awaitFirstReady(source)

            // The item is closed before its value is read, so the value must stay readable after
            // close.
            firstItemOutput.close()
            callback(firstItemOutput.value())

            val nextItemOutput = awaitNext(source)
            // Only closes the next item; null means there is none to close.
            nextItemOutput?.close()
        }
    }
}
