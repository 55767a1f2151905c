/*
 * Wraps one JSON primitive, a Boolean, Number or String, and converts between those forms on
 * demand. Equality and hashing compare numbers by value: integral types as longs, other numbers as
 * doubles, while strings and booleans use their own equals.
 */
package app.json;

import java.math.BigInteger;

import app.json.internal.LazyNumber;
import app.json.internal.Preconditions;

public final class PrimitiveValue extends JsonNode {

  private final Object value;

  public PrimitiveValue(Boolean bool) {
    value = Preconditions.checkNotNull(bool);
  }

  public PrimitiveValue(Number number) {
    value = Preconditions.checkNotNull(number);
  }

  public PrimitiveValue(String string) {
    value = Preconditions.checkNotNull(string);
  }

  /**
   * True only for BigInteger, Long, Integer, Short or Byte; every other value gives false.
   */
  private static boolean isIntegral(PrimitiveValue primitiveValue) {
    if (primitiveValue.value instanceof Number) {
      Number number = (Number) primitiveValue.value;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }

  public boolean asBoolean() {
    // A non-boolean goes through asString and Boolean.parseBoolean, so the number 1 becomes "1"
    // and then false.
    return isBoolean() ? (Boolean) value : Boolean.parseBoolean(asString());
  }

  public Number asNumber() {
    return value instanceof String ? new LazyNumber((String) value) : (Number) value;
  }

  public String asString() {
    if (isNumber()) {
      return asNumber().toString();
    }
    if (isBoolean()) {
      return ((Boolean) value).toString();
    }
    return (String) value;
  }

  public boolean isBoolean() {
    return value instanceof Boolean;
  }

  public boolean isNumber() {
    return value instanceof Number;
  }

  public boolean isString() {
    return value instanceof String;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null || getClass() != obj.getClass())
      return false;
    PrimitiveValue other = (PrimitiveValue) obj;
    if (value == null) {
      return other.value == null;
    }
    // Integer 5 and Long 5 are equal here because both reduce to the long 5.
    if (isIntegral(this) && isIntegral(other)) {
      return asNumber().longValue() == other.asNumber().longValue();
    }
    if (value instanceof Number && other.value instanceof Number) {
      double a = asNumber().doubleValue();
      double b = other.asNumber().doubleValue();
      // NaN never equals itself under ==, so two NaNs are matched explicitly.
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    // A string never equals a number: "1" against 1 reaches this line and equals returns false.
    return value.equals(other.value);
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }
    // Integral values hash like a long, folding the high half into the low; 5 hashes to 5.
    if (isIntegral(this)) {
      long value = asNumber().longValue();
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      long value = Double.doubleToLongBits(asNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }

}
