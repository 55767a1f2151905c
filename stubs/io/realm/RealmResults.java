// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// The stored objects a query matched, in storage order unless sorted.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A sorted copy; null values come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        if (!sorted.isEmpty()) {
            Field field = Realm.field(sorted.get(0).getClass(), fieldName);
            Comparator<E> order = Comparator.comparing(row -> (Comparable) Realm.get(field, row), Comparator.nullsFirst(Comparator.naturalOrder()));
            sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return new RealmResults<>(realm, sorted);
    }

    /** Deletes every object in these results from the Realm; true when there was any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        realm.delete(rows);
        boolean any = !rows.isEmpty();
        rows.clear();
        return any;
    }
}
