package com.pelviria.mi;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f020005;

        public static final int purple_200 = 0x7f02001f;

        public static final int purple_500 = 0x7f020020;

        public static final int purple_700 = 0x7f020021;

        public static final int teal_200 = 0x7f020022;

        public static final int teal_700 = 0x7f020023;

        public static final int white = 0x7f020044;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f040036;

        public static final int ic_launcher_foreground = 0x7f040037;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f070000;

        public static final int ic_launcher_round = 0x7f070001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f080013;

        private string() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f0a0000;

        public static final int data_extraction_rules = 0x7f0a0001;

        public static final int network_security_config = 0x7f0a0002;

        private xml() {}
    }
}
