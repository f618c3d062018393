/*
 * Abstract builder. of() wraps the given EditorModels in an ActivityStatus, and empty() returns
 * null. Subclasses implement shiftStart, shiftEnd and simplify.
 */
package editor.model;

import ts.ActivityStatus;

public abstract class SelectionBuilder  {
    protected SelectionBuilder() {}

    public static SelectionBuilder empty() {
        return null;
    }

    public static SelectionBuilder of(EditorModel... models) {
        return new ActivityStatus(models);
    }


    public abstract SelectionBuilder shiftStart(int n);

    public abstract SelectionBuilder shiftEnd(int n);


    public abstract SelectionBuilder simplify();
}
