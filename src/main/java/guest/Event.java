/*
 * Holds one planner event as a Realm model. Every field is persisted, and each getter or setter
 * reads or writes exactly one field with no conversion or checks. Many fields have several
 * accessor names, so a write through one name is seen through all the others. The start and the
 * end are each kept in separate text, seconds and Date fields that no method here keeps in step,
 * so whoever sets one form must set the others. Realm builds its schema from these fields, so
 * adding, removing or renaming one changes the stored schema.
 */
package guest;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A planner event stored through Realm. EventRepository reads and writes it under its stored field
 * names (eventTitle, eventStartDateTime, ...); the screens use shorter property names, which are
 * second accessors of the same fields (title = eventTitle, startDateTime = eventStartDateTime,
 * startDate = eventStartDateObj, startTimestamp = eventStartTimeInSeconds, ...).
 */
public class Event extends RealmObject {
    /**
     * Set by the caller; nothing here assigns or checks it, and as a primitive it reads 0 until
     * set.
     */
    private long id;
    private String eventTitle;
    private String repeatType;
    private String venue;
    private String eventType;
    /** Start as "yyyy-MM-dd HH:mm:ss". */
    private String eventStartDateTime;
    /**
     * Primitive, so an event whose start was never set in seconds reads 0 here even when the text
     * start is filled.
     */
    private long eventStartTimeInSeconds;
    /**
     * Written only through its own setters; setting the text start does not derive it.
     */
    private Date eventStartDateObj;
    /** End in epoch seconds. */
    private long eventEndTime;
    private String eventLocation;
    /** End as "yyyy-MM-dd HH:mm:ss". */
    private String eventEndDate;
    /**
     * The third form of the end, beside eventEndTime and eventEndDate; each of the three is set
     * separately.
     */
    private Date eventEndDateObj;
    /**
     * The Boolean flags are boxed, so each is null until set. Unboxing a null flag in a condition
     * throws NullPointerException, while Boolean.TRUE.equals treats it as false.
     */
    private Boolean isPrivate;
    private String color;
    private String image;
    private String eventDate;
    private String eventDay;
    private Boolean isPinned;
    private Boolean isFavourite;
    private Boolean isHidden;
    /**
     * A Realm link to one GuestRoom, also exposed as timeZone; both accessor pairs read and write
     * this same link.
     */
    private GuestRoom room;
    private String eventDescription;
    private String note;
    private Boolean isNotified;
    private Boolean allDay;
    private String category;
    private String coverImage;
    private Boolean isRead;
    /**
     * A link to the event's Reminder, which also holds its own eventId; setting one does not set
     * the other.
     */
    private Reminder reminder;
    /**
     * A link to the event's design record, which also carries the eventId as its primary key;
     * setting the link does not set that key.
     */
    private EventDetails eventDetails;
    private String address;
    private String alarmTime;
    /**
     * The completion flag; setting it fills neither completedDateTime nor
     * eventCompletedTimeInSeconds.
     */
    private Boolean isDone;
    private String completedDateTime;
    private long eventCompletedTimeInSeconds;
    /**
     * Both money values are kept as text, so any sum or comparison must parse them and handle null
     * or non-numeric input.
     */
    private String budget;
    private String budgetSpent;
    /**
     * Boxed, so an event without a group reads null rather than 0.
     */
    private Long groupId;
    private String createdDate;
    /**
     * Primitive, so it reads 0 until set; it is also read and written as createdSeconds.
     */
    private long createdTimestamp;
    private String updatedDate;
    private String updatedTime;
    private Boolean isArchived;
    private Boolean isDeleted;
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Boxes the primitive id, so the result is never null; an event whose id was never set reads
     * 0.
     */
    public Long getEventId() {
        return id;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getTitle() {
        return eventTitle;
    }

    /**
     * Writes eventTitle, so the change shows through getEventTitle and getTitle alike.
     */
    public void setTitle(String title) {
        this.eventTitle = title;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventStartDateTime() {
        return eventStartDateTime;
    }

    public void setEventStartDateTime(String eventStartDateTime) {
        this.eventStartDateTime = eventStartDateTime;
    }

    public String getStartDateTime() {
        return eventStartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.eventStartDateTime = startDateTime;
    }

    /** The start text read by the countdown. */
    public String getCountdown() {
        return eventStartDateTime;
    }

    /** The start text read by the event list. */
    public String getName() {
        return eventStartDateTime;
    }

    public long getEventStartTimeInSeconds() {
        return eventStartTimeInSeconds;
    }

    public void setEventStartTimeInSeconds(long eventStartTimeInSeconds) {
        this.eventStartTimeInSeconds = eventStartTimeInSeconds;
    }

    public long getStartTimestamp() {
        return eventStartTimeInSeconds;
    }

    /**
     * Three setters write this one field, and the last call wins.
     */
    public void setStartTimestamp(long startTimestamp) {
        this.eventStartTimeInSeconds = startTimestamp;
    }

    public long getStartSeconds() {
        return eventStartTimeInSeconds;
    }

    public void setStartSeconds(long startSeconds) {
        this.eventStartTimeInSeconds = startSeconds;
    }

    /**
     * A read-only name with no matching setter; writes go through one of the three setters above.
     */
    public long getEpochSeconds() {
        return eventStartTimeInSeconds;
    }

    public Date getEventStartDateObj() {
        return eventStartDateObj;
    }

    public void setEventStartDateObj(Date eventStartDateObj) {
        this.eventStartDateObj = eventStartDateObj;
    }

    public Date getStartDate() {
        return eventStartDateObj;
    }

    public void setStartDate(Date startDate) {
        this.eventStartDateObj = startDate;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    /**
     * The end in seconds, also readable as endSeconds. No accessor here derives it from
     * eventEndDate or eventEndDateObj.
     */
    public long getEndTimestamp() {
        return eventEndTime;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.eventEndTime = endTimestamp;
    }

    public long getEndSeconds() {
        return eventEndTime;
    }

    public void setEndSeconds(long endSeconds) {
        this.eventEndTime = endSeconds;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getLocation() {
        return eventLocation;
    }

    public void setLocation(String location) {
        this.eventLocation = location;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEndDateTime() {
        return eventEndDate;
    }

    public void setEndDateTime(String endDateTime) {
        this.eventEndDate = endDateTime;
    }

    /**
     * Unlike getEndDateTime, which returns the text in eventEndDate, this returns the separate
     * Date field.
     */
    public Date getEndDate() {
        return eventEndDateObj;
    }

    public void setEndDate(Date endDate) {
        this.eventEndDateObj = endDate;
    }

    public Boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * imagePath names the same field as image; coverImage is a separate field.
     */
    public String getImagePath() {
        return image;
    }

    public void setImagePath(String imagePath) {
        this.image = imagePath;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventDay() {
        return eventDay;
    }

    public void setEventDay(String eventDay) {
        this.eventDay = eventDay;
    }

    public Boolean isPinned() {
        return isPinned;
    }

    /**
     * isPinned and getPinned return the same field, and setPinned is its only writer.
     */
    public Boolean getPinned() {
        return isPinned;
    }

    public void setPinned(Boolean pinned) {
        this.isPinned = pinned;
    }

    public Boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        this.isFavourite = favourite;
    }

    public Boolean isHidden() {
        return isHidden;
    }

    public void setHidden(Boolean hidden) {
        this.isHidden = hidden;
    }

    public GuestRoom getRoom() {
        return room;
    }

    public void setRoom(GuestRoom room) {
        this.room = room;
    }

    /**
     * Returns the room link rather than any zone value; both names read the same field.
     */
    public GuestRoom getTimeZone() {
        return room;
    }

    public void setTimeZone(GuestRoom timeZone) {
        this.room = timeZone;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getDescription() {
        return eventDescription;
    }

    public void setDescription(String description) {
        this.eventDescription = description;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNotes() {
        return note;
    }

    public void setNotes(String notes) {
        this.note = notes;
    }

    public Boolean isNotified() {
        return isNotified;
    }

    public void setNotified(Boolean notified) {
        this.isNotified = notified;
    }

    /**
     * Together with isNotified and getAlert, this is one of three reads of the one flag, which
     * setNotified and setNotifications both write.
     */
    public Boolean getNotifications() {
        return isNotified;
    }

    public void setNotifications(Boolean notifications) {
        this.isNotified = notifications;
    }

    /** Whether the reminder alert is on; shown as the alert icon in the list. */
    public Boolean getAlert() {
        return isNotified;
    }

    public Boolean isAllDay() {
        return allDay;
    }

    public Boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * The category is read under three names (getCategory, getLabel and getNumber) and written by
     * setCategory or setLabel.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** The category chosen on the add screen. */
    public String getLabel() {
        return category;
    }

    public void setLabel(String label) {
        this.category = label;
    }

    /** The category, shown as "#category" in the list. */
    public String getNumber() {
        return category;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Boolean isRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        this.isRead = read;
    }

    public Reminder getReminder() {
        return reminder;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(EventDetails eventDetails) {
        this.eventDetails = eventDetails;
    }

    public EventDetails getDetails() {
        return eventDetails;
    }

    public void setDetails(EventDetails details) {
        this.eventDetails = details;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public Boolean getDone() {
        return isDone;
    }

    public void setDone(Boolean done) {
        this.isDone = done;
    }

    /**
     * Reads isDone, the same field as getDone; setCompleted and setDone both write it.
     */
    public Boolean isCompleted() {
        return isDone;
    }

    public void setCompleted(Boolean completed) {
        this.isDone = completed;
    }

    public String getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(String completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    /**
     * Primitive, so it reads 0 until set; it is also read and written as completedTimestamp.
     */
    public long getEventCompletedTimeInSeconds() {
        return eventCompletedTimeInSeconds;
    }

    public void setEventCompletedTimeInSeconds(long eventCompletedTimeInSeconds) {
        this.eventCompletedTimeInSeconds = eventCompletedTimeInSeconds;
    }

    public long getCompletedTimestamp() {
        return eventCompletedTimeInSeconds;
    }

    public void setCompletedTimestamp(long completedTimestamp) {
        this.eventCompletedTimeInSeconds = completedTimestamp;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getAmount() {
        return budget;
    }

    public void setAmount(String amount) {
        this.budget = amount;
    }

    public String getBudgetSpent() {
        return budgetSpent;
    }

    public void setBudgetSpent(String budgetSpent) {
        this.budgetSpent = budgetSpent;
    }

    /**
     * getSpent has no setter. setExpense and setTotal both write budgetSpent, and getExpense and
     * getTotal read it.
     */
    public String getSpent() {
        return budgetSpent;
    }

    public String getExpense() {
        return budgetSpent;
    }

    public void setExpense(String expense) {
        this.budgetSpent = expense;
    }

    public String getTotal() {
        return budgetSpent;
    }

    public void setTotal(String total) {
        this.budgetSpent = total;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public long getCreatedSeconds() {
        return createdTimestamp;
    }

    public void setCreatedSeconds(long createdSeconds) {
        this.createdTimestamp = createdSeconds;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * isArchived and getArchived read one flag, which only setArchived writes.
     */
    public Boolean isArchived() {
        return isArchived;
    }

    public Boolean getArchived() {
        return isArchived;
    }

    public void setArchived(Boolean archived) {
        this.isArchived = archived;
    }

    /**
     * Boxed like the other flags, so null until set; setting it does not by itself remove the
     * object from Realm.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        this.isDeleted = deleted;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
