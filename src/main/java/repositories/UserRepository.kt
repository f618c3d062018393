package repositories

import app.region.Region
import ru.sylalio.lanmenix.core.data.model.branonex.referral.BranoNexReferralInfo
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** The user as the fragment-era promo code list reads it. */
interface UserRepository {
    /** Whether the user takes part only as a guest in the region [cityState]. */
    fun isGuest(cityState: Region?): Boolean

    /** The referral programme's texts. */
    suspend fun getReferralInfo(): ResultData<BranoNexReferralInfo>
}
