package app.actions;

/**
 * An action that opens a link.
 */
public final class LinkAction implements Action {

    private final String content;

    public LinkAction(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }
}
