package app.lanravex

import app.banner.BannerStateMapper
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.mvi.ScopedDelegate
import neon.NeonClient
import app.neon.NeonReporter
import mainscreen.services.PopupBannerLoader as PromoBannerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.banners.BannerState

class LanraVexViewModel(
    private val neon: NeonClient,
    private val getPromoBannerUseCase: PromoBannerUseCase,
    private val remoteConfig: RemoteConfig,
    private val neonReporter: NeonReporter
) : ScopedDelegate {

    /**
     * isOld starts from the remote flag so the UI picks a layout before the first load finishes.
     */
    private val mutableState = MutableStateFlow(
        LanraVexListState(
            isOld = isMainTopMiddleBannersDisabled()
        )
    )
    val state: StateFlow<LanraVexListState> = mutableState.asStateFlow()

    /**
     * Фиксируем показ баннера для аналитики
     */
    fun reportBannersShown(banners: List<BannerState>) {
        banners.forEach {
            // One report per banner, each with a single-element id list, so a list of three
            // banners gives three reports.
            neonReporter.trackViews(listOf(it.id.toString()), null, bannerAlias = it.alias)
        }
    }

    /**
     * Загрузка баннеров для главной страницы
     * @param forceRefresh если true, то принудительно загружаем баннеры
     */
    fun refreshBanners(forceRefresh: Boolean = false) {
        scope.launch {
            // The flag is read again on every refresh, so a config change switches the loading
            // path, while the initial isOld comes from the value at construction.
            if (!isMainTopMiddleBannersDisabled()) {
                loadMainTopMiddleBanners(forceRefresh)
            } else {
                loadMainScreenBanners(forceRefresh)
            }
        }
    }

    /**
     * Проверяем, включена ли фича раздельных верхних и средних баннеров главной страницы
     *
     * @return true, если функция выключена. В остальных случаях false
     */
    fun isMainTopMiddleBannersDisabled(): Boolean {
        // The key means the feature is available, so the result is inverted: true here selects the
        // combined main_screen placement.
        return !remoteConfig.isEnabled(RemoteConfigKey.RC_IS_MAIN_TOP_MIDDLE_BANNERS_AVAILABLE)
    }

    /**
     * Загружаем все баннеры для главной страницы одним разом
     * @param forceRefresh если true, то принудительно загружаем баннеры
     */
    private suspend fun loadMainScreenBanners(forceRefresh: Boolean) {
        val banners = neon.getBanners(forceRefresh, MAIN_PLACEMENT)
        val promoBanner = getPromoBannerUseCase.loadPopupBanner()
        val bannerStates = banners.map { BannerStateMapper.toBannerState(it) }
        // middleBanner is not cleared here, so a value loaded earlier on the top/middle path stays
        // in state after switching to the combined path.
        mutableState.update { oldState ->
            oldState.copy(
                banners = bannerStates,
                promoBanner = promoBanner?.let(BannerStateMapper::toBannerState),
                isLoading = false,
                isOld = true
            )
        }
    }

    /**
     * Загружаем список мобильных баннеров наверху главной страницы, промо баннер и первый средний мобильный баннер
     * @param forceRefresh если true, то принудительно загружаем баннеры
     */
    private suspend fun loadMainTopMiddleBanners(forceRefresh: Boolean) {
        val topBanners = neon.getBanners(forceRefresh, MAIN_TOP_PLACEMENT)
        val promoBanner = getPromoBannerUseCase.loadPopupBanner()
        // The middle placement is requested after the promo banner, so a refresh makes three
        // sequential calls; only the first middle banner is kept and an empty result leaves
        // middleBanner null.
        val middleBanner = neon.getBanners(forceRefresh, MAIN_MIDDLE_PLACEMENT).firstOrNull()
        val bannerStates = topBanners.map { BannerStateMapper.toBannerState(it) }
        mutableState.update { oldState ->
            oldState.copy(
                banners = bannerStates,
                middleBanner = middleBanner?.let { BannerStateMapper.toBannerState(it) },
                promoBanner = promoBanner?.let(BannerStateMapper::toBannerState),
                isLoading = false,
                isOld = false
            )
        }
    }

    companion object {
        private const val MAIN_PLACEMENT = "main_screen"
        private const val MAIN_TOP_PLACEMENT = "main_top_mobile"
        private const val MAIN_MIDDLE_PLACEMENT = "main_middle_mobile"
    }
}
