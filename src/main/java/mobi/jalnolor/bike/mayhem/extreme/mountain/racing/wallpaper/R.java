package mobi.jalnolor.bike.mayhem.extreme.mountain.racing.wallpaper;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int desert_back=0x7f020000;
        public static final int desert_fg=0x7f020001;
        public static final int desert_mg=0x7f020002;
        public static final int dirtjumps_back=0x7f020003;
        public static final int dirtjumps_fg=0x7f020004;
        public static final int dirtjumps_mg=0x7f020005;
        public static final int fall_back=0x7f020006;
        public static final int fall_fg=0x7f020007;
        public static final int fall_mg=0x7f020008;
        public static final int ic_launcher_wallpaper=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int icon_back=0x7f02000b;
        public static final int icon_fg=0x7f02000c;
        public static final int icon_mg=0x7f02000d;
        public static final int spring_back=0x7f02000e;
        public static final int spring_fg=0x7f02000f;
        public static final int spring_mg=0x7f020010;
        public static final int westcoast_back=0x7f020011;
        public static final int westcoast_fg=0x7f020012;
        public static final int westcoast_mg=0x7f020013;
    }
    public static final class string {
        public static final int app_desc=0x7f040002;
        public static final int app_desc_free=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int app_name_free=0x7f040001;
    }
    public static final class xml {
        public static final int resources=0x7f030000;
    }
}
