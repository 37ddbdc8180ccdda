/*
 * Each test starts a fresh Emulador, which boots Principal headless on a 480x800 screen and waits
 * for its canvas. The test then plays by pressing, dragging and releasing at screen points, and
 * reads the cube back through reflected fields of the rubik and canvas objects. Turns are checked
 * by comparing sticker centres before and after a gesture, with each rotation written as a
 * coordinate map. The points come from that screen size: stickers around (150, 380), empty
 * background at y 650, and the shuffle, save and load buttons at x 60, 188 and 316 on y 30.
 */
package bribebex.rubik;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.m3g.Node;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game's jobs, played on the screen of Principal as MicroEmulator runs it.
 */
public class JuegoTest {
  /**
   * Centres come out of floating-point rotations, so coordinates are compared within this margin.
   */
  private static final float EPS = 0.01f;
  private Emulador juego;

  @Before
  public void empezar() throws Exception {
    juego = new Emulador();
  }

  /** Asserts that a centre is where it is expected, within EPS. */
  private static void assertCentro(String que, float[] esperado, float[] centro) {
    for (int k = 0; k < 3; k++)
      assertEquals(que, esperado[k], centro[k], EPS);
  }

  /** Asserts that no sticker moved. */
  private static void assertQuietos(float[][] antes, float[][] despues) {
    for (int i = 0; i < antes.length; i++)
      assertCentro("pieza " + i, antes[i], despues[i]);
  }

  @Test
  public void empiezaResuelto() throws Exception {
    assertSame(juego.principal.canvas, Display.getDisplay(juego.principal).getCurrent());
    assertEquals(480, juego.principal.canvas.getWidth());
    assertTrue(juego.resuelto());
    assertEquals(0, juego.movimientos());
  }

  @Test
  public void arrastrarElFondoGiraTodoElCubo() throws Exception {
    float[][] antes = juego.centros();
    // The drag starts below the cube, where no sticker is picked, so it turns the whole cube; it
    // goes 100 pixels right in 10 steps.
    juego.arrastrar(240, 650, 100, 5);
    float[][] despues = juego.centros();
    // A quarter turn about Y: (x, y, z) goes to (z, y, -x); the front is now the right face.
    for (int i = 0; i < antes.length; i++)
      assertCentro("pieza " + i, new float[] {antes[i][2], antes[i][1], -antes[i][0]}, despues[i]);
    // The group itself ends with angle 0, so the whole-cube turn lives in the stickers' centres,
    // which the loop above reads.
    float[] orientacion = new float[4];
    juego.principal.rubik.getGroup().getOrientation(orientacion);
    assertEquals(0, orientacion[0], EPS);
    // Turning the whole cube is not counted as a move.
    assertEquals(0, juego.movimientos());
  }

  @Test
  public void arrastrarUnaPiezaGiraSuCapa() throws Exception {
    float[][] antes = juego.centros();
    // The front sticker under (150, 380), and its x layer.
    juego.pulsar(150, 380);
    // The canvas keeps the node picked on the press in seleccionado.
    Node tocado = (Node) Emulador.campo(juego.principal.canvas, "seleccionado");
    Pieza pieza = juego.principal.rubik.getPieza(tocado);
    assertEquals("+Z", Emulador.cara(pieza));
    // The layer is the sticker's x rounded to -1, 0 or 1.
    int capa = pieza.getPx();
    juego.soltar(150, 380);
    // A 100-pixel drag downward turns the picked sticker's x layer.
    juego.arrastrar(150, 380, 0, 100);
    float[][] despues = juego.centros();
    int giradas = 0;
    for (int i = 0; i < antes.length; i++) {
      // aprox sends a face coordinate such as 1.5 to 1, so the outer layer includes the stickers
      // of its own face.
      if (Pieza.aprox(antes[i][0]) == capa) {
        // A quarter turn about X: (x, y, z) goes to (x, -z, y).
        assertCentro("pieza " + i, new float[] {antes[i][0], -antes[i][2], antes[i][1]}, despues[i]);
        giradas++;
      }
      else
        assertCentro("pieza " + i, antes[i], despues[i]);
    }
    // An outer layer holds its face's 9 stickers plus 3 on each of the 4 side faces, 21; the
    // middle layer holds only the 12 on the sides.
    assertEquals(capa == 0 ? 12 : 21, giradas);
    assertEquals(1, juego.movimientos());
  }

  @Test
  public void unArrastreCortoVuelveAtrasSinContar() throws Exception {
    float[][] antes = juego.centros();
    // Forty pixels fall short of a turn: the layer goes back and no move is counted.
    juego.arrastrar(150, 380, 0, 40);
    assertQuietos(antes, juego.centros());
    assertEquals(0, juego.movimientos());
  }

