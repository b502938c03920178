// Stands in for the RongCloud IM SDK kit's event types (io.rong.imkit.model.Event) posted on its event bus.
package io.rong.imkit.model;

public class Event {

    /** The connection changed; nothing in the app reads its status. */
    public static class ConnectEvent {

        /**
         * The status is dropped here; the kit's event keeps it.
         */
        public static ConnectEvent obtain(boolean connectStatus) {
            return new ConnectEvent();
        }
    }
}
