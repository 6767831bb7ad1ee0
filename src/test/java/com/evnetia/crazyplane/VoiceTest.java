package com.evnetia.crazyplane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;

public class VoiceTest extends GameTestSupport {

    @Test
    public void sendsBothHalfPeaksUntilPaused() {
        final short[] samples = {5, -700, 300, -20, 40, 10};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                System.arraycopy(samples, 0, data, offset, samples.length);
                return samples.length;
            }
        });
        UnityPlayerNativeActivity activity = startGame();
        int sent = Collections.frequency(unitySent(), "voice.getVoice(700)");
        assertTrue(sent > 2);
        assertEquals(sent, Collections.frequency(unitySent(), "voice.getVoice(40)"));

        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        int all = unitySent().size();
        run(200);
        assertEquals(all, unitySent().size());
    }
}
