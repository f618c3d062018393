package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prinetia.PrinetiaData
import app.sync3.PrinetiaInteractor
import ru.sylalio.lanmenix.core.data.model.common.Success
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

    // The filter sheet's calls (TelleraFilterSheet): the aid kit's groups from the server, the group ids kept
    // as the filter, and the close request once a new filter is saved.
    private val medchestsData = MutableLiveData<List<PrinetiaData>?>()
    private val selectedIdsData = MutableLiveData<List<Int>>()

    /** Loads the groups and the kept filter; the groups arrive through [medchestsUpdates]. */
    fun loadMedchests() {
        viewModelScope.launch(dispatcher) {
            selectedIdsData.postValue(prinetiaInteractor.getAll().filterIsInstance<Int>())
            @Suppress("UNCHECKED_CAST")
            val groups = (prinetiaInteractor.clear() as? Success<List<PrinetiaData>>)?.value
            medchestsData.postValue(groups.orEmpty())
        }
    }

    fun medchestsUpdates(): LiveData<List<PrinetiaData>?> = medchestsData

    fun updateMedchests(groups: List<PrinetiaData>) {
        items = groups
    }

    fun medchests(): List<PrinetiaData> = items.filterIsInstance<PrinetiaData>()

    fun selectedIds(): LiveData<List<Int>> = selectedIdsData

    /** The kept filter changed: the list of kept items is read again. */
    fun onSelectedIdsChanged() = loadList()

    fun closeRequests(): LiveData<Boolean> = deleteStatus

    /** Keeps [ids] as the filter; [closeRequests] then asks the sheet to close. */
    fun applySelection(ids: List<Int>) = deleteItems(ids)
}
