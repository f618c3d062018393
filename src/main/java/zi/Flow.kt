package zi

/** The coroutines flow under the name the A/B checkout imports. */
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
