/*
 * Holds the 54 face pieces of the cube and animates random quarter turns of its layers. getGroup
 * builds the M3G scene node once from the pieces, and it must run before quitarGiro or barajar,
 * which use that node. barajar queues 30 moves. Each timer call to accion turns the current layer
 * by pasoAngulo until the turn reaches 90 degrees, and then siguienteMovimiento picks the next
 * move. guardarEstado and restaurarEstado keep each piece's state as one record in the "estado"
 * record store, in array order.
 */
package bribebex.rubik;

import java.util.Date;
import java.util.Random;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 ** Permite dibujar el cubo.
 **
 */
public class Rubik {
    public static int NUM_PIEZAS = 54; // 9 * 6
    private Group grupo;
    /**
     * Filled in groups of six per grid cell by the constructor; the index order is also the order
     * of the saved records.
     */
    private Pieza[] piezas = new Pieza[NUM_PIEZAS];
    private Transform transform = new Transform();
    private final static float PASO_ANGULO_BARAJANDO = 45f;
    /**
     * Set only in barajar; at 45 degrees a quarter turn takes two moving steps.
     */
    private float pasoAngulo;

    private boolean enAccion;
    /**
     * At most one of these is non-zero, and it holds the layer coordinate (-1 or 1) being turned.
     */
    private int rotandoX, rotandoY, rotandoZ;
    private float anguloRotando;
    private int dir;
	private boolean barajando;
    private int movimientosPendientes;
    private Random r;

