/*
 * Shows the address search sheet and hands the chosen address back to the screen that opened it.
 * RenderState draws AddressSearchContent from the model's state. While the lifecycle is at least
 * STARTED, it also collects the model's one-shot effects. An AddressSelected effect is turned into
 * JSON and emitted into the result buffer flow, keyed by SearchAddressResult's class name and tag.
 * writeToParcel and CREATOR must keep the same field order (mode name, settings, requestCode, tag)
 * so a restored sheet gets its arguments back.
 */
package ru.sylalio.lanmenix.searchview.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.address.AddressSearchState
import app.address.SearchAction
import app.address.SearchEffect
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.currentResultBuffer
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import screenmodel.rememberKoinScreenModel
import search.address.viewmodel.AddressSearchContent
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchViewModel
import search.address.viewmodel.SearchAddressResult

/**
 * The address search sheet that AddressSearchLauncher.createSheet builds: the chosen address goes back as
 * SearchAddressResult JSON under [tag] (the screen that opened the sheet listens there); [requestCode] travels along.
 */
class AddressSearchBottomSheet(
    private val mode: AddressSearchMode,
    private val settings: SearchAddressSettings,
    private val requestCode: Int,
    private val tag: String,
) : SingleStateScreen<AddressSearchState, SearchAction, SearchEffect, AddressSearchViewModel>() {

    @Composable
    override fun RenderState(
        state: AddressSearchState,
        uiEffect: SharedFlow<EventWrapper<SearchEffect>?>,
        onAction: (SearchAction) -> Unit,
    ) {
        val json: Json = koinInject()
        val sheets = getLocalBottomSheetState()
        val results = currentResultBuffer()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on uiEffect, so the collector restarts only when a different flow arrives.
        // repeatOnLifecycle stops collecting below STARTED and resumes on return.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null or already consumed event returns before the pop below, so it leaves the
                // sheet open.
                uiEffect.collect { event ->
                    when (val effect = event?.consume() ?: return@collect) {
                        is SearchEffect.AddressSelected -> results
                            .getResultFlow<String>(SearchAddressResult::class.java.name, tag)
                            .tryEmit(EventWrapper(json.encodeToString(effect.result)))
                    }
                    // Runs after each consumed effect, and after the result is emitted, so the
                    // value is in the buffer before the sheet leaves.
                    sheets.pop()
                }
            }
        }
        AddressSearchContent(state, onAction)
    }

    /**
     * parametersOf is positional: settings, mode, then false must match the order the model's
     * definition takes them in.
     */
    @Composable
    override fun rememberScreenModel(): AddressSearchViewModel =
        rememberKoinScreenModel(parameters = { parametersOf(settings, mode, false) })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeParcelable(settings, flags)
        dest.writeInt(requestCode)
        dest.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressSearchBottomSheet> = object : Parcelable.Creator<AddressSearchBottomSheet> {
            // Reads in writeToParcel's order. valueOf throws if the written name is not an
            // AddressSearchMode constant, and each !! throws on a missing string or settings.
            override fun createFromParcel(source: Parcel) = AddressSearchBottomSheet(
                AddressSearchMode.valueOf(source.readString()!!),
                source.readParcelable(AddressSearchBottomSheet::class.java.classLoader)!!,
                source.readInt(),
                source.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<AddressSearchBottomSheet?>(size)
        }
    }
}
