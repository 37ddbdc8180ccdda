package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: triangle strips over
 * consecutive vertices from firstIndex.
 */
public class TriangleStripArray extends IndexBuffer {
  private int primero;
  private int[] longitudes;

  public TriangleStripArray(int firstIndex, int[] stripLengths) {
    primero = firstIndex;
    longitudes = stripLengths;
  }

  /** Three indices a triangle; every other one is flipped so all keep the strip's winding. */
  int[] triangles() {
    int n = 0, k = 0, inicio = primero;
    for (int s = 0; s < longitudes.length; s++)
      n += longitudes[s] - 2;
    int[] r = new int[n * 3];
    for (int s = 0; s < longitudes.length; s++) {
      for (int i = 0; i < longitudes[s] - 2; i++) {
        r[k++] = inicio + i + (i % 2);
        r[k++] = inicio + i + 1 - (i % 2);
        r[k++] = inicio + i + 2;
      }
      inicio += longitudes[s];
    }
    return r;
  }
}
