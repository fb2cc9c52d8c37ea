package com.jalnomex.horoscop;

public final class R {

    public static final class array {
        public static final int listArray = 2130771968;
        public static final int listValues = 2130771969;
    }

    public static final class attr {
        public static final int adSize = 2130837504;
        public static final int adSizes = 2130837505;
        public static final int adUnitId = 2130837506;
        public static final int buttonSize = 2130837507;
        public static final int circleCrop = 2130837508;
        public static final int colorScheme = 2130837509;
        public static final int imageAspectRatio = 2130837510;
        public static final int imageAspectRatioAdjust = 2130837511;
        public static final int scopeUris = 2130837512;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130903040;
        public static final int common_google_signin_btn_text_dark_default = 2130903041;
        public static final int common_google_signin_btn_text_dark_disabled = 2130903042;
        public static final int common_google_signin_btn_text_dark_focused = 2130903043;
        public static final int common_google_signin_btn_text_dark_pressed = 2130903044;
        public static final int common_google_signin_btn_text_light = 2130903045;
        public static final int common_google_signin_btn_text_light_default = 2130903046;
        public static final int common_google_signin_btn_text_light_disabled = 2130903047;
        public static final int common_google_signin_btn_text_light_focused = 2130903048;
        public static final int common_google_signin_btn_text_light_pressed = 2130903049;
    }

    public static final class drawable {
        public static final int back_button = 2130968576;
        public static final int balanta = 2130968577;
        public static final int berbec = 2130968578;
        public static final int capricorn = 2130968579;
        public static final int common_full_open_on_phone = 2130968580;
        public static final int common_google_signin_btn_icon_dark = 2130968581;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130968582;
        public static final int common_google_signin_btn_icon_dark_focused = 2130968583;
        public static final int common_google_signin_btn_icon_dark_normal = 2130968584;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130968585;
        public static final int common_google_signin_btn_icon_light = 2130968586;
        public static final int common_google_signin_btn_icon_light_disabled = 2130968587;
        public static final int common_google_signin_btn_icon_light_focused = 2130968588;
        public static final int common_google_signin_btn_icon_light_normal = 2130968589;
        public static final int common_google_signin_btn_icon_light_pressed = 2130968590;
        public static final int common_google_signin_btn_text_dark = 2130968591;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968592;
        public static final int common_google_signin_btn_text_dark_focused = 2130968593;
        public static final int common_google_signin_btn_text_dark_normal = 2130968594;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968595;
        public static final int common_google_signin_btn_text_light = 2130968596;
        public static final int common_google_signin_btn_text_light_disabled = 2130968597;
        public static final int common_google_signin_btn_text_light_focused = 2130968598;
        public static final int common_google_signin_btn_text_light_normal = 2130968599;
        public static final int common_google_signin_btn_text_light_pressed = 2130968600;
        public static final int common_ic_googleplayservices = 2130968601;
        public static final int fecioara = 2130968602;
        public static final int gemeni = 2130968603;
        public static final int ic_action_search = 2130968604;
        public static final int ic_launcher = 2130968605;
        public static final int leu = 2130968606;
        public static final int myshape = 2130968607;
        public static final int myshape_round = 2130968608;
        public static final int pesti = 2130968609;
        public static final int rac = 2130968610;
        public static final int sagetator = 2130968611;
        public static final int scorpion = 2130968612;
        public static final int share = 2130968613;
        public static final int taur = 2130968614;
        public static final int varsator = 2130968615;
    }

    public static final class id {
        public static final int ButtonsTable = 2131034112;
        public static final int LinearLayout01 = 2131034113;
        public static final int LinearLayout02 = 2131034114;
        public static final int SCHEDULE = 2131034115;
        public static final int adView1 = 2131034116;
        public static final int adjust_height = 2131034117;
        public static final int adjust_width = 2131034118;
        public static final int auto = 2131034119;
        public static final int back_but = 2131034120;
        public static final int balanta = 2131034121;
        public static final int berbec = 2131034122;
        public static final int but_share = 2131034123;
        public static final int capricorn = 2131034124;
        public static final int continut_zodie = 2131034125;
        public static final int cur_layout = 2131034126;
        public static final int dark = 2131034127;
        public static final int data_de_azi = 2131034128;
        public static final int data_zodie = 2131034129;
        public static final int fecioara = 2131034130;
        public static final int gemeni = 2131034131;
        public static final int icon_only = 2131034132;
        public static final int leu = 2131034133;
        public static final int light = 2131034134;
        public static final int ll = 2131034135;
        public static final int menu_settings = 2131034136;
        public static final int menu_share = 2131034137;
        public static final int nn_zodie = 2131034138;
        public static final int none = 2131034139;
        public static final int nume_zodie = 2131034140;
        public static final int pesti = 2131034141;
        public static final int pp_zodie = 2131034142;
        public static final int rac = 2131034143;
        public static final int sagetator = 2131034144;
        public static final int scorpion = 2131034145;
        public static final int standard = 2131034146;
        public static final int taur = 2131034147;
        public static final int varsator = 2131034148;
        public static final int webView1 = 2131034149;
        public static final int wide = 2131034150;
        public static final int zodie_actualizat = 2131034151;
        public static final int zodie_content = 2131034152;
        public static final int zodie_p = 2131034153;
        public static final int zodie_period = 2131034154;
        public static final int zodie_title = 2131034155;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131099648;
    }

