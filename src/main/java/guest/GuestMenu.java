/*
 * Immutable value type describing a menu entry by id, name, description, optional capacity and
 * category. Equality, hashing and the text form are all built on the same five fields, so two
 * menus that are equal always hash alike.
 */
package guest;

import kotlin.jvm.internal.Intrinsics;

public final class GuestMenu {
    private final long id;
    private final String name;
    private final String description;
    /**
     * Boxed, so a menu can have no capacity; null is kept and compared like any other value.
     */
    private final Long capacity;
    private final String category;

    public GuestMenu(long id, String name, String description, Long capacity, String category) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.capacity = capacity;
        this.category = category;
    }

    public final Long getCapacity() {
        return capacity;
    }

    public final String getCategory() {
        return category;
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
        } else if (!(other instanceof GuestMenu)) {
            return false;
        } else {
            GuestMenu otherMenu = (GuestMenu)other;
            // Fields are compared in declaration order and the first mismatch returns false; each
            // Intrinsics.areEqual call accepts null on either side, and two nulls count as equal.
            if (this.id != otherMenu.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, otherMenu.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, otherMenu.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.capacity, otherMenu.capacity)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.category, otherMenu.category);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and then multiplied by 31, with null counting as 0; for id 2
        // and every other field null: 2*31=62, 62*31=1922, 1922*31=59582, 59582*31=1847042, plus 0
        // gives 1847042.
        int idHash = Long.hashCode(this.id);
        int result = idHash * 31;
        String text = this.name;
        int fieldHash;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.description;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        result = (result + fieldHash) * 31;
        // Long.hashCode on the boxed capacity means equal capacities hash equally, consistent with
        // the areEqual check in equals.
        Long capacityValue = this.capacity;
        if (capacityValue == null) {
            fieldHash = 0;
        } else {
            fieldHash = capacityValue.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.category;
        return result + (text == null ? 0 : text.hashCode());
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so the output never throws on
        // missing values.
        return "GuestMenu(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", capacity=" + this.capacity + ", category=" + this.category + ')';
    }
}
