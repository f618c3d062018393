/*
 * Converts pharmacy data-layer models into design-system UI models, copying them field by field.
 * The pharmacy mapper flattens the nested metro and counterparty objects into prefixed fields. It
 * reuses the two smaller mappers for its info list and its offer lists.
 */
package app.mapsearch

import app.pharmacy.model.PharmacyRepo
import app.pharmacy.model.PickupInfo
import app.pharmacy.model.ShortOfferRepo
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.InfoUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.ShortOfferUiModel

/**
 * Copies the four offer fields unchanged. It is applied to both the available and unavailable
 * lists.
 */
fun ShortOfferRepo.toShortOfferUiModel(): ShortOfferUiModel =
    ShortOfferUiModel(
        offerId = offerId,
        name = name,
        picture = picture,
        message = message
    )

fun PickupInfo.toInfoUiModel(): InfoUiModel =
    InfoUiModel(
        icon = icon,
        title = title,
        tooltip = tooltip
    )

/**
 * The lists keep their order, and an empty source list gives an empty list.
 */
fun PharmacyRepo.toPharmacyUiModel(): PharmacyUiModel =
    PharmacyUiModel(
        uuid = uuid,
        region = region,
        intervalId = intervalId,
        clientDate = clientDate,
        name = name,
        address = address,
        schedule = schedule,
        metroName = metro.name,
        metroColor = metro.color,
        distance = distance,
        counterpartyName = counterparty.name,
        counterpartyInn = counterparty.inn,
        counterpartyKpp = counterparty.kpp,
        counterpartyOgrn = counterparty.ogrn,
        counterpartyAddress = counterparty.address,
        info = info.map { it.toInfoUiModel() },
        errorMessage = errorMessage,
        productMessage = productMessage,
        notification = notification,
        productMessageType = productMessageType,
        available = available.map { it.toShortOfferUiModel() },
        unavailable = unavailable.map { it.toShortOfferUiModel() },
        button = button
    )
