package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a 4x4 matrix, stored
 * by rows, identity when new.
 */
public class Transform {
  float[] m = new float[16];

  public Transform() {
    m[0] = m[5] = m[10] = m[15] = 1;
  }

  Transform(float[] m) {
    this.m = m;
  }

  /** This = this x t. */
  public void postMultiply(Transform t) {
    float[] r = new float[16];
    for (int i = 0; i < 4; i++)
      for (int j = 0; j < 4; j++)
        for (int k = 0; k < 4; k++)
          r[i * 4 + j] += m[i * 4 + k] * t.m[k * 4 + j];
    m = r;
  }

  /**
   * This = this x R, R turning counter-clockwise by angle degrees about (ax, ay, az), looking down
   * the axis toward the origin.
   */
  public void postRotate(float angle, float ax, float ay, float az) {
    if (angle != 0)
      postMultiply(rotation(Transformable.quaternion(angle, ax, ay, az)));
  }

  /** Replaces each (x, y, z, w) in v by this x (x, y, z, w). */
  public void transform(float[] v) {
    for (int n = 0; n + 3 < v.length; n += 4) {
      float[] r = new float[4];
      for (int i = 0; i < 4; i++)
        for (int k = 0; k < 4; k++)
          r[i] += m[i * 4 + k] * v[n + k];
      System.arraycopy(r, 0, v, n, 4);
    }
  }

  /** The rotation matrix of the unit quaternion q = (w, x, y, z). */
  static Transform rotation(double[] q) {
    double w = q[0], x = q[1], y = q[2], z = q[3];
    return new Transform(new float[] {
      (float) (1 - 2 * (y * y + z * z)), (float) (2 * (x * y - w * z)), (float) (2 * (x * z + w * y)), 0,
      (float) (2 * (x * y + w * z)), (float) (1 - 2 * (x * x + z * z)), (float) (2 * (y * z - w * x)), 0,
      (float) (2 * (x * z - w * y)), (float) (2 * (y * z + w * x)), (float) (1 - 2 * (x * x + y * y)), 0,
      0, 0, 0, 1});
  }
}
