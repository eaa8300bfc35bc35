/*
 * Callbacks for removing the model at a position and undoing that removal.
 */
package eup.mobi.rikaikun.listeners;

public interface DatabaseChangeListener {
    void onRemove(int position, Object model);

    void onUndo(int position, Object model);
}
