// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Fields of one schema class: name, type and attributes.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> types = new LinkedHashMap<>();
    private final Map<String, Set<FieldAttribute>> attributes = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public boolean hasField(String fieldName) {
        return types.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... fieldAttributes) {
        if (types.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(fieldAttributes));
        if (set.contains(FieldAttribute.PRIMARY_KEY) && attributes.values().stream().anyMatch(s -> s.contains(FieldAttribute.PRIMARY_KEY))) {
            throw new IllegalStateException("A primary key is already defined in '" + className + "'");
        }
        // Any field type is accepted, unlike Realm, which throws IllegalArgumentException for a
        // type it cannot store.
        types.put(fieldName, fieldType);
        attributes.put(fieldName, set);
        return this;
    }
}
