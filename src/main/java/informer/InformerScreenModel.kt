package informer

import cafe.adriel.voyager.core.model.ScreenModel
import kotlinx.coroutines.flow.StateFlow

/** Loads the server informer that the main container shows above its bottom bar. */
interface InformerScreenModel : ScreenModel {
    val informerState: StateFlow<InformerUiState?>

    fun loadInformer()
}
