package wi

/** Suspends for [timeMillis]. */
suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
