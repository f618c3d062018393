/*
 * Exposes a nullable bank list state and a loading flag as read-only flows. Banks come from the
 * checkout view model through loadState or from a caller through setBanks, and searchBanks derives
 * filteredBanks from the stored full list. State stays null until one of these emits, so searching
 * before then emits null.
 */
package app.banks.select

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bank.Bank
import app.checkout4.CheckoutViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QrPaymentViewModel constructor(private val checkoutInteractor: CheckoutViewModel) :
    ViewModel() {
    private val mutableState = MutableStateFlow<BankViewState?>(null)
    val state = mutableState.asStateFlow()
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    /**
     * Any non-null opened, such as the 5 passed from setBanks, yields opened = true; the default
     * null yields false.
     */
    fun loadState(opened: Int? = null) {
        viewModelScope.launch {
            mutableLoading.emit(true)
            val state = BankViewState(checkoutInteractor.getBanks(), opened = opened != null)
            mutableState.emit(state)
            mutableLoading.emit(false)
        }
    }

    fun isBankAppInstalled(schema: String, activity: Activity?): Boolean {
        if (schema.isEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$schema://qr.nspk.ru/"))
        // True only when some activity resolves the view intent for this schema; a null activity
        // gives false.
        val resolveInfo = activity?.packageManager?.resolveActivity(intent, 0)
        return resolveInfo != null
    }

    fun searchBanks(text: String) {
        viewModelScope.launch {
            mutableLoading.emit(true)
            // Names match by case-insensitive prefix; empty text gives null here, which becomes an
            // empty filteredBanks list.
            val banks = state.value?.allBanks?.let { banks ->
                if (text.isNotEmpty()) banks.filter { it.name.startsWith(text, true) } else null
            }
            val updated = state.value?.copy(filteredBanks = banks ?: listOf(), searchText = text)
            mutableState.emit(updated)
            mutableLoading.emit(false)
        }
    }

    fun setBanks(banks: List<Bank>) {
        viewModelScope.launch {
            mutableLoading.emit(true)
            // Seeds state only when given banks and none are stored yet; otherwise it falls back
            // to a fresh load.
            if (banks.isNotEmpty() && state.value?.allBanks.isNullOrEmpty()) {
                mutableState.emit(
                    BankViewState(
                        allBanks = banks
                    )
                )
                mutableLoading.emit(false)
                return@launch
            }
            loadState(5)
        }
    }

    companion object
}
