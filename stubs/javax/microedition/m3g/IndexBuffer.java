package javax.microedition.m3g;

/**
 * Stand-in for JSR 184 (Mobile 3D Graphics API), which no registry serves: the base of the
 * primitives' indices.
 */
public abstract class IndexBuffer extends Object3D {
}
