/*
 * Checks, one at a time and away from gestures, the rules the game's jobs rest on. These are the
 * timer's text, how Pieza rounds a coordinate to its layer, which face it reports as its normal,
 * the round trip of its saved state, and a Button's hit rectangle and pointer capture. One
 * Emulador is started for the whole class, as the button loads its images through the emulated
 * device.
 */
package bribebex.rubik;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on: the timer's text, a sticker's layer, face and saved state, and
 * a button's hit test.
 */
public class ReglasTest {

  @BeforeClass
  public static void empezar() throws Exception {
    // Images need the emulator's device.
    new Emulador();
  }

  @Test
  public void elCronoSeEscribeEnHorasMinutosYSegundos() throws Exception {
    Cronometro crono = new Cronometro();
    Field inicio = Cronometro.class.getDeclaredField("segundosInicio");
    inicio.setAccessible(true);
    // The start is put 3725 seconds in the past: 1 hour, 2 minutes and 5 seconds.
    inicio.setLong(crono, System.currentTimeMillis() / 1000 - 3725);
    assertEquals("01:02:05", crono.toString());
    // A stopped timer reads zero.
    crono.parar();
    assertEquals("00:00:00", crono.toString());
  }

  @Test
  public void aproxLlevaCadaCoordenadaASuCapa() {
    assertEquals(1, Pieza.aprox(0.95f));
    // A face coordinate of 1.5 belongs to the outer layer.
    assertEquals(1, Pieza.aprox(1.5f));
    assertEquals(0, Pieza.aprox(0.05f));
    assertEquals(0, Pieza.aprox(0f));
    assertEquals(-1, Pieza.aprox(-0.95f));
    assertEquals(-1, Pieza.aprox(-1.5f));
  }

  @Test
  public void getNormalDaLaCaraPositivaOMenosUno() {
    Pieza pieza = new Pieza(ColorLado.AZUL);
    pieza.init(0, 0, 0, 0, 1, -1);
    // The sticker starts facing +Z.
    assertEquals(Pieza.EJEZ, pieza.getNormal());
    // A quarter turn about Y sends +Z to +X.
    pieza.girar(90, 0, 1, 0);
    assertEquals(Pieza.EJEX, pieza.getNormal());
    // Minus 90 degrees about Z sends +X to -Y; getNormal gives -1 for a negative face.
    pieza.girar(-90, 0, 0, 1);
    assertEquals(-1, pieza.getNormal());
    // A half turn about X sends -Y to +Y.
    pieza.girar(180, 1, 0, 0);
    assertEquals(Pieza.EJEY, pieza.getNormal());
  }

  @Test
  public void elEstadoDeUnaPiezaVaYVuelve() {
    Pieza pieza = new Pieza(ColorLado.VERDE);
    pieza.init(180, 1, 0, 0, 1, -1);
    pieza.girar(90, 0, 0, 1);
    Pieza otra = new Pieza(ColorLado.ROJO);
    otra.init(0, 0, 0, 0, 0, 0);
    // The target starts red at the origin, so every field it reads back, its colour and layers
    // included, must come from the state string.
    otra.setEstado(pieza.getEstado());
    assertEquals(ColorLado.VERDE, otra.getColor());
    float[] esperado = Emulador.estado(pieza), leido = Emulador.estado(otra);
    for (int i = 0; i < esperado.length; i++)
      assertEquals("campo " + i, esperado[i], leido[i], 0.001f);
    assertEquals(pieza.getPx(), otra.getPx());
    assertEquals(pieza.getPy(), otra.getPy());
    assertEquals(pieza.getPz(), otra.getPz());
  }

  @Test
  public void elBotonAciertaEnUnRectanguloSemiabierto() {
    final int[] disparos = {0};
    Button boton = new Button("/guardar.png", "/guardar_p.png", 128, 4, new ActionListener() {
      public void actionPerformed(Object source) {
        disparos[0]++;
      }
    });
    // These misses bound the hit area to x 128..247 and y 4..63: it includes the left and top
    // edges and excludes the right and bottom ones.
    assertFalse(boton.pointerPressed(127, 4));
    assertFalse(boton.pointerPressed(248, 4));
    assertFalse(boton.pointerPressed(128, 64));
    // A release with nothing captured is not taken.
    assertFalse(boton.pointerReleased(130, 10));
    assertTrue(boton.pointerPressed(247, 63));
    assertTrue(boton.pointerCaptured());
    // Released outside: taken, but not fired.
    assertTrue(boton.pointerReleased(248, 10));
    assertEquals(0, disparos[0]);
    assertTrue(boton.pointerPressed(128, 4));
    // A release inside the button fires it once and ends the capture.
    assertTrue(boton.pointerReleased(200, 30));
    assertEquals(1, disparos[0]);
    assertFalse(boton.pointerCaptured());
  }
}
