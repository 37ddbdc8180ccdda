/*
 * One square sticker mesh: a triangle strip of four vertices in the z=0 plane, with +Z normals and
 * texture coordinates, drawn with its colour's shared appearance. The mesh's own translation and
 * orientation place it in the scene graph. setColorLado swaps its appearance in place. pintar is
 * an immediate-mode path that uses the separate transform field instead.
 */
package bribebex.rubik;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class Lado {
   public static final float SIZE = 1.0f;
   private VertexBuffer vb;
   private IndexBuffer ib;
   private ColorLado colorLado;
   private Transform transform=new Transform();
   private Mesh mesh;
   /**
    * t is 1, so the vertices sit at ±1. The 0.5 position scale below makes the square span -0.5 to
    * 0.5, one SIZE wide.
    */
   private static final short t=(short)SIZE;
   private static final short[] vert= new short[] {
                             t, t, 0,
                             -t, t, 0,
                             t, -t, 0,
                             -t, -t, 0
                               }
   ;

   /**
    * 127 is the largest signed byte, so each normal is a unit vector along +Z.
    */
   static byte[] norm={0, 0,(byte)127,
                             0, 0,(byte)127,
                             0, 0,(byte)127,
                             0, 0,(byte)127};

/**
 * The vertex at x=+1 gets u=1, and v runs downward, with y=+1 mapping to v=0, matching image row
 * order.
 */
static	short [] tex={1,0, 0,0, 1,1, 0,1} ;
  public Lado(ColorLado color) {
    colorLado=color;
    VertexArray vertArray = new VertexArray(vert.length/3, // Number of vertices
    3, // Vertex component size
    2 // Bytes for each component
);
vertArray.set(0, vert.length/3, vert);
    vb = new VertexBuffer();
    vb.setPositions(vertArray, .50f, null);

    VertexArray normArray = new VertexArray(norm.length/3, // Number of vertices
        3, // Vertex component size
        1 // Bytes for each component
    );
    normArray.set(0, norm.length/3, norm);
    vb.setNormals(normArray);


     // IndexBuffer
     int[] stripLen={vert.length/3};
     // A single strip over vertices 0,1,2,3 yields two triangles that cover the square.
     ib=new TriangleStripArray(0, stripLen);

    VertexArray texArray = new VertexArray(tex.length/2, // Number of vertices
    2, // Vertex component size
    2 // Bytes for each component
);
texArray.set(0, tex.length/2, tex);
    vb.setTexCoords(0, texArray, 1.0f, null);


    mesh=new Mesh(vb, ib, colorLado.getApariencia());
    mesh.setPickingEnable(true);
  }

  public Mesh getMesh(){
    return mesh;
  }

  public Transform getTransform() {
  return transform;
}

public void setTransform(Transform transform) {
  this.transform = transform;
}


  public ColorLado getColorLado(){
    return colorLado;
  }

  public void setColorLado(ColorLado colorLado){
        this.colorLado=colorLado;
        // Submesh 0 is the mesh's only submesh, so this recolours the sticker in the scene.
        mesh.setAppearance(0,colorLado.getApariencia());
    }


  public void pintar(Graphics3D g){
    g.render(vb, ib, colorLado.getApariencia(), transform);
  }

}
