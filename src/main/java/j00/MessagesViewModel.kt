package j00

import androidx.lifecycle.ViewModel
import rm.Analytics
import rr.MessagesRepo

/** The legacy home's messages model, as its Koin lambda (MainScreenStateFactory) builds it (no caller reads a member). */
class MessagesViewModel(
    private val messagesRepo: MessagesRepo,
    private val analytics: Analytics,
) : ViewModel()
