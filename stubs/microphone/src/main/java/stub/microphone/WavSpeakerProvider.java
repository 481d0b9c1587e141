// Stand-in for a loudspeaker (a playback device): a javax.sound.sampled mixer provider, registered through
// META-INF/services, whose one mixer "Stand-in Speaker" offers Clip lines. A clip plays in real time (its
// position advances with the clock, listeners get START and STOP), and what it played is written to the WAV
// file named by the system property flow.stub.speakerOut (else the environment variable FLOW_STUB_SPEAKER_OUT),
// replacing the previous one. Without the setting the mixer is not listed.
package stub.microphone;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class WavSpeakerProvider extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Stand-in Speaker", "flow stubs", "Plays clips in real time into a WAV file", "1.0") { };
    private static final SpeakerMixer MIXER = new SpeakerMixer();

    static String outPath() {
        String path = System.getProperty("flow.stub.speakerOut");
        return path != null ? path : System.getenv("FLOW_STUB_SPEAKER_OUT");
    }

    @Override
    public Mixer.Info[] getMixerInfo() {
        return outPath() == null ? new Mixer.Info[0] : new Mixer.Info[] { INFO };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (INFO.equals(info) || (info == null && outPath() != null)) return MIXER;
        throw new IllegalArgumentException("Not this provider's mixer: " + info);
    }

    /** 8- and 16-bit PCM, mono or stereo, at any rate. */
    static final DataLine.Info CLIP_INFO = new DataLine.Info(Clip.class, formats(), AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

    private static AudioFormat[] formats() {
        java.util.List<AudioFormat> list = new java.util.ArrayList<>();
        for (int channels = 1; channels <= 2; channels++) {
            for (boolean bigEndian : new boolean[] { false, true }) {
                list.add(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, channels, 2 * channels, AudioSystem.NOT_SPECIFIED, bigEndian));
            }
            list.add(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 8, channels, channels, AudioSystem.NOT_SPECIFIED, false));
            list.add(new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED, 8, channels, channels, AudioSystem.NOT_SPECIFIED, false));
        }
        return list.toArray(new AudioFormat[0]);
    }

    static final class SpeakerMixer extends WavMicrophoneProvider.BaseLine implements Mixer {
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] { CLIP_INFO }; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.matches(CLIP_INFO); }
        @Override public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) throw new IllegalArgumentException("Line not supported: " + info);
            return new SpeakerClip();
        }
        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        /**
         * Always empty in this stub, even while a clip from this mixer is open;
         * Mixer.getSourceLines lists the open source lines.
         */
        @Override public Line[] getSourceLines() { return new Line[0]; }
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("Synchronization not supported"); }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("Synchronization not supported"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        @Override public void open() { open = true; fire(LineEvent.Type.OPEN); }
        @Override public void close() { open = false; fire(LineEvent.Type.CLOSE); }
    }
}
