/*
 * A raw-typed LinkedHashMap subclass with no added members; iteration follows insertion order by
 * default.
 */
package collections;

import java.util.LinkedHashMap;

public class OrderedHashMap extends LinkedHashMap {}
