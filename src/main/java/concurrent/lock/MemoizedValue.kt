package concurrent.lock

/**
 * A value computed once and then kept; ActionInvokers reads it through invoke().
 */
fun interface MemoizedValue<T> {
    operator fun invoke(): T
}
