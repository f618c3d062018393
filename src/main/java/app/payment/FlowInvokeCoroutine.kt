package app.payment

/**
 * Delegates to handle with the given params and context.
 */
internal suspend fun invoke(vm: FlowViewModel, p: FlowParams, context: aq.k0_2) {
    vm.handle(p, context)
}
