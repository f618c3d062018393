/*
 * Runs the subclass's fetchItems on the IO dispatcher inside a coroutine started on the main
 * thread, then passes the returned list to the adapter's submitItems back on the main thread.
 */
package app.decor

import app.flow3.JobHolder
import app.flow3.attachTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AsyncItemLoader {

    private val jobs = JobHolder()

    open fun load(scope: CoroutineScope, skeletonType: Any?, adapter: ChipsAdapter) {
        val job = scope.launch(Dispatchers.Main) {
            // fetchItems gets the adapter as well, so anything it does with the adapter happens
            // off the main thread.
            val items = withContext(Dispatchers.IO) { fetchItems(skeletonType, adapter) }
            adapter.submitItems(items)
        }
        job attachTo jobs
    }

    abstract fun fetchItems(skeletonType: Any?, adapter: ChipsAdapter): List<BaseItem>
}
