package com.xiaomi.cameratools;

public final class R {
    public static final class color {
        public static int black=2130968606;
        public static int c1=2130968615;
        public static int cali_prompt_info_bg=2130968616;
        public static int cb=2130968617;
        public static int cb_dis=2130968618;
        public static int cb_pre=2130968619;
        public static int ccc1=2130968620;
        public static int colorAccent=2130968621;
        public static int colorPrimary=2130968622;
        public static int colorPrimaryDark=2130968623;
        public static int fingerprints_dark_gray=2130968630;
        public static int fingerprints_dark_gray_dis=2130968631;
        public static int fingerprints_medium_gray=2130968632;
        public static int ic_toolbar_pressed=2130968637;
        public static int summ_bg=2130968666;
        public static int transparent=2130968675;
        public static int white=2130968676;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin=2131034187;
        public static int activity_vertical_margin=2131034188;
        public static int common_btn_radius=2131034189;
        public static int dlg_horizental_margin=2131034199;
        public static int f2=2131034200;
        public static int f3=2131034201;
        public static int f5a=2131034202;
        public static int ic_toolbar_width=2131034213;
        public static int led_item_top=2131034217;
        public static int num_music_btn_height=2131034233;
        public static int num_music_btn_width=2131034234;
        public static int pass_fail_btn_height=2131034235;
        public static int prompt_text_size=2131034236;
        public static int toolbar_height=2131034237;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int bg_thumbnail_background=2131099733;
        public static int bg_thumbnail_selector=2131099734;
        public static int cali_prompt_info_bg=2131099735;
        public static int camer_thumbnail_bg=2131099736;
        public static int camera_tools=2131099737;
        public static int cit=2131099738;
        public static int fail_btn_press=2131099739;
        public static int fial_btn=2131099740;
        public static int fial_btn_nor=2131099741;
        public static int ic_camera_picker=2131099742;
        public static int ic_launcher_background=2131099743;
        public static int ic_launcher_foreground=2131099744;
        public static int ic_toolbar_more=2131099745;
        public static int ic_toolbar_selector=2131099746;
        public static int pass_btn=2131099759;
        public static int pass_btn_disable=2131099760;
        public static int pass_btn_nor=2131099761;
        public static int pass_btn_press=2131099762;

        private drawable() {
        }
    }

    public static final class id {
        public static int camera_picker=2131165251;
        public static int comm_bar=2131165260;
        public static int container=2131165261;
        public static int content_tv=2131165264;
        public static int dv_calibration_rect_area=2131165272;
        public static int fail_bt=2131165277;
        public static int item_list=2131165292;
        public static int left_tv=2131165295;
        public static int line=2131165297;
        public static int name=2131165305;
        public static int pass_bt=2131165314;
        public static int pass_fail_bv=2131165315;
        public static int process=2131165316;
        public static int result=2131165321;
        public static int status=2131165350;
        public static int summary_tv=2131165353;
        public static int tack_picture=2131165355;
        public static int texture=2131165368;
        public static int tv_cali_prompt_info=2131165375;
        public static int tv_calibration_hint=2131165376;
        public static int tv_need_calibration_num_hint=2131165377;
        public static int writer=2131165383;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_camera=2131296284;
        public static int activity_otp=2131296285;
        public static int cal_camera_tool=2131296286;
        public static int fragment_camera=2131296288;
        public static int otp_item=2131296295;
        public static int pass_fial_btn_view=2131296296;

        private layout() {
        }
    }

    public static final class string {
        public static int algo_miss=2131361831;
        public static int api_unsupport=2131361832;
        public static int app_name=2131361833;
        public static int bokehid_cealibration_fail=2131361834;
        public static int cali_button=2131361835;
        public static int cali_done=2131361836;
        public static int cali_fail=2131361837;
        public static int cali_failed=2131361838;
        public static int cali_failed_distance_too_close=2131361839;
        public static int cali_failed_distance_too_far=2131361840;
        public static int cali_failed_module_mismatch=2131361841;
        public static int cali_going=2131361842;
        public static int cali_pass=2131361843;
        public static int cali_prompt_info=2131361844;
        public static int cali_title=2131361845;
        public static int calibration_hint_usage=2131361846;
        public static int camera_capture=2131361847;
        public static int camera_check_summary=2131361848;
        public static int cameraid_cealibration_fail=2131361849;
        public static int capture_fail=2131361850;
        public static int capture_success=2131361851;
        public static int download_data_fail=2131361852;
        public static int is_burning=2131361853;
        public static int name_cealibration_fail=2131361854;
        public static int need_cealibration_fail=2131361855;
        public static int otp_check_status_fail=2131361856;
        public static int otp_check_status_sucess=2131361857;
        public static int otp_item_text1=2131361858;
        public static int otp_item_text2=2131361859;
        public static int otp_item_text3=2131361860;
        public static int otp_tips=2131361861;
        public static int otp_title=2131361862;
        public static int otp_write_result=2131361863;
        public static int otp_write_sucess=2131361864;
        public static int roleid_cealibration_fail=2131361865;
        public static int stream_cealibration_fail=2131361868;
        public static int write_data_fail=2131361869;
        public static int write_exception=2131361870;

        private string() {
        }
    }

    public static final class style {
        public static int MaterialTheme=2131427488;
        public static int ToolbarIcon=2131427600;
        public static int cit_button_blue=2131427676;
        public static int cit_comm_content_text=2131427677;

        private style() {
        }
    }

    private R() {
    }
}
