package concurrent.lock

/** Something that can be locked and unlocked, as DelegatingLock forwards to a java.util.concurrent lock. */
interface Lockable {
    fun lock()

    fun unlock()
}
