/*
 * Shows one pharmacy's details in a bottom sheet and passes the user's choice back to whoever
 * opened it. The view model is created through Koin with the pharmacy model as its parameter. The
 * card's taps become actions for that model. The model's CloseBsd event is turned into a
 * NeedLeaveMapResult, emitted on the router's result flow for this screen's tag, and then the
 * sheet is popped. The screen is Parcelable, so the pharmacy and tag survive being saved and
 * restored.
 */
package ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.state2.requireCurrent
import kotlinx.coroutines.flow.SharedFlow
import dt0.ContainerDetailsState
import dt0.NeedLeaveMapResult
import events.EventWrapper
import app.ui.compose.showIf
import org.koin.compose.currentKoinScope
import org.koin.core.parameter.parametersOf
import app.image.ImageLoader2 as ImageLoader
import screenmodel.rememberKoinScreenModel
import pharmacy.ui.PharmacyDetailsCard
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import routing.LocalRouter
import app.bottomsheet.BottomSheetTextContent

/**
 * The tag selects which result flow, among those keyed by the NeedLeaveMapResult class name,
 * receives this sheet's results.
 */
class PharmacyDetailsBottomSheetScreen(
    private val pharmacyUiModel: PharmacyUiModel,
    private val tag: String
) : SingleStateScreen<ContainerDetailsState, ContainerDetailsAction, ContainerDetailsEvent, PharmacyDetailsViewModel>() {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Screen models are kept per screen key, so the key carries the pharmacy uuid: each pharmacy
    // gets its own view model, and reopening the same pharmacy reuses it.
    override val key: String
        get() = "${PharmacyDetailsBottomSheetScreen::class.java.name}:${pharmacyUiModel.uuid}"

    /**
     * The write order (pharmacy, then tag) must match the read order in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(pharmacyUiModel, flags)
        dest.writeString(tag)
    }

    @Composable
    override fun rememberScreenModel(): PharmacyDetailsViewModel {
        // The lambda is remembered per screen instance, so recomposition hands the same parameter
        // provider to Koin.
        val pharmParams = remember(this) { { parametersOf(pharmacyUiModel) } }
        // The model is kept under the screen key, which carries the pharmacy uuid (see key).
        return rememberKoinScreenModel(parameters = pharmParams)
    }

    @Composable
    override fun RenderState(
        state: ContainerDetailsState,
        uiEffect: SharedFlow<EventWrapper<ContainerDetailsEvent>?>,
        onAction: (ContainerDetailsAction) -> Unit
    ) {
        val routerState = requireCurrent(LocalRouter)
        val resultBuffer = routerState.callbacks
        val router = routerState.bottomSheetState
        val scope = currentKoinScope()
        // The image loader is looked up once per Koin scope, not on every recomposition.
        val imageLoader = remember(scope) {
            scope.get<ImageLoader>()
        }
        // When the sheet leaves composition, report to the caller that the map is not to be left
        DisposableEffect(Unit) {
            onDispose {
                // tryEmit is used because onDispose cannot suspend.
                resultBuffer.getResultFlow<NeedLeaveMapResult>(NeedLeaveMapResult::class.java.name, tag).tryEmit(EventWrapper(NeedLeaveMapResult(false)))
            }
        }
        val owner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // Events are collected only while the lifecycle is at least STARTED; collection is
            // cancelled below that and restarted on return.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { event ->
                    when (val handled = event?.getContentIfNotHandled() ?: return@collect) {
                        is ContainerDetailsEvent.CloseBsd -> {
                            // The result is emitted before the pop, so the listener gets
                            // needLeaveMap from the event while the sheet is still on the stack.
                            resultBuffer.getResultFlow<NeedLeaveMapResult>(NeedLeaveMapResult::class.java.name, tag).tryEmit(
                                EventWrapper(NeedLeaveMapResult(handled.needLeaveMap))
                            )
                            router.pop()
                        }
                    }
                }
            }
        }
        BottomSheetTextContent(
            title = pharmacyUiModel.name,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 0.dp
            ),
            headerPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Neither action carries data; the view model already holds the pharmacy through
                // its Koin parameters.
                PharmacyDetailsCard(
                    pharmacy = pharmacyUiModel,
                    imageLoader = imageLoader,
                    onSelectPharmacy = { selected ->
                        onAction(ContainerDetailsAction.SetPharmacy.INSTANCE)
                    },
                    onOtherPharmacyClick = {
                        onAction(ContainerDetailsAction.TakeFromAnother.INSTANCE)
                    },
                )
                showIf(state.isLoading) { }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PharmacyDetailsBottomSheetScreen> = object : Parcelable.Creator<PharmacyDetailsBottomSheetScreen> {
            // Fields are read in write order, and the screen's class loader resolves the pharmacy
            // model's class; both values were written non-null.
            override fun createFromParcel(parcel: Parcel) = PharmacyDetailsBottomSheetScreen(
                parcel.readParcelable(PharmacyDetailsBottomSheetScreen::class.java.classLoader)!!,
                parcel.readString()!!
            )

            // Parcelable arrays start filled with nulls.
            override fun newArray(size: Int): Array<PharmacyDetailsBottomSheetScreen?> = arrayOfNulls(size)
        }
    }
}
