package perf.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import util.Clock;
import util.SessionBuilder;

import proto.PerfSessionMessage;
import proto.SessionEventType;

/**
 * Parcelable session with a random id, its timing details and a flag that tells whether gauges
 * and system events are enabled for it.
 */
public class PerfSession implements Parcelable {
  /**
   * Rebuilds sessions through the private Parcel constructor, which must read fields in the same
   * order that writeToParcel writes them.
   */
  public static final Parcelable.Creator<PerfSession> CREATOR =
      new Parcelable.Creator<PerfSession>() {
        @Override
        public PerfSession createFromParcel(Parcel in) {
          return new PerfSession(in);
        }

        @Override
        public PerfSession[] newArray(int size) {
          return new PerfSession[size];
        }
      };

  private final String sessionId;

  private final Clock sessionDetails;

  private boolean gaugesEnabled = false;

  /**
   * Creates a session with a random id and decides by sampling whether gauges and system events
   * are enabled for it.
   */
  public static PerfSession create() {
    // A random UUID with its hyphens removed, giving a 32-character hex string.
    String sessionId = UUID.randomUUID().toString().replace("-", "");
    PerfSession obj = new PerfSession(sessionId, new SessionBuilder());

    // Sampling happens once, at creation. Sessions built with the public constructor keep
    // gaugesEnabled false until it is set.
    obj.setGaugesEnabled(shouldSample());

    return obj;
  }

  /**
   * Converts the given {@link PerfSession} objects into {@link PerfSessionMessage} objects. The
   * message of the first session that has gauges enabled is moved to the front; returns null for
   * an empty list.
   */
  public static PerfSessionMessage[] toProtoSessions(List list) {
    // An empty list yields null, not an empty array, and a null list throws.
    if (list.isEmpty()) {
      return null;
    }

    PerfSessionMessage[] perfSessions = new PerfSessionMessage[list.size()];

    boolean isGaugesAndSystemEventsSet = false;

    // Only one swap is made. With [A, B(g), C(g)] the result is [B, A, C]. Every element must be a
    // PerfSession or the cast throws.
    perfSessions[0] = ((PerfSession) list.get(0)).toProto();

    for (int i = 1; i < list.size(); i++) {
      PerfSessionMessage perfSession = ((PerfSession) list.get(i)).toProto();

      if (isGaugesAndSystemEventsSet || !((PerfSession) list.get(i)).isGaugesEnabled()) {
        perfSessions[i] = perfSession;
      } else {
        perfSessions[i] = perfSessions[0];
        perfSessions[0] = perfSession;
        isGaugesAndSystemEventsSet = true;
      }
    }

    return perfSessions;
  }

  public static boolean shouldSample() {
    com.google.firebase.perf.config.a_2 configManager = com.google.firebase.perf.config.a_2.g();
    if (!configManager.K()) {
      return false;
    }
    // Math.random() is in [0, 1), so a value of 0 or below never samples and 1 or above always
    // does.
    return Math.random() < configManager.D();
  }

  /**
   * Builds the {@link PerfSessionMessage} from the session id and, if gauges are enabled, the
   * {@link SessionEventType#GAUGES_AND_SYSTEM_EVENTS} type.
   */
  public PerfSessionMessage toProto() {
    PerfSessionMessage.PerfSessionMessageBuilder perfSessionMessageBuilder =
            PerfSessionMessage.newBuilder().setSessionId(sessionId);

    if (gaugesEnabled) {
      perfSessionMessageBuilder.addEventType(SessionEventType.GAUGES_AND_SYSTEM_EVENTS);
    }

    return (PerfSessionMessage) perfSessionMessageBuilder.build();
  }

  public Clock getSessionDetails() {
    return this.sessionDetails;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public PerfSession(String sessionId, SessionBuilder sessionDetails) {
    this.sessionId = sessionId;
    this.sessionDetails = sessionDetails.build();
  }

  private PerfSession(Parcel in) {
    sessionId = in.readString();
    gaugesEnabled = in.readByte() != 0;
    sessionDetails = in.readParcelable(Clock.class.getClassLoader());
  }

  /** Returns whether the elapsed session time in minutes exceeds the configured limit. */
  public boolean isMaxDurationExceeded() {
    // toMinutes truncates, so 359,999,999 µs counts as 5 minutes. With a limit of 5, the check
    // stays false until 6 full minutes have passed.
    long elapsedTime =
        TimeUnit.MICROSECONDS.toMinutes(sessionDetails.getDurationMicros());
    return elapsedTime > com.google.firebase.perf.config.a_2
        .g()
        .A();
  }

  public boolean getGaugesEnabled() {
    return gaugesEnabled;
  }

  public boolean isGaugesEnabled() {
    return gaugesEnabled;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setGaugesEnabled(boolean gaugesEnabled) {
    this.gaugesEnabled = gaugesEnabled;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order (id, flag byte, details) must match the Parcel constructor, or the fields
    // are read back shifted.
    dest.writeString(sessionId);
    dest.writeByte((byte) (gaugesEnabled ? 1 : 0));
    dest.writeParcelable(sessionDetails, 0);
  }
}
