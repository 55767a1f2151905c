/*
 * Realm model placing a seat by code, seat number and table number. It has public setters only, so
 * values are read back through the interface methods W, J1 and x0.
 */
package guest;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.o0_2;

public class GuestSeat extends RealmObject implements o0_2{
    private long id;
    private String seatCode;
    /**
     * Primitive longs that read 0 until set; seatCode starts null because the constructor assigns
     * nothing.
     */
    private long seatNumber, tableNumber;

    public GuestSeat(){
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
    public String W() {
        return seatCode;
    }

    @Override
    public void W0(String v) {
        seatCode = v;
    }

    @Override
    public long J1() {
        return seatNumber;
    }

    @Override
    public void n0(long v) {
        seatNumber = v;
    }

    @Override
    public long x0() {
        return tableNumber;
    }

    @Override
    public void q0(long v) {
        tableNumber = v;
    }

    public final void setTableNumber(long value) {
        q0(value);
    }

    public final void setId(long value) {
        b(value);
    }

    public final void setSeatNumber(long value) {
        n0(value);
    }

    public final void setSeatCode(String value) {
        W0(value);
    }
}
