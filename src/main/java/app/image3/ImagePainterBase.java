/*
 * An empty abstract ComposeFlags subtype, used as the return type of registerRequest.
 */
package app.image3;

import app.painter.ComposeFlags;

public abstract class ImagePainterBase extends ComposeFlags {
}
