/*
 * A no-argument callback that signals a selection was reset.
 */
package widgets;

public interface SelectionResetCallback {
    void onSelectionReset();
}
