/*
 * Told when VoiceMemoManager starts a clip and when it stops or replaces it.
 */
package com.dorsarix.album.cache2;

public interface PlaybackCallback
{
    public void onStarted();

    public void onStopped();
}
