/*
 * Converts the network info response into its repository model by building four parts and joining
 * them into one result: withdraw, earn, the earn-info list and the consent documents. The mapper
 * keeps no state, so one instance can serve any number of calls.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikConsentDocsRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikEarnInfoRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikEarnRepo
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikWithdrawRepo
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikInfoApi
import garlavik.GarlaVikInfoRepo

class GarlaVikNetworkMapper : NetworkRepoMapper<GarlaVikInfoRepo, GarlaVikInfoApi> {
    override fun map(networkModel: GarlaVikInfoApi): GarlaVikInfoRepo {
        // This part is always built, even when the response has no withdraw section. In that case
        // each of its fields becomes null, rather than the whole part being null.
        val withdraw = GarlaVikWithdrawRepo(
            header = networkModel.withdraw?.header,
            card = networkModel.withdraw?.card,
            sberprime = networkModel.withdraw?.sberprime,
            limit = networkModel.withdraw?.limit
        )
        val earn = GarlaVikEarnRepo(
            header = networkModel.earn?.header,
            exchangeBonus = networkModel.earn?.exchangeBonus,
            exchangeRub = networkModel.earn?.exchangeRub,
            text = networkModel.earn?.text
        )
        // Unlike the other sections, earnInfo is read without a null check. Each entry keeps only
        // its minimum order sum and percent, and an empty list gives an empty list.
        val earnInfo = networkModel.earnInfo.map { earn ->
            GarlaVikEarnInfoRepo(
                minOrderSum = earn.minOrderSum,
                percent = earn.percent
            )
        }
        val consentDocs = GarlaVikConsentDocsRepo(
            progCond = networkModel.consentDocs?.progCond,
            dataProc = networkModel.consentDocs?.dataProc,
            newsOffers = networkModel.consentDocs?.newsOffers
        )
        return GarlaVikInfoRepo(
            withdrawRepo = withdraw,
            earnRepo = earn,
            earnInfo = earnInfo,
            consentDocsRepo = consentDocs
        )
    }
}
