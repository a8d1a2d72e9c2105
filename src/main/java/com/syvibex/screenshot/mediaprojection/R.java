package com.syvibex.screenshot.mediaprojection;

// 手写的资源ID表，只包含截图通知所用的图标
public final class R{
    private R(){

    }

    public static final class drawable{
        public static int screenshot_icon = 0x7f070083;

        private drawable(){

        }
    }
}
