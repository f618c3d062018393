/*
 * Dagger factory that builds a new SPayViewModel on each get, from a repository and a reducer
 * taken from their providers; the module argument is not stored.
 */
package app.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SPayViewModelFactory(
    module: SdkModule,
    val repositoryProvider: SPayRepositoryProvider,
    val reducerProvider: Provider<SPaySdkReducer>
) : Factory<SPayViewModel> {
    override fun get(): SPayViewModel {
        // The cast throws ClassCastException if the provider returns anything other than
        // SPayRepository.
        val repository = repositoryProvider.get() as SPayRepository
        val reducer = reducerProvider.get()
        return Preconditions.checkNotNullFromProvides(SPayViewModel(repository = repository, reducer = reducer))
    }
}
