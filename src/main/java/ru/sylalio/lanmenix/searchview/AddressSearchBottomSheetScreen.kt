package ru.sylalio.lanmenix.searchview

import addresssearch.AddressSearchContent
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchViewModel
import app.address.AddressSearchState
import app.address.SearchAction
import app.address.SearchEffect
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import common.EventWrapper
import dq.f0_2
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.LocalBottomSheetRouterState
import navigation.LocalScreenResultBuffer
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.ScopeCreator
import screenscope.LocalScreenKey

class AddressSearchBottomSheetScreen(
    private val mode: AddressSearchMode,
    private val settings: SearchAddressSettings,
    private val viewSettings: ViewSettings,
    private val isPickup: Boolean,
) : SingleStateScreen<AddressSearchState, SearchAction, SearchEffect, AddressSearchViewModel>() {

    @Composable
    override fun RenderState(
        state: AddressSearchState,
        uiEffect: f0_2<EventWrapper<SearchEffect>?>,
        onAction: (SearchAction) -> Unit,
    ) {
        val json: Json = koinInject()

        val routeState = LocalBottomSheetRouterState
        val resultBuffer = LocalScreenResultBuffer

        val lifecycleOwner = LocalLifecycleOwner.current

        LaunchedEffect(uiEffect) {
            // Effects are collected only while the screen is at least STARTED; collection stops
            // below that and restarts on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { sharedFlow ->
                    val wrapper = sharedFlow?.consume() ?: return@collect

                    when (wrapper) {
                        is SearchEffect.Result -> {
                            val serialized: String = json.encodeToString(wrapper.response)

                            // The response travels as a JSON string under this fixed key; the
                            // receiver must decode it with the same Json setup.
                            resultBuffer
                                .getResultFlow(serializedClass = String::class.java.name, key = "AddressSearchBottomSheetView")
                                .send(EventWrapper(serialized))
                        }
                    }.run { routeState.pop() }
                }
            }
        }

        AddressSearchContent(
            state = state,
            onAction = onAction,
        )
    }

    @Composable
    override fun rememberScreenModel(): AddressSearchViewModel {
        val argsHolder = {
            parametersOf(settings, mode, isPickup)
        }

        val scope = currentKoinScope()
        val latestArgs = rememberUpdatedState<(() -> ParametersHolder)?>(argsHolder)

        val tag: String? = remember(null, scope, null) {
            StringBuilder()
                .append(null as String?)
                .append(null as String?)
                .toString()
        }

        val navigatorKey = LocalScreenKey.current

        // Example: navigator key "k1" with no tag gives "k1:AddressSearchViewModel:default".
        val viewModelScopeKey =
            "${(navigatorKey ?: "rememberScreenModel called outside of a screen scope")}:${AddressSearchViewModel::class.simpleName}:${tag ?: "default"}"

        // Keyed on viewModelScopeKey, so the same model comes back across recompositions; the
        // shared result map also keeps it across leaving and re-entering composition.
        return remember(viewModelScopeKey) {
            ScopeCreator.currentKey.value = viewModelScopeKey

            ScopeCreator
                .rememberScreenModelResultMap
                .getOrPut(viewModelScopeKey) {
                    // Only reached the first time a key is seen; later argument changes don't
                    // rebuild an existing model.
                    scope.get(AddressSearchViewModel::class, null) {
                        // Reads the latest lambda through rememberUpdatedState, so construction
                        // sees current settings, mode and isPickup rather than the first
                        // composition's values.
                        latestArgs.value?.invoke() ?: emptyParametersHolder()
                    }
                } as AddressSearchViewModel
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Field order here must match the reads in createFromParcel: mode name, settings,
            // viewSettings, then isPickup as 1 or 0.
            writeString(mode.name)
            writeParcelable(settings, flags)
            writeParcelable(viewSettings, flags)
            writeInt(if (isPickup) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressSearchBottomSheetScreen> =
            object : Parcelable.Creator<AddressSearchBottomSheetScreen> {
                override fun createFromParcel(source: Parcel) =
                    AddressSearchBottomSheetScreen(
                        mode = AddressSearchMode.valueOf(source.readString()!!),
                        settings = source.readParcelable(AddressSearchBottomSheetScreen::class.java.classLoader)!!,
                        viewSettings = source.readParcelable(AddressSearchBottomSheetScreen::class.java.classLoader)!!,
                        isPickup = (source.readInt() != 0),
                    )

                override fun newArray(size: Int) = arrayOfNulls<AddressSearchBottomSheetScreen?>(size)
            }
    }
}
