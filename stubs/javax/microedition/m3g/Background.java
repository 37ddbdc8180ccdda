package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: keeps the colour the
 * viewport is cleared to.
 */
public class Background extends Object3D {
  int color;

  public void setColor(int argb) {
    color = argb;
  }
}
