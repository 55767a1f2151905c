/*
 * Holds one reminder as a Realm model. Each accessor reads or writes a single field, and the
 * second names share fields, so a write through either name is seen through both. No field is a
 * primary key, so several reminders may carry the same eventId, and a lookup by eventId can find
 * more than one.
 */
package guest;

import io.realm.RealmObject;

/**
 * An event's reminder stored through Realm, found by eventId. Second accessors name the same
 * fields as the screens do: createdAt = id, starred = enabled, offset = offsetMinutes,
 * ringtone = sound.
 */
public class Reminder extends RealmObject {
    /**
     * Primitive, so it reads 0 until set, and it is also written through setCreatedAt; nothing
     * here assigns it or keeps it unique.
     */
    private long id;
    /**
     * A plain number rather than a link to the Event, so nothing here checks that such an event
     * exists.
     */
    private long eventId;
    private String alarmDate;
    /**
     * A copy of the title held apart from the event's own eventTitle, so changing one does not
     * change the other.
     */
    private String eventTitle;
    /**
     * triggerTime and notificationTime are boxed Long values, so each is null until set, and
     * unboxing one without a check throws NullPointerException.
     */
    private Long triggerTime;
    private String message;
    private String sound;
    private Integer repeatType;
    private Long notificationTime;
    /**
     * Also read and written as starred, and null until either setter runs.
     */
    private Boolean enabled;
    private Integer notifyType;
    /**
     * Also read and written as offset; it is boxed, so it reads null until set.
     */
    private Integer offsetMinutes;
    /**
     * Like the other Boolean fields, it is null until set, so Boolean.TRUE.equals is the form that
     * treats an unset value as off.
     */
    private Boolean soundEnabled;
    private Boolean vibrate;
    private Boolean repeating;
    /**
     * repeatUnit and repeatInterval are stored apart from repeating and repeatType, and no method
     * here ties them together.
     */
    private Integer repeatUnit;
    private Integer repeatInterval;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatedAt() {
        return id;
    }

    public void setCreatedAt(long createdAt) {
        this.id = createdAt;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public Long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getRingtone() {
        return sound;
    }

    public void setRingtone(String ringtone) {
        this.sound = ringtone;
    }

    public Integer getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Integer repeatType) {
        this.repeatType = repeatType;
    }

    public Long getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(Long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getStarred() {
        return enabled;
    }

    public void setStarred(Boolean starred) {
        this.enabled = starred;
    }

    public Integer getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(Integer notifyType) {
        this.notifyType = notifyType;
    }

    public Integer getOffsetMinutes() {
        return offsetMinutes;
    }

    public void setOffsetMinutes(Integer offsetMinutes) {
        this.offsetMinutes = offsetMinutes;
    }

    public Integer getOffset() {
        return offsetMinutes;
    }

    public void setOffset(Integer offset) {
        this.offsetMinutes = offset;
    }

    public Boolean getSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(Boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public Boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(Boolean vibrate) {
        this.vibrate = vibrate;
    }

    public Boolean getRepeating() {
        return repeating;
    }

    public void setRepeating(Boolean repeating) {
        this.repeating = repeating;
    }

    public Integer getRepeatUnit() {
        return repeatUnit;
    }

    public void setRepeatUnit(Integer repeatUnit) {
        this.repeatUnit = repeatUnit;
    }

    public Integer getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(Integer repeatInterval) {
        this.repeatInterval = repeatInterval;
    }
}
