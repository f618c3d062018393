/*
 * A bottom-sheet screen for searching an address. It renders AddressSearchContent from the view
 * model's state. When the model emits AddressSelected, it serializes the result to JSON, hands it
 * to the opener through the result buffer and closes the sheet. Its four constructor values go to
 * the model when the model is created, and they are written to and read from a Parcel so the
 * screen can be restored.
 */
package ru.sylalio.lanmenix.searchview

import search.address.viewmodel.AddressSearchContent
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
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.currentResultBuffer
import routing.getLocalBottomSheetState
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel

class AddressSearchBottomSheetScreen(
    private val mode: AddressSearchMode,
    private val settings: SearchAddressSettings,
    private val viewSettings: ViewSettings,
    private val isPickup: Boolean,
) : SingleStateScreen<AddressSearchState, SearchAction, SearchEffect, AddressSearchViewModel>() {

    @Composable
    override fun RenderState(
        state: AddressSearchState,
        uiEffect: SharedFlow<EventWrapper<SearchEffect>?>,
        onAction: (SearchAction) -> Unit,
    ) {
        val json: Json = koinInject()

        val routeState = getLocalBottomSheetState()
        val resultBuffer = currentResultBuffer()

        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on uiEffect, so collection restarts only if the flow instance changes.
        // repeatOnLifecycle collects only while the lifecycle is at least STARTED and cancels
        // collection when it drops below that.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null emissions and wrappers whose consume() yields null are skipped with
                // return@collect, so they neither emit a result nor pop the sheet.
                uiEffect.collect { sharedFlow ->
                    val wrapper = sharedFlow?.consume() ?: return@collect

                    // The run block after the when pops the sheet once for each consumed effect,
                    // after the result has been emitted.
                    when (wrapper) {
                        is SearchEffect.AddressSelected -> {
                            // The result travels as a JSON String under the key pair of String's
                            // class name and "AddressSearchBottomSheetView", so the receiver must
                            // read that same key and decode it with a matching Json.
                            val serialized: String = json.encodeToString(wrapper.result)

                            resultBuffer
                                .getResultFlow<String>(String::class.java.name, "AddressSearchBottomSheetView")
                                .tryEmit(EventWrapper(serialized))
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
    override fun rememberScreenModel(): AddressSearchViewModel =
        // The model of this screen entry is built once, with the settings, mode and isPickup it
        // was opened with.
        rememberKoinScreenModel(parameters = { parametersOf(settings, mode, isPickup) })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The write order must match the read order in createFromParcel. The mode is stored by
            // its enum name and restored with valueOf, which throws if that name no longer exists.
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
                // Each !! throws if the parcel holds null where a value was expected. isPickup
                // comes back true for any nonzero int.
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
