/*
 * Loads the same main-screen block list as the screen model, but as an AndroidX ViewModel whose
 * coroutine runs in viewModelScope. The load is cancelled when the ViewModel is cleared. When the
 * remote flag is on, the remote layout is tried first. An empty result or any exception falls back
 * to the bundled main_screen.json asset. An exception from that fallback inside the catch branch
 * is not caught here.
 */
package app.main

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import bdui.AssetBduiLoader
import bdui.BduiJsonParser
import bdui.RemoteConfigSource
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.mainscreen.repo.MainScreenBlockListRepo
import app.ui.getAppContext

class MainScreenViewModel(
    private val readJsonFromAssetsUseCase: AssetBduiLoader,
    private val readJsonFromRemoteConfigUseCase: RemoteConfigSource,
    private val decodeUseCase: BduiJsonParser,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    /**
     * Begins with no blocks and keeps that value unless the enabled-flag branch below completes.
     */
    private val state = MutableStateFlow(MainScreenBlockListRepo(emptyList()))
    private val uiState: StateFlow<MainScreenBlockListRepo> = state.asStateFlow()

    init {
        // Evaluated once in init, so toggling the config afterwards leaves this ViewModel
        // unchanged.
        if (remoteConfig.getBoolean(RemoteConfigKey.RC_IS_BDUI_ON_MAIN_ENABLED))
            // IO dispatcher keeps config reading, asset reading and parsing off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                // The bundled asset is used when the remote layout is empty or cannot be loaded.
                val repo = try {
                    val remoteBduiJson = readJsonFromRemoteConfigUseCase.getMainScreenUi()
                    val remoteRepo = decodeUseCase.parseBdui(remoteBduiJson)
                    // Zero remote blocks also selects the bundled asset, the same as a thrown
                    // exception does.
                    if (remoteRepo.blocks.isNotEmpty()) remoteRepo else {
                        val bduiFromAssets = readJsonFromAssetsUseCase.loadAsset(getAppContext(), "main_screen.json")
                        decodeUseCase.parseBdui(bduiFromAssets)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                    val bduiFromAssets = readJsonFromAssetsUseCase.loadAsset(getAppContext(), "main_screen.json")
                    decodeUseCase.parseBdui(bduiFromAssets)
                }
                // Sets the final repo in a single replacement, whichever source produced it.
                state.update { repo }

            }
    }

    companion object
}
