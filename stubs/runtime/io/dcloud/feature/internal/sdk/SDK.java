package io.dcloud.feature.internal.sdk;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IWebview;

/**
 * Stand-in for the hybrid-app runtime's SDK entry.
 */
public class SDK {
    public static IWebview obatinFirstPage(IApp app) {
        return app.firstPage();
    }
}
