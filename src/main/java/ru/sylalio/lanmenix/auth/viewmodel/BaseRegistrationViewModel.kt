package ru.sylalio.lanmenix.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The consent boxes and the loader that the registration and account sync forms share. */
abstract class BaseRegistrationViewModel : ViewModel() {

    /** The policy consent box. */
    val agreementChecked = MutableLiveData<Boolean>()

    /** The marketing consent box. */
    val submitEnabled = MutableLiveData<Boolean>()

    private val loading = MutableLiveData(false)
    val showLoading: LiveData<Boolean> = loading

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }
}
