package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync3.PrinetiaInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FiltersViewModel(private val prinetiaInteractor: PrinetiaInteractor) : ViewModel() {

    var items: List<Any> = emptyList()
    private val dispatcher = Dispatchers.IO

    private val listData = MutableLiveData<List<Any>>()
    val list: LiveData<List<Any>> = listData

    private val savedItemsData = MutableLiveData<List<Any>>()
    val savedItems: LiveData<List<Any>> = savedItemsData

    private val deleteStatusData = MutableLiveData<Boolean>()
    val deleteStatus: LiveData<Boolean> = deleteStatusData

    fun loadSavedItems() {
        viewModelScope.launch(dispatcher) {
            // refresh runs on the chosen dispatcher, so results are posted rather than set.
            val list = prinetiaInteractor.refresh()
            savedItemsData.postValue(list)
        }
    }

    fun loadList() {
        // getAll runs synchronously on the calling thread.
        listData.postValue(prinetiaInteractor.getAll())
    }

    fun deleteItems(idsList: List<Any>) {
        viewModelScope.launch(dispatcher) {
            prinetiaInteractor.insertAll(idsList)
            // deleteStatus is only ever set to true, after the interactor call returns.
            deleteStatusData.postValue(true)
        }
    }
}
