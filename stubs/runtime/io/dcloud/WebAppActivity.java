package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the hybrid-app runtime's stream-app activity; the runtime is not rebuilt here.
 */
public class WebAppActivity extends Activity {
}
