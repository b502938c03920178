/*
 * Abstract audio state: subclasses handle messages, and enter() has an empty default.
 */
package com.fy.aixuewen.sdk;

import io.rong.imkit.manager.AudioStateMessage;

/**
 * Audio State
 */
public abstract class MyIAudioState {
    abstract void handleMessage(AudioStateMessage message);

    void enter() {
    }

}
