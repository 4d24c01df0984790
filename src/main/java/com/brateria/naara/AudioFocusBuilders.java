/*
 * Wraps creation of an AudioFocusRequest.Builder for the given focus-gain value and returns it
 * without further settings.
 */
package com.brateria.naara;

import android.media.AudioFocusRequest;

/**
 * Creates audio-focus request builders.
 */
public abstract class AudioFocusBuilders {
  public static AudioFocusRequest.Builder newFocusRequestBuilder(int focusGain) {
    return new AudioFocusRequest.Builder(focusGain);
  }
}
