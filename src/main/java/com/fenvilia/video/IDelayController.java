/*
 * Declares the three delay states and the calls that open the audio or subtitle delay settings and
 * close them.
 */
package com.fenvilia.video;

public interface IDelayController {

    public enum DelayState {
        OFF, AUDIO, SUBS
    }

    void showAudioDelaySetting();

    void showSubsDelaySetting();

    void endDelaySetting();
}
