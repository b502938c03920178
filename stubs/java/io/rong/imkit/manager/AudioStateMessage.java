// Stands in for the RongCloud IM SDK kit's recorder state message (io.rong.imkit.manager.AudioStateMessage):
// what happened to a recording (what) with an optional value (obj), handed from state to state.
package io.rong.imkit.manager;

public class AudioStateMessage {

    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
