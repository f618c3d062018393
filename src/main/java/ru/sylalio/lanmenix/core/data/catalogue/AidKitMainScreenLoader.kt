/*
 * Builds the main-screen aid kit list, starting with a placeholder for a user kit when
 * enabledMyAidKit is set. It calls getAidKits, then reads kits from aidKitDbClient, maps them with
 * mapperStrategy and passes the list and a count to onResult.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import kotlin.Unit
import kotlin.collections.List

/**
 * Метод, который возвращает загруженные аптечки
 */
internal suspend fun RepoCatalogueImpl.loadAidKitForMainScreen(
    onResult: (List<AidKitRepo>, Int) -> Unit,
    enabledExpertAidKit: Boolean,
    enabledMyAidKit: Boolean,
) {
    val result = mutableListOf<AidKitRepo>()
    val params = hashMapOf<String, Any?>(
        "offset" to 0,
        "limit" to 20
    )

    //если включена своя аптечка, то добавим пустышку для создания своей аптечки
    if (enabledMyAidKit) {
        result.add(AidKitRepo(type = AidKitType.USER_MEDICAL_KIT))
    }
    getAidKits(0, params, enabledMyAidKit, enabledExpertAidKit)

    val aidKits = aidKitDbClient.loadAidKits(9)
    val aidKitRepos = aidKits.first.map {
        it.mapBy<AidKitRepo, AidKitDbModel>(mapperStrategy)
    }

    // The placeholder stays first and is counted: with it and a pair of (5 kits, 12), onResult
    // gets 6 items and 13.
    onResult.invoke(result + aidKitRepos, aidKits.second + result.size)
}
