/* Stand-in for the old LibVLC API's event dispatcher (see LibVLC.java): it keeps the handlers it is given. */
package org.videolan.libvlc;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {
    private static final EventHandler INSTANCE = new EventHandler();
    private final List<Handler> handlers = new ArrayList<>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }
}
