package ny

import androidx.lifecycle.ViewModel
import os.RemoteConfig
import rm.Analytics
import rr.ApiClient
import rr.CartRepo

/** Built by its Koin lambda (HandlerViewModelFactory) from what the lambda resolves by class (no caller reads a member). */
class ChatRepo(
    private val cartRepo: CartRepo,
    private val apiClient: ApiClient,
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig,
) : ViewModel()
