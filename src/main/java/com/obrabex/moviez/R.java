package com.obrabex.moviez;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099681;
        public static int ic_launcher_background = 2131099766;
        public static int purple_200 = 2131100431;
        public static int purple_500 = 2131100432;
        public static int purple_700 = 2131100433;
        public static int teal_200 = 2131100446;
        public static int teal_700 = 2131100447;
        public static int white = 2131100452;

        private color() {
        }
    }

    public static final class drawable {
        public static int arrow_back = 2131230954;
        public static int films = 2131230955;
        public static int ic_account = 2131230958;
        public static int ic_arrow_back = 2131230959;
        public static int ic_credit_card = 2131230968;
        public static int ic_download = 2131230969;
        public static int ic_filled_bookmark = 2131230970;
        public static int ic_filled_home = 2131230971;
        public static int ic_filled_movie = 2131230972;
        public static int ic_filled_movies = 2131230973;
        public static int ic_filled_settings = 2131230974;
        public static int ic_filled_tv_series = 2131230975;
        public static int ic_filter = 2131230976;
        public static int ic_google = 2131230977;
        public static int ic_launcher_background = 2131230979;
        public static int ic_launcher_foreground = 2131230980;
        public static int ic_movie_filled = 2131230984;
        public static int ic_movie_outlined = 2131230985;
        public static int ic_mpesa = 2131230986;
        public static int ic_outline_bookmark = 2131230991;
        public static int ic_outline_home = 2131230992;
        public static int ic_outline_movie = 2131230993;
        public static int ic_outline_play = 2131230994;
        public static int ic_outline_settings = 2131230995;
        public static int ic_outline_tv_series = 2131230996;
        public static int ic_premium = 2131230997;
        public static int ic_search = 2131230998;
        public static int ic_star = 2131231000;
        public static int ic_tv_filled = 2131231001;
        public static int ic_tv_outlined = 2131231002;
        public static int play = 2131231076;

        private drawable() {
        }
    }

    public static final class font {
        public static int anago_black = 2131296256;
        public static int anago_black_italic = 2131296257;
        public static int anago_bold = 2131296258;
        public static int anago_bold_italic = 2131296259;
        public static int anago_book = 2131296260;
        public static int anago_book_italic = 2131296261;
        public static int anago_medium = 2131296262;
        public static int anago_medium_italic = 2131296263;
        public static int anago_thin = 2131296264;
        public static int anago_thin_italic = 2131296265;
        public static int poppins = 2131296266;
        public static int ruberoid = 2131296267;
        public static int ruberoid_bold = 2131296268;
        public static int urbanist_black = 2131296269;
        public static int urbanist_black_italic = 2131296270;
        public static int urbanist_bold = 2131296271;
        public static int urbanist_bold_italic = 2131296272;
        public static int urbanist_extra_bold = 2131296273;
        public static int urbanist_extra_bold_italic = 2131296274;
        public static int urbanist_extra_light = 2131296275;
        public static int urbanist_extra_light_italic = 2131296276;
        public static int urbanist_italic = 2131296277;
        public static int urbanist_light = 2131296278;
        public static int urbanist_light_italic = 2131296279;
        public static int urbanist_medium = 2131296280;
        public static int urbanist_medium_italic = 2131296281;
        public static int urbanist_regular = 2131296282;
        public static int urbanist_semi_bold = 2131296283;
        public static int urbanist_semi_bold_italic = 2131296284;
        public static int urbanist_thin = 2131296285;
        public static int urbanist_thin_italic = 2131296286;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading_error = 2131820546;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131886109;
        public static int channel_description = 2131886125;
        public static int channel_name = 2131886126;
        public static int default_web_client_id = 2131886154;
        public static int gcm_defaultSenderId = 2131886217;
        public static int google_api_key = 2131886218;
        public static int google_app_id = 2131886219;
        public static int google_crash_reporting_api_key = 2131886220;
        public static int google_storage_bucket = 2131886221;
        public static int notification_channel_name = 2131886387;
        public static int play_button = 2131886388;
        public static int project_id = 2131886393;
        public static int watch_now_button = 2131886412;
        public static int web_client_id = 2131886413;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Filmio = 2131952204;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        public static int network_config_file = 2132082692;

        private xml() {
        }
    }
}
