/*
 * Upgrades the on-device Realm schema when the stored schema version is older than the app's. A
 * version 1 database gains two String budget columns on Event plus three new classes for guests,
 * guest groups and guest menus. A version 2 database gains only the budget columns. Realm calls
 * migrate with its own schema objects; newVersion is never read, and any oldVersion other than 1
 * or 2 leaves the schema unchanged.
 */
package app.util2;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import kotlin.jvm.internal.Intrinsics;

public final class AppRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        RealmSchema schema = realm.getSchema();
        // Version 1 is handled in its own branch rather than falling through to the version 2
        // step, so it repeats the budget column additions itself before creating the new classes.
        if (oldVersion == 1L) {
            RealmObjectSchema eventSchema = schema.get("Event");
            // A missing Event class is skipped rather than created, so no budget columns appear in
            // that case.
            if (eventSchema != null) {
                // The hasField checks keep this step from adding a column that already exists, so
                // a schema that already has budget or budgetSpent passes through unchanged.
                if (!eventSchema.hasField("budget")) {
                    eventSchema.addField("budget", String.class, new FieldAttribute[0]);
                }

                if (!eventSchema.hasField("budgetSpent")) {
                    eventSchema.addField("budgetSpent", String.class, new FieldAttribute[0]);
                }
            }

            // migrate into db here
            RealmObjectSchema guestSchema = schema.create("Guest");
            // Each id is a boxed Long marked primary key and required, so it is unique and
            // non-null; every other field gets an empty attribute array and, being a boxed type,
            // stays nullable.
            guestSchema.addField("id", Long.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED}).addField("name", String.class, new FieldAttribute[0]).addField("companionName", String.class, new FieldAttribute[0]).addField("age", Long.class, new FieldAttribute[0]).addField("gender", String.class, new FieldAttribute[0]).addField("groups", Long.class, new FieldAttribute[0]).addField("menu", Long.class, new FieldAttribute[0]).addField("phone", String.class, new FieldAttribute[0]).addField("emailId", String.class, new FieldAttribute[0]).addField("mobile", String.class, new FieldAttribute[0]).addField("uuid", String.class, new FieldAttribute[0]).addField("addressLineOne", String.class, new FieldAttribute[0]).addField("addressLineTwo", String.class, new FieldAttribute[0]).addField("city", String.class, new FieldAttribute[0]).addField("zipCode", String.class, new FieldAttribute[0]).addField("country", String.class, new FieldAttribute[0]).addField("attendance", String.class, new FieldAttribute[0]).addField("todoIds", String.class, new FieldAttribute[0]).addField("avatar", Integer.class, new FieldAttribute[0]).addField("inviteStatus", Boolean.class, new FieldAttribute[0]).addField("invitedEvent", String.class, new FieldAttribute[0]).addField("status", Boolean.class, new FieldAttribute[0]).addField("notes", String.class, new FieldAttribute[0]);
            RealmObjectSchema groupSchema = schema.create("GuestGroup");
            groupSchema.addField("id", Long.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED}).addField("name", String.class, new FieldAttribute[0]).addField("description", String.class, new FieldAttribute[0]);
            RealmObjectSchema menuSchema = schema.create("GuestMenu");
            menuSchema.addField("id", Long.class, new FieldAttribute[]{FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED}).addField("name", String.class, new FieldAttribute[0]).addField("description", String.class, new FieldAttribute[0]).addField("capacity", Long.class, new FieldAttribute[0]).addField("category", String.class, new FieldAttribute[0]);
        } else if (oldVersion == 2L) {
            // Version 2 already has the guest classes, so only the budget columns are added here,
            // with the same existence checks.
            RealmObjectSchema eventSchema = schema.get("Event");
            if (eventSchema != null) {
                if (!eventSchema.hasField("budget")) {
                    eventSchema.addField("budget", String.class, new FieldAttribute[0]);
                }

                if (!eventSchema.hasField("budgetSpent")) {
                    eventSchema.addField("budgetSpent", String.class, new FieldAttribute[0]);
                }
            }
        }
    }
}
