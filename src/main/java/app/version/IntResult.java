package app.version;

public final class IntResult
extends BaseRepoModel {

    public IntResult(int value) {
        // The outcome is carried only in the int value field.
        super();
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    private final int value;
}
