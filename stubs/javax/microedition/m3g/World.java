package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: the top group, with
 * its background and active camera.
 */
public class World extends Group {
  Background fondo;
  Camera camara;

  public void setBackground(Background background) {
    fondo = background;
  }

  public void setActiveCamera(Camera camera) {
    camara = camera;
  }
}
