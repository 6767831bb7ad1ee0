/*
 * Feeds the recorder a fixed block of samples. It expects Unity to get the peak magnitude of each
 * half of a read as voice.getVoice values, no blocking reads, and no messages after pause. The
 * second test leaves no working recorder configuration and expects the game to run without voice
 * values.
 */
package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;

public class VoiceTest extends GameTestSupport {

    @Test
    public void sendsBothHalfPeaksUntilPaused() {
        // The halves are {5, -700, 300} and {-20, 40, 10}, with peak magnitudes 700 and 40, the
        // two values expected.
        final short[] samples = {5, -700, 300, -20, 40, 10};
        // A one-element array, so the anonymous source can count blocking reads.
        final int[] blockingReads = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                if (blocking) {
                    blockingReads[0]++;
                }
                // Each read returns the whole block, whatever size was asked for, so the buffer
                // must hold six shorts from offset.
                System.arraycopy(samples, 0, data, offset, samples.length);
                return samples.length;
            }
        });
        UnityPlayerNativeActivity activity = startGame();
        int sent = Collections.frequency(unitySent(), "voice.getVoice(700)");
        assertTrue(sent > 2);
        // Both peaks come from the same reads, so their counts must match.
        assertEquals(sent, Collections.frequency(unitySent(), "voice.getVoice(40)"));
        assertEquals(0, blockingReads[0]); // the main thread never waits for the microphone

        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        // Taken after the pause; 200 ms more must add no messages.
        int all = unitySent().size();
        run(200);
        assertEquals(all, unitySent().size());
    }

    /** No recorder configuration initializes: the game still starts and pauses, with no voice. */
    @Implements(AudioRecord.class)
    public static class ShadowNoMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return 0; // getMinBufferSize answers ERROR_BAD_VALUE
        }
    }

    @Test
    @Config(shadows = ShadowNoMicrophone.class)
    public void withoutMicrophoneRunsSilently() {
        UnityPlayerNativeActivity activity = startGame();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        assertFalse(unitySent().contains("voice.getVoice(0)"));
    }
}
