package concurrent.lock

/**
 * A value computed on demand; ActionInvokers reads it through invoke().
 */
fun interface LazyValue<T> {
    operator fun invoke(): T
}
