// Smoke check of the stand-in microphone: with flow.stub.micWav set, Java Sound lists it and its capture
// line plays the WAV's samples in real time.
package stub.microphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import org.junit.Test;

public class WavMicrophoneSmokeTest {
    @Test
    public void capturesTheWavInRealTime() throws Exception {
        File wav = new File("hello-world.wav");
        System.setProperty("flow.stub.micWav", wav.getPath());
        Mixer.Info info = Arrays.stream(AudioSystem.getMixerInfo()).filter(i -> i.getName().equals("Stand-in Microphone")).findFirst().orElseThrow();
        AudioFormat format = new AudioFormat(16000f, 16, 1, true, false);
        TargetDataLine line = (TargetDataLine) AudioSystem.getMixer(info).getLine(new DataLine.Info(TargetDataLine.class, format));
        line.open(format);
        line.start();
        long started = System.nanoTime();
        // 16000 bytes are 8000 mono 16-bit frames, half a second at 16 kHz.
        byte[] half = new byte[16000];
        assertEquals(half.length, line.read(half, 0, half.length));
        long elapsedMs = (System.nanoTime() - started) / 1_000_000;
        line.close();
        assertTrue("a half second of audio took " + elapsedMs + " ms", elapsedMs >= 400);
        assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(wav.toPath()), 44, 44 + half.length), half);
    }
}
