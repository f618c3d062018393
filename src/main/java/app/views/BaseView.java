package app.views;

/**
 * A view that runs the actions handed to it: opens a link or shows a text.
 */
public interface BaseView {

    void onLinkAction(String link);

    void onTextPayload(String text);
}
