// Stand-in for the bubble overlay helper program (RecordingOverlay.exe on Windows): reads the program's
// JSON state lines on stdin (one per line), shows a small always-on-top window with one solid circle
// (grey when idle, red while recording, amber while processing) and writes "handleTap" on stdout when
// the circle is clicked. It exits when stdin closes (the program stopped it or went away). Started
// through the launcher script bubble/RecordingOverlay.
package stub.bubble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class Bubble extends JPanel {
    private static final Color IDLE = new Color(0x40, 0x40, 0x48);
    private static final Color RECORDING = new Color(0xD0, 0x30, 0x30);
    private static final Color PROCESSING = new Color(0xE0, 0x9A, 0x20);
    private volatile Color color = IDLE;

    public static void main(String[] args) throws Exception {
        Bubble bubble = new Bubble();
        if (!GraphicsEnvironment.isHeadless()) SwingUtilities.invokeAndWait(bubble::openWindow);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            bubble.apply(line);
            System.err.println("state: " + line);
        }
        System.exit(0);
    }

    /** Takes the flags the shape shows from one state line, e.g. {"isRecording":true,"isProcessing":false,...}. */
    void apply(String json) {
        boolean recording = flag(json, "isRecording");
        boolean processing = flag(json, "isProcessing");
        color = processing ? PROCESSING : recording ? RECORDING : IDLE;
        repaint();
    }

    private static boolean flag(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(true|false)").matcher(json);
        return m.find() && m.group(1).equals("true");
    }

    private void openWindow() {
        JFrame frame = new JFrame("RecordingOverlay (stand-in)");
        frame.setUndecorated(true);
        frame.setAlwaysOnTop(true);
        frame.setFocusableWindowState(false);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setPreferredSize(new Dimension(56, 56));
        setBackground(Color.WHITE);
        addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) {
                System.out.println("handleTap");
                System.out.flush();
            }
        });
        frame.setContentPane(this);
        frame.pack();
        Rectangle screen = frame.getGraphicsConfiguration().getBounds();
        frame.setLocation(screen.x + (screen.width - frame.getWidth()) / 2, screen.y + screen.height - frame.getHeight() - 80);
        frame.setVisible(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(color);
        g.fillOval(4, 4, getWidth() - 8, getHeight() - 8);
    }
}
