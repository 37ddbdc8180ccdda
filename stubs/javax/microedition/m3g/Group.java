package javax.microedition.m3g;

import java.util.Vector;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a node that keeps its
 * children, and picks the nearest Mesh under it.
 */
public class Group extends Node {
  Vector hijos = new Vector();

  public void addChild(Node child) {
    hijos.addElement(child);
    child.padre = this;
  }

  /**
   * Casts a ray from the camera through (x, y), 0..1 across the viewport from its top-left corner,
   * and keeps in ri the nearest pickable Mesh under this group whose scope shares a bit with scope.
   */
  public boolean pick(int scope, float x, float y, Camera camera, RayIntersection ri) {
    Transform c = camera.toWorld();
    float[] rayo = {0, 0, 0, 1};
    float[] dir = camera.direction(x, y);
    c.transform(rayo);
    c.transform(dir);
    ri.intersected = null;
    float[] distancia = {Float.MAX_VALUE};
    pick(scope, rayo, dir, ri, distancia);
    return ri.intersected != null;
  }

  private void pick(int scope, float[] o, float[] d, RayIntersection ri, float[] distancia) {
    for (int i = 0; i < hijos.size(); i++) {
      Node n = (Node) hijos.elementAt(i);
      if (!n.seleccionable)
        continue;
      if (n instanceof Group)
        ((Group) n).pick(scope, o, d, ri, distancia);
      else if (n instanceof Mesh && (n.alcance & scope) != 0) {
        float[] t = ((Mesh) n).triangles(n.toWorld());
        for (int k = 0; k < t.length; k += 9) {
          float h = hit(o, d, t, k);
          if (h > 0 && h < distancia[0]) {
            distancia[0] = h;
            ri.intersected = n;
          }
        }
      }
    }
  }

  /** Where along o + h d the ray meets the triangle at t[k..k+8], or -1 (Moller-Trumbore). */
  static float hit(float[] o, float[] d, float[] t, int k) {
    float[] e1 = {t[k + 3] - t[k], t[k + 4] - t[k + 1], t[k + 5] - t[k + 2]},
      e2 = {t[k + 6] - t[k], t[k + 7] - t[k + 1], t[k + 8] - t[k + 2]},
      s = {o[0] - t[k], o[1] - t[k + 1], o[2] - t[k + 2]},
      p = cross(d, e2), q = cross(s, e1);
    float det = dot(e1, p);
    if (det == 0)
      return -1;
    float u = dot(s, p) / det, v = dot(d, q) / det;
    if (u < 0 || v < 0 || u + v > 1)
      return -1;
    return dot(e2, q) / det;
  }

  static float[] cross(float[] a, float[] b) {
    return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
  }

  static float dot(float[] a, float[] b) {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
  }
}
