package installment

import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentApi

/** The installment (pay in parts) API of the app server; NetworkStartupServiceImpl implements it. */
interface NetworkStartupService {
    /** The installment settings: sum limits, banners, texts and tabs. */
    suspend fun fetch(): Result<InstallmentApi>

    /** The payment plan for a cart sum. */
    suspend fun fetchPayment(sum: Double): Result<InstallmentPaymentApi>
}
