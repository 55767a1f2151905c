/*
 * Two policy constants, DEFAULT and STRING, both with empty bodies.
 */
package app.json;

public enum LongPolicy {
  DEFAULT {},

  STRING {}
}
