package app.version;

public final class ValueResult
extends BaseRepoModel {

    public ValueResult(Object value) {
        // value may be any object, including null.
        super();
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    private final Object value;
}
