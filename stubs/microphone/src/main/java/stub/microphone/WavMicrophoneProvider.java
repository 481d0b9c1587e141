// Stand-in for a microphone (a capture device): a javax.sound.sampled mixer provider, registered through
// META-INF/services, whose one mixer "Stand-in Microphone" offers a capture line (TargetDataLine) that
// plays the WAV file named by the system property flow.stub.micWav (else the environment variable
// FLOW_STUB_MIC_WAV) in real time from the moment the line starts, then silence. It offers 16-bit signed
// PCM at any sample rate, mono or stereo, either byte order (converted from the WAV). Without the setting
// the mixer is not listed.
package stub.microphone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class WavMicrophoneProvider extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Stand-in Microphone", "flow stubs", "Plays a WAV file as microphone input", "1.0") { };
    private static final WavMixer MIXER = new WavMixer();

    static String wavPath() {
        String path = System.getProperty("flow.stub.micWav");
        return path != null ? path : System.getenv("FLOW_STUB_MIC_WAV");
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return wavPath() == null ? new Mixer.Info[0] : new Mixer.Info[] { INFO };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (INFO.equals(info) || (info == null && wavPath() != null)) return MIXER;
        throw new IllegalArgumentException("Not this provider's mixer: " + info);
    }

    static final AudioFormat[] FORMATS = {
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, true),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 2, 4, AudioSystem.NOT_SPECIFIED, false),
        new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 2, 4, AudioSystem.NOT_SPECIFIED, true),
    };
    static final DataLine.Info LINE_INFO = new DataLine.Info(TargetDataLine.class, FORMATS, 32, AudioSystem.NOT_SPECIFIED);

    /** Common line plumbing: open state, listeners, no controls. */
    abstract static class BaseLine implements Line {
        private final List<LineListener> listeners = new ArrayList<>();
        protected volatile boolean open;

        protected void fire(LineEvent.Type type) {
            List<LineListener> copy;
            synchronized (listeners) { copy = new ArrayList<>(listeners); }
            // Each event carries NOT_SPECIFIED as its frame position, unlike Java Sound's built-in
            // lines, which report the line's frame position at the moment of the event.
            for (LineListener l : copy) l.update(new LineEvent(this, type, AudioSystem.NOT_SPECIFIED));
        }

        @Override public boolean isOpen() { return open; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }
        @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls: " + control); }
        @Override public void addLineListener(LineListener listener) { synchronized (listeners) { listeners.add(listener); } }
        @Override public void removeLineListener(LineListener listener) { synchronized (listeners) { listeners.remove(listener); } }
    }

    static final class WavMixer extends BaseLine implements Mixer {
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[] { LINE_INFO }; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }

        @Override
        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info)) throw new IllegalArgumentException("Line not supported: " + info);
            AudioFormat wanted = FORMATS[0];
            if (info instanceof DataLine.Info) {
                for (AudioFormat f : ((DataLine.Info) info).getFormats()) {
                    if (LINE_INFO.isFormatSupported(f)) { wanted = f; break; }
                }
            }
            return new WavTargetLine(wanted);
        }

        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        @Override public Line[] getSourceLines() { return new Line[0]; }
        /**
         * Lines handed out by getLine are never tracked, so this gives an empty array even while
         * one is open, unlike Mixer.getTargetLines, which lists the target lines currently open on
         * the mixer.
         */
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("Synchronization not supported"); }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("Synchronization not supported"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        @Override public void open() { open = true; fire(LineEvent.Type.OPEN); }
        @Override public void close() { open = false; fire(LineEvent.Type.CLOSE); }
    }

    /** Reads the WAV as 16-bit signed little-endian PCM at its own rate and channel count. */
    static AudioInputStream readWav() throws IOException {
        String path = wavPath();
        if (path == null) throw new IOException("flow.stub.micWav is not set");
        try {
            AudioInputStream in = AudioSystem.getAudioInputStream(new File(path));
            AudioFormat src = in.getFormat();
            AudioFormat pcm = new AudioFormat(src.getSampleRate(), 16, src.getChannels(), true, false);
            return src.matches(pcm) ? in : AudioSystem.getAudioInputStream(pcm, in);
        } catch (javax.sound.sampled.UnsupportedAudioFileException e) {
            throw new IOException("Not a WAV file the stand-in microphone can read: " + path, e);
        }
    }
}
