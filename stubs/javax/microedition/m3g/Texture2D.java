package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: keeps its image.
 * Filtering, wrapping and blending are taken and ignored, as nothing here is textured.
 */
public class Texture2D extends Transformable {
  public static final int FILTER_NEAREST = 210, FUNC_MODULATE = 227, WRAP_CLAMP = 240;
  Image2D imagen;

  public Texture2D(Image2D image) {
    imagen = image;
  }

  public void setFiltering(int levelFilter, int imageFilter) {
  }

  public void setWrapping(int wrapS, int wrapT) {
  }

  public void setBlending(int func) {
  }
}
