/*
 * A whole-second elapsed timer shown as HH:MM:SS. While stopped it reads zero, and reiniciar
 * starts counting again from the current time.
 */
package bribebex.rubik;

import javax.microedition.lcdui.Graphics;

public class Cronometro {
  private long segundosInicio;
  private boolean parado=false;
  public Cronometro (){
    reiniciar();
    }
  public void reiniciar(){
    segundosInicio=System.currentTimeMillis()/1000;
    parado=false;
    Log.log("Segundos Inicio="+segundosInicio);
  }
  public long get(){ 
    if(parado) return 0;
    return System.currentTimeMillis()/1000-segundosInicio;
  	}
  public void parar(){
    parado=true;
  }
  public boolean isParado(){
    return parado;
  }
  private String format2(long n){
    // Pads single digits only. Hours of 100 or more print all their digits.
    if(n>=10) return Long.toString(n);
    return "0"+Long.toString(n);
  	}
  public String toString(){
    long segundos=get();
    Log.log("Segundos actuales="+segundos);
    long horas=segundos/3600;
    // For example, 3725 s gives 3725/3600=1 hour, 3725/60%60=2 minutes and 3725%60=5 seconds,
    // which prints as 01:02:05.
    long minutos=segundos/60%60; segundos=segundos%60;
    StringBuffer sb=new StringBuffer();
    sb.append(format2(horas));
    sb.append(":");
    sb.append(format2(minutos));
    sb.append(":");
    sb.append(format2(segundos));
    return sb.toString();  
  	}
  public void paint(Graphics g, int aX, int aY){
    g.setColor(0x00ffffff);
    g.drawString(toString(),aX,aY,Graphics.TOP | Graphics.LEFT);
    
  }
  
}
