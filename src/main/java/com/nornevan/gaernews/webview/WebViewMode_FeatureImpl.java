/*
 * Plugin feature that answers only the "test" action, returning a fixed string wrapped as a
 * JavaScript value; its lifecycle hooks do nothing.
 */
package com.nornevan.gaernews.webview;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

public class WebViewMode_FeatureImpl implements IFeature {
    @Override
    public String execute(IWebview pWebview, String action, String[] aArgs) {
        if ("test".equals(action)){

            return JSUtil.wrapJsVar("xxxxxxxxxx");
        }
        // Any other action returns null, so nothing goes back to the page.
        return null;
    }

    @Override
    public void dispose(String pAppid) {

    }

    @Override
    public void init(AbsMgr pFeatureMgr, String pAppid) {

    }
}
