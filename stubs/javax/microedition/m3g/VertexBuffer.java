package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: keeps the vertex
 * positions with their scale and bias. Normals and texture coordinates are taken and ignored.
 */
public class VertexBuffer extends Object3D {
  private VertexArray posiciones;
  private float escala;
  private float[] sesgo;

  public void setPositions(VertexArray positions, float scale, float[] bias) {
    posiciones = positions;
    escala = scale;
    sesgo = bias;
  }

  public void setNormals(VertexArray normals) {
  }

  public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
  }

  /** Vertex i as (x, y, z, 1): value x scale + bias. */
  float[] position(int i) {
    float[] p = {0, 0, 0, 1};
    for (int c = 0; c < 3; c++)
      p[c] = posiciones.valores[i * posiciones.componentes + c] * escala
        + (sesgo == null ? 0 : sesgo[c]);
    return p;
  }
}
