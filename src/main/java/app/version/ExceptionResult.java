package app.version;

public final class ExceptionResult
extends BaseRepoModel {

    public ExceptionResult(Exception exception) {
        // The outcome is carried only in the exception field.
        super();
        this.exception = exception;
    }

    public final Exception getException() {
        return exception;
    }
    private final Exception exception;
}