    public static final class layout {
        public static final int activity_main = 2131165184;
        public static final int appwidget = 2131165185;
        public static final int home = 2131165186;
        public static final int zodie = 2131165187;
        public static final int zodie_row = 2131165188;
        public static final int zodiile = 2131165189;
    }

    public static final class menu {
        public static final int activity_main = 2131230720;
        public static final int zodie = 2131230721;
    }

    public static final class string {
        public static final int accept = 2131296256;
        public static final int app_name = 2131296257;
        public static final int balanta = 2131296258;
        public static final int berbec = 2131296259;
        public static final int capricorn = 2131296260;
        public static final int common_google_play_services_enable_button = 2131296261;
        public static final int common_google_play_services_enable_text = 2131296262;
        public static final int common_google_play_services_enable_title = 2131296263;
        public static final int common_google_play_services_install_button = 2131296264;
        public static final int common_google_play_services_install_text_phone = 2131296265;
        public static final int common_google_play_services_install_text_tablet = 2131296266;
        public static final int common_google_play_services_install_title = 2131296267;
        public static final int common_google_play_services_notification_ticker = 2131296268;
        public static final int common_google_play_services_unknown_issue = 2131296269;
        public static final int common_google_play_services_unsupported_text = 2131296270;
        public static final int common_google_play_services_unsupported_title = 2131296271;
        public static final int common_google_play_services_update_button = 2131296272;
        public static final int common_google_play_services_update_text = 2131296273;
        public static final int common_google_play_services_update_title = 2131296274;
        public static final int common_google_play_services_updating_text = 2131296275;
        public static final int common_google_play_services_updating_title = 2131296276;
        public static final int common_google_play_services_wear_update_text = 2131296277;
        public static final int common_open_on_phone = 2131296278;
        public static final int common_signin_button_text = 2131296279;
        public static final int common_signin_button_text_long = 2131296280;
        public static final int create_calendar_message = 2131296281;
        public static final int create_calendar_title = 2131296282;
        public static final int debug_menu_ad_information = 2131296283;
        public static final int debug_menu_creative_preview = 2131296284;
        public static final int debug_menu_title = 2131296285;
        public static final int debug_menu_troubleshooting = 2131296286;
        public static final int decline = 2131296287;
        public static final int default_web_client_id = 2131296288;
        public static final int fecioara = 2131296289;
        public static final int firebase_database_url = 2131296290;
        public static final int gcm_defaultSenderId = 2131296291;
        public static final int gemeni = 2131296292;
        public static final int google_api_key = 2131296293;
        public static final int google_app_id = 2131296294;
        public static final int google_crash_reporting_api_key = 2131296295;
        public static final int google_storage_bucket = 2131296296;
        public static final int hello_world = 2131296297;
        public static final int leu = 2131296298;
        public static final int menu_settings = 2131296299;
        public static final int menu_share = 2131296300;
        public static final int pesti = 2131296301;
        public static final int rac = 2131296302;
        public static final int refresh = 2131296303;
        public static final int sagetator = 2131296304;
        public static final int scorpion = 2131296305;
        public static final int share = 2131296306;
        public static final int store_picture_message = 2131296307;
        public static final int store_picture_title = 2131296308;
        public static final int taur = 2131296309;
        public static final int title_activity_home = 2131296310;
        public static final int title_activity_main = 2131296311;
        public static final int varsator = 2131296312;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130837504, 2130837505, 2130837506};
        public static final int[] LoadingImageView = {2130837508, 2130837510, 2130837511};
        public static final int[] SignInButton = {2130837507, 2130837509, 2130837512};
    }

    public static final class style {
        public static final int AppTheme = 2131361792;
        public static final int Theme_IAPTheme = 2131361793;
    }

    public static final class xml {
        public static final int appwidget_info = 2131492864;
        public static final int preferences = 2131492865;
    }
}
