package io.dcloud;

import android.app.Activity;

/**
 * Stand-in for the hybrid-app runtime's launcher activity; the runtime is not rebuilt here.
 */
public class PandoraEntry extends Activity {
}