    public Rubik() {
        enAccion = false;
        barajando = false;
        movimientosPendientes = 0;
        r = new Random(new Date().getTime());

        int n = 0;

        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++) {
                // Each (x, y) cell of the 3x3 grid gets one piece per face, six per pass: 9 cells
                // × 6 = 54 = NUM_PIEZAS. Each piece of a pass gets its own colour, angle and axis.
                piezas[n] = new Pieza(ColorLado.AZUL);
                piezas[n].init(0,   0,0,0,x,y);
                n++;
                piezas[n] = new Pieza(ColorLado.ROJO);
                piezas[n].init(90,  0,1,0,x,y);
                n++;
                piezas[n] = new Pieza(ColorLado.AMARILLO);
                piezas[n].init(-90, 1,0,0,x,y);
                n++;
                piezas[n] = new Pieza(ColorLado.VERDE);
                piezas[n].init(180, 1,0,0,x,y);
                n++;
                piezas[n] = new Pieza(ColorLado.BLANCO);
                piezas[n].init(90,  1,0,0,x,y);
                n++;
                piezas[n] = new Pieza(ColorLado.NARANJA);
                piezas[n].init(-90, 0,1,0,x,y);
                n++;
            }
    }
    public void restaurarEstado(){
    	try {
			// With create set to false, a store that was never saved throws; the catch below logs
			// it and the pieces keep their initial state.
			RecordStore rs = RecordStore.openRecordStore("estado", false);
	
			Log.log("Número de registros cargados="+rs.getNumRecords());
			RecordEnumeration re = rs.enumerateRecords(null,null,false);
			int i=0;
			while (re.hasNextElement()){
				Log.log("Cargando pieza...");
				String estado = new String(re.nextRecord());
				Log.log("Estado cargado="+estado);
				// Record i restores piezas[i], so the records must come back in the order
				// guardarEstado wrote them.
				piezas[i].setEstado(estado);
				i++;
			}
			rs.closeRecordStore();
    	} catch(Exception e) {
    		Log.log(e.getMessage());
    		e.printStackTrace();
    	} 
    }
    public void guardarEstado(){
    	RecordStore rs = null;
    	try {
	    	try{
	    		// Dropping the old store first keeps one record per piece instead of adding 54
	    		// more on each save; the error when no store exists yet is ignored.
	    		RecordStore.deleteRecordStore("estado");
	    	} catch(Exception e){}
			rs = RecordStore.openRecordStore("estado", true);
			for (int i=0;i<piezas.length;i++){
				String estado = piezas[i].getEstado();
				Log.log("Estado grabando = "+estado);
				byte[] e = estado.getBytes();
				rs.addRecord(e, 0, e.length);
				Log.log("Grabando pieza ..."+estado);
			}
    	} catch(Exception e) {
    		Log.log(e.getMessage());
    		e.printStackTrace();
    	} finally {
    		try {
    			if (rs != null)
    				rs.closeRecordStore();
    		} catch(Exception e){}
    	}
    }
    public boolean isEnAccion(){
    	return enAccion;
    }
    public Group getGroup() {
        // The group is built only once; later calls reuse it and only reapply the transform and
        // user ID.
        if (grupo == null) {
            grupo = new Group();
            for (int i = 0; i < piezas.length; i++) {
                if (piezas[i] != null)
                    grupo.addChild(piezas[i].getNode());
            }
        }
        grupo.setTransform(transform);
        grupo.setUserID(1);
        return grupo;
    }
    public void quitarGiro(){
    	grupo.setOrientation(0f, 1f, 1f,1f);
    }
    public void girar(float angulo,float dx, float dy, float dz){
    	grupo.preRotate(angulo,dx,dy,dz);
    }
    public void girarTodas(float angulo,float dx, float dy, float dz){
    	for (int i=0;i<piezas.length;i++){
    		piezas[i].girar(angulo, dx, dy, dz);
    	}
    }
    private void girarX(float angulo,int cual){
    	for (int i=0; i<piezas.length;i++){
    		// Selects every piece whose x coordinate matches the layer, e.g. cual = 1 turns the
    		// whole x = 1 layer.
    		if (piezas[i].getPx()==cual)
    			piezas[i].girar(angulo,1,0,0);
    	}
    }
    private void girarY(float angulo,int cual){
    	for (int i=0; i<piezas.length;i++){
    		if (piezas[i].getPy()==cual)
    			piezas[i].girar(angulo,0,1,0);
    	}
    }
    private void girarZ(float angulo,int cual){
    	for (int i=0; i<piezas.length;i++){
    		if (piezas[i].getPz()==cual)
    			piezas[i].girar(angulo,0,0,1);
    	}
    }
    /**
     * Compares by reference, so only the exact node returned by a piece matches; returns null if
     * none does.
     */
    public Pieza getPieza(Node nodo){
    	for (int i=0; i<piezas.length; i++){
    		if (piezas[i].getNode()==nodo)
    			return piezas[i];
    	}
    	return null;
    }
    public void girarLado(int eje,float angulo,int parte){
    	// Any axis value other than EJEX or EJEY turns the Z layer.
    	if (eje==Pieza.EJEX)
    		girarX(angulo,parte);
    	else if (eje==Pieza.EJEY)
    		girarY(angulo,parte);
    	else girarZ(angulo,parte);
    }
	/**
	 * Advances the current face rotation one step until it reaches 90 degrees.
	 * Returns true while something moved.
	 */
	public boolean accion() {
		if (enAccion){
			// Example at 45 degrees a step: the angle goes 0→45→90 over two calls that return
			// true, and the third call ends the move here and returns false.
			if (anguloRotando>=90){
				enAccion=false;
				if (barajando)
					siguienteMovimiento();
				return false;
			}
			if (rotandoX!=0){
				anguloRotando+=pasoAngulo;
				girarX(pasoAngulo*dir,rotandoX);
			} else if (rotandoY!=0){
				anguloRotando+=pasoAngulo;
				girarY(pasoAngulo*dir,rotandoY);
			} else if (rotandoZ!=0){
				anguloRotando+=pasoAngulo;
				girarZ(pasoAngulo*dir,rotandoZ);
			}
			return true;
		}
		return false;
	}
	
	public void barajar(){
		barajando=true;
		movimientosPendientes = 30;
		siguienteMovimiento();
		pasoAngulo=PASO_ANGULO_BARAJANDO;
		// Resets the cube's viewing orientation before the shuffle starts.
		grupo.setOrientation(0f, 1f, 1f,1f);
	}
	public void siguienteMovimiento(){
		// With no moves left, shuffling ends and enAccion stays false, so accion returns false
		// from then on.
		if (movimientosPendientes==0){
			barajando=false;
			return;
		}
		movimientosPendientes--;
		enAccion = true;
		int eje=r.nextInt(3);
		anguloRotando=0;
		// dir picks the turn direction, and the next lines pick an outer layer (-1 or 1), never
		// the middle one.
		dir=r.nextInt(2)==0?-1:1; 
		rotandoX=0;rotandoY=0;rotandoZ=0;
		if (eje==Pieza.EJEX) rotandoX = r.nextInt(2)==0?-1:1; 
		else if (eje==Pieza.EJEY) rotandoY = r.nextInt(2)==0?-1:1; 
		else rotandoZ = r.nextInt(2)==0?-1:1; 
	}
}
