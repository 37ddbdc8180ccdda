package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a node with a vertex
 * buffer, an index buffer and an appearance.
 */
public class Mesh extends Node {
  VertexBuffer vertices;
  TriangleStripArray indices;
  Appearance apariencia;

  public Mesh(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance) {
    this.vertices = vertices;
    indices = (TriangleStripArray) triangles;
    apariencia = appearance;
  }

  public void setAppearance(int index, Appearance appearance) {
    apariencia = appearance;
  }

  /** Nine coordinates a triangle, counter-clockwise seen from its front, through t. */
  float[] triangles(Transform t) {
    int[] idx = indices.triangles();
    float[] r = new float[idx.length * 3];
    for (int i = 0; i < idx.length; i++) {
      float[] p = vertices.position(idx[i]);
      t.transform(p);
      System.arraycopy(p, 0, r, i * 3, 3);
    }
    return r;
  }
}
