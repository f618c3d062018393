package app.checkout.thanks

import app.config.DeliveryFirebaseAbTestEnum
import app.recommendation2.AdvBanner
import ru.sylalio.lanmenix.core.data.model.region.Region
import app.user.model.SavedAddress

/**
 * Базовые данные по экрану спасибо
 */
data class CommonData(
    // Включены ли аналоги
    val isRenrinoShow: Boolean = false,
    // Работает ли быстрая доставка
    var isFastDeliveryWorking: Boolean = false,
    // Показывать ли метку на истекающий срок годности на спасибо
    val isShortShelfLifeLabelEnabled: Boolean = false,
    // выбранное значение аб теста для рецептов
    val recipeTextFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    // выбранное значение аб теста для экономии
    val showEconomyFirebaseAbTestEnum: DeliveryFirebaseAbTestEnum = DeliveryFirebaseAbTestEnum.BASELINE,
    // показывать ли дату доставки
    val showDeliveryDate: Boolean = false,
    // тип листинга для перехода из спасибо
    val listingType: String = "",
    // доступна ли ER доставка по тогглу
    val erDeliveryAvailableByToggle: Boolean = false,
    // включена ли метка WOW Sale
    val isWowSalesLabelEnabledByToggle: Boolean = false,
    // актуальный регион пользователя
    val currentRegion: Region? = null,
    // адрес быстрой доставки
    val fastDeliveryAddress: SavedAddress? = null,
    // нижний баннер на экране спасибо
    val thanksBottomBanner: AdvBanner? = null,
)
