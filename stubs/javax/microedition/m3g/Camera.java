package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a perspective camera
 * looking down its own -Z with +Y up.
 */
public class Camera extends Node {
  private float fovy = 60, aspecto = 1, cerca = 0.1f, lejos = 1000;

  public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    this.fovy = fovy;
    aspecto = aspectRatio;
    cerca = near;
    lejos = far;
  }

  /** The direction (w = 0), in camera space, through (x, y), 0..1 from the top-left corner. */
  float[] direction(float x, float y) {
    float t = (float) Math.tan(Math.toRadians(fovy) / 2);
    return new float[] {(2 * x - 1) * t * aspecto, (1 - 2 * y) * t, -1, 0};
  }

  /**
   * Where the camera-space point p falls, 0..1 from the top-left corner, or null outside the near
   * and far planes.
   */
  float[] project(float[] p) {
    if (-p[2] < cerca || -p[2] > lejos)
      return null;
    float t = (float) Math.tan(Math.toRadians(fovy) / 2);
    return new float[] {(p[0] / (-p[2] * t * aspecto) + 1) / 2, (1 - p[1] / (-p[2] * t)) / 2};
  }
}
