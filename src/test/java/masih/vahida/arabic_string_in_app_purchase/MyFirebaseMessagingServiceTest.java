/*
 * Checks that one new token yields exactly one debug log line under the service's tag, reading
 * "Refreshed token: " followed by the token.
 */
package masih.vahida.arabic_string_in_app_purchase;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void newTokenIsLogged() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");

        // Robolectric clears ShadowLog between tests, so only this call's lines are counted.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseMessagingService");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("Refreshed token: token-1", logs.get(0).msg);
    }
}
