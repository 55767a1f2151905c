/*
 * Records a dropped event as a timestamp and a DropReason, built through its Builder and read
 * through final fields. The builder starts at timestamp 0 and REASON_UNKNOWN, and DEFAULT is an
 * instance built with exactly those values.
 */
package v2;

import T4.CodedEnum;

public final class DroppedEvent {

  private static final DroppedEvent DEFAULT = new Builder().build();
  private final long timestamp;
  private final DroppedEvent.DropReason reason;

  DroppedEvent(long timestamp, DroppedEvent.DropReason reason) {
    this.timestamp = timestamp;
    this.reason = reason;
  }

  /**
   * Creates a new builder.
   * @return {@link DroppedEvent.Builder}
   */
  public static DroppedEvent.Builder builder() {
    return new DroppedEvent.Builder();
  }

  /**
   * Returns the timestamp.
   * @return timestamp
   */
  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Returns the reason.
   * @return reason
   */
  public DroppedEvent.DropReason getReason() {
    return this.reason;
  }

  /**
   * Each reason carries the int code given in its declaration, 0 to 6 in declaration order, and
   * getCode returns it for CodedEnum.
   */
  public enum DropReason implements CodedEnum {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6);

    private final int code;

    private DropReason(int code) {
      this.code = code;
    }

    @Override
    public int getCode() {
      return this.code;
    }
  }

  public static final class Builder {

    private long timestamp = 0;
    private DropReason reason = DropReason.REASON_UNKNOWN;

    /**
     * Package-private, so code outside v2 gets a builder through DroppedEvent.builder().
     */
    Builder() {
    }

    public DroppedEvent build() {
      return new DroppedEvent(this.timestamp, this.reason);
    }

    /**
     * Setters return the builder for chaining, and build creates a new DroppedEvent on each call.
     */
    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setReason(DropReason reason) {
      this.reason = reason;
      return this;
    }
  }
}
