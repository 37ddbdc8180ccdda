/*
 * Keeps one textured appearance per sticker colour, indexed by ROJO through AMARILLO in the same
 * order as the image list. get builds all six on its first call and afterwards returns the same
 * instances, so every sticker of a colour shares one Appearance. Each appearance modulates its PNG
 * texture with a white lit material.
 */
package bribebex.rubik;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Texture2D;

public class ColorLado {
  private static String [] colores={"/rojo.png", "/azul.png",
                                    "/verde.png", "/naranja.png",
                                    "/blanco.png", "/amarillo.png"};
  private static ColorLado [] pool=null;
  public static final byte ROJO=0,AZUL=1,VERDE=2,NARANJA=3,BLANCO=4,AMARILLO=5;
  private Appearance apariencia;
  private Image image;
  private Material mat;
  private String nombreColor;

  private ColorLado(String color){
    nombreColor = color;
    apariencia=new Appearance();
    try{
      image = Image.createImage(color);
      Image2D im2d = new Image2D(Image2D.RGBA, image);
      Texture2D textura = new Texture2D(im2d);
      // Nearest filtering and clamping keep the texture's pixels sharp and stop edge texels from
      // wrapping across the square.
      textura.setFiltering(Texture2D.FILTER_NEAREST,
                           Texture2D.FILTER_NEAREST);

      textura.setWrapping(Texture2D.WRAP_CLAMP,
                          Texture2D.WRAP_CLAMP);

      textura.setBlending(Texture2D.FUNC_MODULATE);
      apariencia.setTexture(0,textura);
      mat = new Material();
                                  // Material
      mat.setColor(Material.DIFFUSE, 0x00ffffff);
      mat.setColor(Material.SPECULAR, 0x00ffffff);
      mat.setShininess(100.0f);
      apariencia.setMaterial(mat);
      }
    catch (IOException e){
      e.printStackTrace();
      }
    }

  public String getNombreColor(){
    return nombreColor;
  }

  public static ColorLado get(int color){
    if(pool==null){
      pool=new ColorLado[colores.length];
      for(int i=0;i<colores.length;i++)
        pool[i]=new ColorLado(colores[i]);
    }
    // There is no range check, so color must be 0 to 5.
    return pool[color];
  }

  public Appearance getApariencia(){
    return apariencia;
  }



}
