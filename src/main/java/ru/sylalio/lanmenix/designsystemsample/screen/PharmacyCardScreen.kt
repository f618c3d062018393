/*
 * Shows a fixed gallery of pharmacy pickup-point widgets as a navigable screen that can be stored
 * in a Parcel. Content gets an image loader from the current Koin scope. It then places a toolbar
 * over a scrolling column with two detail cards built from the shared sample model, four stock
 * buttons, a region notice and an error message. Every callback is an empty lambda, so nothing on
 * the screen changes state. Parceling writes one int, and reading consumes that int and returns a
 * new instance, since the screen has no fields to restore.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.compose.currentKoinScope
import app.product.category.TabIcon
import app.image.ImageLoader2
import pharmacy.ui.buildEmphasizedText
import pharmacy.ui.PharmacyAllInStockButton
import pharmacy.ui.PharmacyDetailsCard
import pharmacy.ui.PharmacyErrorMessage
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.InfoUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.ShortOfferUiModel
import components.InfoMessage
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

/**
 * Has no constructor parameters or properties, so any two instances render the same content.
 */
class PharmacyCardScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        val scope = currentKoinScope()
        // Keyed on the scope, so the loader is looked up once and looked up again only if a
        // different Koin scope is supplied.
        val imageLoader = remember(scope) {
            scope.get<ImageLoader2>()
        }
        // The outer column fills the window, keeps clear of the status and navigation bars through
        // systemBarsPadding, and paints a white backdrop behind everything.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(
                    color = ColorTokens.colorWhite,
                )
        ) {
            AppToolbar(
                title = "Pharmacy Card",
            )
            // weight(1f) gives this column the height the toolbar leaves, so the toolbar stays
            // fixed while only the cards and messages below it scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
            ) {
                // Starts from the shared sample and replaces only the button text; the companion's
                // sample is not modified, so the next card starts from the same base values.
                PharmacyDetailsCard(
                    pharmacy = sample.copy(button = "Забрать сегодня после 18:00"),
                    imageLoader = imageLoader,
                    onSelectPharmacy = {},
                )
                // Replaces the sample's single offer with two offers that carry ids and pictures,
                // and marks the card unselected. It passes expanded = true, so the screen shows
                // the card in both its default and its expanded state.
                PharmacyDetailsCard(
                    pharmacy = sample.copy(
                        available = listOf(
                            ShortOfferUiModel(
                                offerId = "1",
                                name = "Стиральный порошок Perfect Multi Solution, 1 кг",
                                picture = "https://cdn.pharmacy.example/upload/offer_photo/326/704/1_4398c88ee9e02311c30abfd0e1c89f40.png?t=1744403317&_cvc=1765449836",
                            ),
                            ShortOfferUiModel(
                                offerId = "2",
                                name = "Стиральный порошок Perfect Multi Solution, 1 кг",
                                picture = "https://cdn.pharmacy.example/upload/offer_photo/326/704/1_4398c88ee9e02311c30abfd0e1c89f40.png?t=1744403317&_cvc=1765449836",
                            ),
                        ),
                        selected = false,
                    ),
                    imageLoader = imageLoader,
                    expanded = true,
                    onSelectPharmacy = {},
                )
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                ) {
                    // The four buttons cover both section types ("primary" for all in stock,
                    // "warning" for partial stock), each with expanded off and on.
                    PharmacyAllInStockButton(
                        pharmacy = PharmacyUiModel(
                            productMessage = "Все в наличии",
                            productMessageType = "primary",
                        ),
                        expanded = false,
                        onClick = {},
                    )
                    PharmacyAllInStockButton(
                        pharmacy = PharmacyUiModel(
                            productMessage = "В наличии 5 из 7",
                            productMessageType = "warning",
                        ),
                        expanded = false,
                        onClick = {},
                    )
                    PharmacyAllInStockButton(
                        pharmacy = PharmacyUiModel(
                            productMessage = "Все в наличии",
                            productMessageType = "primary",
                        ),
                        expanded = true,
                        onClick = {},
                    )
                    PharmacyAllInStockButton(
                        pharmacy = PharmacyUiModel(
                            productMessage = "В наличии 5 из 7",
                            productMessageType = "warning",
                        ),
                        expanded = true,
                        onClick = {},
                    )
                    // buildEmphasizedText converts the plain string into the text value
                    // InfoMessage takes; the icon and the pink background are set here directly
                    // rather than read from a model.
                    InfoMessage(
                        text = "Аптека из другого региона, стоимость товаров может измениться".buildEmphasizedText(),
                        icon = TabIcon.NOTIFICATION,
                        colorBg = ColorTokens.colorPinkLight,
                    )
                    // Only errorMessage is set here; the rest of the model keeps
                    // its constructor defaults.
                    PharmacyErrorMessage(
                        pharmacy = PharmacyUiModel(
                            errorMessage = listOf(
                                "Минимальная сумма заказа 300 ₽",
                            ),
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes one int as a marker. createFromParcel must read exactly this one int so the parcel
     * position stays aligned for anything written after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        /**
         * Shared base model for the detail cards. Fields not set here, including button and every
         * offer field except name, keep their constructor defaults. Each info row passes its
         * TabIcon's label rather than the enum value itself.
         */
        private val sample = PharmacyUiModel(
            uuid = "pickup_point_123",
            name = "Примерфарм",
            address = "ул. Примерная 1",
            schedule = "пн-пт 07:00-23:00, сб-вс 08:00-23:00",
            metroName = "Автозаводская",
            metroColor = "#31C2A7",
            distance = "0,6 км",
            counterpartyName = "Аптечная сеть «Примерфарм»",
            info = listOf(
                InfoUiModel(
                    icon = TabIcon.TIME_ROUND.label,
                    title = "Будет готов **сегодня после 16:00**",
                ),
                InfoUiModel(
                    icon = TabIcon.CALENDAR.label,
                    title = "Храним в аптеке до 30 сентября",
                ),
                InfoUiModel(
                    icon = TabIcon.SBER_SPASIBO.label,
                    title = "Бонусы СберСпасибо при оплате онлайн ",
                ),
                InfoUiModel(
                    icon = TabIcon.CASH.label,
                    title = "Наличными или картой при получении",
                ),
                InfoUiModel(
                    icon = TabIcon.CARD.label,
                    title = "Картой онлайн ",
                ),
            ),
            productMessage = "Все в наличии",
            productMessageType = "primary",
            available = listOf(
                ShortOfferUiModel(
                    name = "Стиральный порошок Perfect Multi Solution, 1 кг",
                ),
            ),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<PharmacyCardScreen> = object : Parcelable.Creator<PharmacyCardScreen> {

            override fun createFromParcel(parcel: Parcel): PharmacyCardScreen {
                // Discards the marker that writeToParcel wrote; without this read, the next reader
                // of the parcel would start one int behind.
                parcel.readInt()
                return PharmacyCardScreen()
            }

            // Returns a typed array of nulls of the requested size, as the creator contract
            // requires when arrays are unparceled.
            override fun newArray(size: Int): Array<PharmacyCardScreen?> = arrayOfNulls(size)
        }
    }
}
