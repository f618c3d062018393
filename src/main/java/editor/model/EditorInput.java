/*
 * Pairs the current text of an input with an EditorModel.
 */
package editor.model;

public interface EditorInput {

    CharSequence getText();

    EditorModel getModel();

}
