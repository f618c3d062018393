package app.version;

public final class ExceptionResult
extends BaseRepoModel {

    public ExceptionResult(Exception exception) {
        // Base receives null; the outcome is carried only in the exception field.
        super(null);
        this.exception = exception;
    }

    public final Exception getException() {
        return exception;
    }
    private final Exception exception;
}
