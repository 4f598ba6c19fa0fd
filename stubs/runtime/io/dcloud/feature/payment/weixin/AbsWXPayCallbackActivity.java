package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * Stand-in for the hybrid-app runtime's WeChat payment callback activity; it handles the intent
 * as the WeChat callback stand-in does.
 */
public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
