/*
 * Holds one event's design record as a Realm model. Each accessor reads or writes a single field,
 * and several names share a field, so a write through one name is seen through the others.
 */
package guest;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An event's design (theme colour key, alpha, image scale type) stored through Realm, one per
 * event, keyed by eventId. Second accessors name the same fields as the screens do:
 * timestamp = updatedTimestamp, count = version, selectedColor = themeKey = colorKey = color,
 * repeatMode = reminderOffset.
 */
public class EventDetails extends RealmObject {
    /**
     * As the primary key, it allows only one record per eventId in a Realm. Realm throws when a
     * second object with the same key is created, and the key of a managed object cannot be
     * changed through the setter.
     */
    @PrimaryKey
    private long eventId;
    private long updatedTimestamp;
    /**
     * Primitive, so it reads 0 until set; it is also read and written as count.
     */
    private long version;
    /**
     * Four getters read this one field, and only setColor and setSelectedColor write it; themeKey
     * and colorKey have no setter.
     */
    private String color;
    /**
     * Boxed, so null until set; unboxing it without a check throws NullPointerException.
     */
    private Integer alpha;
    private String imageScaleType;
    /**
     * Also written through setRepeatMode; it is boxed, so it reads null until either setter runs.
     */
    private Integer reminderOffset;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public long getTimestamp() {
        return updatedTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.updatedTimestamp = timestamp;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getCount() {
        return version;
    }

    public void setCount(long count) {
        this.version = count;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelectedColor() {
        return color;
    }

    public void setSelectedColor(String selectedColor) {
        this.color = selectedColor;
    }

    public String getThemeKey() {
        return color;
    }

    public String getColorKey() {
        return color;
    }

    public Integer getAlpha() {
        return alpha;
    }

    public void setAlpha(Integer alpha) {
        this.alpha = alpha;
    }

    public String getImageScaleType() {
        return imageScaleType;
    }

    public void setImageScaleType(String imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    public Integer getReminderOffset() {
        return reminderOffset;
    }

    public void setReminderOffset(Integer reminderOffset) {
        this.reminderOffset = reminderOffset;
    }

    public Integer getRepeatMode() {
        return reminderOffset;
    }

    public void setRepeatMode(Integer repeatMode) {
        this.reminderOffset = repeatMode;
    }
}
