/*
 * Logs each MediaRecorder info event at debug level under tag Test, with the current maximum
 * amplitude and the highest audio source constant.
 */
package com.dorsarix.album.cache2;

import android.media.MediaRecorder;
import android.util.Log;

class RecorderInfoLogger implements MediaRecorder.OnInfoListener
{
    final VoiceMemoManager voiceMemo;
    
    RecorderInfoLogger(VoiceMemoManager voiceMemo)
    {
        this.voiceMemo = voiceMemo;
    }
    
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra)
    {
        Log.d("Test", "Amplitude:" + mr.getMaxAmplitude());
        Log.d("Test", "SourceMax:" + MediaRecorder.getAudioSourceMax());
        Log.d("Test", "onInfo what:" + what);
        Log.d("Test", "onInfo extra:" + extra);
    }
}
