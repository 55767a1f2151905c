/*
 * Realm model for a labelled tag with a colour, a code and a numeric weight, whose public wrappers
 * forward to the interface accessors so an overriding subclass handles storage.
 */
package guest;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.k0_2;

public class GuestTag extends RealmObject implements k0_2 {
    private long id;
    private String label, color, code;
    /**
     * Boxed weight, started at 0L by the constructor; setWeight still accepts and stores null.
     */
    private Long weight;

    public GuestTag(){
        // Spravovaná proxy Realm si nejprve připojí kontext objektu.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).T0();
        }
        // Defaults fill label, color, weight and code in that order, so a plain tag never starts
        // with null fields; here c and f map to label and color, while H and g set weight and
        // code.
        c("");
        f("");
        H(0L);
        g("");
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
    public String d() {
        return label;
    }

    @Override
    public void c(String v) {
        label = v;
    }

    @Override
    public String h() {
        return color;
    }

    @Override
    public void f(String v) {
        color = v;
    }

    @Override
    public Long Y0() {
        return weight;
    }

    @Override
    public void H(Long v) {
        weight = v;
    }

    @Override
    public String e() {
        return code;
    }

    @Override
    public void g(String v) {
        code = v;
    }

    public final Long getWeight() {
        return Y0();
    }

    public final String getCode() {
        return e();
    }

    public final String getColor() {
        return h();
    }

    public final long getId() {
        return a();
    }

    public final String getLabel() {
        return d();
    }

    public final void setWeight(Long value) {
        H(value);
    }

    public final void setCode(String value) {
        g(value);
    }

    public final void setColor(String value) {
        f(value);
    }

    public final void setLabel(String value) {
        c(value);
    }
}
