package com.obsafen.restuff;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 0x7f090001;

        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_foreground = 0x7f080001;
        public static int ic_launcher_round = 0x7f080002;

        private mipmap() {}
    }

    public static final class drawable {
        public static int bg_cinematic = 0x7f040000;
        public static int ic_logo_mark = 0x7f040007;

        private drawable() {}
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f020004;
        public static int window_bg = 0x7f020009;

        private color() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;

        private xml() {}
    }

    public static final class style {
        public static int Theme_PortScreen = 0x7f0a000a;

        private style() {}
    }
}
