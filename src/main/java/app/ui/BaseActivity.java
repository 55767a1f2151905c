/*
 * Base activity that routes permission and activity results to the EventBus as model objects,
 * manages a reusable progress dialog and sends screens and events to Firebase Analytics. One
 * CompositeDisposable is shared under three field names and disposed in onDestroy. Permission
 * requests carry a request code that onRequestPermissionsResult switches on to choose what it
 * posts. When no screen name is set at creation, a background task stores a fresh UUID in
 * preferences and sets it as the screen name.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;

import app.backup.PrefsHelper;
import events.EventBus;
import app.view.ActivityListener;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dallatro.app.App;
import com.dallatro.app.reactive.models.PermissionResult;
import com.dallatro.app.reactive.models.PermissionResultEvent;
import com.dallatro.app.reactive.models.LockedStateModel;
import com.dallatro.app.reactive.models.ActivityResultEvent;
import com.dallatro.app.reactive.models.PermissionRequestModel;
import com.dallatro.app.reactive.models.ConfirmedStatusModel;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class BaseActivity extends AppCompatActivity implements ActivityListener {

  protected final CompositeDisposable subscriptions;
  protected final CompositeDisposable disposables;
  protected final CompositeDisposable compositeDisposable;
  private ProgressDialog progressDialog;
  private String screenName;
  private boolean notificationsAllowed;

  /**
   * All three disposable fields point to one container, so anything added through any of them is
   * ended by the single dispose in onDestroy.
   */
  public BaseActivity() {
    super();
    screenName = null;
    notificationsAllowed = false;
    subscriptions = new CompositeDisposable();
    disposables = subscriptions;
    compositeDisposable = subscriptions;
  }

  /**
   * When the permission is granted or a rationale is due, the locked flag decides whether
   * LockedStateModel is posted at once; otherwise the system prompt is shown and any post waits
   * for the result.
   */
  protected void requestNotificationPermission(boolean locked) {
    if (this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
      this.notificationsAllowed = true;
      if (locked) {
        EventBus.getInstance().post(new LockedStateModel(true));
      }
    } else {
      // A true rationale means an earlier request was denied, so a ConfirmedStatusModel is posted
      // instead of prompting again.
      boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS);
      if (shouldProvideRationale) {
        EventBus.getInstance().post(new ConfirmedStatusModel(true));
        if (locked) {
          EventBus.getInstance().post(new LockedStateModel(true));
        }
      } else {
        // Code 15 must stay in step with case 15 in onRequestPermissionsResult. An unlocked
        // request uses 16, whose result posts nothing, as in the branches above.
        requestNotificationAccess(locked ? 15 : 16);
      }
    }
  }

  /**
   * Checks through the application context, so a grant to this process or to its caller counts.
   */
  protected boolean hasPermission(String permission) {
    int result = getApplicationContext().checkCallingOrSelfPermission(permission);
    return result == PackageManager.PERMISSION_GRANTED;
  }

  protected String getScreenName() {
    return screenName;
  }

  protected boolean isAlive() {
    return !isDestroyed() && !isFinishing();
  }

  protected boolean isActivityAlive() {
    return isAlive();
  }

  /**
   * Assumes the Application is App, or the cast fails. Nothing is sent once the activity is
   * finishing or destroyed, or when App has no analytics instance.
   */
  public void trackScreen(String summary) {
    FirebaseAnalytics firebaseAnalytics = ((App) getApplication()).getAnalytics();
    if (isAlive() && firebaseAnalytics != null) {
      firebaseAnalytics.setCurrentScreen(this, summary, null);
    }
  }

  /**
   * The code passed here comes back as requestCode in onRequestPermissionsResult; nothing is
   * requested when the permission is already granted.
   */
  protected void requestNotificationAccess(int selectedView) {
    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
    if (permissionCheck == PackageManager.PERMISSION_DENIED) {
      ActivityCompat.requestPermissions(this,
          new String[] { Manifest.permission.POST_NOTIFICATIONS }, selectedView);
    }
  }

  @Override
  public void hideProgress() {
    // Skips dismissal after destruction and when no dialog is showing, so calls from onStop and
    // from navigation may repeat.
    if (!isDestroyed()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
  }

  protected void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  @Override
  public void startIntentAndFinish(Intent intent, boolean paused, String activitySource) {
    // The dialog is dismissed before navigating; with paused true this activity stays on the back
    // stack instead of finishing.
    hideProgress();
    intent.putExtra("ARG_ACTIVITY_SOURCE", activitySource);
    startActivity(intent);
    if (!paused) {
      finish();
    }
  }

  @Override
  public void openActivity(Intent intent, boolean paused, String activitySource) {
    startIntentAndFinish(intent, paused, activitySource);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void showProgress(String message, Boolean aspectRatio) {
    if (isAlive()) {
      if (progressDialog == null) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
      }
      // The dialog is created once and reused; aspectRatio must not be null because it is unboxed
      // to set cancelability.
      progressDialog.setCancelable(aspectRatio);
      progressDialog.setMessage(message);
      progressDialog.show();
    }
  }

  @Override
  public void requestPermissionsFor(final int permissionCode, final String[] stringArrayIndex) {
    // An empty array does nothing. Only the first permission decides whether to post a
    // PermissionRequestModel for the whole array or to prompt for all of them.
    if (stringArrayIndex.length > 0) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, stringArrayIndex[0])) {
        // We've already asked and they denied
        final PermissionRequestModel myPerm = new PermissionRequestModel();
        myPerm.setRequestCode(permissionCode);
        myPerm.setPermission(stringArrayIndex);
        EventBus.getInstance().post(myPerm);
      }
      else {
        ActivityCompat.requestPermissions(this, stringArrayIndex, permissionCode);
      }
    }
  }

  @Override
  public void launchIntentForResult(Intent intent, int Code) {
    startActivityForResult(intent, Code);
  }

  /**
   * Every activity result is reposted as an ActivityResultEvent carrying its data, request code
   * and result code.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityResultEvent myPop = new ActivityResultEvent();
    myPop.setData(data);
    myPop.setRequestCode(requestCode);
    myPop.setResultCode(resultCode);
    EventBus.getInstance().post(myPop);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // screenName starts null, so the loader runs unless it was set before onCreate; a blank name
    // also triggers it.
    if (screenName == null || screenName.trim().equals("") || this.screenName.isEmpty()) {
      new ScreenNameLoader(this).execute();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing after super.onDestroy ends every subscription added through any of the three
    // aliases.
    subscriptions.dispose();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions,
      final int[] grantResults) {
    // Codes 2120 and 2123, and codes 2121, 2124, 2128, 2129 and 2130, post the same
    // PermissionResult; 2125 and 2225 post a PermissionResultEvent; 15 posts LockedStateModel
    // whatever grantResults hold; 16 and any other code go to super.
    switch (requestCode) {
      case 2120:
      case 2123:
        final PermissionResult confirmedModel = new PermissionResult();
        confirmedModel.setRequestCode(requestCode);
        confirmedModel.setPermissions(permissions);
        confirmedModel.setGrantResults(grantResults);
        EventBus.getInstance().post(confirmedModel);
        break;
      case 2121:
      case 2128:
      case 2129:
      case 2130:
      case 2124:
        final PermissionResult result = new PermissionResult();
        result.setRequestCode(requestCode);
        result.setPermissions(permissions);
        result.setGrantResults(grantResults);
        EventBus.getInstance().post(result);
        break;
      case 2125:
      case 2225:
        final PermissionResultEvent postsResult = new PermissionResultEvent();
        postsResult.setRequestCode(requestCode);
        postsResult.setPermissions(permissions);
        postsResult.setGrantResults(grantResults);
        EventBus.getInstance().post(postsResult);
        break;
      case 15:
        EventBus.getInstance().post(new LockedStateModel(true));
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    hideProgress();
  }

  @Override
  public void logEvent(String eventName, String param1, String param2) {
    FirebaseAnalytics firebaseAnalytics = ((App) getApplication()).getAnalytics();
    // Same liveness and analytics checks as trackScreen; param1 and param2 are sent as item name
    // and content type.
    if (isAlive() && firebaseAnalytics != null) {
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, param1);
      bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, param2);
      firebaseAnalytics.logEvent(eventName, bundle);
    }
  }

  /**
   * Holds the activity weakly so the task does not keep a destroyed activity reachable; the UUID
   * is made and saved to preferences off the main thread, then applied in onPostExecute.
   */
  private static class ScreenNameLoader extends AsyncTask<Void, Void, String> {
    private WeakReference activityRef;

    ScreenNameLoader(BaseActivity baseActivity) {
      activityRef = new WeakReference(baseActivity);
    }

    protected String generateSessionId(Void... params) {
      // When the activity is already gone, nothing is saved and null is returned, which
      // applySessionId ignores.
      if (activityRef.get() != null) {
        String randomString = UUID.randomUUID().toString();
        PrefsHelper.putPref("wdc_l_uuid_x", randomString,
            ((BaseActivity) activityRef.get()).getApplicationContext());
        return randomString;
      }
      return null;
    }

    protected void applySessionId(String result) {
      BaseActivity activity = (BaseActivity) activityRef.get();
      if (result != null && activity != null) {
        activity.setScreenName(result);
      }
    }

    @Override
    protected String doInBackground(Void[] voids) {
      return generateSessionId(voids);
    }

    @Override
    protected void onPostExecute(String result) {
      applySessionId(result);
    }
  }
}
