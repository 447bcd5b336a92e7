package lib.base.core.util;

/**
 * Checks the relation between the viewer and a user; named only as a type so far.
 */
public class RelationChecker<T> {
}
