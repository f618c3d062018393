/*
 * Copies each loading flag into loadingLiveData, and only when loading starts does it notify the
 * interactor and hide the adapter's loading view.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

class LoadingToggleObserver(private val model: MetaCategoryViewModel) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        model.loadingLiveData.value = isLoading

        if (isLoading) {
            model.interactor.onLoadingStarted()

            model.offersAdapterLiveData.value?.hideLoading()
        }
    }
}
