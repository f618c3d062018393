/*
 * Converts the pharmacy repository models into design-system UI models. Nested metro and
 * counterparty fields are flattened into individual properties, and lists are mapped element by
 * element with the helper mappers.
 */
package pharmacy.mapping

import app.pharmacy.model.PickupInfo
import app.pharmacy.model.PharmacyRepo
import app.pharmacy.model.ShortOfferRepo
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.InfoUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.ShortOfferUiModel

/**
 * Copies icon, title and tooltip one to one.
 */
fun PickupInfo.toInfoUiModel() = InfoUiModel(
    icon = icon,
    title = title,
    tooltip = tooltip
)

/**
 * Marks the pharmacy as selected only when the selectedUuid argument equals its own uuid. The
 * info, available and unavailable lists keep their order, because each is converted with map.
 */
fun PharmacyRepo.toPharmacyUiModel(
    selectedUuid: String = ""
) = PharmacyUiModel(
    uuid = uuid,
    region = region,
    intervalId = intervalId,
    clientDate = clientDate,
    name = name,
    address = address,
    schedule = schedule,
    metroColor = metro.color,
    metroName = metro.name,
    distance = distance,

    counterpartyInn = counterparty.inn,
    counterpartyKpp = counterparty.kpp,
    counterpartyName = counterparty.name,
    counterpartyAddress = counterparty.address,
    counterpartyOgrn = counterparty.ogrn,

    info = info.map(PickupInfo::toInfoUiModel),
    errorMessage = errorMessage,
    productMessage = productMessage,
    notification = notification,
    productMessageType = productMessageType,

    available = available.map(ShortOfferRepo::toShortOfferUiModel),
    unavailable = unavailable.map(ShortOfferRepo::toShortOfferUiModel),

    button = button,
    selected = selectedUuid == uuid
)

/**
 * Shared by the available and unavailable lists, so a change here affects both.
 */
fun ShortOfferRepo.toShortOfferUiModel() = ShortOfferUiModel(
    offerId = offerId,
    name = name,
    picture = picture,
    message = message
)
