// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Marks the primary key field of a model; without it the stand-in takes the field named "id".
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
