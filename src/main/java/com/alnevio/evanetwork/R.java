package com.alnevio.evanetwork;

public final class R {
    public static final class string {
        public static final int app_name = 2131296294;
    }

    public static final class drawable {
        public static final int drink_water = 2130837552;
        public static final int ic_launcher = 2130837590;
    }
}
