/*
 * Wraps a repository address query in a promise. createAddressFlow subscribes on the background
 * executor to an Observable2 built over the repository. It settles the promise from the error or
 * value callback and disposes the subscription once the promise completes. The repository is built
 * once per loader, from the application context, and every call reuses it.
 */
package address.load

import android.content.Context
import app.task.Promise
import dispatch.AppExecutors
import rx.observable.Observable2
import rx.observable.subscribe
import rx.observable.subscribeOn
import repository.AddressRepository
import repository.RepositoryConfig
import repository.RepositorySource
import payload.AddressPayload
import api.ApiClient

/**
 * Загружает адреса из репозитория на фоновом потоке и отдаёт результат через промис.
 */
class AddressLoader(context: Context) {

    // Используем только ApplicationContext.
    private val repository: AddressRepository = AddressRepository(
        context = context.applicationContext,
        apiClient = ApiClient(),
        config = RepositoryConfig()
    )

    /**
     * Each call starts its own subscription and returns a new promise.
     */
    fun createAddressFlow() : Promise<AddressPayload> {

        val (promise, promiseSettler) = Promise.factory.create<AddressPayload>()
        val addressesRx = Observable2.create(RepositorySource(repository))
            .subscribeOn(AppExecutors.background())
        // In this subscribe call the error handler comes first and the value handler second.
        val disposable = addressesRx.subscribe(
            { error ->
                promiseSettler.fail(error)
            },
            { address ->
                promiseSettler.succeed(address)
            }
            )

        // Дополнительно: прибираемся, когда промис завершился
        promise.whenComplete { result ->
            disposable.dispose()
        }

        // Возвращаем промис работы
        return promise
    }
}
