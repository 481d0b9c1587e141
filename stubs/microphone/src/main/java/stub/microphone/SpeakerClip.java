// A clip of the stand-in speaker (WavSpeakerProvider): holds the audio, plays it in real time on its own
// thread from the frame position, then writes the frames played to the flow.stub.speakerOut WAV.
package stub.microphone;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

/**
 * Loop points and count are ignored and the clip simply plays once from its position, unlike Clip,
 * which loops back from the end point to the start point count more times.
 */
final class SpeakerClip extends WavMicrophoneProvider.BaseLine implements Clip {
    private AudioFormat format;
    private byte[] data = new byte[0];
    private volatile int framePosition;
    private volatile Thread player;

    @Override public Line.Info getLineInfo() { return WavSpeakerProvider.CLIP_INFO; }
    @Override public void open() { throw new IllegalArgumentException("A clip opens with its audio"); }

    @Override
    public void open(AudioFormat format, byte[] data, int offset, int bufferSize) throws LineUnavailableException {
        if (open) throw new IllegalStateException("Clip already open");
        this.format = format;
        this.data = java.util.Arrays.copyOfRange(data, offset, offset + bufferSize);
        framePosition = 0;
        open = true;
        fire(LineEvent.Type.OPEN);
    }

    @Override
    public void open(AudioInputStream stream) throws LineUnavailableException, IOException {
        byte[] bytes = stream.readAllBytes();
        open(stream.getFormat(), bytes, 0, bytes.length);
    }

    @Override
    public synchronized void start() {
        if (!open || player != null) return;
        int from = framePosition;
        Thread thread = new Thread(() -> play(from), "stand-in-speaker");
        thread.setDaemon(true);
        player = thread;
        fire(LineEvent.Type.START);
        thread.start();
    }

    /**
     * Nothing goes to a sound device: the position only follows the wall clock, and the frames it
     * covered are written to the speakerOut file when playback ends, whereas a real Clip renders
     * its audio as it plays.
     */
    private void play(int from) {
        int frameSize = format.getFrameSize();
        float rate = format.getFrameRate();
        long startNanos = System.nanoTime();
        int frames = getFrameLength();
        while (player == Thread.currentThread() && framePosition < frames) {
            long elapsedFrames = (long) ((System.nanoTime() - startNanos) / 1e9 * rate);
            framePosition = (int) Math.min(frames, from + elapsedFrames);
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        synchronized (this) {
            if (player != Thread.currentThread()) return;
            player = null;
        }
        writeOut(from * frameSize, framePosition * frameSize);
        fire(LineEvent.Type.STOP);
    }

    private void writeOut(int fromByte, int toByte) {
        String path = WavSpeakerProvider.outPath();
        if (path == null || toByte <= fromByte) return;
        byte[] played = java.util.Arrays.copyOfRange(data, fromByte, toByte);
        try (AudioInputStream out = new AudioInputStream(new ByteArrayInputStream(played), format, played.length / format.getFrameSize())) {
            AudioSystem.write(out, AudioFileFormat.Type.WAVE, new File(path));
        } catch (IOException e) {
            System.err.println("stand-in speaker: cannot write " + path + ": " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        Thread current;
        synchronized (this) { current = player; player = null; }
        if (current == null) return;
        current.interrupt();
        writeOut(0, framePosition * format.getFrameSize());
        fire(LineEvent.Type.STOP);
    }

    @Override public void close() { stop(); open = false; fire(LineEvent.Type.CLOSE); }
    @Override public void drain() { while (player != null) { try { Thread.sleep(5); } catch (InterruptedException e) { return; } } }
    @Override public void flush() { }
    @Override public boolean isRunning() { return player != null; }
    @Override public boolean isActive() { return player != null; }
    @Override public AudioFormat getFormat() { return format; }
    @Override public int getBufferSize() { return data.length; }
    @Override public int available() { return 0; }
    @Override public int getFramePosition() { return framePosition; }
    @Override public long getLongFramePosition() { return framePosition; }
    @Override public long getMicrosecondPosition() { return (long) (framePosition / format.getFrameRate() * 1_000_000); }
    @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    @Override public int getFrameLength() { return format == null ? 0 : data.length / format.getFrameSize(); }
    @Override public long getMicrosecondLength() { return (long) (getFrameLength() / format.getFrameRate() * 1_000_000); }
    @Override public void setFramePosition(int frames) { framePosition = Math.max(0, Math.min(frames, getFrameLength())); }
    @Override public void setMicrosecondPosition(long microseconds) { setFramePosition((int) (microseconds / 1_000_000.0 * format.getFrameRate())); }
    @Override public void setLoopPoints(int start, int end) { }
    @Override public void loop(int count) { start(); }
}
