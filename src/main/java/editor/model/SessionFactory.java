/*
 * Single factory method that builds a SelectionBuilder from an EditorState and an EditorInput.
 */
package editor.model;

public interface SessionFactory {

    SelectionBuilder createSession(EditorState EditorState, EditorInput input);


}
