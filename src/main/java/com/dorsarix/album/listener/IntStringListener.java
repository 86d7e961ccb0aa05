/*
 * Two callbacks fed by IntStringDispatcher, one per dispatch method.
 */
package com.dorsarix.album.listener;

public interface IntStringListener {
    
    void onInt(int index);
    
    void onString(String typeId);
    
}
