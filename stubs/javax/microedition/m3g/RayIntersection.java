package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: what a pick hit.
 */
public class RayIntersection {
  Node intersected;

  public Node getIntersected() {
    return intersected;
  }
}
