package informer

import informerplacement.InformerPlacement

/** A server informer: what its strip shows (the informer's action strategy, or a plain text) and the tab it belongs on (null: the main tab). */
data class InformerUiState(val content: Any?, val placement: InformerPlacement? = null)
