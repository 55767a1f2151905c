/*
 * Contract that builds a ValueAdapter for a type reference, given the deserializer.
 */
package app.json;

import app.json.reflect.TypeRef;

public interface AdapterFactory {

  ValueAdapter create(JsonDeserializer gson, TypeRef type);
}
