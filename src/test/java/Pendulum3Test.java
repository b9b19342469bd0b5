/*
 * Drives a Pendulum3 component inside an AWT Frame, with no window shown. Each test presses its
 * buttons by dispatching ActionEvents, advances the motion by calling move() directly, and reads
 * pixel colours from a freshly rendered buffer. JUnit 4 builds a new test instance for every test,
 * so the field initialisers give each test its own frame and component. open() and close() bracket
 * every test.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Pendulum3Test {
    Frame frame = new Frame();
    Pendulum3 p = new Pendulum3();

    @Before public void open() {
        p.setSize(600, 400);
        frame.add(p);
        // Creates the frame's native peer, which makes p displayable before init() runs.
        frame.addNotify();
        p.init();
    }
    @After public void close() { p.stop(); frame.dispose(); }

    /**
     * Assumes the first child of p is a Panel holding only Buttons; any other layout makes these
     * casts throw.
     */
    Component[] buttons() { return ((Panel) p.getComponent(0)).getComponents(); }
    /**
     * Fires at every button with a matching label; an unknown label does nothing, so a typo fails
     * later at an assertion.
     */
    void press(String label) {
        for (Component c : buttons())
            if (label.equals(((Button) c).getLabel()))
                c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
    }
    void step(int n) { for (int i = 0; i < n; i++) p.move(); }
    Color at(int x, int y) {
        // Renders again before sampling, so the colour reflects the state after the latest step.
        p.drawToBuffer();
        return new Color(((BufferedImage) p.buffer).getRGB(x, y));
    }

    @Test public void opensWithButtonsAndMRaised() {
        String[] labels = {"Reset", "m:M=1:1", "m:M=1:2", "m:M=2:1", "on the earth", "on the moon", "Start"};
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], ((Button) buttons()[i]).getLabel());
        assertEquals(7, buttons().length);
        // m is 0.5 rad left of its pivot at 285; M hangs under its pivot at 315.
        assertEquals(Color.blue, at(125, 327));
        assertEquals(Color.red, at(315, 368));
        assertEquals(Color.white, at(285, 368));
    }

    @Test public void startSwingsAndStrikes() {
        step(1);
        assertEquals(0, p.v);
        press("Start");
        step(1);
        assertEquals(6, p.v);
        step(29);
        assertEquals(Color.blue, at(285, 368));
        assertEquals(Color.red, at(474, 327));
        assertEquals(Color.white, at(315, 368));
        step(16);
        assertEquals(0, p.f2);
        assertEquals(1, p.a, 0);
    }

    @Test public void massRatios() {
        press("m:M=1:2");
        assertEquals(10, p.r1);
        assertEquals(15, p.r2);
        press("Start");
        step(20);
        assertEquals(-1.0 / 3, p.a, 1e-9);
        assertEquals(-2.0 / 3, p.b, 1e-9);
        // Choosing a ratio mid-swing returns m to its raised start, so Start must be pressed
        // again.
        press("m:M=2:1");
        step(1);
        assertEquals(0, p.v);
        assertEquals(Color.blue, at(125, 327));
        assertEquals(15, p.r1);
        assertEquals(10, p.r2);
        press("Start");
        step(20);
        assertEquals(1.0 / 3, p.a, 0.001);
        assertEquals(-4.0 / 3, p.b, 0.001);
        press("m:M=1:1");
        assertEquals(15, p.r2);
        press("Start");
        step(20);
        assertEquals(0, p.a, 0);
        assertEquals(-1, p.b, 0);
    }

    @Test public void gravity() {
        // The speed v grows by 2 per step on the moon and by 6 on the earth, so 2 then 2+6 gives
        // 8.
        press("on the moon");
        press("Start");
        step(1);
        assertEquals(2, p.v);
        press("on the earth");
        step(1);
        assertEquals(8, p.v);
    }

    @Test public void resetRestoresOpening() {
        press("on the moon");
        press("m:M=1:2");
        press("Start");
        step(60);
        press("Reset");
        step(1);
        assertEquals(0, p.v);
        assertEquals(0, p.q);
        assertEquals(6, p.av);
        assertEquals(15, p.r1);
        assertEquals(15, p.r2);
        assertEquals(0, p.a1, 0);
        assertEquals(1, p.b1, 0);
    }

    @Test public void hostStartRunsAndStopEndsThread() throws Exception {
        p.start();
        press("Start");
        Thread t = p.th;
        // Polls for at most 100 × 50 ms, about five seconds, for the background thread to move the
        // pendulum.
        for (int i = 0; i < 100 && p.v == 0; i++) Thread.sleep(50);
        assertTrue(p.v > 0);
        p.stop();
        t.join(5000);
        assertFalse(t.isAlive());
    }
}
