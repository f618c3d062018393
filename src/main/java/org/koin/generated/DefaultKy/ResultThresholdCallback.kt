/*
 * Passes whether the text layout exceeds two lines: three lines gives true, two gives false.
 */
package org.koin.generated.DefaultKy

class ResultThresholdCallback(val callback: (Boolean) -> Unit) : (androidx.compose.ui.text.TextLayoutResult) -> Unit {
    override fun invoke(result: androidx.compose.ui.text.TextLayoutResult) {
        callback(result.lineCount > 2)
    }
}
