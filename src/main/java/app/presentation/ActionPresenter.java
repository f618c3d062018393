/*
 * Dispatches an Action to its ActionView by runtime type. LinkAction content goes to onLinkAction,
 * TextPayload content goes to onTextPayload, and any other action does nothing.
 */
package app.presentation;

import app.actions.Action;
import app.actions.LinkAction;
import app.actions.TextPayload;

public final class ActionPresenter implements ActionHandler {

    private final ActionView perform;
    private final Action action;

    public ActionPresenter(ActionView perform, Action action) {
        this.perform = perform;
        this.action = action;
    }

    @Override
    public  void  run() {
        if(action instanceof LinkAction) {
            this.perform.onLinkAction(((LinkAction) action).getContent());
        } else if(action instanceof TextPayload) {
            this.perform.onTextPayload(action.getContent());
        }
    }

    public static final class Factory implements ActionHandlerFactory {

        @Override
        public ActionHandler create(ActionView view, Action action) {
            return new ActionPresenter(view, action);
        }

        /**
         * Every Factory instance compares equal and shares one hash, since the factory holds no
         * state.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Factory;
        }

        @Override
        public int hashCode() {
            return Factory.class.hashCode();
        }
    }
}
