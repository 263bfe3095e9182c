package com.startapp.startappsdk;

public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static int com_startapp_sdk_webview = 0x7f0d0158;
    }
}
