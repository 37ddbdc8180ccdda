package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: per-vertex values of
 * numComponents each.
 */
public class VertexArray extends Object3D {
  int componentes;
  int[] valores;

  public VertexArray(int numVertices, int numComponents, int componentSize) {
    componentes = numComponents;
    valores = new int[numVertices * numComponents];
  }

  public void set(int firstVertex, int numVertices, short[] values) {
    for (int i = 0; i < numVertices * componentes; i++)
      valores[firstVertex * componentes + i] = values[i];
  }

  public void set(int firstVertex, int numVertices, byte[] values) {
    for (int i = 0; i < numVertices * componentes; i++)
      valores[firstVertex * componentes + i] = values[i];
  }
}
