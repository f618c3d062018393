package zw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.Event

/** Shared by the login flow's steps: the flow's title and the news that a code was sent again. */
class AuthFlowViewModel : ViewModel() {
    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val mutableCodeResentEvent = MutableLiveData<Event<Unit>>()
    val codeResentEvent: LiveData<Event<Unit>> = mutableCodeResentEvent

    fun setTitle(title: String) {
        mutableTitle.value = title
    }

    fun onCodeResent() {
        mutableCodeResentEvent.value = Event(Unit)
    }
}
