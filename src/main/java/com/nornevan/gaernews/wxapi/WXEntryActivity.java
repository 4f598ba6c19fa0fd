/*
 * WeChat login callback activity; its empty body leaves all behavior to the inherited base class.
 */
package com.nornevan.gaernews.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
