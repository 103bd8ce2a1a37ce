package com.talretix.initialcheck;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int ad_attribution = 2131755035;
        public static final int mobile_data;
        public static final int no;
        public static final int no_internet;
        public static final int ok = 2131755190;
        public static final int select_network;
        public static final int wifi;
        public static final int yes;

        static {
            mobile_data = 2131755142;
            no = 2131755179;
            no_internet = 2131755182;
            select_network = 2131755219;
            wifi = 2131755232;
            yes = 2131755233;
        }

        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class attr {
        public static final int fireTheme = 2130903447;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorAccent = 2131034164;
        public static final int colorAsh = 2131034165;

        public static final int colorDefaultMoreApps = 2131034166;

        public static final int colorPrimary = 2131034167;
        public static final int colorPrimaryDark = 2131034168;
        public static final int md_red_800 = 2131034268;
        public static final int purple_200 = 2131034330;
        public static final int purple_500 = 2131034331;
        public static final int purple_700 = 2131034332;
        public static final int teal_200 = 2131034347;
        public static final int teal_700 = 2131034348;
        public static final int white = 2131034354;

        private color() {
        }
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131820546;
        public static final int AppTheme = 2131820553;
        public static final int AppTheme_AdAttribution = 2131820554;

        private style() {
        }
    }

    public static final class drawable {
        public static final int boxbackwhite = 2131165279;
        public static final int ic_imgload = 2131165328;
        public static final int ribbon02 = 2131165530;
        public static final int roundrect = 2131165532;
        public static final int smooth_oval_transparent = 2131165536;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_advertiser;
        public static final int ad_app_icon;
        public static final int ad_body;
        public static final int ad_call_to_action;
        public static final int ad_headline;
        public static final int ad_media;
        public static final int ad_price;
        public static final int ad_stars;
        public static final int ad_store;
        public static final int appLogo;
        public static final int appName;
        public static final int b1;
        public static final int b2;
        public static final int nativeAd = 2131296854;
        public static final int parLay;
        public static final int parentScroll = 2131296892;
        public static final int rv1;
        public static final int tv1;
        public static final int tvHead;

        static {
            ad_advertiser = 2131296337;
            ad_app_icon = 2131296338;
            ad_body = 2131296339;
            ad_call_to_action = 2131296340;
            ad_headline = 2131296342;
            ad_media = 2131296343;
            ad_price = 2131296345;
            ad_stars = 2131296346;
            ad_store = 2131296347;
            appLogo = 2131296375;
            appName = 2131296376;
            b1 = 2131296391;
            b2 = 2131296392;
            parLay = 2131296887;
            rv1 = 2131296963;
            tv1 = 2131297151;
            tvHead = 2131297155;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int ad_unified;
        public static final int custom_alert;
        public static final int item_more_apps;
        public static final int obj_more_apps;

        static {
            ad_unified = 2131492899;
            custom_alert = 2131492904;
            item_more_apps = 2131492927;
            obj_more_apps = 2131492979;
        }

        private layout() {
        }
    }

    public static final class font {
        public static final int font = 2131230720;

        private font() {
        }
    }

    public static final class styleable {
        public static final int MyCustomElement_fireTheme;
        public static final int[] MyCustomElement;

        private styleable() {
        }

        static {
            MyCustomElement_fireTheme = 0;
            MyCustomElement = new int[]{2130903447};
        }
    }
}
