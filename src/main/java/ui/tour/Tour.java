/*
 * Declares a guided tour whose show, next and remove calls each return a TourStep, plus
 * single-method callbacks for next, dismiss, finish, show and anchor events.
 */
package ui.tour;

import android.view.View;
import ui.tour.guide.TourStep;
import ui.tour.guide.anchor.Anchor;

public interface Tour {

    TourStep show();

    TourStep next();

    TourStep remove();

    View getAnchorView();

    Anchor getAnchor();

    interface OnNextListener {
        void onAction();
    }

    interface OnDismissListener {
        void onAction();
    }

    interface OnFinishListener {
        void onAction();
    }

    /**
     * Receives the anchor alongside two distinct views: the anchor view and the view to highlight.
     */
    interface OnAnchorCallback {
        void onAction(
                Anchor anchor, View anchorView, View viewToHighlight);
    }

    interface OnShowListener {
        void onAction(Anchor anchor);
    }

}
