package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: keeps the lcdui image
 * it is made from.
 */
public class Image2D extends Object3D {
  public static final int RGBA = 100;
  Image imagen;

  public Image2D(int format, Object image) {
    imagen = (Image) image;
  }

  /** The colour (0xRRGGBB) of the centre pixel. */
  int centre() {
    int[] rgb = new int[1];
    imagen.getRGB(rgb, 0, 1, imagen.getWidth() / 2, imagen.getHeight() / 2, 1, 1);
    return rgb[0] & 0xffffff;
  }
}
