/*
 * Stand-in for the old LibVLC Java API (org.videolan.libvlc), which no registry serves in this form.
 * It decodes nothing: it keeps the media address it is handed and whether it is playing, so the
 * app's players run on a machine without the native library.
 */
package org.videolan.libvlc;

import android.content.Context;
import android.view.Surface;

public class LibVLC {

    public interface OnNativeCrashListener {
        void onNativeCrash();
    }

    private String mrl;
    private boolean playing;

    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
    }

    public void init(Context context) throws LibVlcException {
    }

    public void destroy() {
        stop();
    }

    public void setAout(int aout) {
    }

    public void setVout(int vout) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setSubtitlesEncoding(String encoding) {
    }

    public void setTimeStretching(boolean enabled) {
    }

    public void setChroma(String chroma) {
    }

    public void setVerboseMode(boolean verbose) {
    }

    public void attachSurface(Surface surface, IVideoPlayer player) {
    }

    public void detachSurface() {
    }

    public void playMRL(String mrl) {
        this.mrl = mrl;
        playing = true;
    }

    public String getMrl() {
        return mrl;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }
}
