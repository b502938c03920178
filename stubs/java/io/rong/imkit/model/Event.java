// Stands in for the RongCloud IM SDK kit's event types (io.rong.imkit.model.Event) posted on its event bus.
package io.rong.imkit.model;

public class Event {

    /** The connection changed; true when connected. */
    public static class ConnectEvent {
        private final boolean connectStatus;

        private ConnectEvent(boolean connectStatus) {
            this.connectStatus = connectStatus;
        }

        public static ConnectEvent obtain(boolean connectStatus) {
            return new ConnectEvent(connectStatus);
        }

        public boolean getConnectStatus() {
            return connectStatus;
        }
    }
}
