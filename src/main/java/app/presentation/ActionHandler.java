/*
 * Handler that runs one Action. ActionHandlerFactory builds handlers from a view and an action,
 * DEFAULT produces ActionPresenter instances, and Singleton has only a private constructor.
 */
package app.presentation;

import app.actions.Action;

public interface ActionHandler {

    void run();

    interface ActionHandlerFactory {

        ActionHandler create(ActionView view, Action action);

        Singleton INSTANCE = Singleton.INSTANCE;

        ActionHandlerFactory DEFAULT = new ActionPresenter.Factory();

        final class Singleton {
            final static Singleton INSTANCE = new Singleton();

            private Singleton() {

            }
        }
    }
}
