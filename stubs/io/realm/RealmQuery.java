// Stand-in for Realm (io.realm), whose served library needs native code (librealm-jni) that does not run here.
// Conditions are joined by AND; or() starts an alternative, so a.b.or().c means (a AND b) OR c;
// not() negates the next condition or group; beginGroup()/endGroup() bracket conditions.
// Fields are looked up by their Java name. A null value satisfies no comparison.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups, innermost last; each is a list of alternatives, each a list of conditions. */
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;

    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            alternatives.add(new ArrayList<>());
        }

        boolean test(Object row) {
            for (List<Predicate<Object>> conditions : alternatives) {
                boolean all = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new Group(false));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Predicate<Object> c = negateNext ? condition.negate() : condition;
        negateNext = false;
        List<List<Predicate<Object>>> alternatives = groups.peekLast().alternatives;
        alternatives.get(alternatives.size() - 1).add(c);
        return this;
    }

    private Predicate<Object> on(String fieldName, Predicate<Object> valueTest) {
        Field field = Realm.field(clazz, fieldName);
        // A field whose value has the wrong type just fails the test, unlike Realm, which throws
        // IllegalArgumentException when the condition's type does not match the field's type.
        return row -> valueTest.test(Realm.get(field, row));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(on(fieldName, v -> value == null ? v == null : v instanceof Number && ((Number) v).longValue() == value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(on(fieldName, v -> Objects.equals(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(on(fieldName, v -> value == null ? v == null
                : v instanceof String && (casing == Case.INSENSITIVE ? ((String) v).equalsIgnoreCase(value) : v.equals(value))));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(on(fieldName, v -> v instanceof String && value != null && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value))));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(on(fieldName, v -> v instanceof Date && ((Date) v).compareTo(value) <= 0));
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(on(fieldName, v -> v instanceof Date && ((Date) v).compareTo(value) >= 0));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        groups.peekLast().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.addLast(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        Group group = groups.removeLast();
        return add(group.negated ? row -> !group.test(row) : group::test);
    }

    private List<E> matches() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        Group all = groups.peekFirst();
        List<E> list = new ArrayList<>();
        for (RealmModel row : realm.rows(clazz)) {
            if (all.test(row)) {
                list.add(clazz.cast(row));
            }
        }
        return list;
    }

    /**
     * The results are a list fixed when this is called, unlike Realm, whose RealmResults follow
     * later changes to the stored data.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, matches());
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> list = matches();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return matches().size();
    }
}
