/*
 * Runs the cube as a MIDlet: the constructor builds the Rubik model and a full-screen CanvasJuego,
 * shows the canvas, and starts a timer that runs Tarea every 40 ms. Each tick advances the cube
 * animation through Rubik.accion() and repaints the canvas when something moved, or every 20th
 * tick anyway. destroyApp cancels the timer, which stops the ticks.
 */
package bribebex.rubik;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Principal extends MIDlet {
    private Display display;
    private Timer timer = new Timer();
    CanvasJuego canvas;
    Rubik rubik;

    /**
     * Advances the cube animation and repaints when it moved, or every 20 ticks anyway.
     */
    private static class Tarea extends TimerTask {
        /**
         * Counts ticks since the task started, so the 20-tick repaint lands every 800 ms at the 40
         * ms period.
         */
        private int count; final Principal principal;
        private Tarea(Principal principal){
            this.principal=principal;
            this.count=0;
        }
        public void run(){
            count ++;
            boolean repintar = false;
            // Guards ticks that run before rubik is set; the constructor assigns it before
            // scheduling.
            if (principal.rubik != null)
                if (principal.rubik.accion())
                    repintar = true;
            // Forces a repaint even while the cube is idle, e.g. ticks 20, 40 and 60.
            if (count % 20 == 0)
                repintar = true;
            if (repintar)
                principal.canvas.repaint();            
        }
    }

    public Principal() {
        display=Display.getDisplay(this);
        rubik = new Rubik();
        canvas = new CanvasJuego(rubik);
        canvas.setFullScreenMode(true);
        display.setCurrent(canvas);
        // A delay of 0 starts ticking at once; the task runs on the timer's thread, not on the
        // display thread.
        timer.schedule(new Tarea(this), 0, 40);
    }

    protected void startApp() throws MIDletStateChangeException {}

    protected void pauseApp() { }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        timer.cancel();
    }
}
