/*
 * Runs the app's launch path end to end on Robolectric and prints what it reaches rather than
 * asserting. It resolves the manifest's launcher activity, opens it with window focus, and
 * advances the main looper so the splash timer and ad callbacks run. It then opens whatever
 * activity the splash started and hands the messaging service a token.
 */
package masih.vahida.arabic_string_in_app_purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on Robolectric's phone as a launcher would, for an unpaid user, and then hands
 * the messaging service a new token as Firebase would. Run it with
 * {@code mvn -q test -Dtest=LaunchApp [-Dtoken=...]}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Routes every Log call from the activities and the service to standard output.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        // Starting an activity that is not declared in the manifest now throws, so an unregistered
        // class fails the run.
        shadowOf(application).checkActivities(true);

        Intent launchIntent = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        ActivityController<? extends Activity> splash = open(launchIntent);
        splash.windowFocusChanged(true);
        // 2500 ms covers the handoff, which SplashActivityTest places between 1950 and 2050 ms
        // after focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        // Robolectric only records started intents, so the next activity must be built by hand;
        // with none recorded, next is null and open throws.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        Activity opened = open(next).get();
        System.out.println("Opened " + opened.getClass().getSimpleName());

        // Uses "example-token" when no token property is given.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onNewToken(System.getProperty("token", "example-token"));
    }

    /**
     * asSubclass throws ClassCastException if the named class is not an Activity; setup runs
     * create, start, resume and visible.
     */
    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup();
    }
}
