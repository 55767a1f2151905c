/*
 * ParseFailure subtype; each constructor passes message, cause or both to super.
 */
package app.json;

public final class SyntaxFailure extends ParseFailure {
  public SyntaxFailure(String message) {
    super(message);
  }
  public SyntaxFailure(String message, Throwable cause) {
    super(message, cause);
  }
  public SyntaxFailure(Throwable cause) {
    super(cause);
  }
}
