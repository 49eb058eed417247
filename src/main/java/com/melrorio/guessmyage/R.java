package com.melrorio.guessmyage;

public final class R {

    public static final class anim {
        public static final int fade_in = 2130968576;
        public static final int fade_out = 2130968577;
        public static final int fadein = 2130968578;
        public static final int fadeout = 2130968579;
        public static final int slide_in_bottom = 2130968580;
        public static final int slide_in_from_bottom = 2130968581;
        public static final int slide_in_from_top = 2130968582;
        public static final int slide_in_left = 2130968583;
        public static final int slide_in_right = 2130968584;
        public static final int slide_in_top = 2130968585;
        public static final int slide_out_bottom = 2130968586;
        public static final int slide_out_left = 2130968587;
        public static final int slide_out_right = 2130968588;
        public static final int slide_out_to_bottom = 2130968589;
        public static final int slide_out_to_top = 2130968590;
        public static final int slide_out_top = 2130968591;
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
    }

    public static final class color {
        public static final int black_button_text = 2131296261;
        public static final int blue_btn_color_top = 2131296259;
        public static final int grey = 2131296264;
        public static final int grey_transparent_button = 2131296260;
        public static final int white_text_color = 2131296262;
        public static final int yellow = 2131296263;
        public static final int yellow_app_color = 2131296256;
        public static final int yellow_btn_color_bottom = 2131296257;
        public static final int yellow_btn_color_top = 2131296258;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165189;
        public static final int activity_vertical_margin = 2131165190;
        public static final int header_footer_left_right_padding = 2131165187;
        public static final int header_footer_top_bottom_padding = 2131165188;
        public static final int indicator_corner_radius = 2131165185;
        public static final int indicator_internal_padding = 2131165186;
        public static final int indicator_right_padding = 2131165184;
    }

    public static final class drawable {
        public static final int advert_example = 2130837504;
        public static final int age_placeholder = 2130837505;
        public static final int back_button = 2130837506;
        public static final int background = 2130837507;
        public static final int button_create_message = 2130837508;
        public static final int button_edit = 2130837509;
        public static final int button_edit_update = 2130837510;
        public static final int button_report = 2130837511;
        public static final int button_rotate = 2130837512;
        public static final int cell_pointer = 2130837513;
        public static final int close_button = 2130837514;
        public static final int default_ptr_flip = 2130837515;
        public static final int default_ptr_rotate = 2130837516;
        public static final int facebook = 2130837517;
        public static final int ic_launcher = 2130837518;
        public static final int icon_contact = 2130837519;
        public static final int icon_disclose = 2130837520;
        public static final int icon_email = 2130837521;
        public static final int icon_email_new = 2130837522;
        public static final int icon_home = 2130837523;
        public static final int icon_message = 2130837524;
        public static final int icon_nickname = 2130837525;
        public static final int icon_nickname_new = 2130837526;
        public static final int icon_password = 2130837527;
        public static final int icon_password_new = 2130837528;
        public static final int icon_search = 2130837529;
        public static final int icon_subject = 2130837530;
        public static final int img_avatar = 2130837531;
        public static final int img_avatar_button = 2130837532;
        public static final int img_button_back = 2130837533;
        public static final int img_old_a_p = 2130837534;
        public static final int img_sample_guess = 2130837535;
        public static final int img_splash_screen = 2130837536;
        public static final int img_text_about_me = 2130837537;
        public static final int img_text_compose = 2130837538;
        public static final int img_text_edit_me = 2130837539;
        public static final int img_text_guess = 2130837540;
        public static final int img_text_guess_my_age = 2130837541;
        public static final int img_text_guess_some_ages = 2130837542;
        public static final int img_text_login = 2130837543;
        public static final int img_text_login_new = 2130837544;
        public static final int img_text_messade_detail = 2130837545;
        public static final int img_text_message = 2130837546;
        public static final int img_text_my_photo = 2130837547;
        public static final int img_text_register = 2130837548;
        public static final int img_text_register_new = 2130837549;
        public static final int img_text_search = 2130837550;
        public static final int img_text_set_age = 2130837551;
        public static final int img_text_upgrade = 2130837552;
        public static final int img_text_upload = 2130837553;
        public static final int img_text_upload_photo = 2130837554;
        public static final int img_textview_background = 2130837555;
        public static final int indicator_arrow = 2130837556;
        public static final int indicator_bg_bottom = 2130837557;
        public static final int indicator_bg_top = 2130837558;
        public static final int placeholder = 2130837559;
        public static final int placeholder_updated = 2130837560;
        public static final int pointer_left = 2130837561;
        public static final int pointer_right = 2130837562;
        public static final int profile_age = 2130837563;
        public static final int progressbackground2 = 2130837564;
        public static final int progressbar2 = 2130837565;
        public static final int progressbar_yellow = 2130837566;
        public static final int rounded_frame = 2130837567;
        public static final int rounded_image = 2130837568;
        public static final int splash_screen_update = 2130837569;
        public static final int twitter = 2130837570;
        public static final int upgrade_bar = 2130837571;
    }

