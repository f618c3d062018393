package app.payment

/** Takes each value a collected flow emits. */
fun interface FlowTarget {
    suspend fun emit(value: Any?)
}
