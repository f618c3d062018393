package viewmodels

import androidx.lifecycle.ViewModel

/** The legacy home tab's informer model: its items (a link item opens its address in the browser). */
class InformerRepo : ViewModel() {
    sealed interface Item {
        /** An item that opens [url] in the browser; its click reports [analytics]. */
        interface Link : Item {
            fun url(): String
            fun analytics(): Analytics
        }
    }

    /** What a click on an item reports: its [label]. */
    class Analytics(private val label: String) {
        fun label() = label
    }
}
