package app.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * The application-wide coroutine scope (app.coroutine2.ApplicationCoroutineScope), bound in Koin
 * by LanmenixStartupModule.
 */
interface ApiClientImpl : CoroutineScope
