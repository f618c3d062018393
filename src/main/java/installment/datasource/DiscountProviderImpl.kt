/*
 * Serves installment data only while the remote config flag for installment availability is on;
 * otherwise both methods return a failed Result with InstallmentDisabledError before any network
 * or data source call. fetchCart requests a payment for the given sum and maps the response to a
 * Cart, while getInstallmentData hands off to the injected InstallmentDataSource.
 */
package installment.datasource

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.promo2.Cart
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.promo.model.InstallmentDisabledError
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentApi
import installment.NetworkStartupService
import app.promo2.InstallmentRepo

internal class DiscountProviderImpl(
    private val networkClient: NetworkStartupService,
    private val mapperStrategy: MapperStrategy,
    private val installmentDataSource: InstallmentDataSource,
    private val frc: RemoteConfig,
) : DiscountProvider {

    override suspend fun fetchCart(sum: Double): Result<Cart> {
        // 1. Check if installment is available
        if (!frc.getBoolean(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE)) {
            return Result.failure(InstallmentDisabledError())
        }

        // 2. Fetch the payment and map it to the domain model
        return networkClient.fetchPayment(sum).mapCatching {
            // mapCatching turns an exception thrown by the mapper into a failed Result, while a
            // failed fetch passes through unmapped.
            mapperStrategy
                .getModelMapper<Cart, InstallmentPaymentApi, NetworkRepoMapper<Cart, InstallmentPaymentApi>>()
                .map(it)
        }
    }

    override suspend fun getInstallmentData(force: Boolean): Result<InstallmentRepo> {
        if (!frc.getBoolean(RemoteConfigKey.RC_IS_INSTALLMENT_AVAILABLE)) {
            return Result.failure(InstallmentDisabledError())
        }
        // The force flag is passed on unchanged, so any cache bypass is decided by the data
        // source.
        return installmentDataSource.getData(force)
    }
}
