/*
 * Receives the boolean passed to FlagDispatcher.dispatchFlag.
 */
package com.dorsarix.album.listener;

public interface FlagListener {

    void onFlag(boolean flag);
}
