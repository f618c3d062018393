package app.version

/** What an app-update download reports, one state per download status: failed, in progress, done. */
sealed class DownloadState

class DeliveryBlockViewModel(val exception: Exception?) : DownloadState()

class ModuleConfig(val progress: Int) : DownloadState()

class PaymentTabTitle(val fileResult: FileResult) : DownloadState()
