/*
 * Backs SessionView with preferences, remote config, the app-info network API, a download client
 * and several caches. fetchData downloads version data, maps it and stores it under
 * "pref_version_data". createRequest later reads that stored value to build an APK download, so
 * fetchData must have succeeded first or the download flow emits only an error state. Download
 * statuses are translated one-to-one into DownloadState values by a small Flow wrapper, and
 * refreshData wipes catalogue, list, delivery and promo data in a fixed order.
 */
package app.flow2

import android.os.Build
import app.config.RemoteConfig
import app.pickuppoints.cache.FastDeliveryRepo
import app.pickuppoints.cache.ListCache
import app.prefs.PreferencesClient
import app.version.DeliveryBlockViewModel
import app.version.DownloadState
import app.version.FileResult
import app.version.ModuleConfig
import app.version.PaymentTabTitle
import app.version.VersionData
import api.models.AppInfoProvider
import app.offers.OfferDbClient as DbClient
import installment.datasource.PromoCoordinator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import org.koin.java.KoinJavaComponent
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi
import ru.sylalio.lanmenix.core.network.dto.VersionApi
import ru.sylalio.lanmenix.core.prefs.PreferenceReadException
import ru.sylalio.lanmenix.utils.network.DownloadClient
import ru.sylalio.lanmenix.utils.network.model.DocumentDownloadFile
import ru.sylalio.lanmenix.utils.network.model.DownloadConfig
import ru.sylalio.lanmenix.utils.network.model.DownloadFailed
import ru.sylalio.lanmenix.utils.network.model.DownloadProgress
import ru.sylalio.lanmenix.utils.network.model.DownloadStatus
import ru.sylalio.lanmenix.utils.network.model.DownloadSuccess
import ru.sylalio.lanmenix.utils.network.model.DownloadTarget
import ru.sylalio.lanmenix.utils.network.model.SystemDownloadFile
import app.hms.HmsCapability
import session.SessionSettingsProvider
import app.config.RemoteConfigKey as ConfigKey
import ru.sylalio.lanmenix.core.data.model.AppLinkRepo
import kotlin.reflect.typeOf

