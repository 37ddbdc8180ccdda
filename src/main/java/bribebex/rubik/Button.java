/*
 * An image button that keeps a pressed state between pointer events. pointerPressed arms it when
 * the touch falls inside the normal image's bounds. pointerReleased disarms it and notifies the
 * listener only if the release is also inside. While armed, paint draws the pressed image if one
 * was loaded. Callers pass each press and release through it and stop handling the event when it
 * returns true.
 */
package bribebex.rubik;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button {
  private Image image,imagePressed;
  private int x, y, estado;
  private static final int NORMAL=0, PRESSED=1;
  private ActionListener listener;
  
  public Button (String nombreImagen, String nombreImagenPressed, 
                 int x, int y, ActionListener l){
	try {
	   image = Image.createImage(nombreImagen);
      if (nombreImagenPressed!=null)
	   imagePressed = Image.createImage(nombreImagenPressed);}
    catch (IOException e) {e.printStackTrace();}
	this.x = x;
	this.y = y;
	listener = l;
  }
  
  public void setActionListener(ActionListener l){
    listener = l;
  }
  
  public void paint(Graphics g){
    if (estado==PRESSED && imagePressed!=null) 
      g.drawImage(imagePressed, x, y, Graphics.TOP | Graphics.LEFT);
    else g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

  public boolean pointerCaptured (){
    if (estado==PRESSED) return true;
    else return false;
  	}
	
  public boolean pointerPressed (int ax, int ay){
    // The hit area always comes from the normal image, so a pressed image of a different size does
    // not change it.
    if (ax>=x && ax < (x+image.getWidth()) &&
        ay>=y && ay < (y+image.getHeight())){
      estado = PRESSED;
      return true;
     }
    else return false;
  	}

  /**
   * Returns true whenever the button was armed, even if the release lands outside, so the caller
   * consumes the event without an action firing.
   */
  public boolean pointerReleased (int ax, int ay){
    if (estado==PRESSED){
      estado = NORMAL;
      if (ax>=x && ax < (x+image.getWidth()) &&
          ay>=y && ay < (y+image.getHeight()))
        listener.actionPerformed(this);
      return true;
     }
    else return false;
  	}

  
  }
