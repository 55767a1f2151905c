/*
 * Realm model for a titled note with a body, read and written through interface methods that the
 * public get/set wrappers forward to.
 */
package guest;

import io.realm.RealmObject;
import io.realm.i0_2;
import io.realm.internal.RealmObjectProxy;

public class GuestNote extends RealmObject implements i0_2 {
    /**
     * Left at 0 by the constructor; the wrappers offer no id setter, so only b changes it.
     */
    private long id;
    private String title, body;

    public GuestNote(){
        // Spravovaná proxy Realm si nejprve připojí kontext objektu.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).T0();
        }
        // Title and body start empty rather than null; here c writes title and f writes body,
        // unlike the same names in the other models.
        c("");
        f("");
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
        return title;
    }

    @Override
    public void c(String v) {
        title = v;
    }

    @Override
    public String h() {
        return body;
    }

    @Override
    public void f(String v) {
        body = v;
    }

    public final String getBody() {
        return h();
    }

    public final long getId() {
        return a();
    }

    public final String getTitle() {
        return d();
    }

    public final void setBody(String value) {
        f(value);
    }

    public final void setTitle(String value) {
        c(value);
    }
}
