/*
 * Suspend lambda that starts a session from a StorageBundle: it prepares the app token storage,
 * starts the session worker and then starts a StandRamStorageSync job on the IO scope of the stand
 * RAM storage. Both create and invoke build a fresh LaunchSessionScope with the same
 * storageBundle, and invoke runs its body at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package org.koin.generated.DefaultKy

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSessionScope(
    @JvmField val storageBundle: StorageBundle,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LaunchSessionScope(storageBundle, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as LaunchSessionScope).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here, before any storage or worker is touched.
        result.throwOnFailure()
        storageBundle.appTokenStorage.prepare()
        (storageBundle.sessionWorker as SessionWorker).start()
        // The casts throw ClassCastException if the bundle holds other types, and launch returns
        // without waiting, so the sync runs concurrently and its failures do not come back through
        // this method.
        val standRamStorage = storageBundle.standRamStorage as StandRamStorage
        (standRamStorage.coroutineScopes as CoroutineScopes).getIoScope().launch(
            block = StandRamStorageSync(standRamStorage, null) as suspend CoroutineScope.() -> Unit
        )
        // No suspension point is reached, so the body finishes in one call and returns Unit.
        return Unit
    }
}
