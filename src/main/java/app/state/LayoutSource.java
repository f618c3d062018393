/*
 * Per-layout-position lookup of a byte size and a node reference, plus a shared theme.
 */
package app.state;

import androidx.compose.ui.layout.LayoutCoordinates;

import node.LayoutNodeRef;

import theme.Theme;

public interface LayoutSource {
    long getSizeBytes(LayoutCoordinates layoutCoordinates);

    LayoutNodeRef getContent(LayoutCoordinates layoutCoordinates);

    Theme getTheme();
}