class UpdateRepository(
    private val networkClient: AppInfoProvider,
    private val downloadClient: DownloadClient,
    private val dbClient: DbClient,
    private val preferencesClient: PreferencesClient,
    private val frc: RemoteConfig,
    private val dispatcherIo: CoroutineDispatcher,
    private val mapperStrategy: MapperStrategy,
    private val sessionSettingsProvider: SessionSettingsProvider,
) : SessionView {

    /**
     * Page size, timeout, retry count and token are read from preferences on every call, with
     * nothing cached in this class.
     */
    override fun getPageSize(): Int = preferencesClient.getPageSize()

    override fun getTimeout(): Long = preferencesClient.getTimeout()

    override fun getRetryCount(): Int = preferencesClient.getRetryCount()

    /**
     * getLastUpdate, getClientId and isConnected read remote-config keys rather than stored
     * preferences.
     */
    override fun getLastUpdate(): Long = frc.getLong(ConfigKey.RC_SELF_UPDATE_TIMEOUT)

    override fun getClientId(): String = frc.getString(ConfigKey.RC_CRITICAL_UPDATE_VERSION)

    override fun getToken(): String = preferencesClient.getToken()

    override fun isConnected(): Boolean = frc.getBoolean(ConfigKey.RC_IS_SELF_UPDATE_ENABLED)

    override suspend fun fetchData(): Result<VersionData> {
        // HmsCapability availability is inverted into the isDebug flag passed to getVersion; the
        // first entry of Build.SUPPORTED_ABIS is the device's preferred ABI.
        val isDebug = !HmsCapability.isAvailable()
        val response = networkClient.getVersion(isDebug, Build.SUPPORTED_ABIS[0])

        if (response.isSuccess) {
            // runCatching turns an exception from mapping or from writing the preference into a
            // failed Result, so a success is returned only after the mapped model has been cached.
            return runCatching {
                val remoteData = response.getOrThrow()

                // Mapping network model to UI/Domain model
                val mappedModel = mapperStrategy.getModelMapper<VersionData, VersionApi, NetworkRepoMapper<VersionData, VersionApi>>().map(
                    remoteData
                )

                // Caching
                preferencesClient.writeValue(mappedModel, "pref_version_data", typeOf<VersionData>(), true)

                mappedModel
            }
        }

        // A non-successful Result always holds an exception, so the non-null assertion passes the
        // network error through unchanged.
        return Result.failure(response.exceptionOrNull()!!)
    }

    override fun createRequest(
        isPublic: Boolean,
        fileName: String
    ): Flow<DownloadState> {
        // 1. Determine the file name without its extension
        val baseName = fileName.substringBeforeLast(".")

        // 2. Get version data (Pref check)
        val versionData = try {
            // The read happens when createRequest is called, not when the returned flow is
            // collected, so the URL and checksum are fixed at that moment.
            preferencesClient.getValue("pref_version_data", typeOf<VersionData>(), true) as VersionData
        } catch (e: PreferenceReadException) {
            // A failed read becomes a one-element flow carrying the exception, and no download is
            // started.
            return flowOf(DeliveryBlockViewModel(e))
        }

        // 3. Prepare download target
        val downloadTarget = if (isPublic) {
            // For fileName "update.v2.apk", baseName is "update.v2" and the extension is supplied
            // separately as "apk"; a name without a dot is used whole.
            DownloadTarget.Downloads(baseName, "apk")
        } else {
            // Non-public downloads go to document storage and carry an explicit MIME type, here
            // the APK package-archive type.
            DownloadTarget.DocumentDownloads(baseName, "apk", "application/vnd.android.package-archive")
        }

        // 4. Get the raw Flow from client and move it to the IO dispatcher
        val ioFlow = downloadClient.download(
               DownloadConfig(
                    url = versionData.appUrl,
                    target = downloadTarget,
                    checkSum = versionData.checkSum
                )
            ).flowOn(dispatcherIo)

        // 5. Map the raw DownloadStatus flow to UI-friendly DownloadState flow
        return DownloadFlow(ioFlow)
    }

    /**
     * The download begins only when collect is called; each upstream status is handed to
     * DownloadStatusCollector, which emits exactly one DownloadState for it.
     */
    private class DownloadFlow(private val flow: Flow<DownloadStatus>) :
        Flow<DownloadState> {
        override suspend fun collect(collector: FlowCollector<DownloadState>) {
            flow.collect(DownloadStatusCollector(collector))
        }

        private class DownloadStatusCollector(private val collector: FlowCollector<DownloadState>) :
            FlowCollector<DownloadStatus> {
            override suspend fun emit(value: DownloadStatus) {
                // This when has no else branch, so DownloadStatus and the download file types are
                // closed hierarchies: failure maps to DeliveryBlockViewModel, progress to
                // ModuleConfig, and success to PaymentTabTitle wrapping a system-file or
                // document-file result.
                val state = when(value) {
                    is DownloadFailed -> DeliveryBlockViewModel(value.exception)
                    is DownloadProgress -> ModuleConfig(value.progress)
                    is DownloadSuccess -> {
                        val file = value.downloadFile;
                        val fileResult = when (file) {
                            is SystemDownloadFile -> FileResult.SystemFileResult(file.file)
                            is DocumentDownloadFile -> FileResult.DocumentFileResult(file.documentFile)
                        };
                        PaymentTabTitle(fileResult)
                    }
                };
                // Because flowOn applies upstream, the download runs on dispatcherIo while this
                // emit runs in the collector's own context.
                collector.emit(state)
            }
        }

    }

    override suspend fun sendQuery(url: String?): Result<AppLinkRepo> {
        // 1. Call the network layer
        val remoteResult = networkClient.fetchAppLink(url.orEmpty())

        // A null url is sent as an empty string via orEmpty. Mapping happens outside any
        // runCatching, so a mapper exception propagates to the caller instead of becoming a failed
        // Result.
        return if (remoteResult.isSuccess) {
            val remoteData = remoteResult.getOrThrow()

            // 2. Map the network data to the local model
            Result.success(
                mapperStrategy.getModelMapper<AppLinkRepo, AppLinkApi, NetworkRepoMapper<AppLinkRepo, AppLinkApi>>().map(remoteData)
            )
        } else {
            // 3. Propagate the failure with the original exception
            Result.failure(remoteResult.exceptionOrNull()!!)
        }
    }

    override fun isEnabled(): Boolean = preferencesClient.isVisible()

    override fun setVisible(value: Boolean) {
        preferencesClient.setVisible(
            value
        )
    }

    // Reading the session id also clears the stored value
    override fun getSessionId(): String {
            // The value is captured before the reset, so the caller still receives the stored id.
            val value = preferencesClient.getSessionId()
            preferencesClient.setSessionId("")
            return value
        }

    override fun hasSession(): Boolean = preferencesClient.isSessionActive()

    override suspend fun refreshData() {
        // Clearing runs in this order: catalogue table, catalogue version reset to -1, list cache,
        // cached items, general preference data, fast-delivery cache, then promo cache. Each Koin
        // lookup happens at call time and throws if that definition is not registered.
        dbClient.clearCatalogue()
        preferencesClient.setCatalogueVersion(-1)
        KoinJavaComponent.getKoin().get<ListCache>().clear()
        preferencesClient.setCachedItems(emptyList())

        preferencesClient.clearData()

        KoinJavaComponent.getKoin().get<FastDeliveryRepo>().clear()

        KoinJavaComponent.getKoin().get<PromoCoordinator>().clearCache()
        clear()
    }

    override fun clear() {

    }

    override fun resetSession() {
        preferencesClient.setSessionReset(true)
    }

    override fun setToken(market: String) {
        preferencesClient.setMarket(market)

    }

    override suspend fun sendRequest(value: String?) {
        preferencesClient.saveRequest(value)
    }

    override fun setPageSize(value: Int) {
        this.preferencesClient.setPageSize(value)
    }

    override fun setLastUpdate(value: Long) {
        this.preferencesClient.setLastUpdate(value)
    }

    override fun setRetryCount(value: Int) {
        this.preferencesClient.setRetryCount(value)
    }

    override fun setLoading(value: Boolean) {
        this.preferencesClient.setLoading(value)
    }

    override fun clearSession() {
        this.preferencesClient.setSessionCleared(true)
    }

    override fun showError(type: Int, regionCode: String) {
        // Only regionId and countryCode are replaced through copy, so every other session setting
        // keeps its value; setRegion forwards to this method with the same arguments.
        sessionSettingsProvider.update {
            copy(
                regionId = type,
                countryCode = regionCode
            )
        }
    }

    override fun getParams(): Map<String, Any> = networkClient.getHeaders()

    override fun setRegion(id: Int, code: String) = showError(id, code)
}
