package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the hybrid-app runtime's application class; the runtime is a host program that is
 * not rebuilt here.
 */
public class DCloudApplication extends Application {
}
