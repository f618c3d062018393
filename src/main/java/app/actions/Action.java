package app.actions;

/**
 * An action a view can run; its content is what the action carries (a link, a text).
 */
public interface Action {

    String getContent();
}
