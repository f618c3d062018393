/*
 * Holds the selected tab as LiveData and maps it to a tab title resource. It also exposes category
 * and brand resource id arrays and starts user fetches in viewModelScope, so a fetch is cancelled
 * when the ViewModel is cleared.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.resources2.StringRes as AppStrings
import app.resources.TabTitles
import app.pelsara.UserRepository
import kotlinx.coroutines.launch

class SelectionViewModel(private val userRepo: UserRepository) : ViewModel() {

    private val tabIds = intArrayOf(TabTitles.first, TabTitles.second, TabTitles.third)
    val categoryIds = intArrayOf(AppStrings.categoryFirst, AppStrings.categorySecond, AppStrings.categoryThird)
    val brandIds = intArrayOf(AppStrings.brandMain, AppStrings.brandMain, AppStrings.brandLast)
    private val selection = MutableLiveData<Int>()

    // Selection values are 1-based positions in tabIds
    val titles: LiveData<Int> = selection.map { tabIds[it - 1] }

    /**
     * Values outside 1..3 make titles throw once observed; for example, 0 reads tabIds[-1].
     */
    fun setSelection(tab: Int) {
        selection.value = tab
    }

    /**
     * Returns the launched Job, so callers can cancel or join it.
     */
    fun launchSync(fullSync: Boolean) = viewModelScope.launch {
        userRepo.fetchUser(fullSync)
    }

}
