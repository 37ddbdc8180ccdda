package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves. There is no lighting
 * here: colours and shininess are taken and ignored.
 */
public class Material extends Object3D {
  public static final int DIFFUSE = 2048, SPECULAR = 8192;

  public void setColor(int target, int argb) {
  }

  public void setShininess(float shininess) {
  }
}
