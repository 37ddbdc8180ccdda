package bribebex.rubik;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Principal in MicroEmulator, headless on a 480x800 screen, and sends its canvas the
 * pointer events of the screen.
 */
class Emulador {
  /** The face of each colour when solved, by ColorLado index. */
  static final String[] CARAS = {"+X", "+Z", "-Z", "-X", "-Y", "+Y"};
  Principal principal;
  private DisplayAccess pantalla;

  Emulador() throws Exception {
    Headless.main(new String[] {"--resizableDevice", "480", "800", "--appclassloader", "system",
                                "bribebex.rubik.Principal"});
    principal = (Principal) MIDletBridge.getCurrentMIDlet();
    pantalla = MIDletBridge.getMIDletAccess(principal).getDisplayAccess();
    // The canvas is shown a moment after the MIDlet is made.
    for (int i = 0; i < 200 && pantalla.getCurrent() != principal.canvas; i++)
      Thread.sleep(25);
    // The first paint sets the camera's perspective, which picking needs.
    principal.canvas.repaint();
    principal.canvas.serviceRepaints();
  }

  void pulsar(int x, int y) throws Exception {
    pantalla.pointerPressed(x, y);
    esperar();
  }

  void soltar(int x, int y) throws Exception {
    pantalla.pointerReleased(x, y);
    esperar();
  }

  /** Presses at (x, y), drags in steps of 10 pixels by (dx, dy) and releases there. */
  void arrastrar(int x, int y, int dx, int dy) throws Exception {
    pulsar(x, y);
    int pasos = Math.max(Math.abs(dx), Math.abs(dy)) / 10;
    for (int i = 1; i <= pasos; i++) {
      pantalla.pointerDragged(x + dx * i / pasos, y + dy * i / pasos);
      esperar();
    }
    soltar(x + dx, y + dy);
  }

  /** Waits until the events sent so far have been handled. */
  void esperar() throws Exception {
    CountDownLatch hecho = new CountDownLatch(1);
    Display.getDisplay(principal).callSerially(hecho::countDown);
    hecho.await(5, TimeUnit.SECONDS);
  }

  /** Waits until the animated turns, a shuffle's included, have ended. */
  void esperarAnimacion() throws Exception {
    for (int i = 0; i < 400 && (principal.rubik.isEnAccion()
                                || (Boolean) campo(principal.rubik, "barajando")); i++)
      Thread.sleep(25);
  }

  static Object campo(Object o, String nombre) throws Exception {
    Field f = o.getClass().getDeclaredField(nombre);
    f.setAccessible(true);
    return f.get(o);
  }

  Pieza[] piezas() throws Exception {
    return (Pieza[]) campo(principal.rubik, "piezas");
  }

  int movimientos() throws Exception {
    return (Integer) campo(principal.canvas, "movimientos");
  }

  Cronometro crono() throws Exception {
    return (Cronometro) campo(principal.canvas, "crono");
  }

  /** The fields of getEstado: colour, centre x, y, z, angle, axis x, y, z. */
  static float[] estado(Pieza p) {
    String[] s = p.getEstado().split(";");
    float[] r = new float[s.length];
    for (int i = 0; i < s.length; i++)
      r[i] = Float.parseFloat(s[i]);
    return r;
  }

  /** The face the sticker lies on, such as +X, from the coordinate near 1.5. */
  static String cara(Pieza p) {
    float[] e = estado(p);
    for (int i = 1; i <= 3; i++)
      if (Math.abs(Math.abs(e[i]) - 1.5f) < 0.1f)
        return (e[i] > 0 ? "+" : "-") + "XYZ".charAt(i - 1);
    return "?";
  }

  boolean resuelto() throws Exception {
    Pieza[] piezas = piezas();
    for (int i = 0; i < piezas.length; i++)
      if (!CARAS[piezas[i].getColor()].equals(cara(piezas[i])))
        return false;
    return true;
  }

  /** Every sticker's centre. */
  float[][] centros() throws Exception {
    Pieza[] piezas = piezas();
    float[][] r = new float[piezas.length][];
    for (int i = 0; i < piezas.length; i++) {
      float[] e = estado(piezas[i]);
      r[i] = new float[] {e[1], e[2], e[3]};
    }
    return r;
  }
}
