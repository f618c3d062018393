package informer

import informerplacement.InformerPlacement

/** A server informer: its text and the tab it belongs on (null: the main tab). */
data class InformerUiState(val content: String?, val placement: InformerPlacement? = null)
