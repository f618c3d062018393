/*
 * Contract for an editor model: enabled and read-only flags, an accepts check, selection creation
 * from an EditorState, and setters for text and listener.
 */
package editor.model;

import ws.OfferDao;

public interface EditorModel {

    boolean isEnabled();

    boolean accepts(OfferDao contentKey);

    boolean isReadOnly();

    Selection createSelection(EditorState EditorState);

    OfferDao getState();

    void setText(CharSequence sequence);

    void clear();

    void setListener(xs.OfferDao contentKey);
}
