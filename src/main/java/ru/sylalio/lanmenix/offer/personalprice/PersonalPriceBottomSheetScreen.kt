/*
 * Renders a bottom-sheet screen from four price values that the screen holds and saves to a
 * Parcel. On composition it gets a screen model from Voyager's ScreenModelStore, built through
 * Koin if missing, and sends it the values as a PriceLoaded action. It draws
 * PersonalPriceScreenContent from the state it is given. A close tap goes out as TapClose, and a
 * Close effect coming back, collected only while the lifecycle is at least STARTED, pops the
 * bottom sheet.
 */
package ru.sylalio.lanmenix.offer.personalprice

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import app.image.ImageLoader2 as ImageLoader
import routing.LocalScreenKey
import offer.personalprice.PersonalPriceScreenContent
import offer.personalprice.PersonalPriceViewModel as PersonalPriceBottomSheetScreenModel
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import pricing.PersonalPriceAction
import pricing.PersonalPriceEffect
import pricing.PriceState
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.ScreenModelStore

public data class PersonalPriceBottomSheetScreen(
    private val personalPrice: Double,
    private val previousPrice: Double,
    private val discount: Int,
    private val sBonuses: Int
) : SingleStateScreen<PriceState, PersonalPriceAction, PersonalPriceEffect, PersonalPriceBottomSheetScreenModel>(),
    Parcelable {

    @Composable
    override fun RenderState(
        state: PriceState,
        uiEffect: SharedFlow<EventWrapper<PersonalPriceEffect>?>,
        onAction: (PersonalPriceAction) -> Unit
    ) {
        val router = getLocalBottomSheetState()
        val imageLoader = koinInject<ImageLoader>()

        val screenModel = rememberScreenModel()
        // Keyed on the model and all four values, so PriceLoaded is sent again only when one of
        // them changes, not on every recomposition.
        LaunchedEffect(screenModel, personalPrice, previousPrice, discount, sBonuses) {
            screenModel.dispatch(PersonalPriceAction.PriceLoaded(personalPrice, previousPrice, discount, sBonuses))
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on
            // return, so no pop is attempted while the sheet is stopped.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { effect ->
                    when(effect?.getContentIfNotHandled()) {
                        PersonalPriceEffect.Close -> {
                            router.pop()
                        }
                        // Covers both a null wrapper and a null result from
                        // getContentIfNotHandled.
                        null -> {}
                    }
                }
            }
        }

        // The tap does not close anything itself; closing waits for the model to emit Close.
        PersonalPriceScreenContent(imageLoader, state) { onAction(PersonalPriceAction.TapClose) }
    }

    @OptIn(InternalVoyagerApi::class)
    @Composable
    override fun rememberScreenModel(): PersonalPriceBottomSheetScreenModel {
        val scope = currentKoinScope()
        // Always null here, so the Koin lookup below falls back to emptyParametersHolder.
        val parameters by rememberUpdatedState<ParametersDefinition?>(null)
        val qualifier: Qualifier? = null
        val tag: String? = null
        // Both parts are null, so the template yields the text "nullnull"; the result is never
        // null and the "default" fallbacks below are not used.
        val modelTag: String? = remember(qualifier, scope, tag) { "${qualifier?.value}$tag" }
        // Models are cached in the store per screen key, model class and tag.
        val screenKey = LocalScreenKey.current ?: "rememberScreenModel called outside of a screen scope"
        val key = screenKey + ":" +
            PersonalPriceBottomSheetScreenModel::class.qualifiedName + ":" + (modelTag ?: "default")
        return remember(key) {
            // The store records this key (screen key, model class, tag) as the most recently
            // requested one.
            ScreenModelStore.getOrPut<PersonalPriceBottomSheetScreenModel>(screenKey, modelTag ?: "default") {
                // Looks the model up as a ScreenModel with no qualifier, then casts; a definition
                // of another type throws ClassCastException here.
                scope.get<ScreenModel>(PersonalPriceBottomSheetScreenModel::class, null) {
                    parameters?.invoke() ?: emptyParametersHolder()
                } as PersonalPriceBottomSheetScreenModel
            }
        }
    }

    /**
     * Zero: the parcel holds only primitives, no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (double, double, int, int) must match the read order in createFromParcel, or
     * the fields are restored swapped or garbled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(personalPrice)
        dest.writeDouble(previousPrice)
        dest.writeInt(discount)
        dest.writeInt(sBonuses)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<PersonalPriceBottomSheetScreen> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<PersonalPriceBottomSheetScreen> {
        public override fun createFromParcel(parcel: Parcel): PersonalPriceBottomSheetScreen =
            PersonalPriceBottomSheetScreen(
                personalPrice = parcel.readDouble(),
                previousPrice = parcel.readDouble(),
                discount = parcel.readInt(),
                sBonuses = parcel.readInt(),
            )

        public override fun newArray(size: Int): Array<PersonalPriceBottomSheetScreen?> = arrayOfNulls(size)
    }
}
