package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: a node in the scene.
 * There is no lighting here: colour, intensity, mode and spot angle are taken and ignored.
 */
public class Light extends Node {
  public static final int DIRECTIONAL = 129;

  public void setColor(int rgb) {
  }

  public void setIntensity(float intensity) {
  }

  public void setMode(int mode) {
  }

  public void setSpotAngle(float angle) {
  }
}
