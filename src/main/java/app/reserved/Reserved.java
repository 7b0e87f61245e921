/*
 * Declares an empty public class with no members and no behaviour.
 */
package app.reserved;

public class Reserved {
}
