/*
 * Base for adapters that write values to and read them from JSON token streams; nullSafe wraps an
 * adapter with null handling, and toJsonTree writes a value into an in-memory tree and returns the
 * result.
 */
package app.json;

import java.io.IOException;

import app.json.stream.JsonStreamReader;
import app.json.stream.JsonStreamWriter;
import app.json.stream.TokenKind;
import app.json.tree.TreeWriter;

public abstract class ValueAdapter {

  public abstract void write(JsonStreamWriter writer, Object value);

  public abstract Object read(JsonStreamReader reader);

  /**
   * The wrapper writes a JSON null for a null value, and on reading consumes a null token and
   * returns null before the wrapped adapter is called.
   */
  public final ValueAdapter nullSafe() {
    return new ValueAdapter() {
      @Override
      public void write(JsonStreamWriter writer, Object value) {
        if (value == null) {
          writer.nullValue();
        }
        else {
          ValueAdapter.this.write(writer, value);
        }
      }

      @Override
      public Object read(JsonStreamReader reader) {
        if (reader.peek() == TokenKind.NULL) {
          reader.nextNull();
          return null;
        }
        return ValueAdapter.this.read(reader);
      }
    };
  }

  /**
   * Converts {@code value} to a JSON tree.
   */
  public final JsonNode toJsonTree(Object value) {
    try {
      if (false) {
        // write() declares no checked exception; this keeps the IOException catch valid
        throw (IOException) null;
      }
      TreeWriter jsonWriter = new TreeWriter();
      write(jsonWriter, value);
      return jsonWriter.get();
    }
    catch (IOException e) {
      // Any IOException is rethrown unchecked as IoFailure.
      throw new IoFailure(e);
    }
  }
}
