/*
 * Static entry points for emoji support in text input: passing an EditorInfo to EmojiCompat,
 * creating an input helper, and exposing a factory that builds an EmojiViewHelper for each View.
 */
package app.emoji

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.emoji2.text.EmojiCompat

object EmojiInputs {
    private fun processEditorInfo(editorInfo: EditorInfo) {
        // Until EmojiCompat is configured, the EditorInfo is left unchanged.
        if (!EmojiCompat.isConfigured()) {
            return
        }
        EmojiCompat.get().updateEditorInfo(editorInfo)
    }

    /**
     * Held once, so every getViewFactory call returns the same function instance.
     */
    private val viewFactory: (View) -> EmojiViewHelper = ::EmojiViewHelper

    @JvmStatic
    fun updateEditorInfo(editorInfo: EditorInfo) {
        processEditorInfo(editorInfo)
    }

    @JvmStatic
    fun createInputHelper(): InputHelper {
        // Each call returns a new helper.
        return InputHelperImpl()
    }

    @JvmStatic
    fun getViewFactory(): (View) -> EmojiViewHelper {
        return viewFactory
    }
}
