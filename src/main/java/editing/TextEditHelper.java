/*
 * Undo and redo for a text field, driven by one HistoryEntry. Each flushes the buffer's history,
 * replaces a span of the editing buffer, sets the entry's selection, and then applies the buffer's
 * annotated text to the field state. The two are inverses: undo replaces newText.length()
 * characters from start with oldText, and redo replaces oldText.length() characters with newText.
 * For example, with start 4, oldText "ab" and newText "xyz", undo replaces 4..7 with "ab" and redo
 * replaces 4..6 with "xyz".
 */
package editing;

import text.layout.TextRange;

import ui.text.AnnotatedText;
import ui.text.EditingBuffer;
import ui.text.EditingBufferOps;
import ui.text.TextFieldState;

public abstract class TextEditHelper {

    // Puts the old text and the selection from before the edit back
    public static final void undoEdit(TextFieldState state, HistoryEntry entry) {
        state.getBuffer().getHistory().flush();
        EditingBuffer buffer = state.getBuffer();
        buffer.replace(entry.getStart(), entry.getStart() + entry.getNewText().length(), entry.getOldText());
        // getMin and getMax order the stored range, so a backward selection is set with its start
        // not past its end.
        EditingBufferOps.setSelection(buffer, TextRange.getMin(entry.getSelectionBefore()), TextRange.getMax(entry.getSelectionBefore()));
        AnnotatedText text = EditingBuffer.toAnnotatedText$defaultEquals$annotations(state.getBuffer(), 0L, null, null, null, 15, null);
        TextFieldState.apply(state, state.getSelection(), text, true);
    }

    // Applies the new text and the selection from after the edit again
    public static final void redoEdit(TextFieldState state, HistoryEntry entry) {
        state.getBuffer().getHistory().flush();
        EditingBuffer buffer = state.getBuffer();
        buffer.replace(entry.getStart(), entry.getStart() + entry.getOldText().length(), entry.getNewText());
        // Same ordering as in undo, using the selection recorded after the edit.
        EditingBufferOps.setSelection(buffer, TextRange.getMin(entry.getSelectionAfter()), TextRange.getMax(entry.getSelectionAfter()));
        AnnotatedText text = EditingBuffer.toAnnotatedText$defaultEquals$annotations(state.getBuffer(), 0L, null, null, null, 15, null);
        TextFieldState.apply(state, state.getSelection(), text, true);
    }
}
