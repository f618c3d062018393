/*
 * Abstract EditorModel whose defaults report disabled, not accepting and not read-only, and which
 * ignores setText, clear and setListener. Subclasses must still supply createSelection and
 * getState.
 */
package editor.model;

import ws.OfferDao;

public abstract class BaseEditorModel implements EditorModel {


    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean accepts(OfferDao contentKey) {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }


    @Override
    public void setText(CharSequence sequence) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void setListener(xs.OfferDao contentKey) {

    }
}
