package masih.vahida.arabic_string_in_app_purchase;

import android.app.Activity;

/**
 * The screen SplashActivity opens once the splash, and for unpaid users the ad, are done.
 */
public class MainActivity extends Activity {
}
