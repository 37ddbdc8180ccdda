package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: the base of every
 * scene object. User IDs are taken and ignored.
 */
public abstract class Object3D {
  public void setUserID(int userID) {
  }
}
