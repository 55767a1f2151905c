/*
 * Realm model for a room with name, type, bed count, floor and smoking flag. Public getters and
 * setters forward to the interface accessors, so an overriding subclass handles the storage.
 */
package guest;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.q0_2;

public class GuestRoom extends RealmObject implements q0_2 {
    private long id;
    /**
     * The constructor sets no defaults, so name and type start null on a plain instance and
     * callers must allow for that.
     */
    private String name, type;
    /**
     * Primitive ints, so beds and floor read 0 until set and can never be null.
     */
    private int beds, floor;
    /**
     * Boxed, so smoking has three states: true, false, and null when never set.
     */
    private Boolean smoking;

    public GuestRoom(){
        // Spravovaná proxy Realm si nejprve připojí kontext objektu.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).T0();
        }
    }

    @Override
    public long a() {
        return id;
    }

    @Override
    public void b(long v) {
        id = v;
    }

    @Override
    public String u1() {
        return name;
    }

    @Override
    public void y1(String v) {
        name = v;
    }

    @Override
    public String Q0() {
        return type;
    }

    @Override
    public void k1(String v) {
        type = v;
    }

    @Override
    public int c0() {
        return beds;
    }

    @Override
    public void v1(int v) {
        beds = v;
    }

    @Override
    public Boolean s() {
        return smoking;
    }

    @Override
    public void C(Boolean v) {
        smoking = v;
    }

    @Override
    public int g1() {
        return floor;
    }

    @Override
    public void M0(int v) {
        floor = v;
    }

    public final String getType() {
        return Q0();
    }

    public final void setType(String value) {
        k1(value);
    }

    public final int getFloor() {
        return g1();
    }

    public final void setFloor(int value) {
        M0(value);
    }

    public final long getId() {
        return a();
    }

    /**
     * setId goes through b, letting callers assign the id directly.
     */
    public final void setId(long value) {
        b(value);
    }

    public final Boolean getSmoking() {
        return s();
    }

    public final void setSmoking(Boolean value) {
        C(value);
    }

    public final int getBeds() {
        return c0();
    }

    public final void setBeds(int value) {
        v1(value);
    }

    public final String getName() {
        return u1();
    }

    public final void setName(String value) {
        y1(value);
    }
}
