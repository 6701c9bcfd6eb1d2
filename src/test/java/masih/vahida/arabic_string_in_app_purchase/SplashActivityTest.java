/*
 * Drives SplashActivity on Robolectric's paused main looper, advancing virtual time to check the
 * handoff to MainActivity. The cases cover an unpaid user, an ad that fails to load, a user with
 * the stored flag, and a back press. A final case checks the loading image's spin. The shared
 * helpers create and focus the activity, advance time, match started intents and read the "Splash
 * Activity" log.
 */
package masih.vahida.arabic_string_in_app_purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starting an activity missing from the manifest throws in every test.
     */
    @Before
    public void registeredActivitiesOnly() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void unpaidUserSeesTheAdThenMainActivityOpensOnce() {
        ActivityController<SplashActivity> controller = createAndFocus();
        SplashActivity splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);

        // Nothing has started at 1950 ms, but something has 100 ms later, so the handoff falls
        // between 1950 and 2050 ms after focus.
        idle(1950);
        assertNull(shadow.getNextStartedActivity());

        idle(100);
        assertOpened(MainActivity.class, shadow.getNextStartedActivity());
        assertEquals(R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadow.getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
        assertTrue(splashLog().containsAll(List.of("Interstitial Ad loaded", "Interstitial Ad closed")));
        // Records the angle now; if it is unchanged 500 ms later, the spin stopped at the handoff.
        float angle = splash.rotationAngle;
        idle(500);
        assertEquals(angle, splash.rotationAngle, 0);

        // A second focus gain followed by 2500 ms starts nothing, so the handoff happens only
        // once.
        controller.windowFocusChanged(true);
        idle(2500);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void adThatFailsToLoadOpensMainActivityWithoutAnAd() {
        ActivityController<SplashActivity> controller = createAndFocus();
        // InterstitialAd.loadAd reports onAdFailedToLoad when the ad unit id is null or empty. The
        // id is changed after setup, so this relies on the load request coming later.
        controller.get().interstitialAd.setAdUnitId("");

        idle(2050);

        assertOpened(MainActivity.class, shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(splashLog().contains("Interstitial Ad Failed"));
        assertFalse(splashLog().contains("Interstitial Ad closed"));
    }

    @Test
    public void activatedUserOpensMainActivityWithoutAnAdRequestOnce() {
        // commit writes synchronously, so the flag is stored before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("sazarabidat", 0)
                .edit().putBoolean("arabiactdat", true).commit();
        ActivityController<SplashActivity> controller = createAndFocus();
        ShadowActivity shadow = shadowOf(controller.get());

        idle(2050);

        assertOpened(MainActivity.class, shadow.getNextStartedActivity());
        // isLoaded stays false only if loadAd never succeeded.
        assertFalse(controller.get().interstitialAd.isLoaded());
        assertTrue(splashLog().stream().noneMatch(message -> message.startsWith("Interstitial Ad")));

        controller.windowFocusChanged(true);
        idle(2500);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void backDuringTheSplashStopsTheSpinAndOpensNothingLater() {
        ActivityController<SplashActivity> controller = createAndFocus();
        SplashActivity splash = controller.get();
        idle(1000);

        // The back press comes at 1000 ms, halfway to the handoff. The full teardown then checks
        // that no pending timer opens anything or turns the image.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        float angle = splash.rotationAngle;
        idle(3000);

        assertEquals(angle, splash.rotationAngle, 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashImageTurnsTenDegreesEachCycleAndWrapsAfter360() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.Splash_Loading_Image);
        assertSame(image, splash.splashImage);
        assertNotNull(image.getDrawable());

        // Each 50 ms cycle adds 10 degrees, so after 36 cycles (1800 ms) the angle is 360.
        for (int cycle = 1; cycle <= 36; cycle++) {
            idle(50);
            assertEquals(10f * cycle, splash.rotationAngle, 0);
        }
        assertTrue(image.getAnimation() instanceof RotateAnimation);
        // The 37th cycle wraps the angle to 0 instead of 370.
        idle(50);
        assertEquals(0f, splash.rotationAngle, 0);
    }

    private static ActivityController<SplashActivity> createAndFocus() {
        // The tests measure their timings from this focus gain, not from create.
        return Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true);
    }

    /**
     * idleFor runs every main-looper task due within the window, advancing the clock as it goes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The intent's component holds the class name as a string, so names are compared.
     */
    private static void assertOpened(Class<?> activity, Intent started) {
        assertNotNull(started);
        assertEquals(activity.getName(), started.getComponent().getClassName());
    }

    /**
     * Returns only the message texts, in logging order.
     */
    private static List<String> splashLog() {
        return ShadowLog.getLogsForTag("Splash Activity").stream()
                .map(log -> log.msg)
                .collect(Collectors.toList());
    }
}
