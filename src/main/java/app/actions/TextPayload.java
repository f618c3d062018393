package app.actions;

/**
 * An action that carries a text to show.
 */
public final class TextPayload implements Action {

    private final String content;

    public TextPayload(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }
}
