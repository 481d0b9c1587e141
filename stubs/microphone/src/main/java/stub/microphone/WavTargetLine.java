// Stand-in for a microphone's capture line: plays the WAV named by flow.stub.micWav in real time from
// start(), converted to the opened format (16-bit PCM, any rate, mono or stereo), then silence.
package stub.microphone;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

final class WavTargetLine extends WavMicrophoneProvider.BaseLine implements TargetDataLine {
    private AudioFormat format;
    private int bufferSize;
    private byte[] audio = new byte[0];
    private long position;        // bytes handed out since open
    private long startedAtNanos;  // wall clock of the last start(), adjusted for the bytes already read
    private volatile boolean running;

    WavTargetLine(AudioFormat format) {
        this.format = format;
    }

    @Override public javax.sound.sampled.Line.Info getLineInfo() { return WavMicrophoneProvider.LINE_INFO; }
    @Override public void open() throws LineUnavailableException { open(format); }
    @Override public void open(AudioFormat format) throws LineUnavailableException { open(format, AudioSystem.NOT_SPECIFIED); }

    @Override
    public synchronized void open(AudioFormat wanted, int bufferSize) throws LineUnavailableException {
        if (open) return;
        if (!WavMicrophoneProvider.LINE_INFO.isFormatSupported(wanted)) throw new IllegalArgumentException("Format not supported: " + wanted);
        try (AudioInputStream in = WavMicrophoneProvider.readWav()) {
            AudioFormat src = in.getFormat();
            float rate = wanted.getSampleRate() == AudioSystem.NOT_SPECIFIED ? src.getSampleRate() : wanted.getSampleRate();
            int channels = wanted.getChannels() == AudioSystem.NOT_SPECIFIED ? 1 : wanted.getChannels();
            format = new AudioFormat(rate, 16, channels, true, wanted.isBigEndian());
            audio = convert(in.readAllBytes(), src.getChannels(), src.getSampleRate(), format);
        } catch (IOException e) {
            LineUnavailableException failure = new LineUnavailableException(e.getMessage());
            failure.initCause(e);
            throw failure;
        }
        int frame = format.getFrameSize();
        int half = (int) (format.getFrameRate() * frame / 2); // half a second, like a sound card buffer
        this.bufferSize = bufferSize > 0 ? Math.max(frame, bufferSize / frame * frame) : half / frame * frame;
        position = 0;
        open = true;
        fire(LineEvent.Type.OPEN);
    }

    /** Mixes the source to mono, resamples it linearly to the target rate and writes the target channels and byte order. */
    private static byte[] convert(byte[] pcm, int srcChannels, float srcRate, AudioFormat target) {
        ShortBuffer in = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int srcFrames = in.remaining() / srcChannels;
        double[] mono = new double[srcFrames];
        for (int i = 0; i < srcFrames; i++) {
            double sum = 0;
            for (int c = 0; c < srcChannels; c++) sum += in.get(i * srcChannels + c);
            mono[i] = sum / srcChannels;
        }
        double step = srcRate / target.getSampleRate();
        int frames = (int) Math.floor(srcFrames / step);
        ByteBuffer out = ByteBuffer.allocate(frames * target.getFrameSize())
            .order(target.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            double at = i * step;
            int j = (int) at;
            double next = j + 1 < srcFrames ? mono[j + 1] : mono[j];
            short sample = (short) Math.round(mono[j] + (next - mono[j]) * (at - j));
            for (int c = 0; c < target.getChannels(); c++) out.putShort(sample);
        }
        return out.array();
    }

    @Override
    public synchronized void start() {
        if (!open || running) return;
        // Playback goes on from where it stopped: the clock is set back by the time already played.
        startedAtNanos = System.nanoTime() - (long) (position / bytesPerSecond() * 1e9);
        running = true;
        fire(LineEvent.Type.START);
    }

    @Override
    public synchronized void stop() {
        if (!running) return;
        running = false;
        fire(LineEvent.Type.STOP);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (!open) return;
            running = false;
            open = false;
            audio = new byte[0];
        }
        fire(LineEvent.Type.CLOSE);
    }

    private double bytesPerSecond() {
        return format.getFrameRate() * format.getFrameSize();
    }

    /** Bytes the device has captured by now and not handed out yet, at most a buffer's worth. */
    private long due() {
        long produced = (long) ((System.nanoTime() - startedAtNanos) / 1e9 * bytesPerSecond());
        int frame = format.getFrameSize();
        // Capping at bufferSize limits only how much one pass may take: a reader that falls behind
        // still gets every older byte in order, where a real capture line overflows its buffer and
        // loses data.
        return Math.min(bufferSize, Math.max(0, produced - position)) / frame * frame;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        int frame = format.getFrameSize();
        // A length that is not a whole number of frames is rounded down, e.g. 5 bytes with a
        // 4-byte stereo frame read as 4, whereas TargetDataLine.read throws
        // IllegalArgumentException for it.
        len = len / frame * frame;
        int done = 0;
        // Blocks, like a sound card, until the requested bytes have been "recorded" or the line stops.
        while (done < len) {
            long n;
            synchronized (this) {
                if (!running) break;
                n = Math.min(len - done, due());
                if (n > 0) {
                    for (int i = 0; i < n; i++) {
                        long p = position + i;
                        b[off + done + i] = p < audio.length ? audio[(int) p] : 0;
                    }
                    position += n;
                    done += (int) n;
                }
            }
            if (done < len) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return done;
    }

    @Override public synchronized int available() { return running ? (int) due() : 0; }
    /**
     * Returns at once, whereas TargetDataLine.drain blocks until the line's internal buffer has
     * been emptied.
     */
    @Override public void drain() { }
    @Override public synchronized void flush() { if (running) position += due(); }
    @Override public boolean isRunning() { return running; }
    @Override public boolean isActive() { return running; }
    @Override public AudioFormat getFormat() { return format; }
    @Override public int getBufferSize() { return bufferSize; }
    @Override public int getFramePosition() { return (int) getLongFramePosition(); }
    @Override public synchronized long getLongFramePosition() { return position / format.getFrameSize(); }
    @Override public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1_000_000L / format.getFrameRate()); }
    @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
}
