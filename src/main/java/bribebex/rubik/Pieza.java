/*
 * One cube sticker: a Lado mesh plus its colour byte and a position vector that is rotated with
 * every turn. init places the sticker on the z=1.5 plane and rotates it onto its face. girar
 * applies a turn to both the stored position and the mesh. getNormal and getPx/getPy/getPz read
 * that position back as a face axis and grid indices for layer selection. getEstado and setEstado
 * save and restore colour, position and orientation as a semicolon-separated string.
 */
package bribebex.rubik;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

public class Pieza  {
  protected Lado lado;
  private float [] posicion;
  public static final int
              EJEX = 0, EJEY=1, EJEZ = 2;
  public byte color;
  public byte getColor(){
  return color;
}

public void setColor(byte color){
  this.color=color;
  lado.setColorLado(ColorLado.get(color));

}

  public Pieza(byte color) {
    this.color=color;
    lado=new Lado(ColorLado.get(color));
  }

  /**
   * A coordinate near +1.5 (Lado.SIZE*3/2) marks the face. Only the +X, +Y and +Z faces give an
   * axis; anything else gives -1.
   */
  public int getNormal(){
    if(posicion[0]>=1.4 &&  posicion[0]<=1.6) return EJEX;
    if(posicion[1]>=1.4 &&  posicion[1]<=1.6) return EJEY;
    if(posicion[2]>=1.4 &&  posicion[2]<=1.6) return EJEZ;
    return -1;
  }

  /**
   * Scales by 1.1 and then truncates toward zero, which absorbs float error. For example, 0.9999
   * gives 1, -1.0 gives -1, 1.5 gives 1 and 0.02 gives 0.
   */
  public static int aprox(float x){
    if(x>0)
    return (int)Math.floor(x*1.1f);
    return (int)Math.ceil(x*1.1f);
  }
  public int getPx(){ return aprox(posicion[0]);}
  public int getPy(){ return aprox(posicion[1]);}
  public int getPz(){ return aprox(posicion[2]);}

  public void pintar(Graphics3D g){
    lado.pintar(g);
  }
  public Node getNode(){
       return lado.getMesh();
   }
  public void init(float angulo, float ex, float ey, float ez, float x, float y) {
 // The fourth component of 1 makes the vector a point for Transform.transform.
 posicion=new float[]{x*Lado.SIZE, y*Lado.SIZE, Lado.SIZE*3/2, 1.0f};
    if (angulo != 0.0f) {
        Transform t = new Transform();
        // Position and mesh orientation use the same angle and axis, so the sticker ends up both
        // on its face and facing outward.
        t.postRotate(angulo, ex, ey, ez);
        t.transform(posicion);
    }

    lado.getMesh().setTranslation(posicion[0],posicion[1],posicion[2] );
    lado.getMesh().setOrientation(angulo, ex, ey, ez);

  }

  public String getNombreColor(){
    return lado.getColorLado().getNombreColor();
  }

  public void setUserID(int i){
    lado.getMesh().setUserID(i);
  }

  /**
   * Affects only the transform used by pintar, not the scene-graph mesh.
   */
  public void multiply(Transform t) {
      lado.getTransform().postMultiply(t);
  }

    public void girar(float angulo, float dx,float dy, float dz){
    Transform t = new Transform();
        t.postRotate(angulo, dx, dy, dz);
    // The stored position and the mesh move together. preRotate applies the turn in parent space
    // on top of the existing orientation.
    t.transform(posicion);
    lado.getMesh().setTranslation(posicion[0],posicion[1],posicion[2] );
    lado.getMesh().preRotate(angulo, dx, dy, dz);
  }

/**
 * Reads the eight ';'-terminated fields written by getEstado: colour, x, y and z, then the
 * orientation angle and its axis x, y and z.
 */
public void setEstado(String s){
  float [] angulo=new float[4];
  int pIni=0, pFin=s.indexOf(';');
  setColor(Byte.parseByte(s.substring(pIni,pFin)));
  Log.log("Color="+color);
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  Log.log(s.substring(pIni,pFin-pIni));
  posicion[0]=Float.parseFloat(s.substring(pIni,pFin));
  Log.log("posicion[0]="+posicion[0]);
  pIni=pFin+1;
  pFin= s.indexOf(';',pIni);
  posicion[1]=Float.parseFloat(s.substring(pIni,pFin));
  Log.log("posicion[1]="+posicion[1]);
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  posicion[2]=Float.parseFloat(s.substring(pIni,pFin));
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  angulo[0]=Float.parseFloat(s.substring(pIni,pFin));
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  angulo[1]=Float.parseFloat(s.substring(pIni,pFin));
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  angulo[2]=Float.parseFloat(s.substring(pIni,pFin));
  pIni=pFin+1;
  pFin=s.indexOf(';',pIni);
  angulo[3]=Float.parseFloat(s.substring(pIni,pFin));

  lado.getMesh().setTranslation(posicion[0],posicion[1],posicion[2] );
  lado.getMesh().setOrientation(angulo[0], angulo[1], angulo[2], angulo[3]);

 }

 public String getEstado(){
   float [] angulos=new float[4];
   // getOrientation fills the angle followed by the axis. Any NaN component is written as 0, so
   // the string parses back.
   lado.getMesh().getOrientation(angulos);
   return new StringBuffer().
                               append(color).append(';').
                               append(posicion[0]).append(';').
                               append(posicion[1]).append(';').
                               append(posicion[2]).append(';').
                               append(notNaN(angulos[0])).append(';').
                               append(notNaN(angulos[1])).append(';').
                               append(notNaN(angulos[2])).append(';').
                               append(notNaN(angulos[3])).append(';').toString();
 }

 float notNaN(float x){
   if(Float.isNaN(x)) return 0f;
   return x;
 	}

}
