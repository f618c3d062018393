/*
 * Lockable forwarding lock and unlock to a wrapped Lock, by default a ReentrantLock; subclasses
 * reach it through lock.
 */
package concurrent.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(
    protected val lock: Lock,
) : Lockable {

    constructor() : this(ReentrantLock())

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
