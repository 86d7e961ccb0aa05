/*
 * Pairs a listener with the caller's argument, handed back in each of its callbacks.
 */
package com.dorsarix.album.cache2;

class ListenerEntry
{
    LoadListener                   listener;
    
    Object                         argument;
    
    final AsyncMediaLoader loader;
    
    ListenerEntry(AsyncMediaLoader loader)
    {
        this.loader = loader;
    }
}
