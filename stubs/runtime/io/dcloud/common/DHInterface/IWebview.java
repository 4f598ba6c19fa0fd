package io.dcloud.common.DHInterface;

import android.webkit.WebView;

/**
 * Stand-in for the hybrid-app runtime's page wrapper.
 */
public interface IWebview {
    WebView obtainWebview();
}
