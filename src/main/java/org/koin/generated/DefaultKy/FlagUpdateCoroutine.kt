/*
 * For one key, writes true into the session manager's flag storage and then updates the same key
 * to false. invoke makes a fresh copy through create and runs its body at once.
 */
package org.koin.generated.DefaultKy

class FlagUpdateCoroutine(
    @JvmField val store: ElkSessionManager,
    @JvmField val key: String,
    completion: um.b_2?
) : kotlin.coroutines.jvm.internal.m_2(2, completion), Function2<kotlinx.coroutines.CoroutineScope, um.b_2, Any?> {

    // Writes the flag for the key, then clears it again on the same storage.
    public override fun invokeSuspend(result: Any?): Any? {
        (store.flagStorage as FlagStorageImpl).writeFlag(key, true)
        (store.flagStorage as FlagStorageImpl).updateFlag(key, false)
        return Unit
    }

    override fun create(value: Any?, completion: um.b_2): um.b_2 {
        return FlagUpdateCoroutine(store, key, completion)
    }

    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: um.b_2): Any? {
        // The scope is handed to create, which drops it, so the copy keeps only store and key.
        return (this.create(p1, p2) as FlagUpdateCoroutine)
            .invokeSuspend(Unit)
    }
}
