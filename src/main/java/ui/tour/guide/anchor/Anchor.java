package ui.tour.guide.anchor;

/**
 * Where a tour step points, named only as a type by the callers so far.
 */
public class Anchor {
}
