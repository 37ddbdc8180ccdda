/*
 * A logging sink that discards every message, so the log calls have no effect.
 */
package bribebex.rubik;

public class Log {
  public static void log(String mensaje){
  }
}
