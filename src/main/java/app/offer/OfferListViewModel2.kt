/*
 * Builds a fixed set of demonstration product-card state and publishes it through a read-only
 * state flow. At construction, a coroutine started in the inherited scope derives five offers from
 * one companion sample. It hands them to several builders, each of which varies fields and display
 * flags by index so that neighbouring items show contrasting cases. All results are then written
 * into the state in one update. Most builders share createOfferUiModel to turn an offer plus flags
 * into catalog item state, while buildCartItems goes through the injected mapper instead.
 */
package app.offer

import app.cart.delivery.DeliveryStatus
import app.cart.delivery.OfferKind
import app.cart.model2.AnalogsState
import app.cart.model2.CartInfo
import app.cart.model2.CartLineItem
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.OfferAvailability
import app.cart.model2.OfferDescriptionState
import app.cart.model2.OfferImageState
import app.cart.model2.OfferMode
import app.catalog.state.HorizontalCategoriesViewState
import app.catalog.state.WowSalesState
import app.chat.pharmacist.colorHighlight
import app.chat.pharmacist.colorIndigoLight
import app.chat.pharmacist.colorOrangeLight
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorSecondary
import app.chat.pharmacist.colorShadowDark
import app.chat.pharmacist.colorShadowSoft
import app.analogs.model.AnalogItemData
import app.analogs.model.AnalogsResult
import app.mvi.ScopedDelegate
import app.offer.mapper.OfferItemMapper
import app.products.state.ProductCardState
import app.product.category.TabIcon
import app.specialoffers.state.RecommendationData
import app.cart.api.CartInformerRepo
import androidx.compose.ui.graphics.toArgb
import app.catalog.state.HorizontalProductViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.BundleRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRangeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.installment.OfferInstallmentRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.DeliveryOfferIntervalRepo
import java.util.Date

/**
 * The injected mapper is used only by buildCartItems; everything else is assembled locally from
 * the sample offer.
 */
