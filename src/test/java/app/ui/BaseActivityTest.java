/*
 * Starts a bare BaseActivity subclass under Robolectric and feeds it permission and activity
 * results. It checks which events reach the shared bus and in what order, and that the activity's
 * subscriptions are disposed on destroy. It also checks that a notification-permission answer is
 * posted only when the request was marked locked.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.dallatro.app.reactive.models.ActivityResultEvent;
import com.dallatro.app.reactive.models.LockedStateModel;
import com.dallatro.app.reactive.models.PermissionResult;
import com.dallatro.app.reactive.models.PermissionResultEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import events.EventBus;
import io.reactivex.observers.TestObserver;

/**
 * BaseActivity hands permission and activity results to the screens' fragments over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The subclass only sets an app theme before super.onCreate, so the theme applies when the
     * activity's window is set up.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.dallatro.app.R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void resultsAreRebroadcastByRequestCode() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // The observer is attached before any result is delivered, so it records every event
        // posted from here on.
        TestObserver<Object> bus = EventBus.getInstance().events().test();

        // Codes 2120 and 2225 lead to different event types: PermissionResult for the first, and
        // PermissionResultEvent carrying the code and grant results for the second.
        screen.onRequestPermissionsResult(2120, new String[] {"p"}, new int[] {0});
        screen.onRequestPermissionsResult(2225, new String[] {"p"}, new int[] {-1});
        Intent pick = new Intent("pick");
        // receiveResult finds the request code recorded when this intent was started for a result,
        // here 42.
        screen.launchIntentForResult(pick, 42);
        // -1 is Activity.RESULT_OK, and the data intent is what the event must carry.
        shadowOf(screen).receiveResult(pick, -1, new Intent("data"));

        // Exactly three events arrive, one per result, in the order they were delivered.
        bus.assertValueCount(3);
        assertTrue(bus.values().get(0) instanceof PermissionResult);
        PermissionResultEvent second = (PermissionResultEvent) bus.values().get(1);
        assertEquals(2225, second.getRequestCode());
        assertEquals(-1, second.getGrantResults()[0]);
        ActivityResultEvent result = (ActivityResultEvent) bus.values().get(2);
        assertEquals(42, result.getRequestCode());
        assertEquals("data", result.getData().getAction());

        controller.destroy();
        // Destroying the activity disposes its subscriptions container.
        assertTrue(screen.subscriptions.isDisposed());
    }

    @Test
    public void onlyALockedNotificationRequestPostsTheLockedStateWithItsAnswer() {
        // One observer spans both passes of the loop, so the final count covers both activities.
        TestObserver<Object> bus = EventBus.getInstance().events().test();
        for (boolean locked : new boolean[] {false, true}) {
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            screen.requestNotificationPermission(locked);
            // The code is read from the shadow, so the answer goes back under whatever request
            // code the activity used.
            int code = shadowOf(screen).getLastRequestedPermission().requestCode;
            screen.onRequestPermissionsResult(code, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {-1});
        }
        // Both requests are denied with -1, yet only the locked pass posts anything, and what it
        // posts is a LockedStateModel.
        bus.assertValueCount(1);
        assertTrue(bus.values().get(0) instanceof LockedStateModel);
    }
}