    public static final class id {
        public static final int ImageView01 = 2131099687;
        public static final int TextView01 = 2131099688;
        public static final int action_settings = 2131099728;
        public static final int both = 2131099651;
        public static final int btn_choose_existing = 2131099709;
        public static final int btn_close = 2131099720;
        public static final int btn_guess = 2131099697;
        public static final int btn_guess_ages = 2131099673;
        public static final int btn_login = 2131099699;
        public static final int btn_my_account = 2131099672;
        public static final int btn_register = 2131099700;
        public static final int btn_upgrade = 2131099721;
        public static final int btn_upload_image = 2131099671;
        public static final int btn_upload_photo = 2131099710;
        public static final int button_close_button = 2131099666;
        public static final int button_close_rotate = 2131099712;
        public static final int button_pointer_left = 2131099667;
        public static final int button_pointer_right = 2131099668;
        public static final int disabled = 2131099648;
        public static final int editText_email = 2131099698;
        public static final int editText_hometown = 2131099683;
        public static final int editText_name = 2131099684;
        public static final int editText_nickname = 2131099701;
        public static final int editText_password = 2131099685;
        public static final int editText_password_confirm = 2131099713;
        public static final int editText_search = 2131099714;
        public static final int editText_text = 2131099703;
        public static final int editText_title = 2131099702;
        public static final int editText_user_age = 2131099682;
        public static final int fl_inner = 2131099723;
        public static final int flip = 2131099656;
        public static final int gridview = 2131099657;
        public static final int imageView1 = 2131099662;
        public static final int imageView2 = 2131099660;
        public static final int imageView3 = 2131099669;
        public static final int imageView_age_container = 2131099664;
        public static final int imageView_avatar = 2131099708;
        public static final int imageView_increase = 2131099694;
        public static final int imageView_profile = 2131099675;
        public static final int imageView_profile_pic = 2131099663;
        public static final int imageView_profile_pic_upload = 2131099711;
        public static final int imageView_subtract = 2131099691;
        public static final int mainLayout = 2131099681;
        public static final int manualOnly = 2131099652;
        public static final int progressBar2 = 2131099722;
        public static final int pullDownFromTop = 2131099653;
        public static final int pullFromEnd = 2131099650;
        public static final int pullFromStart = 2131099649;
        public static final int pullUpFromBottom = 2131099654;
        public static final int pull_refresh_list = 2131099707;
        public static final int pull_to_refresh_image = 2131099724;
        public static final int pull_to_refresh_progress = 2131099725;
        public static final int pull_to_refresh_sub_text = 2131099727;
        public static final int pull_to_refresh_text = 2131099726;
        public static final int rotate = 2131099655;
        public static final int scrollview = 2131099659;
        public static final int seekBar1 = 2131099696;
        public static final int sender = 2131099716;
        public static final int textView1 = 2131099676;
        public static final int textView2 = 2131099661;
        public static final int textView3 = 2131099674;
        public static final int textView4 = 2131099718;
        public static final int textView5 = 2131099719;
        public static final int textView_age = 2131099693;
        public static final int textView_average_guess_age = 2131099670;
        public static final int textView_contactable = 2131099680;
        public static final int textView_description = 2131099717;
        public static final int textView_from = 2131099704;
        public static final int textView_guess_comment = 2131099690;
        public static final int textView_image_age = 2131099665;
        public static final int textView_increase = 2131099695;
        public static final int textView_subtract = 2131099692;
        public static final int textView_text = 2131099706;
        public static final int textView_title = 2131099705;
        public static final int textView_user_age = 2131099677;
        public static final int textView_user_home_town = 2131099678;
        public static final int textView_user_name = 2131099679;
        public static final int textView_username = 2131099689;
        public static final int title = 2131099715;
        public static final int toggleButton_contactable = 2131099686;
        public static final int webview = 2131099658;
    }

