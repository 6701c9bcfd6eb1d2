package masih.vahida.arabic_string_in_app_purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows a spinning splash image, then opens MainActivity, showing an interstitial ad first unless
 * the activated flag is set.
 */
public class SplashActivity extends Activity {
    public boolean navigated = false;
    public boolean activated = false;
    public boolean adFinished=false;
    public ImageView splashImage;
    public InterstitialAd interstitialAd;
    public String logTag = "Splash Activity";
    public float rotationAngle = 0;


    /**
     * The rotation timer is cancelled here so it stops restarting itself after this activity
     * finishes.
     */
    public void launchMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        rotationTimer.cancel();
        rotationTimer=null;
        finish();
    }

    /**
     * When activated, no ad is shown. Otherwise a loaded ad is shown, and MainActivity opens from
     * onAdClosed.
     */
    public void proceedToNext() {
        if (activated) {
            launchMainActivity();
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                launchMainActivity();
            }
        }
    }

    // Restarts itself on every finish to spin the loading image in 10-degree steps
    public CountDownTimer rotationTimer = new CountDownTimer(50, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        // Each 50 ms cycle starts the next one, so the image keeps turning until
        // launchMainActivity or onDestroy cancels the timer.
        public void onFinish() {
            this.start();
            Log.i(logTag, "Rotated " + rotationAngle);
            RotateAnimation rotate = new RotateAnimation(
                    rotationAngle, rotationAngle + 10,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rotate.setDuration(1);
            rotate.setFillAfter(true);
            splashImage.startAnimation(rotate);
            rotationAngle += 10;
            // The angle wraps after passing 360, e.g. 350, 360, 370, then back to 0.
            if (rotationAngle>360){
                rotationAngle=0;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.Splash_Loading_Image);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("sazarabidat", 0);
        sharedPreferences.edit();
        // Both the preference file name and the key must match wherever the activated flag is
        // written.
        activated = sharedPreferences.getBoolean("arabiactdat", false);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                launchMainActivity();
                Log.i(logTag, "Interstitial Ad closed");
            }

            @Override
            public void onAdLoaded() {
                // The navigated check means only the first of the ad callbacks or the focus
                // runnable moves on to the next screen.
                if (!adFinished && !navigated) {
                    navigated = true;
                    proceedToNext();
                }
                adFinished=true;
                Log.i(logTag, "Interstitial Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (!adFinished && !navigated) {
                    navigated = true;
                    proceedToNext();
                }
                adFinished=true;
                Log.i(logTag, "Interstitial Ad Failed");
            }
        });
        rotationTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Leaving by back finishes the splash without launchMainActivity, so the timer stops here too,
    // and navigated keeps the pending focus runnable and ad callbacks from opening MainActivity.
    @Override
    public void onDestroy() {
        super.onDestroy();
        navigated = true;
        if (rotationTimer != null) {
            rotationTimer.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, but navigated keeps navigation to a single time.
        if (hasFocus) {
            // After a 2 second splash, activated users proceed directly. Others load an ad, and
            // the ad callbacks then move on whether or not it loads.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (activated) {
                        if (!navigated) {
                            navigated = true;
                            proceedToNext();
                        }
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder()
                                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                                .build());
                    }
                }
            }, 2 * 1000);
        }
    }

}
