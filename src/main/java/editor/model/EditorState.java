/*
 * Getter-only view of editing data: offset, length, cursor, index, composing flag, text and model.
 */
package editor.model;

public interface EditorState {

    int getOffset();

    boolean isComposing();

    CharSequence getText();

    int getLength();

    int getCursor();

    EditorModel getModel();

    int getIndex();

}
