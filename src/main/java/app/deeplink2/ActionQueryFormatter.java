/*
 * Builds query strings for two optional page actions, each a pair of action name and value, and
 * returns them as a pair in the same order.
 */
package app.deeplink2;

import kotlin.Pair;

public final class ActionQueryFormatter {

    public static final ActionQueryFormatter INSTANCE = new ActionQueryFormatter();

    private ActionQueryFormatter() {
    }

    public static Pair<String, String> formatActions(Pair<String, String> previousPage, Pair<String, String> lastPage) {
        // A null page becomes an empty string instead of a query.
        String previousQuery = previousPage != null ? formatAction(previousPage) : "";
        String lastQuery = lastPage != null ? formatAction(lastPage) : "";
        return new Pair<>(previousQuery, lastQuery);
    }

    private static String formatAction(Pair<String, String> pair) {
        // An empty value yields only the action, so ("meta", "") gives "action=meta"; the value
        // must not be null because its length is read.
        if (((CharSequence) pair.getSecond()).length() == 0) {
            return "action=" + pair.getFirst();
        }
        String action = pair.getFirst();
        // Known actions append the value under query or id, so ("offer", "42") gives
        // "action=offer&id=42"; any other name with a value gives "".
        switch (action) {
            case "search":
                return "action=" + pair.getFirst() + "&query=" + pair.getSecond();
            case "meta":
            case "category":
            case "offer":
                return "action=" + pair.getFirst() + "&id=" + pair.getSecond();
            default:
                return "";
        }
    }
}
