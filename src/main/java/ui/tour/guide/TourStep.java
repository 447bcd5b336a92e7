package ui.tour.guide;

/**
 * One step of a feature tour, named only as a type by the callers so far.
 */
public class TourStep {
}
