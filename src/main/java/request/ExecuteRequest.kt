package request

import kotlin.coroutines.cancellation.CancellationException
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** Runs a repository request; an exception it throws comes back as a Failure carrying it. */
suspend fun <T> executeRequest(block: suspend () -> ResultData<T>): ResultData<T> =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Failure(e)
    }
