package javax.microedition.m3g;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves, and a plain stand-in
 * for its renderer: it clears to the background colour and draws each Mesh's triangles that face
 * the camera as flat polygons in the colour of the centre pixel of its texture, farthest first.
 * No lighting, texturing or depth buffer.
 */
public class Graphics3D {
  public static final int DITHER = 4, TRUE_COLOR = 8;
  private static Graphics3D instancia;
  private Graphics destino;
  private int vx, vy, ancho, alto;

  public static Graphics3D getInstance() {
    if (instancia == null)
      instancia = new Graphics3D();
    return instancia;
  }

  /** The viewport is the target's clip. */
  public void bindTarget(Object target, boolean depthBuffer, int hints) {
    destino = (Graphics) target;
    vx = destino.getClipX();
    vy = destino.getClipY();
    ancho = destino.getClipWidth();
    alto = destino.getClipHeight();
  }

  public void releaseTarget() {
    destino = null;
  }

  /** Immediate mode is reached by no job here: it draws nothing. */
  public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance,
                     Transform transform) {
  }

  public void render(World world) {
    destino.setColor(world.fondo == null ? 0 : world.fondo.color);
    destino.fillRect(vx, vy, ancho, alto);
    Camera camara = world.camara;
    if (camara == null)
      return;
    ArrayList<float[]> poligonos = new ArrayList<float[]>();
    dibujar(world, camara.toWorld().m, camara, poligonos);
    // Farthest first: the most negative camera-space depth.
    Collections.sort(poligonos, (p, q) -> Float.compare(p[0], q[0]));
    for (float[] p : poligonos) {
      destino.setColor((int) p[1]);
      destino.fillTriangle((int) p[2], (int) p[3], (int) p[4], (int) p[5], (int) p[6], (int) p[7]);
    }
  }

  /**
   * Adds (depth, colour, x1, y1, x2, y2, x3, y3) to poligonos for every triangle under g that faces
   * the camera whose world matrix c is rigid, as a camera's is.
   */
  private void dibujar(Group g, float[] c, Camera camara, ArrayList<float[]> poligonos) {
    for (int i = 0; i < g.hijos.size(); i++) {
      Node n = (Node) g.hijos.elementAt(i);
      if (n instanceof Group)
        dibujar((Group) n, c, camara, poligonos);
      if (!(n instanceof Mesh))
        continue;
      Mesh mesh = (Mesh) n;
      int color = mesh.apariencia.textura.imagen.centre();
      float[] t = mesh.triangles(n.toWorld());
      for (int k = 0; k < t.length; k += 9) {
        float[] p = new float[8], v[] = new float[3][];
        p[1] = color;
        for (int j = 0; j < 3; j++) {
          // Camera space: the transpose of the camera's rotation times (point - camera position).
          float dx = t[k + j * 3] - c[3], dy = t[k + j * 3 + 1] - c[7], dz = t[k + j * 3 + 2] - c[11];
          v[j] = new float[] {c[0] * dx + c[4] * dy + c[8] * dz, c[1] * dx + c[5] * dy + c[9] * dz,
                              c[2] * dx + c[6] * dy + c[10] * dz};
          p[0] += v[j][2] / 3;
        }
        float[] normal = Group.cross(new float[] {v[1][0] - v[0][0], v[1][1] - v[0][1], v[1][2] - v[0][2]},
                                     new float[] {v[2][0] - v[0][0], v[2][1] - v[0][1], v[2][2] - v[0][2]});
        if (Group.dot(normal, v[0]) >= 0)
          continue;
        boolean visible = true;
        for (int j = 0; j < 3 && visible; j++) {
          float[] s = camara.project(v[j]);
          visible = s != null;
          if (visible) {
            p[2 + j * 2] = vx + s[0] * ancho;
            p[3 + j * 2] = vy + s[1] * alto;
          }
        }
        if (visible)
          poligonos.add(p);
      }
    }
  }
}