    public static final class layout {
        public static final int activity_about_general_update_update = 2130903040;
        public static final int activity_about_me = 2130903041;
        public static final int activity_about_me_edit = 2130903042;
        public static final int activity_guessing = 2130903043;
        public static final int activity_login = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_message_create = 2130903046;
        public static final int activity_message_detailed = 2130903047;
        public static final int activity_message_list = 2130903048;
        public static final int activity_photo_pick = 2130903049;
        public static final int activity_photo_upload = 2130903050;
        public static final int activity_register = 2130903051;
        public static final int activity_search = 2130903052;
        public static final int activity_splash = 2130903053;
        public static final int button_rounded_blue = 2130903054;
        public static final int button_rounded_yellow = 2130903055;
        public static final int cell_message = 2130903056;
        public static final int mydialog_layout = 2130903057;
        public static final int mydialog_paid = 2130903058;
        public static final int mydialog_register_layout = 2130903059;
        public static final int mydialog_report_layout = 2130903060;
        public static final int mydialog_shape = 2130903061;
        public static final int progress_custom = 2130903062;
        public static final int pull_to_refresh_header_horizontal = 2130903063;
        public static final int pull_to_refresh_header_vertical = 2130903064;
        public static final int text_edit_rounded = 2130903065;
    }

    public static final class menu {
        public static final int splash = 2131427328;
    }

    public static final class raw {
        public static final int fooooa = 2131034112;
        public static final int no_spring_chicken = 2131034113;
        public static final int oh_check_out_them_rinkles = 2131034114;
        public static final int oh_hello_sexy = 2131034115;
    }

    public static final class string {
        public static final int action_settings = 2131230727;
        public static final int app_name = 2131230726;
        public static final int button_label_about_me = 2131230749;
        public static final int button_label_add_more_images = 2131230751;
        public static final int button_label_back = 2131230736;
        public static final int button_label_cancel = 2131230741;
        public static final int button_label_cancel_new = 2131230742;
        public static final int button_label_choose_existing = 2131230739;
        public static final int button_label_close = 2131230745;
        public static final int button_label_edit = 2131230754;
        public static final int button_label_guess = 2131230746;
        public static final int button_label_guess_some_ages = 2131230737;
        public static final int button_label_login = 2131230743;
        public static final int button_label_logout = 2131230747;
        public static final int button_label_message = 2131230750;
        public static final int button_label_my_account = 2131230738;
        public static final int button_label_no = 2131230757;
        public static final int button_label_ok = 2131230758;
        public static final int button_label_register = 2131230748;
        public static final int button_label_reply = 2131230735;
        public static final int button_label_save = 2131230752;
        public static final int button_label_search = 2131230734;
        public static final int button_label_send = 2131230753;
        public static final int button_label_take_photo = 2131230740;
        public static final int button_label_update = 2131230755;
        public static final int button_label_upgrade = 2131230744;
        public static final int button_label_upload = 2131230733;
        public static final int button_label_upload_photo = 2131230732;
        public static final int button_label_yes = 2131230756;
        public static final int content_description_image_oap = 2131230730;
        public static final int content_description_title_text = 2131230731;
        public static final int dialog_authentication_failure_title = 2131230759;
        public static final int dialog_authentication_text_nickname = 2131230762;
        public static final int dialog_authentication_text_password = 2131230763;
        public static final int dialog_authentication_text_password_length = 2131230764;
        public static final int dialog_authentication_text_password_mismatch = 2131230765;
        public static final int dialog_no_more_guesses = 2131230760;
        public static final int dialog_ok = 2131230761;
        public static final int dialog_registration_success = 2131230767;
        public static final int dialog_send_message_user_not_found = 2131230766;
        public static final int hello_world = 2131230728;
        public static final int hint_user_age = 2131230774;
        public static final int hint_user_contactable = 2131230777;
        public static final int hint_user_email = 2131230771;
        public static final int hint_user_hometown = 2131230775;
        public static final int hint_user_name = 2131230776;
        public static final int hint_user_nick_name = 2131230768;
        public static final int hint_user_password = 2131230769;
        public static final int hint_user_password_confirm = 2131230770;
        public static final int hint_user_password_verify = 2131230773;
        public static final int hint_user_pick_nickname = 2131230772;
        public static final int label_btn_cancel = 2131230789;
        public static final int label_btn_send = 2131230788;
        public static final int label_contactable = 2131230781;
        public static final int label_message_content = 2131230786;
        public static final int label_message_from = 2131230783;
        public static final int label_message_subject = 2131230785;
        public static final int label_message_title = 2131230787;
        public static final int label_message_to = 2131230784;
        public static final int label_my_age = 2131230778;
        public static final int label_my_home_town = 2131230779;
        public static final int label_my_name = 2131230780;
        public static final int label_search_name = 2131230782;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;
        public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
        public static final int pull_to_refresh_pull_label = 2131230720;
        public static final int pull_to_refresh_refreshing_label = 2131230722;
        public static final int pull_to_refresh_release_label = 2131230721;
        public static final int splash_screen_image_description = 2131230729;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int CustomDialog = 2131361796;
        public static final int Fade = 2131361794;
        public static final int button_style_rounded = 2131361795;
    }

    public static final class styleable {
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
