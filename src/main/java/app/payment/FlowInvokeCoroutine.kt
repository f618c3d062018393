package app.payment

/**
 * Passes the params and dispatcher straight to vm.handle and suspends until it returns.
 */
internal suspend fun invoke(vm: FlowViewModel, p: FlowParams, context: kotlinx.coroutines.CoroutineDispatcher) {
    vm.handle(p, context)
}
