package informer

import app.version.InformerSheetData
import viewmodels.InformerRepo

/** The legacy home tab's informer, as its strip shows it (the tab1 informer handlers read it). */
class InformerState {
    /** The informer's id and the title its strip shows. */
    data class Info(val id: String, val title: String)

    /** What the strip shows and what a click on it opens. */
    sealed class InformerStateView {
        object Hidden : InformerStateView()
        data class Dialog(val info: Info, val strategy: InformerSheetData?) : InformerStateView()
        data class WebView(val info: Info, val url: String) : InformerStateView()
        data class Deeplink(val info: Info, val deeplink: String) : InformerStateView()

        /** Opens [url] in the browser: the home's link item, whose click reports the informer's id. */
        data class Browser(val info: Info, val url: String) : InformerStateView(), InformerRepo.Item.Link {
            override fun url() = url
            override fun analytics() = InformerRepo.Analytics(info.id)
        }
    }
}
