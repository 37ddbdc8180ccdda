package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a translation, an
 * orientation and a general matrix, composed as translation x orientation x matrix.
 */
public abstract class Transformable extends Object3D {
  private float tx, ty, tz;
  // The orientation as a unit quaternion (w, x, y, z).
  private double[] orientacion = {1, 0, 0, 0};
  private Transform matriz = new Transform();

  public void setTranslation(float x, float y, float z) {
    tx = x;
    ty = y;
    tz = z;
  }

  public void translate(float x, float y, float z) {
    setTranslation(tx + x, ty + y, tz + z);
  }

  /** Angle 0 is no rotation, whatever the axis. */
  public void setOrientation(float angle, float ax, float ay, float az) {
    orientacion = quaternion(angle, ax, ay, az);
  }

  /** Fills angle, ax, ay, az; with no rotation the axis is undefined (NaN). */
  public void getOrientation(float[] angleAxis) {
    double[] q = orientacion;
    double s = Math.sqrt(q[1] * q[1] + q[2] * q[2] + q[3] * q[3]);
    angleAxis[0] = (float) Math.toDegrees(2 * Math.atan2(s, q[0]));
    for (int i = 1; i < 4; i++)
      angleAxis[i] = (float) (q[i] / s);
  }

  /** Orientation = R x orientation. */
  public void preRotate(float angle, float ax, float ay, float az) {
    orientacion = multiply(quaternion(angle, ax, ay, az), orientacion);
  }

  /** Orientation = orientation x R. */
  public void postRotate(float angle, float ax, float ay, float az) {
    orientacion = multiply(orientacion, quaternion(angle, ax, ay, az));
  }

  public void setTransform(Transform transform) {
    matriz = new Transform();
    if (transform != null)
      matriz.postMultiply(transform);
  }

  /** Translation x orientation x matrix. */
  Transform getComposite() {
    Transform t = new Transform();
    t.m[3] = tx;
    t.m[7] = ty;
    t.m[11] = tz;
    t.postMultiply(Transform.rotation(orientacion));
    t.postMultiply(matriz);
    return t;
  }

  static double[] quaternion(float angle, float ax, float ay, float az) {
    if (angle == 0)
      return new double[] {1, 0, 0, 0};
    double len = Math.sqrt(ax * ax + ay * ay + az * az),
      half = Math.toRadians(angle) / 2, s = Math.sin(half) / len;
    return new double[] {Math.cos(half), ax * s, ay * s, az * s};
  }

  /** The product a x b, normalized so that drift does not build up. */
  static double[] multiply(double[] a, double[] b) {
    double[] r = {
      a[0] * b[0] - a[1] * b[1] - a[2] * b[2] - a[3] * b[3],
      a[0] * b[1] + a[1] * b[0] + a[2] * b[3] - a[3] * b[2],
      a[0] * b[2] - a[1] * b[3] + a[2] * b[0] + a[3] * b[1],
      a[0] * b[3] + a[1] * b[2] - a[2] * b[1] + a[3] * b[0]};
    double n = Math.sqrt(r[0] * r[0] + r[1] * r[1] + r[2] * r[2] + r[3] * r[3]);
    for (int i = 0; i < 4; i++)
      r[i] /= n;
    return r;
  }
}
