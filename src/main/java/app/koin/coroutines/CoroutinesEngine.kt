/*
 * Gives the dependency registry a coroutine scope for startup work. launchJob starts blocks on a
 * supervisor job with the given or default dispatcher and records them. awaitStartJobs suspends
 * until all recorded jobs finish, then forgets them. start must run first, because awaitStartJobs
 * logs through the registry and fails if none is set.
 */
package app.koin.coroutines

import app.extensions.KoinPlugin
import app.flow.ScopeRegistry
import app.logging3.Logger
import app.platform.DispatcherProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CoroutinesEngine(
    config: CoroutineDispatcher?
) : CoroutineScope, KoinPlugin {

    private var koin: ScopeRegistry? = null
    private val config: CoroutineDispatcher = config ?: DispatcherProvider.defaultDispatcher()

    /**
     * A SupervisorJob, so one failing launched block does not cancel its siblings or the scope.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + this.config

    private val jobs: ArrayList<Job> = ArrayList()

    private fun requireKoin(): ScopeRegistry {
        return koin ?: error("No Koin instance is registered for plugin $this")
    }

    private val logger: Logger get() = requireKoin().logger

    override fun start(koin: ScopeRegistry) {
        this.koin = koin
        koin.logger.debug("[CoroutinesEngine] - init ($config)")
    }

    suspend fun awaitStartJobs() {
        logger.debug("[CoroutinesEngine] - await All Start Jobs ...")
        jobs.joinAll()
        jobs.clear()
    }

    fun launchJob(block: suspend CoroutineScope.() -> Unit) {
        jobs += launch {
            block.invoke(this)
        }
    }

    companion object {
    }

}
