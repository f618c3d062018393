/*
 * Declares building one label, or a list of labels, from the same entries and four further
 * arguments.
 */
package data;

import java.util.List;

import pu.s_2;
import x8.b_2;

public interface LabelProvider {

    String buildLabel(List entries, b_2 query, b_2 fallback, s_2 point, s_2 proximity);

    List buildLabels(List entries, b_2 query, b_2 fallback, s_2 point, s_2 proximity);
}
