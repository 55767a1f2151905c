// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Objects are kept by the default RealmConfiguration, in memory and in its file. Objects read from a
// Realm are the stored ("managed") ones, so setters called on them inside a transaction change the
// stored data; copyFromRealm gives detached copies. A transaction that throws is rolled back.
// Instances are shared per thread and counted: close() only ends the instance when every
// getDefaultInstance() of that thread has been closed.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Realm {
    private static RealmConfiguration defaultConfiguration;
    /** The files folder of the context Realm.init got; configurations built after it keep their file there. */
    static File filesDir;
    private static final ThreadLocal<Realm> threadRealm = new ThreadLocal<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private final RealmConfiguration configuration;
    private int references;
    /** Copy of the data taken when the running transaction began; null outside a transaction. */
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> rollback;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        configuration.open();
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            // With no default configuration the stub builds one, unlike Realm, which throws
            // IllegalStateException when getDefaultInstance is called before Realm.init.
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = defaultConfiguration;
        }
        return instance(configuration);
    }

    private static Realm instance(RealmConfiguration configuration) {
        Realm realm = threadRealm.get();
        if (realm == null || realm.configuration != configuration) {
            realm = new Realm(configuration);
            threadRealm.set(realm);
        }
        realm.references++;
        return realm;
    }

    public void close() {
        if (references > 0 && --references == 0) {
            if (rollback != null) {
                cancelTransaction();
            }
            if (threadRealm.get() == this) {
                threadRealm.remove();
            }
        }
    }

    /** Data in memory is always current, so there is nothing to reload. */
    public void refresh() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Neither this method nor any other in the stub checks the calling thread, unlike Realm, which
     * throws IllegalStateException when an instance is used from a thread other than the one that
     * opened it.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (rollback != null) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /**
     * Runs the transaction on a background thread, in that thread's Realm of this configuration, then
     * posts the matching callback to the calling thread's Looper (the caller must have one).
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // The stub returns nothing, unlike Realm, whose executeTransactionAsync returns a
        // RealmAsyncTask that can cancel the work.
        Handler caller = new Handler(Looper.myLooper());
        new Thread(() -> {
            Realm realm = instance(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (RuntimeException | Error e) {
                if (onError != null) {
                    caller.post(() -> onError.onError(e));
                }
                return;
            } finally {
                realm.close();
            }
            if (onSuccess != null) {
                caller.post(onSuccess::onSuccess);
            }
        }).start();
    }

    private void beginTransaction() {
        if (rollback != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        configuration.writeLock.lock();
        synchronized (configuration.tables) {
            Map<Object, Object> copies = new IdentityHashMap<>();
            rollback = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> table : configuration.tables.entrySet()) {
                LinkedHashMap<Object, RealmModel> rows = new LinkedHashMap<>();
                for (Map.Entry<Object, RealmModel> row : table.getValue().entrySet()) {
                    rows.put(row.getKey(), copy(row.getValue(), copies));
                }
                rollback.put(table.getKey(), rows);
            }
        }
    }

    private void commitTransaction() {
        configuration.write();
        rollback = null;
        configuration.writeLock.unlock();
    }

    private void cancelTransaction() {
        synchronized (configuration.tables) {
            configuration.tables.clear();
            configuration.tables.putAll(rollback);
        }
        rollback = null;
        configuration.writeLock.unlock();
    }

    void checkInTransaction() {
        if (rollback == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = newInstance(clazz);
        Field key = primaryKey(clazz);
        set(key, object, primaryKeyValue);
        synchronized (configuration.tables) {
            Map<Object, RealmModel> table = table(clazz);
            Object keyValue = keyOf(object);
            if (table.containsKey(keyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            table.put(keyValue, object);
        }
        return object;
    }

    /** Stores the object (and the objects it links to) under its primary key, replacing the values of a stored one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (configuration.tables) {
            return upsert(object, new IdentityHashMap<>());
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        synchronized (configuration.tables) {
            upsert(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        // Any object is copied here, whether stored or not, unlike Realm, which throws
        // IllegalArgumentException when asked to copy an unmanaged object.
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : objects) {
            list.add(copy(object, copies));
        }
        return list;
    }

    // ---- storage used by RealmQuery and RealmResults ----

    List<RealmModel> rows(Class<?> clazz) {
        synchronized (configuration.tables) {
            return new ArrayList<>(table(clazz).values());
        }
    }

    /** Removes the objects; links to them in other stored objects become null. */
    void delete(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        synchronized (configuration.tables) {
            Map<Object, Boolean> removed = new IdentityHashMap<>();
            for (RealmModel object : objects) {
                if (table(object.getClass()).remove(keyOf(object), object)) {
                    removed.put(object, Boolean.TRUE);
                }
            }
            for (LinkedHashMap<Object, RealmModel> table : configuration.tables.values()) {
                for (RealmModel row : table.values()) {
                    for (Field field : fields(row.getClass())) {
                        if (removed.containsKey(get(field, row))) {
                            set(field, row, null);
                        }
                    }
                }
            }
        }
    }

    private LinkedHashMap<Object, RealmModel> table(Class<?> clazz) {
        return configuration.tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E upsert(E source, Map<Object, Object> done) {
        Object known = done.get(source);
        if (known != null) {
            return (E) known;
        }
        Map<Object, RealmModel> table = table(source.getClass());
        Object keyValue = keyOf(source);
        E target = (E) table.get(keyValue);
        if (target == source) {
            done.put(source, source);
            return source;
        }
        if (target == null) {
            target = (E) newInstance(source.getClass());
            table.put(keyValue, target);
        }
        done.put(source, target);
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = upsert((RealmModel) value, done);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, target, value);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E copy(E source, Map<Object, Object> copies) {
        Object known = copies.get(source);
        if (known != null) {
            return (E) known;
        }
        E target = (E) newInstance(source.getClass());
        copies.put(source, target);
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = copy((RealmModel) value, copies);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            set(field, target, value);
        }
        return target;
    }

    // ---- reflection over the model classes ----

    static List<Field> fields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are kept and copied too, unlike Realm, which does not
                    // store them.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
            }
            return list;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        // A field named id acts as the key when no field has @PrimaryKey, unlike Realm, where only
        // an annotated field is a primary key, so createObject with a key value or
        // copyToRealmOrUpdate fails for such a class.
        for (Field field : fields(clazz)) {
            if (field.getName().equals("id")) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " does not have a primary key.");
    }

    private static Object keyOf(RealmModel object) {
        Object value = get(primaryKey(object.getClass()), object);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : value;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            if (value instanceof Number && field.getType() != value.getClass()) {
                Number number = (Number) value;
                Class<?> type = field.getType();
                if (type == long.class || type == Long.class) {
                    value = number.longValue();
                } else if (type == int.class || type == Integer.class) {
                    value = number.intValue();
                }
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }
}