  @Test
  public void barajarHaceTreintaGirosYParaElCrono() throws Exception {
    // This first turn starts the timer.
    juego.arrastrar(150, 380, 0, 100);
    assertEquals(1, juego.movimientos());
    // A press on the button released outside it does nothing.
    juego.pulsar(60, 30);
    // The release at y 300 lies outside the button.
    juego.soltar(60, 300);
    assertFalse((Boolean) Emulador.campo(juego.principal.rubik, "barajando"));
    assertFalse(juego.crono().isParado());

    juego.pulsar(60, 30);
    juego.soltar(60, 30);
    assertTrue((Boolean) Emulador.campo(juego.principal.rubik, "barajando"));
    juego.esperarAnimacion();
    // The shuffle's queue of turns is empty once the animation ends.
    assertEquals(0, Emulador.campo(juego.principal.rubik, "movimientosPendientes"));
    Pieza[] piezas = juego.piezas();
    for (int i = 0; i < piezas.length; i++) {
      float[] e = Emulador.estado(piezas[i]);
      int enCara = 0;
      for (int k = 1; k <= 3; k++) {
        // Each sticker has exactly one coordinate at 1.5 in size and the others on whole numbers,
        // so every shuffle turn ended on a quarter turn.
        if (Math.abs(Math.abs(e[k]) - 1.5f) < EPS)
          enCara++;
        else
          assertEquals(Math.round(e[k]), e[k], EPS);
      }
      assertEquals("pieza " + i, 1, enCara);
    }
    assertFalse(juego.resuelto());
    // Shuffling resets the move count and stops the timer, whose text reads zero.
    assertEquals(0, juego.movimientos());
    assertTrue(juego.crono().isParado());
    assertEquals("00:00:00", juego.crono().toString());
  }

  @Test
  public void elPrimerGiroTrasBarajarArrancaElCrono() throws Exception {
    juego.pulsar(60, 30);
    juego.soltar(60, 30);
    juego.esperarAnimacion();
    assertTrue(juego.crono().isParado());
    juego.arrastrar(150, 380, 0, 100);
    assertFalse(juego.crono().isParado());
    assertEquals(1, juego.movimientos());
  }

  @Test
  public void alDestruirseSeParaLaAnimacion() throws Exception {
    juego.pulsar(60, 30);
    juego.soltar(60, 30);
    // The app is destroyed while the shuffle is still turning.
    MIDletBridge.getMIDletAccess(juego.principal).destroyApp(true);
    Thread.sleep(100);
    Object pendientes = Emulador.campo(juego.principal.rubik, "movimientosPendientes");
    // If the pending count holds still over the next 300 ms, the animation has stopped.
    Thread.sleep(300);
    assertEquals(pendientes, Emulador.campo(juego.principal.rubik, "movimientosPendientes"));
  }

  @Test
  public void cargarDevuelveLoGuardado() throws Exception {
    juego.arrastrar(150, 380, 0, 100);
    // Two turns leave the cube off its solved state, so the saved state is not the starting one.
    juego.arrastrar(150, 380, 100, 0);
    Pieza[] piezas = juego.piezas();
    float[][] guardado = new float[piezas.length][];
    for (int i = 0; i < piezas.length; i++)
      guardado[i] = Emulador.estado(piezas[i]);
    juego.pulsar(188, 30);
    juego.soltar(188, 30);
    RecordStore rs = RecordStore.openRecordStore("estado", false);
    // One record for each of the 54 stickers, 6 faces of 9.
    assertEquals(54, rs.getNumRecords());
    rs.closeRecordStore();

    // A turn made after saving, which loading must undo.
    juego.arrastrar(150, 380, 0, 100);
    juego.pulsar(316, 30);
    juego.soltar(316, 30);
    // Each saved sticker is back: the same colour and orientation at its centre.
    for (int i = 0; i < guardado.length; i++) {
      boolean encontrado = false;
      // Stickers are matched by centre, not by array index, so the check holds whatever order
      // loading writes them in.
      for (int j = 0; j < piezas.length && !encontrado; j++) {
        float[] e = Emulador.estado(piezas[j]);
        if (Math.abs(e[1] - guardado[i][1]) < EPS && Math.abs(e[2] - guardado[i][2]) < EPS
            && Math.abs(e[3] - guardado[i][3]) < EPS) {
          encontrado = true;
          for (int k = 0; k < e.length; k++)
            if (k < 1 || k > 3)
              assertEquals("pieza " + i + " campo " + k, guardado[i][k], e[k], EPS);
        }
      }
      assertTrue("pieza " + i, encontrado);
    }
    // Loading resets the move count.
    assertEquals(0, juego.movimientos());
  }

  @Test
  public void cargarSinNadaGuardadoDejaElCubo() throws Exception {
    juego.arrastrar(150, 380, 0, 100);
    float[][] antes = juego.centros();
    juego.pulsar(316, 30);
    juego.soltar(316, 30);
    // Loading at this point leaves every sticker where the turn put it.
    assertQuietos(antes, juego.centros());
  }
}
