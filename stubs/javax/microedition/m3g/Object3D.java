package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: the base of every
 * scene object.
 */
public abstract class Object3D {
  private int userID;

  public void setUserID(int userID) {
    this.userID = userID;
  }
}
