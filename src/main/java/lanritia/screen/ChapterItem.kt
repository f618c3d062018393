package lanritia.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * A full-width clickable row with 8 dp vertical padding, showing the title followed by a chevron:
 * the composable its Kotlin callers name, drawn by chapterItem in
 * DesignSystemSampleMainScreenKt.java. The whole padded row is clickable, without a ripple.
 */
@Composable
fun showChapterItem(title: String, onClick: () -> Unit) {
    DesignSystemSampleMainScreenKt.showChapterItem(title, onClick, currentComposer, 0)
}
