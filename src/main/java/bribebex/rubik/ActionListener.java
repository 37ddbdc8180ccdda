/*
 * Callback that a Button calls, passing itself, when a press is released inside it.
 */
package bribebex.rubik;

public interface ActionListener {
  public void actionPerformed(Object source);
}
