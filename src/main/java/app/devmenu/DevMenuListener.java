/*
 * Receives DevMenuKey inputs through onKey and a close signal through onClose.
 */
package app.devmenu;

public interface DevMenuListener {
  void onKey(DevMenuKey devMenuKey);

  void onClose();
}
