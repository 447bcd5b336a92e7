package lib.core.base.module.listener;

/**
 * A tap on a module's item: its data and title, its position in the module, the module's index.
 */
public interface ItemClickListener {
    /**
     * data arrives as Object, so each listener must cast it itself.
     */
    void itemClick(Object data, String title, int position, int modulePosition);
}
