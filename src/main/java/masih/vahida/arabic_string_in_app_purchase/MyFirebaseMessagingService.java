package masih.vahida.arabic_string_in_app_purchase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public String logTag = "MyFirebaseMessagingService";

    @Override
    public void onNewToken(String token) {
        // Called whenever a new messaging token is issued; here the token is only written to the
        // debug log.
        Log.d(logTag, "Refreshed token: " + token);
    }
}
