/*
 * Callbacks for one load: onStart2 before a download, then onLoaded with a local path, onFailed or
 * onCancelled.
 */
package com.dorsarix.album.cache2;

public interface LoadListener
{
    void onStart2(String group, String url, Object data);
    
    void onLoaded(String group, String url, Object data);
    
    void onFailed(String group, String url, Object data);
    
    void onCancelled(String group, String url, Object data);
}
