/*
 * WeChat payment callback activity whose behavior is wholly inherited from its base class.
 */
package com.nornevan.gaernews.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity{
}
