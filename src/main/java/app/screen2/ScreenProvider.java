package app.screen2;

import navigation.compose.Screen;

/** Провайдер доступных приложению экранов. */
public interface ScreenProvider {
	/** Fills in the arguments whose bits are set in the mask with their defaults. */
	static Screen getScreen$default(ScreenProvider provider, int id, String value, int mask, Object marker) {
		// Only null is accepted for marker; any other value throws.
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getScreen");
		}
		// Mask bit 1 replaces id with -1 and bit 2 replaces value with "". For example, mask 3
		// gives getScreen(-1, "").
		return provider.getScreen((mask & 1) != 0 ? -1 : id, (mask & 2) != 0 ? "" : value);
	}

	Screen getScreen(int id, String value);
}
