/*
 * Immutable value type pairing a numeric id with a name and description, compared, hashed and
 * printed on all three fields.
 */
package guest;

import kotlin.jvm.internal.Intrinsics;

public final class GuestGroup {
    private final long id;
    private final String name;
    private final String description;

    /**
     * Stores the arguments as given; name and description may be null, and equals and hashCode
     * treat null as an ordinary value.
     */
    public GuestGroup(long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GuestGroup)) {
            return false;
        } else {
            GuestGroup otherGroup = (GuestGroup)other;
            // The cheap primitive id check runs first; Intrinsics.areEqual then compares the
            // strings null-safely, so two groups whose names are both null still match.
            if (this.id != otherGroup.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, otherGroup.name)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.description, otherGroup.description);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme with null counted as 0, matching equals field for field;
        // for id 1 with both strings null: 1*31=31, (31+0)*31=961, plus 0 gives 961.
        int idHash = Long.hashCode(this.id);
        int result = idHash * 31;
        String text = this.name;
        int textHash;
        if (text == null) {
            textHash = 0;
        } else {
            textHash = text.hashCode();
        }

        result = (result + textHash) * 31;
        text = this.description;
        return result + (text == null ? 0 : text.hashCode());
    }

    @Override
    public String toString() {
        return "GuestGroup(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ')';
    }
}
