/*
 * A game screen that renders the cube scene with M3G and turns touch input into whole-cube spins,
 * layer turns and button actions. pointerPressed first offers the touch to the three buttons.
 * Otherwise it picks a sticker mesh and records that sticker's face axis and grid coordinates.
 * pointerDragged either spins the whole cube when nothing was picked or turns one layer through
 * procesarGiroCara. pointerReleased snaps the angle accumulated in girado to a multiple of 90.
 * ratonX/ratonY, primerDrag, girado and seleccionado are shared by these handlers, and they rely
 * on the press, drag, release order.
 */
package bribebex.rubik;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public class CanvasJuego
  extends GameCanvas
  implements ActionListener {

  private Graphics3D g3d;
  private Camera camara;
  private Light luz, luzAmbiente;
  private Background fondo = new Background();
  private Rubik rubik;
  private World world;
  private Node seleccionado;
  private Button barajar, guardar, cargar;
  private Image imagenCreditos;
  /**
   * True during a whole-cube drag, so the spin axis chosen on the first movement holds until
   * release.
   */
  private boolean girandoCubo;
  /**
   * girado sums the degrees turned in the current gesture, one pixel of drag counting as one
   * degree. ejeGiro and parte are the layer axis and index set by decidirGiro, and px/py/pz are
   * the picked piece's grid coordinates.
   */
  private int giroX, giroY, girado, caraSeleccionada,
   ejeGiro, px,py,pz, parte;
  private boolean primerDrag, movimientoVertical;
 private Cronometro crono=new Cronometro();
  private int movimientos=0;
  Transform tLuz;
  RayIntersection ri=new RayIntersection(), riRelease=new RayIntersection();

  public CanvasJuego (Rubik rubik) {
    // Passing false keeps ordinary key events delivered to the canvas.
    super(false);
    try{
barajar = new Button("/iconoBarajar.png",
                             "/iconoBarajar_p.png",
                             4,
                             4,
                             this);
    guardar = new Button("/guardar.png",
      "/guardar_p.png",
      4 + 120 + 4,
      4,
      this);
    cargar =
      new Button("/cargar.png", "/cargar_p.png", 256, 4, this);
      imagenCreditos = Image.createImage("/creditos.png");
    }
    catch (IOException e1){
      Log.log(e1.getMessage());
      }
    g3d = Graphics3D.getInstance();
    camara = new Camera();
    // The camera sits at (8,8,10) and is turned 39 degrees about Y and then -35 degrees about X,
    // so it looks back toward the origin and down on it.
    camara.setOrientation(0, 0, 1, 0);
    camara.translate(8, 8, 10);
    camara.postRotate(39, 0, 1, 0);
    camara.postRotate( -35, 1, 0, 0);

    luz = new Light();
    luz.setColor(0x00ffffff);
    luz.setIntensity(1.0f);
    luz.setMode(Light.DIRECTIONAL);
    luz.setSpotAngle(60);
    luz.setOrientation(-90, 1, 0, 0);
    luz.translate(-5, 30, 20);
    luz.preRotate(-45, 1, 0, 0);
    luz.preRotate(45, 0, 1, 0);

    luzAmbiente = new Light();
    luzAmbiente.setColor(0x00ffffff);
    luzAmbiente.setIntensity(2.0f);
    luzAmbiente.setOrientation(0, 0, 1, 0);
    luzAmbiente.translate(8, 8, 10);
    luzAmbiente.postRotate(-45, 1, 0, 0);
    luzAmbiente.postRotate(30, 0, 1, 0);

    fondo.setColor(0x00001010);

    this.rubik = rubik;
    world = new World();
    world.setBackground(fondo);
    world.addChild(rubik.getGroup());
    world.addChild(camara);
    world.setActiveCamera(camara);
    world.addChild(luz);
    world.addChild(luzAmbiente);
    // Picking stays enabled so the group pick in pointerPressed can hit the sticker meshes, which
    // also enable picking themselves.
    world.setPickingEnable(true);

  }

  public void paint (Graphics g) {
    // The perspective is recomputed on every paint from the current canvas size, so the aspect
    // ratio follows any size change.
    camara.setPerspective(35, (float)getWidth() / getHeight(), 1,
                          1000);
    g3d.bindTarget(g, true, Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
    g3d.render(world);
    // The 3D target must be released before the buttons, credits, timer and move count are drawn
    // in 2D on the same Graphics.
    g3d.releaseTarget();
    barajar.paint(g);
    guardar.paint(g);
    cargar.paint(g);
    g.drawImage(imagenCreditos, 0, g.getClipHeight() - imagenCreditos.getHeight(),
      Graphics.TOP | Graphics.LEFT);
    crono.paint(g, 10, g.getClipHeight() - 100);

    g.drawString(Integer.toString(movimientos), g.getClipWidth() - 10, g.getClipHeight() - 100, Graphics.TOP | Graphics.RIGHT);
  }

  private int ratonX, ratonY;

  /**
   * Ignored while the cube is animating or a button is held down. With no sticker picked, the
   * first drag event only records the origin and later ones spin the whole cube.
   */
  protected void pointerDragged (int aX, int aY) {
    Log.log("pointerDragged : " + aX + "," + aY);
    if(rubik.isEnAccion())
      return;
    if (barajar.pointerCaptured() || guardar.pointerCaptured() ||
      cargar.pointerCaptured()) {
      return;
    }
    if (seleccionado == null) {
      if (primerDrag) {
        ratonX = aX;
        ratonY = aY;
        primerDrag = false;
        return;
      }
      int dx = aX - ratonX,
        dy = aY - ratonY;
      // The axis is chosen once per gesture. A mostly horizontal drag (|dx|>|dy|) spins about Y,
      // otherwise about X. For example, dx=5, dy=2 picks Y.
      if (!girandoCubo) {
        giroX=giroY=girado = 0;
        if (Math.abs(dx) > Math.abs(dy)) {
          giroY = 1;
        }
        else {
          giroX = 1;
        }
      }
      // Only the delta along the chosen axis is applied, and it is added to girado so the spin can
      // be snapped on release.
      if (giroY > 0) {
        rubik.girar(dx, giroX, giroY, 0);
        girado += dx;
      }
      else {
        rubik.girar(dy, giroX, giroY, 0);
        girado += dy;
      }
      ratonX = aX;
      ratonY = aY;
      repaint();
      girandoCubo = true;
    }
    else {
      procesarGiroCara(aX,aY);
    }
  }

  /**
   * Maps the touched face (its axis from getNormal) and the drag direction to a turn
   * axis and a layer index on it. Face -1 leaves both unchanged.
   */
  private void decidirGiro() {
      switch (caraSeleccionada) {
        case Pieza.EJEX:
          ejeGiro = (movimientoVertical ? Pieza.EJEZ: Pieza.EJEY);
          parte = (movimientoVertical? pz: py);
          break;
        case Pieza.EJEY:
          if (movimientoVertical) {
            ejeGiro = Pieza.EJEX;
            parte =  px;
          } else {
            ejeGiro = Pieza.EJEZ;
            parte = pz;
          }
          break;
        case Pieza.EJEZ:
          ejeGiro = (movimientoVertical? Pieza.EJEX: Pieza.EJEY);
          parte = (movimientoVertical?px:py);
          break;
      }
    }

    /**
     * Vertical means |dy| > |dx|. On a Y face it instead means dx and dy have opposite signs or one
     * is zero, e.g. dx=3, dy=-2 gives true.
     */
    private boolean decidirTipoMovimiento(int dx, int dy){
      boolean result = Math.abs(dy) > Math.abs(dx);
      if (caraSeleccionada == Pieza.EJEY) {
        result = dy * dx <= 0;
      }
      return result;
    }

    /**
     * Turns the picked layer by the drag delta. The first call only fixes the direction and the
     * layer. While less than 10 degrees have accumulated, a change of direction undoes the partial
     * turn and switches to the other axis, so a wobble at the start can still be corrected.
     */
    private void procesarGiroCara(int aX, int aY){
     int dx = aX - ratonX, dy=aY-ratonY;
      if (primerDrag) {
        girado=0;
        primerDrag=false;
        ratonX = aX;
        ratonY = aY;
        movimientoVertical=decidirTipoMovimiento(dx, dy);
        decidirGiro();
        return;
      }

      if (Math.abs(girado) < 10) {
        boolean tentativa = decidirTipoMovimiento(dx, dy);
        if (tentativa != movimientoVertical) {
          // Turning by -girado returns the layer to where it started before the axis is re-chosen.
          rubik.girarLado(ejeGiro, -girado, parte);
          girado = 0;
          movimientoVertical = !movimientoVertical;
          decidirGiro();
        }
      }
      int angulo = movimientoVertical ? aY - ratonY : aX - ratonX;
      // For a Z-axis turn the vertical delta is used, negated, whatever the direction flag says.
      if (ejeGiro == Pieza.EJEZ) {
        angulo = -(aY - ratonY);
      }
      Log.log("Girando " + angulo + " grados ");
      girado += angulo;

      rubik.girarLado(ejeGiro, angulo, parte);

      ratonX = aX;
      ratonY = aY;
      repaint();

    }


  /**
   * Buttons get the release first, even during an animation, so a held button is always disarmed.
   */
  protected void pointerReleased (int aX, int aY) {
    Log.log("pointerReleased : " + aX + "," + aY);
    if (barajar.pointerReleased(aX, aY)) {
      repaint();
      return;
    } else if (guardar.pointerReleased(aX, aY)) {
      repaint();
      return;
    } else if (cargar.pointerReleased(aX, aY)) {
      repaint();
      return;
    }
    if(rubik.isEnAccion())
      return;
    if (girandoCubo) {
      girandoCubo = false;
      rubik.quitarGiro();
      Log.log("Girado=" + girado);
      // Integer division truncates toward zero, so adding or subtracting 45 rounds half away from
      // zero. For example, 50 gives 95/90=1, which becomes 90, and -44 gives -89/90=0, which
      // becomes 0.
      if (girado > 0)
        girado = (girado + 45) / 90;
      else
        girado = (girado - 45) / 90;
      girado *= 90;
      rubik.girarTodas(girado, giroX, giroY, 0);
      repaint();
      return;
    }
    if (seleccionado != null) {
      // The timer restarts with the first layer move after a shuffle stopped it.
      if(crono.isParado()) crono.reiniciar();
      if (girado != 0) {
        int redondo=girado;
        if (girado> 0)
          redondo = (girado + 45) / 90;
        else
          redondo = (girado - 45) / 90;
        redondo *= 90;
        Log.log("Girar a redondo de 90 " + girado);
        // A layer drag that snaps back to 0 is not a move.
        if (redondo != 0)
          movimientos++;
        // Only the difference is turned, so the layer ends on the snapped angle. For example,
        // girado=70 gives redondo=90 and a further turn of 20.
        rubik.girarLado(ejeGiro,
                        redondo - girado,
                        parte);
        repaint();
      }
      // Clearing the selection lets the next press pick again, since pointerPressed skips picking
      // while one is set.
      seleccionado = null;
    }
  }

  /**
   * Shuffling resets the move count and stops the timer until the next layer move. Loading resets
   * the count but leaves the timer running.
   */
  public void actionPerformed (Object source) {
    if (source == barajar) {
      rubik.barajar();
      movimientos=0;
      crono.parar();
    }
    else if (source == guardar) {
      rubik.guardarEstado();
    }
    else if (source == cargar) {
      rubik.restaurarEstado();
      movimientos=0;
      repaint();
    }

  }


  protected void pointerPressed (int aX, int aY) {
    Log.log("pointerDragged : " + aX + "," + aY);
    // The gesture origin and primerDrag are reset before the button checks, so every press starts
    // a fresh gesture.
    primerDrag = true;
    ratonX = aX;
    ratonY = aY;
    if (barajar.pointerPressed(aX, aY)) {
      repaint();
      return;
    }
    else if (guardar.pointerPressed(aX, aY)) {
      repaint();
      return;
    }
    else if (cargar.pointerPressed(aX, aY)) {
      repaint();
      return;
    }
    if (seleccionado != null)
      return;
    // M3G camera picking takes coordinates normalised to the viewport. For example, aX=120 on a
    // 240-pixel-wide canvas gives 0.5.
    float x = (float)aX / getWidth(),
       y = (float)aY / getHeight();

    // Scope -1 matches every node, so any sticker in the cube group can be hit.
    if (rubik.getGroup().pick(-1, x, y, camara, ri)) {
      girado = 0;
      seleccionado = ri.getIntersected();
      if (seleccionado != null){
        // The piece's face axis and rounded coordinates are saved here for decidirGiro to use
        // during the drag.
        Pieza pieza=rubik.getPieza(seleccionado);
        caraSeleccionada=pieza.getNormal();
        px=pieza.getPx();
        py=pieza.getPy();
        pz=pieza.getPz();
      }
    }
    else {
      seleccionado = null;
    }
  }

}
