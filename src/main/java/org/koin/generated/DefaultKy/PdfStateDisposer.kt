/*
 * Dispose hook for a DisposableEffect. It resets the PDF screen state to INITIAL, then clears the
 * repository's update flag and check numbers and sets the current page to 0.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.flow.update

class PdfStateDisposer(
	private val viewModel: PdfViewModel
) : DisposableEffectResult 
{
	
	override fun dispose()
	{
		viewModel.state.update {
			PdfScreenState.INITIAL
		}
		
		val pdfUseCase = viewModel.pdfInteractor.pdfUseCase
		
		pdfUseCase.repository.setShouldUpdate(false)
		
		pdfUseCase.repository.setShouldUpdateCheckNumber(emptyList())
		
		pdfUseCase.repository.updateCurrentPage(0f)
	}
}
