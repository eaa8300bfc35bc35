/*
 * Callback that receives the new query text whenever it changes.
 */
package eup.mobi.rikaikun.listeners;

public interface UpdateDataListener {
    void onQueryChange(String query);
}
