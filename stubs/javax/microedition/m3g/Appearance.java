package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: keeps a texture. There
 * is no lighting here: the material is taken and ignored.
 */
public class Appearance extends Object3D {
  Texture2D textura;

  public void setTexture(int index, Texture2D texture) {
    textura = texture;
  }

  public void setMaterial(Material material) {
  }
}