class OfferListViewModel2(
    private val offerToProductMapper: OfferItemMapper
) : ScopedDelegate {

    /**
     * Collectors first see the default ProductCardState, and the demo lists appear only once the
     * init coroutine reaches its update.
     */
    private val mutableState = MutableStateFlow(ProductCardState())
    val stateFlow = mutableState.asStateFlow()

    /**
     * The coroutine runs in the scope inherited through ScopedDelegate, so the state is filled
     * only while that scope is active.
     */
    init {
        // Заполняем состояние демонстрационными данными на основе образца предложения
        scope.launch {
            // Items differ only by id: the sample id plus the index, giving 977111 through 977115.
            val items = List(5) { index ->
                SAMPLE_OFFER.copy(id = SAMPLE_OFFER.id + index)
            }

            // Each builder reads the same five items and none depends on another's output. Because
            // of the take calls, the installment list holds 2 entries and the similar list 3, yet
            // both pass totalCount = 5.
            val installment = buildInstallmentItems(items)
            val similar = buildFirstThreeItems(items)
            val cartItems = buildCartItems(items)
            val analogsResult = getHeader()
            // The end timestamp is in seconds: current millis divided by 1000, plus 86400, so one
            // day from now. Both the max count and the offers count equal the item count, 5.
            val wowSales = WowSalesState(
                wowSaleId = 123,
                eventEndTimestamp = System.currentTimeMillis() / 1000 + 86400,
                wowSaleRemaining = 50,
                wowSaleMaxCount = items.size,
                offers = items,
                offersCount = items.size
            )
            // This calls buildCartItems a second time, so the mapper runs ten times in total and
            // the recommendations are a separate list built the same way as the horizontal offers.
            val tabs = buildTabbedContent(items)

            // All fields are copied in a single update, so collectors never observe a state where
            // only some of them are filled. Mapped items go to horizontalOffers, installment items
            // to verticalOffers and the three cart-mode items to cartOffers.
            mutableState.update {
                it.copy(
                    horizontalOffers = cartItems,
                    verticalOffers = installment,
                    wowSalesState = wowSales,
                    cartOffers = similar,
                    analogs = analogsResult,
                    specials = tabs
                )
            }
        }
    }

    /**
     * Returns two analog entries, both taking name, first picture and price from the sample. The
     * first keeps oldPrice with a 20.0 discount; the second has zero oldPrice and discount and is
     * flagged as added. orEmpty covers a sample with no pictures.
     */
    private fun getHeader(): AnalogsResult {
        val o = SAMPLE_OFFER
        val items = listOf(
            AnalogItemData(
                name = o.name,
                picture = o.pictures.firstOrNull().orEmpty(),
                price = o.price,
                oldPrice = o.oldPrice,
                discount = 20.0
            ),
            AnalogItemData(
                name = o.name,
                picture = o.pictures.firstOrNull().orEmpty(),
                price = o.price,
                oldPrice = 0.0,
                discount = 0.0,
                isAdded = true
            )
        )
        return AnalogsResult(items = items)
    }

    /**
     * Создание UI модели предложения.
     */
    private fun createOfferUiModel(
        offer: OfferRepo,
        index: Int,
        totalCount: Int,
        cartInfo: CartInfo = CartInfo(),
        inStock: Boolean = true,
        showSimilar: Boolean = true,
        deliveryStatus: DeliveryStatus = DeliveryStatus.LONG_DELIVERY,
        wowSaleTimerTime: Int = 0,
        offerMode: OfferMode = OfferMode.VERTICAL
    ): CatalogOfferItemState {
        // The checks run in order and the first match wins. An offer that is both a context offer
        // and has a non-blank gift becomes Context. Gift beats isVMT, and Idle applies only when
        // none of them match.
        val kind = when {
            offer.isContextOffer -> OfferKind.Context
            offer.gift.isNotBlank() -> OfferKind.Discount
            offer.isVMT -> OfferKind.Vmt
            else -> OfferKind.Idle
        }
        // Both status and isActive follow inStock. The wow container is visible only when
        // wowSaleTimerTime > 0, for example 2 in cart mode. Several values are fixed rather than
        // taken from the offer: cart amount and description rating are 0, delivery date is the
        // epoch, and the favourite flag is false. The image rating does come from offer.rate.
        // Analogs use showSimilar with 5 and 500.0.
        return CatalogOfferItemState(
            offerDescriptionState =
                OfferDescriptionState(
                    mode = offerMode,
                    fastDeliveryAddressAvailable = false,
                    isInstallmentVisible = offer.installment.isOfferInstallmentAvailable,
                    isWowSalesContainerVisible = wowSaleTimerTime > 0,
                    name = offer.name,
                    minBuyAmount = offer.minBuyAmount,
                    availableCount = offer.availableCount,
                    cartAmount = 0,
                    price = offer.price,
                    oldPrice = offer.oldPrice,
                    isNeedToNotify = false,
                    status = if (inStock) OfferAvailability.ACTIVE else OfferAvailability.NOT_AVAILABLE,
                    wowStock = offer.wowSaleStock,
                    wowLimit = offer.wowSaleLimit,
                    productDeliveryStatus = deliveryStatus,
                    deliveryDate = Date(0),
                    cartInfo = cartInfo,
                    rating = 0,
                    reviewCount = offer.reviewsCount,
                    isActive = inStock,
                    isRx = offer.isRX(),
                    isShortShelfLifeVisible = offer.isShelfLifeExpired,
                ),
            offerImageState =
                OfferImageState(
                    mode = offerMode,
                    promoLabelState = kind,
                    discountPercent = offer.getDiscountPercent(),
                    isAbTestBaseline = true,
                    isBonusEnabled = offer.bonus > 0,
                    isShortShelfLifeVisible = offer.isShelfLifeExpired,
                    isSbSpasiboBonusesVisible = offer.totalBonusSpasibo > 0,
                    rating = offer.rate,
                    pictures = offer.pictures,
                    bonuses = offer.bonus.toInt(),
                    bonusesSpasibo = offer.totalBonusSpasibo,
                    isSimilar = offer.isSimilar,
                    isActive = inStock,
                    isFavorite = false,
                ),
            mode = offerMode,
            analogsState = AnalogsState(showSimilar, 5, 500.0),
            isUserAdult = true,
            position = index,
            count = totalCount
        )
    }

    // --- Блок данных для генерации офферов ---

    private fun buildFirstThreeItems(items: List<OfferRepo>): List<CatalogOfferItemState> = items.take(3).mapIndexed { index, offer ->
        createOfferUiModel(
            offer = offer.copy(
                price = 3100.0,
                oldPrice = 5686.0,
                discount = if (index == 1) DiscountRepo(0, 0.0, 0.0) else DiscountRepo(10, 10.0, 5.0),
                preorder = index != 1,
            ),
            index = index,
            totalCount = items.size,
            cartInfo = CartInfo(
                delayed = (index != 0),
                informers =
                    if (index != 1) {
                        // Per index: 0 is not delayed, in stock, a preorder with the 10 discount
                        // and the full informer set. 1 is delayed, out of stock, not a preorder,
                        // with a zero discount, no wow timer and only the single informer below. 2
                        // matches 0 except it is delayed. All three are priced 3100.0 against
                        // 5686.0.
                        listOf(
                            CartLineItem("Оригинальный препарат", colorShadowDark, TabIcon.CHECK_ROUND, colorIndigoLight),
                            CartLineItem("Доставим с 27 февраля", colorSecondary, TabIcon.PRE_ORDER, colorSecondary),
                            CartLineItem("Самовывоз: спиртосодерж.", colorShadowDark, TabIcon.ALCOHOL, colorShadowDark),
                            CartLineItem("Cамовывоз: рецептурный", colorShadowDark, TabIcon.MEDICINE, colorShadowDark),
                            CartLineItem("Строго по рецепту", colorPinkLight, TabIcon.INFO_ROUND, colorPinkLight),
                            CartLineItem("Ибупрофен", colorHighlight, TabIcon.MNM, colorHighlight),
                            CartLineItem("Доставка по электронному рецепту", colorShadowSoft, TabIcon.ER, colorShadowSoft),
                            CartLineItem("Скидка 15% при покупке 3-х упаковок", colorShadowDark, TabIcon.PERCENT, colorOrangeLight),
                        )
                    } else {
                        // Whichever list is chosen is converted line by line. Colours become
                        // eight-digit ARGB hex through hex(), the icon is passed by its enum name,
                        // and a null icon tint falls back to the line's own colour. For example,
                        // the single line here has no tint, so its tint hex equals its colour hex.
                        listOf(
                            CartLineItem("Нет в наличии", colorPinkLight, TabIcon.NO_ICON)
                        )
                    }.map { CartInformerRepo(it.value, it.color.hex(), it.leadingIcon.name, (it.leadingIconTint ?: it.color).hex()) }
            ),
            inStock = (index != 1),
            showSimilar = false,
            wowSaleTimerTime = if (index != 1) 2 else 0,
            offerMode = OfferMode.CART
        )
    }

    /**
     * Every item is used. All get availableCount 4 and storeCount 10; only index 0 is a preorder,
     * and only index 1 has its discount replaced with zeros, while the others keep the sample's
     * discount.
     */
    private fun buildCartItems(items: List<OfferRepo>): List<HorizontalProductViewState> {
        return items.mapIndexed { index, offer ->
            val modifiedOffer = offer.copy(
                preorder = index == 0,
                availableCount = 4,
                discount = if (index == 1) DiscountRepo(0, 0.0, 0.0) else offer.discount,
                storeCount = 10,
            )

            // Each offer is mapped against an empty cart, with no favourite, bonuses enabled and
            // adult content not hidden.
            offerToProductMapper.toOfferItem(
                offer = modifiedOffer,
                cart = emptyList(),
                isFavorite = false,
                isBonusEnabledExt = true,
                isAdultContentHidden = false,
            )
        }
    }

    private fun buildInstallmentItems(items: List<OfferRepo>): List<CatalogOfferItemState> {
        // Only the first two items are used. Index 0 has installment available, is in stock and is
        // recipe-only for delivery. Index 1 gets a default installment object, is out of stock and
        // has delivery not available. Both use the default vertical mode and cart info.
        return items.take(2).mapIndexed { index, offer ->
            val mutableOffer = offer.copy(
                installment =
                    if (index == 1) {
                        OfferInstallmentRepo()
                    } else {
                        OfferInstallmentRepo(isOfferInstallmentAvailable = true)
                    },
            )

            createOfferUiModel(
                offer = mutableOffer,
                index = index,
                totalCount = items.size,
                inStock = index != 1,
                deliveryStatus = if (index == 1) DeliveryStatus.NOT_AVAILABLE else DeliveryStatus.RECIPE_ONLY
            )
        }
    }

    private fun buildTabbedContent(
        items: List<OfferRepo>
    ): RecommendationData {
        // Tab ids are "0" to "2". Only the first is selected, and the other two pass NO_ICON
        // explicitly.
        val tabs = listOf(
            HorizontalCategoriesViewState("0", "Рекомендации", isSelected = true),
            HorizontalCategoriesViewState("1", "Избранное", TabIcon.NO_ICON),
            HorizontalCategoriesViewState("2", "От разработчика", TabIcon.NO_ICON)
        )

        val recommendations = buildCartItems(items)

        return RecommendationData(recommendations, tabs, false)
    }

    /**
     * SAMPLE_OFFER is created once per class load as a copy of the default offer with the listed
     * fields overwritten. Every demo list derives from it, so changing a field here changes all of
     * them unless a builder overrides that field. Its delivery interval is epoch to epoch.
     */
    companion object {

        // Образец предложения, из которого собираются демонстрационные данные
        private val SAMPLE_OFFER = OfferRepo.getDefaultOffer().copy(
            id = 977111,
            name = "Нурофен Экспресс капсулы 200 мг 24 шт",
            pictures = listOf("https://cdn.shop.example/upload/offer_photo/326/704/1_4398c88ee9e02311c30abfd0e1c89f40.png?t=1744403317&_cvc=1765449836"),
            price = 407.0,
            oldPrice = 468.0,
            availableCount = 5,
            minBuyAmount = 1,
            bonus = 494.0,
            totalBonusSpasibo = 494,
            discount = DiscountRepo(10, 10.0, 5.0),
            specials = listOf(
                SpecialsRepo(
                    2104370,
                    "",
                    "Товар дня Декабрь 2025 г .",
                    "",
                    "",
                    0,
                    emptyList(),
                    "/company/stock/tovar-dnya-december-2025-g/",
                    0.0
                )
            ),
            ingredients = listOf(
                IngredientRepo(
                    262, "Ибупрофен"
                )
            ),
            loyaltyProgram = LoyaltyProgramRepo("program", "code", "title", 10, 50.0),
            deliveryInterval = DeliveryOfferIntervalRepo(
                Date(0),
                Date(0)
            ),
            renrino = RenrinoRepo(
                RenrinoFilterRepo(
                    listOf(
                        MapRepo("is_active", "true"),
                        MapRepo("merged_accord_bitrix_ids", "689429|1628853|2077216|2077217|2077218")
                    )
                ),
                5,
                230.0,
                emptyList()
            ),
            vendor = "ОТС",
            installment = OfferInstallmentRepo(
                true,
                OfferInstallmentRangeRepo(3500, 40000),
            ),
            wowSalesInfo = WowSalesInfoRepo(),
        )
    }
}

// The sample's cart lines give their colours to the cart informers as ARGB hex.
private fun androidx.compose.ui.graphics.Color.hex() = "#%08X".format(toArgb())
