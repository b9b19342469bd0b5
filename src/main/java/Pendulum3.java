/*
 * Animates two side-by-side pendulums whose motion passes back and forth between them. A
 * background thread advances a phase angle in degrees. move() then picks, by the sign of its
 * cosine, which bob swings and with what amplitude. drawToBuffer() renders both bobs into an
 * offscreen image, and paint copies that image to the screen. Buttons set the bob sizes and
 * transfer factors a1 and b1, the phase step and whether the phase advances.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

public class Pendulum3 extends Applet implements Runnable{
    Thread th;
    /**
     * v is the phase in degrees, av the degrees added per frame, q the run gate (0 frozen, 1
     * running), l the string length.
     */
    int v,dv,av,f1,f2,q,l,r1,r2;
    double a,b,a1,b1;
    Image buffer;
    Dimension d;

    public void init(){
        setLayout(new BorderLayout());
        Panel p = new Panel();
        p.setLayout(new GridLayout(1,10));
	p.add(new Button("Reset"));
	p.add(new Button("m:M=1:1"));
	p.add(new Button("m:M=1:2"));
	p.add(new Button("m:M=2:1"));
	p.add(new Button("on the earth"));
	p.add(new Button("on the moon"));
	p.add(new Button("Start"));
	add("North",p);
        d = size();
        v=0;
        f1=1;
        f2=0;
        q=0;
        av=6;
        dv=av;
        // Length is fixed from the height at init, so a 360-pixel-tall applet gets 300-pixel
        // strings.
        l=5*d.height/6;
        r1=15;
        r2=15;
        a=1;
        b=1;
        a1=0;
        b1=1;
        buffer = createImage(d.width , d.height);
    }
    void drawToBuffer() {
        Graphics g1 = buffer.getGraphics();
        g1.setColor(Color.white);
	g1.clipRect(0, 30, d.width, d.height - 30);
        g1.fillRect(0, 30, d.width, d.height - 30);
        g1.setColor(Color.blue);
        g1.fillRect(0,0,d.width, 35);
        g1.setColor(Color.black);
        // m
        g1.drawLine(d.width/2-r1,35, (int)(d.width/2-r1-l*Math.sin(a/2*Math.cos(2*v*3.14159/360))),35+(int)(l*Math.cos(a/2*Math.cos(2*v*3.14159/360))));
        g1.setColor(Color.blue);
        g1.fillOval((int)(d.width/2-r1-l*Math.sin(a/2*Math.cos(2*v*3.14159/360))-r1),35+(int)(l*Math.cos(a/2*Math.cos(2*v*3.14159/360)))-r1,2*r1,2*r1);
        g1.setColor(Color.black);
        // M
        g1.drawLine(d.width/2+r2,35,(int)(d.width/2+r2+l*Math.sin(f2*b/2*Math.cos(2*v*3.14159/360))),35+(int)(l*Math.cos(f2*b/2*Math.cos(2*v*3.14159/360))));
        g1.setColor(Color.red);
        g1.fillOval((int)(d.width/2+r2+l*Math.sin(f2*b/2*Math.cos(2*v*3.14159/360))-r2),35+(int)(l*Math.cos(f2*b/2*Math.cos(2*v*3.14159/360))-r2),2*r2,2*r2);
        g1.dispose();
   }
    void move() {
        // Until Start sets q to 1, dv is 0 and the phase stays put.
        dv=q*av;
        v+=dv;
        // When cos(v) is exactly 0, as at v=90, neither branch runs and the previous amplitudes
        // are kept.
        if ((Math.cos(2*v*3.14159/360)>0)) {
            f2=0;
            a=1;
            b=1;
        }
        if (Math.cos(2*v*3.14159/360)<0) {
            f2=1;
            // In the negative half-cycle the left bob keeps fraction a1 (0 for 1:1, so it rests)
            // while the right swings with b1.
            a=a1;
            b=-b1;
        }
    }
    public void start() {
        if (th == null){
            th = new Thread(this);
            th.start();
        }
    }
    /**
     * Ratio buttons zero v and q, so Start is needed again. Earth/moon change only av: 6 versus 2
     * degrees per 20 ms frame gives a 1.2 s or 3.6 s cycle.
     */
    public boolean action(Event e, Object o) {
	if (e.target instanceof Button) {
	    if ("Reset".equals(o)) {
		    a=1;b=1;
		    f2=0;
		    av=6;
		    v=0;r1=15;r2=15;
		    q=0;a1=0;b1=1;
		    return true;
            }
	    if ("m:M=1:1".equals(o)) {
		    a=1;b=1;
		    f2=0;
		    v=0;r1=15;r2=15;
		    q=0;a1=0;b1=1;
		    return true;
            }
	    if ("m:M=1:2".equals(o)) {
		    a=1;b=1;
		    v=0;r1=10;r2=15;
		    q=0;a1=-1.0/3;b1=2.0/3;
		    return true;
	    }
	    if ("m:M=2:1".equals(o)) {
		    f2=0;
		    v=0;r1=15;r2=10;
		    q=0;a1=.333;b1=1.333;
		    return true;}
	    if ("on the earth".equals(o)) {
		    av=6;
                    return true; }
	    if ("on the moon".equals(o)) {
		    av=2;
		    return true;}
	    if ("Start".equals(o)) {
		    q=1;
		    return true;
	    }
	    return true;
        } else return super.handleEvent(e);
    }
    public void run(){
        while (th != null){
            move();
            drawToBuffer();
            repaint();
            try { Thread.sleep(20); }
            catch (InterruptedException e){
	    }
        }
    }
    /**
     * Skipping the default clear avoids flicker, since the buffer image covers the whole area.
     */
    public void update(Graphics g) { paint(g); }
    public void paint(Graphics g) {
        g.drawImage(buffer,0,0,this);
    }
    public void stop() {
        // Clearing th also ends the run loop's condition.
        if (th!= null){
            th.stop();
            th=null;
        }
    }
}
