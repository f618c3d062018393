package ui.sheet;

import cells.CellInfoBase;

import kotlin.jvm.functions.Function0;

/**
 * Callbacks for a sheet: open and close handlers, plus notifications when its content, height or
 * state changes.
 */
public interface ImageRequestBuilder {
    void onClose(Function0 callback);

    void onContentChanged(CellInfoBase cellInfoBase);

    void onHeightChanged(int height);

    void onOpen(Function0 callback);

    void onStateChanged(int state);
}
