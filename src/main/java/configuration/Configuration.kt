package configuration

import analytics.Analytics
import datasource.ApiDataSource
import datasource.CategoryStore
import remoteconfig.RemoteConfig
import repository.CommonRepository
import stores.AddressStore
import stores.BasketStore
import stores.OrderStore
import stores.PriceStore
import stores.ProductStore
import stores.PromoStore
import stores.SearchStore
import stores.StockStore

/** The legacy configuration, as its Koin lambda (ConfigurationFactory) builds it (no caller reads a member). */
class Configuration(
    private val id: Int,
    private val apiDataSource: ApiDataSource,
    private val categoryStore: CategoryStore,
    private val stockStore: StockStore,
    private val orderStore: OrderStore,
    private val addressStore: AddressStore,
    private val priceStore: PriceStore,
    private val searchStore: SearchStore,
    private val basketStore: BasketStore,
    private val promoStore: PromoStore,
    private val productStore: ProductStore,
    private val commonRepository: CommonRepository,
    private val remoteConfig: RemoteConfig,
    private val analytics: Analytics,
)
