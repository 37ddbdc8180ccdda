package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a scene graph node,
 * placed by its parents' composite transforms and its own.
 */
public abstract class Node extends Transformable {
  Group padre;
  boolean seleccionable = true;
  int alcance = -1;

  public void setPickingEnable(boolean enable) {
    seleccionable = enable;
  }

  /** From this node's coordinates to world space. */
  Transform toWorld() {
    Transform t = padre == null ? new Transform() : padre.toWorld();
    t.postMultiply(getComposite());
    return t;
  }
}
