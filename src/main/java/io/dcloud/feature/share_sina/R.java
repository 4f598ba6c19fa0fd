package io.dcloud.feature.share_sina;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int retry_btn_default = 2131165548;
        public static final int retry_btn_press = 2131165549;
        public static final int retry_btn_selector = 2131165550;
        public static final int weibosdk_common_shadow_top = 2131165661;
        public static final int weibosdk_empty_failed = 2131165662;

        private drawable() {}
    }
}
