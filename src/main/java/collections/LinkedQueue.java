/*
 * A raw-typed LinkedList subclass that adds no behaviour, so it accepts elements of any type.
 */
package collections;

import java.util.LinkedList;

public class LinkedQueue extends LinkedList {}
