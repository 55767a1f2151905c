/*
 * Holds a guest's stay and contact record as a Realm model object: identity, name, contact and
 * address strings, check-in and check-out values, room reference, party size, rate plan,
 * reference, and confirmed and VIP flags. Every field is read and written through the short-named
 * interface methods, and the public get/set wrappers only forward to them. Because those methods
 * can be overridden, a RealmObjectProxy subclass that overrides them takes over storage. The
 * constructor writes its defaults through the same methods, so a plain instance starts with every
 * String and boxed field non-null except roomId.
 */
package guest;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.m0_2;

/**
 * Detailní profil hosta z databáze Realm.
 */
public class GuestDetails extends RealmObject implements m0_2{
    /**
     * Primitive, so it reads 0 until b stores a value; the constructor never touches it.
     */
    private long id;

    /**
     * Each of these starts as an empty string on a plain instance, so readers see "" rather than
     * null until a setter explicitly stores null.
     */
    private String firstName, lastName, address, city, country, phone, zip, notes, status, language, nationality, passport, title;
    private String  ratePlan, reference;
    private String email;
    /**
     * Boxed so each can hold null: the constructor sets checkIn and checkOut to 0L but leaves
     * roomId null, so any code reading c1 must handle a record with no room.
     */
    private Long roomId, checkIn, checkOut;
    /**
     * Boxed party size, started at 0 through F1; a later null passed to setGuests is stored as is.
     */
    private Integer guests;
    /**
     * Both flags start as Boolean.TRUE, so a fresh record counts as confirmed and VIP until a
     * setter says otherwise.
     */
    private Boolean confirmed, vip;

    public GuestDetails(){
        // Spravovaná proxy Realm si nejprve připojí kontext objektu.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).T0();
        }
        // Defaults are written through the overridable setters, not the fields, so a subclass
        // overriding them receives these values too; note that c stores email, not a name.
        c("");
        W1("");
        y("");
        O(0L);
        Z0(0L);
        w1("");
        e0("");
        N("");
        g2("");
        N0("");
        p2("");
        d1("");
        e1("");
        j2("");
        e2("");
        B1("");
        F1(0);
        // One Boolean.TRUE instance serves both x1 (vip) and P0 (confirmed); Boolean is immutable,
        // so the two fields cannot affect each other through it.
        Boolean defaultFlag = Boolean.TRUE;
        x1(defaultFlag);
        C0("");
        P0(defaultFlag);
        R0("");
    }

    /**
     * a and b form the id pair, and each interface method below reads or writes exactly one field,
     * with names that do not follow the field names, so check the body before calling one.
     */
    @Override
    public long a() {
        return id;
    }

    @Override
    public void b(long v) {
        id = v;
    }

    @Override
    public String P1() {
        return firstName;
    }

    @Override
    public void W1(String v) {
        firstName = v;
    }

    @Override
    public String Y1() {
        return lastName;
    }

    @Override
    public void y(String v) {
        lastName = v;
    }

    @Override
    public Long c2() { return checkIn; }

    @Override
    public void O(Long v) {
        checkIn = v;
    }

    @Override
    public Long F0(){ return checkOut; }

    @Override
    public void Z0(Long v) {
        checkOut = v;
    }

    @Override
    public String d() {
        return email;
    }

    @Override
    public void c(String v) {
        email = v;
    }

    @Override
    public Long c1() {
        return roomId;
    }

    @Override
    public void C2(Long v) {
        roomId = v;
    }

    @Override
    public String B2() {
        return phone;
    }

    @Override
    public void w1(String v) {
        phone = v;
    }

    @Override
    public String Q1() {
        return address;
    }

    @Override
    public void e0(String v) {
        address = v;
    }

    @Override
    public String h0() {
        return city;
    }

    @Override
    public void N(String v) {
        city = v;
    }

    @Override
    public String C1() {
        return country;
    }

    @Override
    public void g2(String v) {
        country = v;
    }

    @Override
    public String b2() {
        return zip;
    }

    @Override
    public void N0(String v) {
        zip = v;
    }

    @Override
    public String E0() {
        return notes;
    }

    @Override
    public void p2(String v) {
        notes = v;
    }

    @Override
    public String s0() {
        return status;
    }

    @Override
    public void d1(String v) {
        status = v;
    }

    @Override
    public String S0() {
        return language;
    }

    @Override
    public void e1(String v) {
        language = v;
    }

    @Override
    public String p1() {
        return nationality;
    }

    @Override
    public void j2(String v) {
        nationality = v;
    }

    @Override
    public String X() {
        return passport;
    }

    @Override
    public void e2(String v) {
        passport = v;
    }

    @Override
    public String i0() {
        return title;
    }

    @Override
    public void B1(String v) {
        title = v;
    }

    @Override
    public Integer m1() {
        return guests;
    }

    @Override
    public void F1(Integer v) {
        guests = v;
    }

    @Override
    public String k0() {
        return ratePlan;
    }

    @Override
    public void C0(String v) {
        ratePlan = v;
    }

    @Override
    public Boolean K() {
        return confirmed;
    }

    @Override
    public void P0(Boolean v) {
        confirmed = v;
    }

    @Override
    public Boolean y0() {
        return vip;
    }

    @Override
    public void x1(Boolean v) {
        vip = v;
    }

    @Override
    public String t0() {
        return reference;
    }

    @Override
    public void R0(String v) {
        reference = v;
    }

    /**
     * The public wrappers call the interface methods instead of reading fields, so overridden
     * accessors are honoured; the boxed result here may be null if F1 was given null.
     */
    public final Integer getGuests() {
        return m1();
    }

    public final Long getCheckIn() {
        return c2();
    }

    public final long getId() {
        return a();
    }

    public final Boolean getVip() {
        return y0();
    }

    /** Same as getVip. */
    public final Boolean isVip() {
        return y0();
    }

    public final Long getCheckOut() {
        return F0();
    }

    public final String getEmail() {
        return d();
    }

    public final String getReference() {
        return t0();
    }

    public final String getPhone() {
        return B2();
    }

    /**
     * Setters pass values through unchanged: null is stored as given, with no check and no default
     * reapplied.
     */
    public final void setZip(String value) {
        N0(value);
    }

    public final void setNotes(String value) {
        p2(value);
    }

    /**
     * roomId has no constructor default, so until this or C2 runs, c1 and any wrapper built on it
     * return null.
     */
    public final void setRoomId(Long value) {
        C2(value);
    }

    public final void setPassport(String value) {
        e2(value);
    }

    public final void setGuests(Integer value) {
        F1(value);
    }

    public final void setStatus(String value) {
        d1(value);
    }

    public final void setFirstName(String value) {
        W1(value);
    }

    public final void setNationality(String value) {
        j2(value);
    }

    public final void setAddress(String value) {
        e0(value);
    }

    public final void setLastName(String value) {
        y(value);
    }

    public final void setCheckIn(Long value) {
        O(value);
    }

    public final void setVip(Boolean value) {
        x1(value);
    }

    public final void setRatePlan(String value) {
        C0(value);
    }

    public final void setCheckOut(Long value) {
        Z0(value);
    }

    public final void setCity(String value) {
        N(value);
    }

    public final void setEmail(String value) {
        c(value);
    }

    public final void setReference(String value) {
        R0(value);
    }

    public final void setPhone(String value) {
        w1(value);
    }

    public final void setConfirmed(Boolean value) {
        P0(value);
    }

    public final void setTitle(String value) {
        B1(value);
    }

    public final void setCountry(String value) {
        g2(value);
    }

    public final void setLanguage(String value) {
        e1(value);
    }
}
