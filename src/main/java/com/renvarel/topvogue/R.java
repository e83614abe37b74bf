package com.renvarel.topvogue;

public final class R {
	public static final class style {
		public static final int Dialog_Fullscreen = 2131099652;
		public static final int BaseTheme = 2131099694;
		public static final int BaseTheme_start = 2131099695;
		public static final int BaseTheme_transparent = 2131099696;
		public static final int Theme_dateTimeDialog = 2131099697;
		public static final int Widget_EditText_Black = 2131099698;
		public static final int BigBlackProgressBar = 2131099699;
		public static final int ExProgressDialog = 2131099700;
		public static final int popupDialog = 2131099701;
		public static final int portraiImageDialog = 2131099702;
		public static final int shareDialog = 2131099703;
		public static final int dateTimeDialog = 2131099704;
		public static final int dialog_animation = 2131099705;
		public static final int dialog_animation_fast = 2131099706;
		public static final int bottomDialogStyle = 2131099707;
		public static final int bottomDialogStyleFast = 2131099708;
		public static final int bottomDialogStyleNormal = 2131099709;
		public static final int FullScreenDialog = 2131099710;
		public static final int Notitle_Fullscreen = 2131099653;
		public static final int Theme_UMDefault = 2131099663;
		public static final int Theme_UMDialog = 2131099662;
		public static final int barber_block_area_line = 2131099717;
		public static final int barber_block_area_line_content = 2131099719;
		public static final int barber_block_area_line_title = 2131099718;
		public static final int barber_block_area_multi_content = 2131099720;
		public static final int barber_comment_icon = 2131099733;
		public static final int barber_horizontal_line_1px = 2131099713;
		public static final int barber_list_item_4column = 2131099770;
		public static final int barber_list_item_4column_head = 2131099771;
		public static final int barber_list_item_4column_name = 2131099772;
		public static final int barber_list_item_4column_title = 2131099773;
		public static final int barber_page_top_praise_works = 2131099721;
		public static final int barber_praise_icon = 2131099731;
		public static final int barber_praise_icon_big = 2131099732;
		public static final int barber_round_no_border = 2131099712;
		public static final int barber_vertical_line_1px = 2131099716;
		public static final int barber_vertical_line_1px_1 = 2131099714;
		public static final int barber_vertical_line_2px = 2131099715;
		public static final int barber_work_detail_base = 2131099729;
		public static final int barber_work_detail_block = 2131099735;
		public static final int barber_work_detail_block1 = 2131099736;
		public static final int barber_work_detail_block_line_black = 2131099741;
		public static final int barber_work_detail_block_line_gary = 2131099737;
		public static final int barber_work_detail_block_line_gary_itme = 2131099740;
		public static final int barber_work_detail_block_line_gary_title = 2131099738;
		public static final int barber_work_detail_block_line_gary_title1 = 2131099739;
		public static final int barber_work_detail_content = 2131099730;
		public static final int barber_works_icon = 2131099734;
		public static final int basis_data_edit = 2131099803;
		public static final int basis_data_text = 2131099801;
		public static final int basis_data_text2 = 2131099802;
		public static final int coupon_dialog_item_date = 2131099781;
		public static final int coupon_dialog_item_price = 2131099779;
		public static final int coupon_dialog_item_price_icon = 2131099778;
		public static final int coupon_dialog_item_select = 2131099777;
		public static final int coupon_dialog_item_title = 2131099780;
		public static final int custom_checkbox_button = 2131099668;
		public static final int custom_radio_button = 2131099667;
		public static final int customer_detail_line = 2131099804;
		public static final int customer_rating = 2131099800;
		public static final int dialog_button = 2131099774;
		public static final int global_arrow_horizontal = 2131099784;
		public static final int global_arrow_left_vertical = 2131099787;
		public static final int global_arrow_right_vertical = 2131099788;
		public static final int global_arrow_vertical = 2131099786;
		public static final int global_arrow_white_vertical = 2131099785;
		public static final int global_style_gray_interval_1px = 2131099745;
		public static final int global_style_gray_interval_vertical_1px = 2131099749;
		public static final int global_style_purple_interval_1px = 2131099748;
		public static final int global_text_tag = 2131099798;
		public static final int global_text_tag_barberlist = 2131099799;
		public static final int hair_tag = 2131099728;
		public static final int lan_DialogWindowAnim = 2131099649;
		public static final int line_0_5dp = 2131099746;
		public static final int line_11dp = 2131099747;
		public static final int list_progress_bar = 2131099823;
		public static final int logout_button = 2131099722;
		public static final int lucky_packet_attr_edit = 2131099679;
		public static final int lucky_packet_attr_edit_date = 2131099681;
		public static final int lucky_packet_attr_edit_number = 2131099680;
		public static final int lucky_packet_attr_key = 2131099677;
		public static final int lucky_packet_attr_key_fill = 2131099678;
		public static final int lucky_packet_attr_split = 2131099682;
		public static final int lucky_packet_button = 2131099683;
		public static final int lucky_packet_line = 2131099675;
		public static final int lucky_packet_line_bottom = 2131099673;
		public static final int lucky_packet_line_top = 2131099672;
		public static final int lucky_packet_line_top_bottom = 2131099674;
		public static final int lucky_packet_notice = 2131099671;
		public static final int lucky_packet_radio = 2131099676;
		public static final int lucky_packet_text = 2131099669;
		public static final int lucky_packet_text_333333 = 2131099670;
		public static final int notitleDialog = 2131099651;
		public static final int order_detail_complete_arrow = 2131099776;
		public static final int order_detail_line = 2131099765;
		public static final int order_detail_line_arrow_right = 2131099769;
		public static final int order_detail_line_content = 2131099767;
		public static final int order_detail_line_edit = 2131099768;
		public static final int order_detail_line_title = 2131099766;
		public static final int pay_order_area = 2131099750;
		public static final int pay_order_line = 2131099751;
		public static final int pay_order_line_arrow_right = 2131099755;
		public static final int pay_order_line_content = 2131099753;
		public static final int pay_order_line_content_price = 2131099754;
		public static final int pay_order_line_pay = 2131099756;
		public static final int pay_order_line_pay_icon = 2131099757;
		public static final int pay_order_line_pay_right = 2131099758;
		public static final int pay_order_line_pay_right_icon = 2131099761;
		public static final int pay_order_line_pay_right_info = 2131099760;
		public static final int pay_order_line_pay_right_title = 2131099759;
		public static final int pay_order_line_title = 2131099752;
		public static final int pay_success_line = 2131099775;
		public static final int pay_success_line_right_arrow = 2131099764;
		public static final int pay_success_line_small_text = 2131099763;
		public static final int pay_success_line_text = 2131099762;
		public static final int portrait_image_dialog_bottom = 2131099726;
		public static final int portrait_image_dialog_cancel = 2131099727;
		public static final int portrait_image_dialog_item = 2131099724;
		public static final int portrait_image_dialog_item_lint = 2131099725;
		public static final int portrait_image_dialog_title = 2131099723;
		public static final int quasi_barber_button_add = 2131099691;
		public static final int quasi_barber_button_delete = 2131099692;
		public static final int quasi_barber_buttton_close = 2131099693;
		public static final int quasi_barber_edit_number = 2131099688;
		public static final int quasi_barber_text = 2131099684;
		public static final int quasi_barber_text_class = 2131099689;
		public static final int quasi_barber_text_time = 2131099687;
		public static final int quasi_barber_text_type = 2131099690;
		public static final int quasi_barber_title = 2131099685;
		public static final int quasi_barber_white_line = 2131099686;
		public static final int register_editText_style = 2131099821;
		public static final int register_layout_style = 2131099822;
		public static final int register_text_style = 2131099820;
		public static final int reserve_call = 2131099711;
		public static final int salon_barber_block = 2131099797;
		public static final int salon_management_button = 2131099795;
		public static final int salon_works_hair = 2131099796;
		public static final int scrshot_dlg_style = 2131099648;
		public static final int services_project_management_item_area = 2131099792;
		public static final int services_project_management_item_content = 2131099794;
		public static final int services_project_management_item_title = 2131099793;
		public static final int services_project_management_line = 2131099789;
		public static final int services_project_management_type_content = 2131099791;
		public static final int services_project_management_type_title = 2131099790;
		public static final int share_icon_style = 2131099782;
		public static final int share_text_style = 2131099783;
		public static final int snapshotDialogWindowAnim = 2131099650;
		public static final int text_s12_999999 = 2131099808;
		public static final int text_s12_cecece = 2131099810;
		public static final int text_s12_ffffff = 2131099809;
		public static final int text_s13_999999 = 2131099812;
		public static final int text_s14_666666 = 2131099815;
		public static final int text_s14_999999 = 2131099816;
		public static final int text_s14_ffffff = 2131099814;
		public static final int text_s15_000000 = 2131099806;
		public static final int text_s15_333333 = 2131099805;
		public static final int text_s15_999999 = 2131099813;
		public static final int text_s15_ff0000 = 2131099807;
		public static final int text_s16_000000 = 2131099819;
		public static final int text_s16_333333 = 2131099817;
		public static final int text_s16_ffffff = 2131099818;
		public static final int text_s18_333333 = 2131099811;
		public static final int topvogue_member_service_item_selection = 2131099744;
		public static final int topvogue_member_service_subpage_arrow = 2131099742;
		public static final int topvogue_member_service_subpage_interval = 2131099743;
		public static final int umeng_socialize_action_bar_item_im = 2131099655;
		public static final int umeng_socialize_action_bar_item_tv = 2131099656;
		public static final int umeng_socialize_action_bar_itemlayout = 2131099654;
		public static final int umeng_socialize_dialog_anim_fade = 2131099660;
		public static final int umeng_socialize_dialog_animations = 2131099659;
		public static final int umeng_socialize_divider = 2131099664;
		public static final int umeng_socialize_edit_padding = 2131099666;
		public static final int umeng_socialize_list_item = 2131099665;
		public static final int umeng_socialize_popup_dialog = 2131099658;
		public static final int umeng_socialize_popup_dialog_anim = 2131099657;
		public static final int umeng_socialize_shareboard_animation = 2131099661;
		public static final int works_hair_1_3_style = 2131099824;
	
	}
	public static final class string {
		public static final int about_activity_link = 2131230990;
		public static final int about_activity_phone = 2131230989;
		public static final int check_date_notice = 2131231383;
		public static final int cut_hair = 2131230997;
		public static final int all1 = 2131231568;
		public static final int com_facebook_choose_friends = 2131230735;
		public static final int black = 2131231429;
		public static final int com_facebook_loading = 2131230812;
		public static final int com_facebook_nearby = 2131230736;
		public static final int bless_content_txt_empty = 2131231043;
		public static final int already_set_interest = 2131231164;
		public static final int com_facebook_loginview_cancel_action = 2131230726;
		public static final int action_settings = 2131231085;
		public static final int choose_rank = 2131231447;
		public static final int com_facebook_loginview_log_in_button = 2131230722;
		public static final int bright_and_smoothing = 2131230968;
		public static final int com_facebook_loginview_log_out_button = 2131230721;
		public static final int com_facebook_usersettingsfragment_logged_in = 2131230729;
		public static final int com_facebook_internet_permission_error_title = 2131230737;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131230720;
		public static final int app_name = 2131230833;
		public static final int adjust_picture_tips = 2131230958;
		public static final int com_facebook_placepicker_subtitle_format = 2131230731;
		public static final int com_facebook_loginview_log_out_action = 2131230725;
		public static final int check_date_tips = 2131231375;
		public static final int all_comments = 2131231477;
		public static final int address = 2131231112;
		public static final int all_works = 2131231165;
		public static final int apk_update_size = 2131231615;
		public static final int available_times = 2131231600;
		public static final int comment_tips = 2131231184;
		public static final int com_facebook_picker_done_button_text = 2131230734;
		public static final int all_stylist = 2131231561;
		public static final int app_about = 2131230840;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230732;
		public static final int already_selected_with_colon = 2131231319;
		public static final int adjust_picture = 2131230952;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131230724;
		public static final int about = 2131230923;
		public static final int about_coupon = 2131231305;
		public static final int account_info_change_head = 2131231221;
		public static final int adjust_error = 2131231579;
		public static final int adjust_menu = 2131231002;
		public static final int administrator = 2131231464;
		public static final int affirm_picture = 2131230953;
		public static final int alipay_pay = 2131231259;
		public static final int alipay_pay_info = 2131231260;
		public static final int all = 2131231441;
		public static final int all_barbers = 2131231152;
		public static final int all_works_hair = 2131231196;
		public static final int anonymous_review = 2131231349;
		public static final int apk_update_content = 2131231616;
		public static final int apk_update_no = 2131231613;
		public static final int apk_update_title = 2131231611;
		public static final int apk_update_version = 2131231614;
		public static final int apk_update_yes = 2131231612;
		public static final int apply_for_certification_stylist = 2131231451;
		public static final int appointment_orders = 2131231330;
		public static final int arrow_right = 2131231470;
		public static final int ask_input_name = 2131231098;
		public static final int attention_me = 2131231505;
		public static final int attention_success = 2131231391;
		public static final int attest_success = 2131231450;
		public static final int award_time = 2131231379;
		public static final int bar_msg_num = 2131231247;
		public static final int barber_list_detail_title = 2131231073;
		public static final int barber_list_title = 2131231072;
		public static final int barber_login_tips = 2131231079;
		public static final int barber_login_tips_title = 2131231078;
		public static final int barber_name = 2131231370;
		public static final int barber_page_all_works = 2131231212;
		public static final int barber_page_call_phone = 2131231217;
		public static final int barber_page_default_number = 2131231220;
		public static final int barber_page_discount = 2131231213;
		public static final int barber_page_nearest_works = 2131231211;
		public static final int barber_page_now_title = 2131231215;
		public static final int barber_page_personal_expertise = 2131231210;
		public static final int barber_page_personal_info = 2131231219;
		public static final int barber_page_personal_weixi = 2131231216;
		public static final int barber_page_share_friend = 2131231234;
		public static final int barber_page_start_work_time = 2131231214;
		public static final int barber_page_work_address = 2131231218;
		public static final int barber_recommend_tip_text = 2131231186;
		public static final int barber_work_detail_comment = 2131231230;
		public static final int barber_work_detail_comment_comment = 2131231231;
		public static final int barber_work_detail_share_friend = 2131231233;
		public static final int barber_work_detail_title = 2131231229;
		public static final int barber_works_tips = 2131231080;
		public static final int barbers_in_salon = 2131231091;
		public static final int base_bar_title_publish_works = 2131231304;
		public static final int basic_setting = 2131231160;
		public static final int basic_setting_title = 2131231116;
		public static final int basis_data = 2131231482;
		public static final int basis_data_item1 = 2131231484;
		public static final int basis_data_item10 = 2131231493;
		public static final int basis_data_item2 = 2131231485;
		public static final int basis_data_item3 = 2131231486;
		public static final int basis_data_item4 = 2131231487;
		public static final int basis_data_item5 = 2131231488;
		public static final int basis_data_item6 = 2131231489;
		public static final int basis_data_item7 = 2131231490;
		public static final int basis_data_item8 = 2131231491;
		public static final int basis_data_item9 = 2131231492;
		public static final int beijing = 2131231206;
		public static final int black_notice = 2131231430;
		public static final int bless_content_txt_hint = 2131231042;
		public static final int bout_foramt = 2131231551;
		public static final int business_time = 2131231113;
		public static final int camera_error = 2131231578;
		public static final int camera_tips = 2131230956;
		public static final int cancel = 2131231115;
		public static final int cancel_attention = 2131231617;
		public static final int cancel_focus_salon_message = 2131231395;
		public static final int cancel_focus_stylist_message = 2131231394;
		public static final int change_locate_tips = 2131231380;
		public static final int checkInput = 2131231180;
		public static final int check_face_fail = 2131230941;
		public static final int check_the_results = 2131231340;
		public static final int checking = 2131230967;
		public static final int chongqing = 2131231209;
		public static final int choose_identity = 2131231192;
		public static final int city_location_current = 2131231300;
		public static final int city_location_notcie = 2131231302;
		public static final int city_location_select = 2131231303;
		public static final int city_location_success = 2131231301;
		public static final int city_location_unlocated = 2131231299;
		public static final int closed_area = 2131231236;
		public static final int closest_to_me = 2131231283;
		public static final int collection_salon_tips = 2131231169;
		public static final int collection_stylist_tips = 2131231415;
		public static final int color = 2131230970;
		public static final int color_hair = 2131230996;
		public static final int color_menu = 2131231001;
		public static final int com_facebook_internet_permission_error_message = 2131230738;
		public static final int com_facebook_loginview_logged_in_as = 2131230723;
		public static final int com_facebook_logo_content_description = 2131230727;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230733;
		public static final int com_facebook_requesterror_password_changed = 2131230741;
		public static final int com_facebook_requesterror_permissions = 2131230743;
		public static final int com_facebook_requesterror_reconnect = 2131230742;
		public static final int com_facebook_requesterror_relogin = 2131230740;
		public static final int com_facebook_requesterror_web_login = 2131230739;
		public static final int com_facebook_usersettingsfragment_log_in_button = 2131230728;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230730;
		public static final int comment = 2131231179;
		public static final int commented = 2131231444;
		public static final int company_name = 2131231421;
		public static final int company_name_english = 2131231422;
		public static final int confirm = 2131231227;
		public static final int confirm_delete_this_photo = 2131231226;
		public static final int confirm_publish = 2131231171;
		public static final int congratulation_to_own = 2131231420;
		public static final int consult = 2131231277;
		public static final int consume_clear_time = 2131231545;
		public static final int consume_estimate = 2131231281;
		public static final int consume_num = 2131231508;
		public static final int consume_record = 2131231483;
		public static final int consume_tips = 2131231522;
		public static final int consumed = 2131231443;
		public static final int consumed_customers = 2131231504;
		public static final int consumer_failure = 2131231389;
		public static final int consumer_success = 2131231388;
		public static final int contact_information = 2131231618;
		public static final int coupon_dialog_validity = 2131231332;
		public static final int coupon_text = 2131231362;
		public static final int cover_art = 2131231202;
		public static final int cur_title = 2131231059;
		public static final int cur_title_hint = 2131231069;
		public static final int customer_comments = 2131231585;
		public static final int customer_detail = 2131231495;
		public static final int customer_manager = 2131231503;
		public static final int customer_rating = 2131231507;
		public static final int data_loading = 2131231390;
		public static final int date_start_end_notice = 2131231567;
		public static final int date_time_picker_dialog_title = 2131231311;
		public static final int def_addres = 2131230819;
		public static final int def_date = 2131230820;
		public static final int def_ddMMhhmm = 2131230828;
		public static final int def_name = 2131230826;
		public static final int def_notice = 2131230818;
		public static final int def_number = 2131230824;
		public static final int def_phone = 2131230821;
		public static final int def_price = 2131230823;
		public static final int def_project = 2131230825;
		public static final int def_role = 2131230827;
		public static final int def_tel = 2131230822;
		public static final int def_title = 2131230817;
		public static final int default_recommended = 2131231237;
		public static final int default_sort = 2131231282;
		public static final int del_project = 2131231367;
		public static final int del_success = 2131231199;
		public static final int delete = 2131231149;
		public static final int delete_comment = 2131231512;
		public static final int delete_lucky_packet = 2131231519;
	
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int delete_salon_discount = 0x7f080018;
		public static final int design_error = 0x7f080019;
		public static final int discount_details = 0x7f08001a;
		public static final int discount_percentage = 0x7f08001b;
		public static final int discount_publish_and_mgmt = 0x7f08001c;
		public static final int discount_tip = 0x7f08001d;
		public static final int edit = 0x7f08001e;
		public static final int edit_data = 0x7f08001f;
		public static final int edit_info = 0x7f080020;
		public static final int error_empty_phone = 0x7f080021;
		public static final int error_empty_pwd = 0x7f080022;
		public static final int error_empty_validate = 0x7f080023;
		public static final int error_new_pwd = 0x7f080024;
		public static final int error_new_re_pwd = 0x7f080025;
		public static final int error_phone_no = 0x7f080026;
		public static final int error_protocol = 0x7f080027;
		public static final int error_re_pwd = 0x7f080028;
		public static final int failure_to_pay = 0x7f080029;
		public static final int feedback_other_empty = 0x7f08002a;
		public static final int feedback_success = 0x7f08002b;
		public static final int feedback_tip = 0x7f08002c;
		public static final int feedback_tip_content = 0x7f08002d;
		public static final int five_star_praise = 0x7f08002e;
		public static final int found_pwd = 0x7f08002f;
		public static final int from_letter = 0x7f080030;
		public static final int go_back = 0x7f080031;
		public static final int hair_color_error = 0x7f080032;
		public static final int hair_design = 0x7f080033;
		public static final int hair_show = 0x7f080034;
		public static final int hairstylist_register = 0x7f080035;
		public static final int handling = 0x7f080036;
		public static final int home_experience = 0x7f080037;
		public static final int home_hair_title = 0x7f080038;
		public static final int home_service = 0x7f080039;
		public static final int home_star_title = 0x7f08003a;
		public static final int improve_barber_info = 0x7f08003b;
		public static final int information_not_enough = 0x7f08003c;
		public static final int inputCityHint = 0x7f08003d;
		public static final int inputCountHint = 0x7f08003e;
		public static final int inputLocationHint = 0x7f08003f;
		public static final int inputNameHint = 0x7f080040;
		public static final int inputOrganizationHint = 0x7f080041;
		public static final int inputProvinceHint = 0x7f080042;
		public static final int input_address_hint = 0x7f080043;
		public static final int input_over = 0x7f080044;
		public static final int invite_record = 0x7f080045;
		public static final int last_consume_time = 0x7f080046;
		public static final int lbs_error = 0x7f080047;
		public static final int letter_image = 0x7f080048;
		public static final int list_load_more = 0x7f080049;
		public static final int list_loading = 0x7f08004a;
		public static final int logged_in_users_can_not_access = 0x7f08004b;
		public static final int login = 0x7f08004c;
		public static final int logout_success = 0x7f08004d;
		public static final int lucky_packet_amount = 0x7f08004e;
		public static final int lucky_packet_create = 0x7f08004f;
		public static final int lucky_packet_detail = 0x7f080050;
		public static final int lucky_packet_money = 0x7f080051;
		public static final int lucky_packet_money_lowest = 0x7f080052;
		public static final int lucky_packet_name = 0x7f080053;
		public static final int lucky_packet_object = 0x7f080054;
		public static final int lucky_packet_share_content = 0x7f080055;
		public static final int lucky_packet_share_title = 0x7f080056;
		public static final int lucky_packet_type = 0x7f080057;
		public static final int lucky_packet_validity = 0x7f080058;
		public static final int main_tab_barber_works_more = 0x7f080059;
		public static final int make_cover_chart_success = 0x7f08005a;
		public static final int man = 0x7f08005b;
		public static final int manager = 0x7f08005d;
		public static final int map = 0x7f08005e;
		public static final int me_activity_praise_txt = 0x7f08005f;
		public static final int me_activity_tip = 0x7f080060;
		public static final int me_activity_works_txt = 0x7f08006d;
		public static final int me_purse = 0x7f08006e;
		public static final int member_discount = 0x7f08006f;
		public static final int member_mgmt = 0x7f080070;
		public static final int member_sold = 0x7f080072;
		public static final int merchant = 0x7f080073;
		public static final int modify_success = 0x7f080074;
		public static final int months_foramt = 0x7f080075;
		public static final int more_comments = 0x7f080076;
		public static final int myReservationOrder = 0x7f080077;
		public static final int my_customer = 0x7f080079;
		public static final int my_interest = 0x7f08007a;
		public static final int my_letter = 0x7f08007b;
		public static final int my_message = 0x7f08007c;
		public static final int my_praise_works_tips = 0x7f08007d;
		public static final int name_modify = 0x7f08007e;
		public static final int net_error = 0x7f08007f;
		public static final int new_discount = 0x7f080080;
		public static final int next_step = 0x7f080081;
		public static final int no_attention = 0x7f080082;
		public static final int no_consume = 0x7f080083;
		public static final int no_consume_record = 0x7f080084;
		public static final int no_cover_art = 0x7f080085;
		public static final int no_hair_error = 0x7f080086;
		public static final int no_input = 0x7f080087;
		public static final int no_more_comment = 0x7f080088;
		public static final int no_more_letter = 0x7f080089;
		public static final int notInputNickName = 0x7f08008a;
		public static final int not_choose_sex = 0x7f08008b;
		public static final int not_get_validate_code = 0x7f08008c;
		public static final int notice_barber_forbid_order = 0x7f08008d;
		public static final int num_of_comments = 0x7f08008e;
		public static final int num_of_comments_of_server = 0x7f08008f;
		public static final int num_of_praise = 0x7f080090;
		public static final int num_of_praise2 = 0x7f080091;
		public static final int num_of_works = 0x7f080092;
		public static final int number = 0x7f080093;
		public static final int number_of_comments = 0x7f080094;
		public static final int old_price = 0x7f080095;
		public static final int old_price1 = 0x7f080096;
		public static final int old_pwd_error = 0x7f080097;
		public static final int order_confirm_title = 0x7f080098;
		public static final int order_detail_complete_barber_specialty = 0x7f080099;
		public static final int order_detail_complete_salon_comments = 0x7f08009a;
		public static final int order_detail_complete_status = 0x7f08009b;
		public static final int order_detail_distcount_price = 0x7f08009c;
		public static final int order_detail_hair_stylist = 0x7f08009d;
		public static final int order_detail_hair_stylist_plan = 0x7f08009e;
		public static final int order_detail_notice_choose_barber = 0x7f08009f;
		public static final int order_detail_price = 0x7f0800a0;
		public static final int order_detail_title = 0x7f0800a1;
		public static final int order_foramt = 0x7f0800a2;
		public static final int order_number = 0x7f0800a3;
		public static final int original_price = 0x7f0800a4;
		public static final int pay_channel_select_notice = 0x7f0800a5;
		public static final int pay_coupon_select_notice = 0x7f0800a6;
		public static final int pay_order_account_coupon_format = 0x7f0800a7;
		public static final int pay_order_account_need_format = 0x7f0800a8;
		public static final int pay_order_money_format = 0x7f0800a9;
		public static final int pay_order_title = 0x7f0800aa;
		public static final int pay_success_discount_info = 0x7f0800ab;
		public static final int pay_success_reserve_title = 0x7f0800ac;
		public static final int pay_success_title = 0x7f0800ad;
		public static final int pay_weixi_cancel = 0x7f0800ae;
		public static final int pay_weixi_error = 0x7f0800af;
		public static final int pay_weixi_success = 0x7f0800b0;
		public static final int percentage = 0x7f0800b1;
		public static final int personal_information = 0x7f0800b2;
		public static final int pics_choose = 0x7f0800b3;
		public static final int pics_choose_error = 0x7f0800b4;
		public static final int pics_choose_none = 0x7f0800b5;
		public static final int pics_edit = 0x7f0800b6;
		public static final int pics_edit_error = 0x7f0800b7;
		public static final int pics_edit_success = 0x7f0800b8;
		public static final int pics_title = 0x7f0800b9;
		public static final int please_input = 0x7f0800ba;
		public static final int please_input_format = 0x7f0800bb;
		public static final int please_input_project_price = 0x7f0800bc;
		public static final int please_input_salon_address = 0x7f0800bd;
		public static final int please_input_salon_name = 0x7f0800be;
		public static final int please_input_specification_description = 0x7f0800bf;
		public static final int please_rate_barber = 0x7f0800c0;
		public static final int please_rate_salon = 0x7f0800c1;
		public static final int please_select = 0x7f0800c2;
		public static final int please_select_date = 0x7f0800c3;
		public static final int please_select_format = 0x7f0800c4;
		public static final int please_select_product_option = 0x7f0800c5;
		public static final int please_select_project_specification = 0x7f0800c6;
		public static final int please_select_reservation_time = 0x7f0800c7;
		public static final int please_select_service_hours = 0x7f0800c8;
		public static final int please_select_sex = 0x7f0800c9;
		public static final int please_select_time = 0x7f0800ca;
		public static final int plus_fine_success = 0x7f0800cc;
		public static final int plus_fine_tips = 0x7f0800cd;
		public static final int popular_stylist = 0x7f0800ce;
		public static final int praise = 0x7f0800cf;
		public static final int project_detail = 0x7f0800d0;
		public static final int protocol_txt = 0x7f0800d1;
		public static final int publish_new_discount = 0x7f0800d2;
		public static final int publish_new_lucky_packet = 0x7f0800d3;
		public static final int publish_works = 0x7f0800d4;
		public static final int published_successfully = 0x7f0800d5;
		public static final int pwd_modify = 0x7f0800d6;
		public static final int qrcode_invite = 0x7f0800d7;
		public static final int quasi_barber_close_reservation_notice = 0x7f0800d8;
		public static final int quasi_barber_reservation_success = 0x7f0800d9;
		public static final int quasi_barber_services_porject_management = 0x7f0800da;
		public static final int rank = 0x7f0800db;
		public static final int receive_comment = 0x7f0800dc;
		public static final int recently_sold = 0x7f0800de;
		public static final int register = 0x7f0800df;
		public static final int register_success = 0x7f0800e0;
		public static final int register_success_title = 0x7f0800e1;
		public static final int release_manager_discount = 0x7f0800e2;
		public static final int remark = 0x7f0800e3;
		public static final int reply_comment_title = 0x7f0800e4;
		public static final int reply_fail = 0x7f0800e5;
		public static final int reply_hint = 0x7f0800e6;
		public static final int reply_success = 0x7f0800e7;
		public static final int reply_to_comment = 0x7f0800ea;
		public static final int reservation_success = 0x7f0800eb;
		public static final int reservation_time = 0x7f0800ed;
		public static final int results_confirm_the_payment = 0x7f0800ef;
		public static final int rmb_price = 0x7f0800f0;
		public static final int rmb_sign = 0x7f0800f1;
		public static final int rmb_sign_add = 0x7f0800f2;
		public static final int rmb_sign_less = 0x7f0800f3;
		public static final int salon = 0x7f0800f4;
		public static final int salon_env_text = 0x7f0800f5;
		public static final int salon_main_page = 0x7f0800f6;
		public static final int salon_order = 0x7f0800f9;
		public static final int salon_register_request_done = 0x7f0800fb;
		public static final int salon_works = 0x7f0800fc;
		public static final int save = 0x7f0800fd;
		public static final int save_activity_title = 0x7f0800fe;
		public static final int save_data = 0x7f0800ff;
		public static final int save_photo = 0x7f080100;
		public static final int save_qrcode_photo = 0x7f080101;
		public static final int save_success = 0x7f080102;
		public static final int searchBarber_txt = 0x7f080103;
		public static final int select_customer = 0x7f080104;
		public static final int select_customer_rating = 0x7f080105;
		public static final int select_merge_image = 0x7f080106;
		public static final int select_photo = 0x7f080107;
		public static final int select_sex = 0x7f080108;
		public static final int send_private_message = 0x7f080109;
		public static final int service_evaluation = 0x7f08010a;
		public static final int service_reserver_no_discount = 0x7f08010b;
		public static final int service_reserver_tip = 0x7f08010c;
		public static final int service_review_success = 0x7f08010f;
		public static final int services_project_management = 0x7f080110;
		public static final int set_success = 0x7f080111;
		public static final int settle_time = 0x7f080112;
		public static final int sex_modify = 0x7f080113;
		public static final int share_activity_title = 0x7f080116;
		public static final int share_activity_title2 = 0x7f080117;
		public static final int share_activity_to_photo = 0x7f080118;
		public static final int share_app_content = 0x7f080383;
		public static final int share_success = 0x7f08011b;
		public static final int sms_send = 0x7f08011c;
		public static final int soft_no_update = 0x7f08011d;
		public static final int standard = 0x7f08011e;
		public static final int str_add = 0x7f08011f;
		public static final int stylist_works_hair = 0x7f080120;
		public static final int submit = 0x7f080121;
		public static final int successModified = 0x7f080122;
		public static final int sure_btn = 0x7f080123;
		public static final int sure_to_add_barber = 0x7f080124;
		public static final int sure_to_add_manager = 0x7f080125;
		public static final int sure_to_del_manager = 0x7f080126;
		public static final int sure_to_del_work = 0x7f080127;
		public static final int sure_to_delete_barber = 0x7f080128;
		public static final int sure_to_update = 0x7f080129;
		public static final int text_num_tips = 0x7f08012a;
		public static final int title_activity_request_salon = 0x7f08012b;
		public static final int title_feedback = 0x7f08012c;
		public static final int title_select_person = 0x7f08012d;
		public static final int title_setting = 0x7f08012e;
		public static final int to_letter = 0x7f08012f;
		public static final int topvogue_auth_salon_slogan2 = 0x7f080130;
		public static final int topvogue_member_service_area = 0x7f080131;
		public static final int unread_comment = 0x7f080132;
		public static final int upload_head_tips_text = 0x7f080133;
		public static final int upper_limit = 0x7f080134;
		public static final int validate_code_get = 0x7f080135;
		public static final int validate_code_get1 = 0x7f080136;
		public static final int voice_send = 0x7f080137;
		public static final int voice_validate_code = 0x7f080138;
		public static final int wait = 0x7f080139;
		public static final int waiter_aid = 0x7f08013a;
		public static final int waiter_stylist = 0x7f08013b;
		public static final int waiter_technician = 0x7f08013c;
		public static final int want_to_del = 0x7f08013d;
		public static final int want_to_set = 0x7f08013e;
		public static final int warm_tip = 0x7f08013f;
		public static final int weixin_name = 0x7f080140;
		public static final int withdraw_money = 0x7f080141;
		public static final int withdraw_success = 0x7f080144;
		public static final int woman = 0x7f080145;
		public static final int works_list = 0x7f080146;
	}
	public static final class styleable {
		public static final int[] RatingBar = { 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
		public static final int[] RoundAngleImageView = { 0x7f010000, 0x7f010001 };
		public static final int RoundAngleImageView_roundWidth = 0;
		public static final int RoundAngleImageView_roundHeight = 1;

		public static final int[] emojIcon = { 0x7f010002 };
		public static final int[] RadioButton = { 0x7f010003, 0x7f010004,
				0x7f010005 };

		public static final int RadioButton_boundWidth = 0;
		public static final int RadioButton_boundHeight = 1;
		public static final int RadioButton_space = 2;

		public static final int emojIcon_emojIconSize = 0;
		public static final int RatingBar_enable = 4;
		public static final int RatingBar_numStars = 0;
		public static final int RatingBar_star_background = 1;
		public static final int RatingBar_star_layout_height = 6;
		public static final int RatingBar_star_layout_margin = 7;
		public static final int RatingBar_star_layout_marginBottom = 0xb;
		public static final int RatingBar_star_layout_marginLeft = 8;
		public static final int RatingBar_star_layout_marginRight = 9;
		public static final int RatingBar_star_layout_marginTop = 0xa;
		public static final int RatingBar_star_layout_width = 5;
		public static final int RatingBar_star_padding = 0xc;
		public static final int RatingBar_star_paddingBottom = 0x10;
		public static final int RatingBar_star_paddingLeft = 0xd;
		public static final int RatingBar_star_paddingRight = 0xf;
		public static final int RatingBar_star_paddingTop = 0xe;
		public static final int RatingBar_star_src_half = 3;
		public static final int RatingBar_star_src_select = 2;
	
	}
	public static final class layout {
        public static final int about_layout=0x7f030000;
        public static final int account_info_layout=0x7f030001;
        public static final int activity_barber_login_layout=0x7f030002;
        public static final int activity_barber_page=0x7f030003;
        public static final int activity_camera=0x7f030004;
        public static final int activity_city_location_layout=0x7f030005;
        public static final int activity_client_manage=0x7f030006;
        public static final int activity_discount_detail=0x7f030007;
        public static final int activity_main=0x7f030008;
        public static final int activity_manage_project_photo=0x7f030009;
        public static final int activity_manage_salon_env=0x7f03000a;
        public static final int activity_merge_image_and_share=0x7f03000b;
        public static final int activity_order_confirm_layout=0x7f03000c;
        public static final int activity_order_detail_complete_layout=0x7f03000d;
        public static final int activity_pay_order_layout=0x7f03000e;
        public static final int activity_pay_success_layout=0x7f03000f;
        public static final int activity_picture_viewer=0x7f030010;
        public static final int activity_publish_by_camera=0x7f030011;
        public static final int activity_publish_by_gallery=0x7f030012;
        public static final int activity_publish_detail_layout=0x7f030013;
        public static final int activity_request_salon=0x7f030014;
        public static final int activity_salon_basic_setting=0x7f030015;
        public static final int activity_salon_env=0x7f030016;
        public static final int activity_salon_member_mgmt=0x7f030017;
        public static final int activity_select_merge_image=0x7f030018;
        public static final int activity_select_person=0x7f030019;
        public static final int activity_services_project_management=0x7f03001a;
        public static final int activity_services_project_management_editor=0x7f03001b;
        public static final int activity_set_tag_group=0x7f03001c;
        public static final int activity_topvogue_member_service=0x7f03001d;
        public static final int activity_workshop_page=0x7f03001e;
        public static final int add_photo_grid_item=0x7f03001f;
        public static final int adjust_picture_layout=0x7f030020;
        public static final int affirm_consumed_dialog=0x7f030021;
        public static final int applay_open_reservation_service_layout=0x7f030022;
        public static final int applay_success_layout=0x7f030023;
        public static final int article_list_item=0x7f030024;
        public static final int article_list_layout=0x7f030025;
        public static final int banner_main_tab_layout=0x7f030026;
        public static final int barber_horizontal_line_1px_layout=0x7f030027;
        public static final int barber_item_layout=0x7f030028;
        public static final int barber_item_layout_mgmt=0x7f030029;
        public static final int barber_list_item=0x7f03002a;
        public static final int barber_list_item_4column_layout=0x7f03002b;
        public static final int barber_list_item_select_layout=0x7f03002c;
        public static final int barber_list_layout=0x7f03002d;
        public static final int barber_page_discount_item=0x7f03002e;
        public static final int barber_page_discount_layout=0x7f03002f;
        public static final int barber_page_reservation_item=0x7f030030;
        public static final int barber_pager_layout=0x7f030031;
        public static final int barber_purse_layout=0x7f030032;
        public static final int barber_recommend_part=0x7f030033;
        public static final int barber_register_layout=0x7f030034;
        public static final int barber_reservation_order_layout=0x7f030035;
        public static final int barber_unread_comment_item=0x7f030036;
        public static final int barber_vertical_line_1px_layout=0x7f030037;
        public static final int barber_work_detail_layout=0x7f030038;
        public static final int barber_work_detail_pager_layout=0x7f030039;
        public static final int barber_work_in_main_tab_layout=0x7f03003a;
        public static final int barber_work_in_pay_success_layout=0x7f03003b;
        public static final int barber_works_layout=0x7f03003c;
        public static final int base_activity=0x7f03003d;
        public static final int base_activity_bar=0x7f03003e;
        public static final int base_dialog_layout=0x7f03003f;
        public static final int basis_data_layout=0x7f030040;
        public static final int book_quasi_order_success_layout=0x7f030041;
        public static final int bottom_space_d11_f6f5f3=0x7f030042;
        public static final int collection_salon_list_item=0x7f030043;
        public static final int comment_layout=0x7f030044;
        public static final int comment_list_item=0x7f030045;
        public static final int consume_record_item_layout=0x7f030046;
        public static final int consume_record_layout=0x7f030047;
        public static final int coupon_dialog=0x7f030048;
        public static final int coupon_dialog_item=0x7f030049;
        public static final int coupon_lay=0x7f03004a;
        public static final int custom_info_contents=0x7f03004b;
        public static final int custom_info_window=0x7f03004c;
        public static final int customer_detail_layout=0x7f03004d;
        public static final int customer_info_layout=0x7f03004e;
        public static final int customer_info_layout1=0x7f03004f;
        public static final int date=0x7f030050;
        public static final int date_selector_layout=0x7f030051;
        public static final int date_time_picker_dialog=0x7f030052;
        public static final int default_list_loadmore=0x7f030053;
        public static final int default_list_refresh=0x7f030054;
        public static final int discount_detail_salon_photo_layout=0x7f030055;
        public static final int discount_release_manager_layout=0x7f030056;
        public static final int drop_down_input_text_layout=0x7f030057;
        public static final int drop_down_select_item_layout=0x7f030058;
        public static final int emoji_gridview_layout=0x7f030059;
        public static final int emoji_imageview_item_layout=0x7f03005a;
        public static final int expand_ad_layout=0x7f03005b;
        public static final int expand_local_stylist_layout=0x7f03005c;
        public static final int expand_local_stylist_work_hair_item=0x7f03005d;
        public static final int facial_analysis_layout=0x7f03005e;
        public static final int feedback_fragment=0x7f03005f;
        public static final int final_layout=0x7f030060;
        public static final int focus_stylist_item=0x7f030061;
        public static final int found_pwd_layout=0x7f030062;
        public static final int global_space_column_6x5=0x7f030063;
        public static final int global_space_line_11=0x7f030064;
        public static final int global_space_line_9=0x7f030065;
        public static final int guide_view_layout=0x7f030066;
        public static final int hair_design_item_layout=0x7f030067;
        public static final int hair_design_new_layout=0x7f030068;
        public static final int hair_filter_item_layout=0x7f030069;
        public static final int hair_tag_layout=0x7f03006a;
        public static final int image_file_item_layout=0x7f03006b;
        public static final int image_folder_item_layout=0x7f03006c;
        public static final int image_layout=0x7f03006d;
        public static final int input_consume_code_dalog=0x7f03006e;
        public static final int input_consume_password_dialog=0x7f03006f;
        public static final int invite_layout=0x7f030070;
        public static final int invite_record_item_layout=0x7f030071;
        public static final int invite_record_layout=0x7f030072;
        public static final int item_my_reservation_order=0x7f030073;
        public static final int item_product_pay_success=0x7f030074;
        public static final int item_salon_topvogue_member_service=0x7f030075;
        public static final int item_services_project_management_editor=0x7f030076;
        public static final int item_services_project_management_type=0x7f030077;
        public static final int item_services_project_management_type_item=0x7f030078;
        public static final int layout_horizontal_double_radio_option=0x7f030079;
        public static final int layout_member_service_category=0x7f03007a;
        public static final int layout_member_service_dropdown_button=0x7f03007b;
        public static final int layout_salon_page_service_category=0x7f03007c;
        public static final int layout_service_detail_option=0x7f03007d;
        public static final int layout_single_object_selector=0x7f03007e;
        public static final int letter_item=0x7f03007f;
        public static final int linearlayout=0x7f030080;
        public static final int listview=0x7f030081;
        public static final int load_more=0x7f030082;
        public static final int login_dialog=0x7f030083;
        public static final int login_layout=0x7f030084;
        public static final int lucky_packet_activity=0x7f030085;
        public static final int lucky_packet_create_activity=0x7f030086;
        public static final int lucky_packet_create_oldcustomer_fragment=0x7f030087;
        public static final int lucky_packet_create_weixin_fragment=0x7f030088;
        public static final int lucky_packet_detail_activity=0x7f030089;
        public static final int lucky_packet_dialog=0x7f03008a;
        public static final int lucky_packet_manager_item_layout=0x7f03008b;
        public static final int main=0x7f03008c;
        public static final int main_first_fragment=0x7f03008d;
        public static final int main_fragment=0x7f03008e;
        public static final int main_left_fragment=0x7f03008f;
        public static final int main_left_layout=0x7f030090;
        public static final int main_second_fragment=0x7f030091;
        public static final int main_tab_layout=0x7f030092;
        public static final int main_title=0x7f030093;
        public static final int manage_my_salon_menu_layout=0x7f030094;
        public static final int marrow_comments_item_layout=0x7f030095;
        public static final int marrow_comments_layout=0x7f030096;
        public static final int me_information_layout=0x7f030097;
        public static final int me_information_list_item=0x7f030098;
        public static final int me_layout=0x7f030099;
        public static final int merge_image_bg_btn_layout=0x7f03009a;
        public static final int merge_image_bg_layout=0x7f03009b;
        public static final int more_hair_btn=0x7f03009c;
        public static final int more_layout=0x7f03009d;
        public static final int msg_item=0x7f03009e;
        public static final int multi_image_browser_fragment=0x7f03009f;
        public static final int my_customer_list_layout=0x7f0300a0;
        public static final int my_focus_activity=0x7f0300a1;
        public static final int my_purse_layout=0x7f0300a2;
        public static final int my_reservation_order_layout=0x7f0300a3;
        public static final int my_unread_comment_item=0x7f0300a4;
        public static final int my_with_draw_lay=0x7f0300a5;
        public static final int name_modify_layout=0x7f0300a6;
        public static final int new_discount_layout=0x7f0300a7;
        public static final int new_year_guide_item=0x7f0300a8;
        public static final int new_year_guide_layout=0x7f0300a9;
        public static final int noncooperation_barber_reservation_orders=0x7f0300aa;
        public static final int none_picture_layout=0x7f0300ab;
        public static final int normal_player_register_layout=0x7f0300ac;
        public static final int page_control_point_layout=0x7f0300ad;
        public static final int pager_tips_layout=0x7f0300ae;
        public static final int part_service_comments=0x7f0300af;
        public static final int personal_information_fragment=0x7f0300b0;
        public static final int photo_frame_item=0x7f0300b1;
        public static final int pics_detail_item=0x7f0300b2;
        public static final int pics_detail_layout=0x7f0300b3;
        public static final int pics_edit_layout=0x7f0300b4;
        public static final int pics_gallery_item=0x7f0300b5;
        public static final int pics_gallery_layout=0x7f0300b6;
        public static final int pics_grid_edit_item=0x7f0300b7;
        public static final int pics_grid_item=0x7f0300b8;
        public static final int pics_layout=0x7f0300b9;
        public static final int pictures_grid_item=0x7f0300ba;
        public static final int popular_stylist_layout=0x7f0300bb;
        public static final int popular_stylist_top_layout=0x7f0300bc;
        public static final int popup_list_view_content_layout=0x7f0300bd;
        public static final int portrait_image_dialog_layout=0x7f0300be;
        public static final int praise_user_layout=0x7f0300bf;
        public static final int preorder_detail_complete_layout=0x7f0300c0;
        public static final int private_message_dialog_layout=0x7f0300c1;
        public static final int project_description_layout=0x7f0300c2;
        public static final int project_detail1_fragment=0x7f0300c3;
        public static final int project_detail2_fragment=0x7f0300c4;
        public static final int project_detail_layout=0x7f0300c5;
        public static final int province_city_list_item_layout=0x7f0300c6;
        public static final int publish_works_layout=0x7f0300c7;
        public static final int purse_part_layout=0x7f0300c8;
        public static final int pwd_modify_layout=0x7f0300c9;
        public static final int qrcode_invite_layout=0x7f0300ca;
        public static final int quasi_order_confirm_layout=0x7f0300cb;
        public static final int radio_btn_group=0x7f0300cc;
        public static final int rank_select_dialog=0x7f0300cd;
        public static final int rating_layout=0x7f0300ce;
        public static final int register_dialog=0x7f0300cf;
        public static final int register_layout=0x7f0300d0;
        public static final int reply_comment_layout=0x7f0300d1;
        public static final int resident_barber_layout=0x7f0300d2;
        public static final int root_activity_layout=0x7f0300d3;
        public static final int salon_address_call=0x7f0300d4;
        public static final int salon_consume_record_layout=0x7f0300d5;
        public static final int salon_discount_item=0x7f0300d6;
        public static final int salon_discount_item_in_barberworksdetail=0x7f0300d7;
        public static final int salon_discount_item_layout=0x7f0300d8;
        public static final int salon_locate_layout=0x7f0300d9;
        public static final int salon_lucky_packet_layout=0x7f0300da;
        public static final int salon_nearby_recommend_item_layout=0x7f0300db;
        public static final int salon_nearby_recommend_main_tab_layout=0x7f0300dc;
        public static final int salon_order_lay=0x7f0300dd;
        public static final int salon_order_layout=0x7f0300de;
        public static final int salon_page_photo_layout=0x7f0300df;
        public static final int salon_purse_layout=0x7f0300e0;
        public static final int same_city_works_selection=0x7f0300e1;
        public static final int save_activity_layout=0x7f0300e2;
        public static final int search_barber_layout=0x7f0300e3;
        public static final int search_barber_list_item=0x7f0300e4;
        public static final int search_layout=0x7f0300e5;
        public static final int search_part=0x7f0300e6;
        public static final int search_salon_list_item=0x7f0300e7;
        public static final int search_salon_list_item2=0x7f0300e8;
        public static final int search_salon_order_layout=0x7f0300e9;
        public static final int select_barber_dialog=0x7f0300ea;
        public static final int select_barber_list=0x7f0300eb;
        public static final int select_customer_item_layout=0x7f0300ec;
        public static final int select_customer_layout=0x7f0300ed;
        public static final int select_persion_item=0x7f0300ee;
        public static final int select_project_dialog=0x7f0300ef;
        public static final int select_stylist_rank_dialog=0x7f0300f0;
        public static final int select_time=0x7f0300f1;
        public static final int separated_horizontal_11=0x7f0300f2;
        public static final int separated_horizontal_9_5=0x7f0300f3;
        public static final int separated_vertical_9_5=0x7f0300f4;
        public static final int server_config_activity=0x7f0300f5;
        public static final int server_tag_line=0x7f0300f6;
        public static final int server_tag_line1=0x7f0300f7;
        public static final int service_comments_layout=0x7f0300f8;
        public static final int service_evaluation=0x7f0300f9;
        public static final int service_evaluation_success=0x7f0300fa;
        public static final int service_zone_category=0x7f0300fb;
        public static final int service_zone_category_button=0x7f0300fc;
        public static final int services_porject_class_quasibarber_item=0x7f0300fd;
        public static final int services_porject_management_quasibarber_activity=0x7f0300fe;
        public static final int services_porject_type_quasibarber_item=0x7f0300ff;
        public static final int set_address_item=0x7f030100;
        public static final int setting_fragment=0x7f030101;
        public static final int sex_modify_layout=0x7f030102;
        public static final int shake_umeng_socialize_scrshot_snapshot=0x7f030103;
        public static final int shake_umeng_socialize_share_dlg=0x7f030104;
        public static final int share_item_part=0x7f030105;
        public static final int share_layout=0x7f030106;
        public static final int sharepre_activity_layout=0x7f030107;
        public static final int show_comment_layout_part=0x7f030108;
        public static final int show_comment_part=0x7f030109;
        public static final int show_image_layout=0x7f03010a;
        public static final int simple_choose_dialog=0x7f03010b;
        public static final int simple_choose_dialog_option=0x7f03010c;
        public static final int simple_spinner_item=0x7f03010d;
        public static final int single_barber_purse_layout=0x7f03010e;
        public static final int single_barber_reservation_order_layout=0x7f03010f;
        public static final int single_client_layout=0x7f030110;
        public static final int single_comment_layout=0x7f030111;
        public static final int single_comment_pic_layout=0x7f030112;
        public static final int single_popular_stylist_layout=0x7f030113;
        public static final int single_salon_purse_layout=0x7f030114;
        public static final int single_salon_reservation_order_layout=0x7f030115;
        public static final int spinner_dropdown_item=0x7f030116;
        public static final int star_list_item=0x7f030117;
        public static final int start_activity=0x7f030118;
        public static final int tab_b_ffffff_d_999999_s_ec6196_item=0x7f030119;
        public static final int tab_round_fff_ec6196_item=0x7f03011a;
        public static final int tag_textview=0x7f03011b;
        public static final int tag_textview1=0x7f03011c;
        public static final int tag_textview2=0x7f03011d;
        public static final int test_layout=0x7f03011e;
        public static final int text_tag_barberlist_part=0x7f03011f;
        public static final int text_tag_main_part=0x7f030120;
        public static final int text_tag_work_part=0x7f030121;
        public static final int this_week_popular_barber=0x7f030122;
        public static final int time=0x7f030123;
        public static final int tips_layout=0x7f030124;
        public static final int toolbox_item_feedback=0x7f030125;
        public static final int toolbox_item_hair=0x7f030126;
        public static final int toolbox_item_pics=0x7f030127;
        public static final int toolbox_item_setting=0x7f030128;
        public static final int toolbox_item_share=0x7f030129;
        public static final int total_consumer_num=0x7f03012a;
        public static final int umeng_bak_at_list=0x7f03012b;
        public static final int umeng_bak_at_list_item=0x7f03012c;
        public static final int umeng_bak_platform_item_simple=0x7f03012d;
        public static final int umeng_bak_platform_selector_dialog=0x7f03012e;
        public static final int umeng_socialize_actionbar=0x7f03012f;
        public static final int umeng_socialize_at_item=0x7f030130;
        public static final int umeng_socialize_at_overlay=0x7f030131;
        public static final int umeng_socialize_at_view=0x7f030132;
        public static final int umeng_socialize_base_alert_dialog=0x7f030133;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030134;
        public static final int umeng_socialize_bind_select_dialog=0x7f030135;
        public static final int umeng_socialize_comment_content=0x7f030136;
        public static final int umeng_socialize_comment_detail=0x7f030137;
        public static final int umeng_socialize_comment_detail_nomap=0x7f030138;
        public static final int umeng_socialize_comment_item=0x7f030139;
        public static final int umeng_socialize_comment_more=0x7f03013a;
        public static final int umeng_socialize_comment_view=0x7f03013b;
        public static final int umeng_socialize_composer_header=0x7f03013c;
        public static final int umeng_socialize_facebook_login_activity_layout=0x7f03013d;
        public static final int umeng_socialize_failed_load_page=0x7f03013e;
        public static final int umeng_socialize_full_alert_dialog=0x7f03013f;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f030140;
        public static final int umeng_socialize_full_curtain=0x7f030141;
        public static final int umeng_socialize_oauth_dialog=0x7f030142;
        public static final int umeng_socialize_post_comment=0x7f030143;
        public static final int umeng_socialize_post_comment_platform=0x7f030144;
        public static final int umeng_socialize_post_share=0x7f030145;
        public static final int umeng_socialize_pull_to_refresh_header=0x7f030146;
        public static final int umeng_socialize_shareboard_item=0x7f030147;
        public static final int umeng_socialize_simple_spinner_item=0x7f030148;
        public static final int umeng_socialize_titile_bar=0x7f030149;
        public static final int umeng_socialize_titile_bar_comment=0x7f03014a;
        public static final int umeng_socialize_ucenter=0x7f03014b;
        public static final int umeng_socialize_ucenter_platform_item=0x7f03014c;
        public static final int unread_comment_detail_activity=0x7f03014d;
        public static final int unread_comment_detail_item=0x7f03014e;
        public static final int update_dialog=0x7f03014f;
        public static final int webview_layout=0x7f030150;
        public static final int widget_progress_dialog=0x7f030151;
        public static final int withdraw_layout=0x7f030152;
        public static final int works_hair_list_layout=0x7f030153;
        public static final int works_hair_list_tags=0x7f030154;
        public static final int works_hair_tag=0x7f030155;
        public static final int yes_or_no_dialog=0x7f030156;
    
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int activity_manage_discount = 0x7f030157;
		public static final int article_detail_layout = 0x7f030158;
		public static final int edit_account_layout = 0x7f030159;
		public static final int hair_design_layout = 0x7f03015a;
		public static final int protocol_layout = 0x7f03015b;
		public static final int share_activity_layout = 0x7f03015c;
		public static final int share_with_return_layout = 0x7f03015d;
		public static final int webview_act_layout = 0x7f03015e;
	}
	public static final class id {
		public static final int ID_card_Num=0x7f0c017e;
		public static final int QQZone_layout=0x7f0c02f3;
		public static final int QQ_layout=0x7f0c02ef;
		public static final int QRCode_layout=0x7f0c02f1;
		public static final int RMB_icon=0x7f0c02ed;
		public static final int Right_space=0x7f0c02c2;
		public static final int Withdraw=0x7f0c04d5;
		public static final int about=0x7f0c040f;
		public static final int about_arrow=0x7f0c0598;
		public static final int about_layout=0x7f0c0596;
		public static final int about_txt=0x7f0c0597;
		public static final int account=0x7f0c03cf;
		public static final int account_layout=0x7f0c03ce;
		public static final int account_txt=0x7f0c03d1;
		public static final int action_settings=0x7f0c069c;
		public static final int activity_content=0x7f0c0234;
		public static final int ad_head=0x7f0c0298;
		public static final int ad_imageview=0x7f0c029a;
		public static final int ad_name_textview=0x7f0c0299;
		public static final int adb_img=0x7f0c0389;
		public static final int adb_layout=0x7f0c0388;
		public static final int adb_title=0x7f0c038a;
		public static final int add_Photo_Icon=0x7f0c0167;
		public static final int add_group_photo=0x7f0c0189;
		public static final int add_identify_photo=0x7f0c018b;
		public static final int add_more=0x7f0c012b;
		public static final int add_photo=0x7f0c04b6;
		public static final int add_salon_order_price_photo=0x7f0c018d;
		public static final int address=0x7f0c048e;
		public static final int address_block=0x7f0c0142;
		public static final int address_district=0x7f0c0592;
		public static final int address_icon=0x7f0c051a;
		public static final int address_name=0x7f0c0591;
		public static final int address_text=0x7f0c010d;
		public static final int address_tips=0x7f0c0518;
		public static final int address_txt=0x7f0c048d;
		public static final int affirm_consumed=0x7f0c05ed;
		public static final int afterFrameLayout=0x7f0c0538;
		public static final int afterFrameView=0x7f0c053b;
		public static final int afterPhotoView=0x7f0c053a;
		public static final int alipayAccountName=0x7f0c0459;
		public static final int alipay_icon=0x7f0c0437;
		public static final int alipay_info=0x7f0c0455;
		public static final int alipay_lay=0x7f0c0436;
		public static final int alipay_selected_icon=0x7f0c0438;
		public static final int all_barber_icon=0x7f0c0164;
		public static final int all_barber_layout=0x7f0c0162;
		public static final int all_barber_text=0x7f0c0163;
		public static final int all_layout=0x7f0c04a4;
		public static final int all_layout2=0x7f0c04a9;
		public static final int all_works=0x7f0c0153;
		public static final int all_works_layout=0x7f0c0154;
		public static final int all_works_title_layout=0x7f0c0151;
		public static final int anchor=0x7f0c0310;
		public static final int anchor_image_view=0x7f0c0143;
		public static final int anonymous_review=0x7f0c0572;
		public static final int anonymous_review_layout=0x7f0c0571;
		public static final int apk_update_content=0x7f0c0690;
		public static final int apk_update_size=0x7f0c068f;
		public static final int apk_update_version=0x7f0c068e;
	
		public static final int platform_btn5 =
		                                2131494311;
		public static final int player_name   =
		                                2131494005;
		public static final int point         =
		                                2131494361;
		public static final int popup_title_textview =
		                                2131494058;
		public static final int portrait_image_dialog_cancel =
		                                2131494061;
		public static final int portrait_image_dialog_gallery =
		                                2131494059;
		public static final int portrait_image_dialog_take =
		                                2131494060;
		public static final int portrait_img  =
		                                2131492868;
		public static final int portrait_img_layout =
		                                2131494011;
		public static final int portrait_img_title =
		                                2131492869;
		public static final int portrait_layout =
		                                2131493742;
		public static final int praise        =
		                                2131493888;
		public static final int praise_animation =
		                                2131493807;
		public static final int praise_contentview =
		                                2131493380;
		public static final int praise_count_textview =
		                                2131493382;
		public static final int praise_icon  =
		                                2131493343;
		public static final int praise_icon_and_num =
		                                2131494144;
		public static final int praise_lay   =
		                                2131494363;
		public static final int praise_layout =
		                                2131493342;
		public static final int praise_money_number =
		                                2131494333;
		public static final int praise_num   =
		                                2131493346;
		public static final int praise_num_layout =
		                                2131493805;
		public static final int praise_number =
		                                2131493344;
		public static final int praise_txt   =
		                                2131493889;
		public static final int praise_user_contentview =
		                                2131493381;
		public static final int praise_works_layout =
		                                2131493345;
		public static final int praize_txt   =
		                                2131493281;
		public static final int preorder_textview =
		                                2131494358;
		public static final int preside_order =
		                                2131493834;
		public static final int preside_time =
		                                2131494334;
		public static final int price        =
		                                2131493121;
		public static final int price_area   =
		                                2131494176;
		public static final int price_layout =
		                                2131493388;
		public static final int price_number =
		                                2131493466;
		public static final int price_textview =
		                                2131493734;
		public static final int price_txt    =
		                                2131493389;
		public static final int privilege_release_icon =
		                                2131493865;
		public static final int privilege_release_layout =
		                                2131493864;
		public static final int product_brief =
		                                2131494085;
		public static final int product_images =
		                                2131494086;
		public static final int product_name =
		                                2131493465;
		public static final int product_options =
		                                2131493676;
		public static final int product_photo =
		                                2131494072;
		public static final int product_tvAccountName_layout =
		                                2131494350;
		public static final int progressBar   =
		                                2131494548;
		public static final int progress_bar  =
		                                2131494549;
		public static final int progress_bar_parent =
		                                2131494479;
		public static final int project_class_add =
		                                2131494275;
		public static final int project_class_child =
		                                2131494276;
		public static final int project_class_name =
		                                2131494272;
		public static final int project_class_price =
		                                2131494273;
		public static final int project_class_price_top =
		                                2131494274;
		public static final int project_detail_pager =
		                                2131494088;
		public static final int project_details =
		                                2131494075;
		public static final int project_introduce =
		                                2131493660;
		public static final int project_name =
		                                2131493798;
		public static final int project_type_delete =
		                                2131494288;
		public static final int project_type_name =
		                                2131494285;
		public static final int project_type_price =
		                                2131494286;
		public static final int project_type_price_top =
		                                2131494287;
		public static final int protocol_txt =
		                                2131494136;
		public static final int province_city_name =
		                                2131494095;
		public static final int publish_btn  =
		                                2131493122;
		public static final int publish_detail_image_mask =
		                                2131494050;
		public static final int pull_to_refresh_image =
		                                2131494504;
		public static final int pull_to_refresh_progress =
		                                2131494503;
		public static final int pull_to_refresh_text =
		                                2131494505;
		public static final int pull_to_refresh_updated_at =
		                                2131494506;
		public static final int purse_head   =
		                                2131493935;
		public static final int pwd          =
		                                2131493690;
		public static final int pwd_new      =
		                                2131494107;
		public static final int pwd_new_re   =
		                                2131494109;
		public static final int pwd_new_re_txt =
		                                2131494108;
		public static final int pwd_new_txt  =
		                                2131494106;
		public static final int pwd_old      =
		                                2131494105;
		public static final int pwd_old_txt  =
		                                2131494104;
		public static final int qq_layout    =
		                                2131494316;
		public static final int qrcode_content =
		                                2131494110;
		public static final int quasi_barber_buttton_close =
		                                2131494284;
		public static final int quasi_barber_online_favorable =
		                                2131494278;
		public static final int quasi_barber_reservation_class =
		                                2131494277;
		public static final int quasi_barber_services_price =
		                                2131494280;
		public static final int quasi_barber_services_price_area =
		                                2131494279;
		public static final int qzone_layout =
		                                2131494315;
		public static final int radar_bg     =
		                                2131492929;
		public static final int radar_view   =
		                                2131492930;
		public static final int radioButton11 =
		                                2131494114;
		public static final int radioButton21 =
		                                2131494117;
		public static final int radioButton22 =
		                                2131494119;
		public static final int radioGroup1  =
		                                2131494113;
		public static final int radioGroup2  =
		                                2131494116;
		public static final int radio_group_title =
		                                2131493675;
		public static final int rank         =
		                                2131492890;
		public static final int rank_textview =
		                                2131493524;
		public static final int rank_title   =
		                                2131494026;
		public static final int rank_title_txt =
		                                2131494025;
		public static final int rating       =
		                                2131492896;
		public static final int ratingBar     =
		                                2131494367;
		public static final int rating_a       =
		                                2131494120;
		public static final int rating_b       =
		                                2131494121;
		public static final int rating_bar    =
		                                2131493645;
		public static final int rating_barber_name_layout =
		                                2131494348;
		public static final int rating_c       =
		                                2131494122;
		public static final int rating_no      =
		                                2131494123;
		public static final int real_name     =
		                                2131493245;
		public static final int receive_time  =
		                                2131493374;
		public static final int receiver_textview =
		                                2131493621;
		public static final int recently_sold =
		                                2131493672;
		public static final int recommend     =
		                                2131493911;
		public static final int recommend_layout =
		                                2131493910;
		public static final int recommend_tip_layout =
		                                2131494209;
		public static final int recommend_txt =
		                                2131493912;
		public static final int recover_textview =
		                                2131494244;
		public static final int red_point     =
		                                2131494335;
		public static final int refresh_arrow_image =
		                                2131493512;
		public static final int refresh_last_updated =
		                                2131493515;
		public static final int refresh_notice =
		                                2131493514;
		public static final int refresh_progress_bar =
		                                2131493513;
		public static final int register      =
		                                2131493683;
		public static final int register_btn  =
		                                2131493694;
		public static final int register_success_barber_tips =
		                                2131494001;
		public static final int register_success_normal_tips =
		                                2131494002;
		public static final int rela_root     =
		                                2131493535;
		public static final int release_work_textview =
		                                2131493754;
		public static final int remain_sum    =
		                                2131494100;
		public static final int remark        =
		                                2131493460;
		public static final int remark_block  =
		                                2131494339;
		public static final int remark_layout =
		                                2131494380;
		public static final int remark_name   =
		                                2131493494;
		public static final int remark_name_edit =
		                                2131493453;
		public static final int remark_phone  =
		                                2131493496;
		public static final int remark_text   =
		                                2131493459;
		public static final int replier       =
		                                2131494324;
		public static final int reply_btn     =
		                                2131494140;
		public static final int reply_content =
		                                2131494139;
		public static final int reply_layout  =
		                                2131494138;
		public static final int reply_list    =
		                                2131494534;
		public static final int request_salon =
		                                2131493222;
		public static final int reservation_item =
		                                2131493333;
		public static final int reservation_item_price =
		                                2131493335;
		public static final int reservation_item_title =
		                                2131493334;
		public static final int reservation_layout =
		                                2131492949;
		public static final int reservation_order_num =
		                                2131493836;
		public static final int reservation_text =
		                                2131492950;
		public static final int reservation_time =
		                                2131494379;
		public static final int reservation_time_layout =
		                                2131493632;
		public static final int reserve_btn  =
		                                2131492918;
		public static final int reserve_info =
		                                2131493895;
		public static final int reserve_info_txt =
		                                2131493896;
		public static final int reserve_more_service =
		                                2131493023;
		public static final int reserve_time =
		                                2131493633;
		public static final int reset_btn    =
		                                2131493567;
		public static final int residenceLocation =
		                                2131493964;
		public static final int resident_barber_photo =
		                                2131494141;
		public static final int review_barber =
		                                2131494250;
		public static final int review_barber_star =
		                                2131494249;
		public static final int review_layout =
		                                2131492927;
		public static final int review_salon  =
		                                2131494255;
		public static final int review_salon_btn =
		                                2131494253;
		public static final int review_salon_layout =
		                                2131494254;
		public static final int review_salon_star =
		                                2131494252;
		public static final int rightBtn      =
		                                2131493785;
		public static final int right_area    =
		                                2131493511;
		public static final int right_arrow   =
		                                2131493673;
		public static final int right_bar     =
		                                2131492915;
		public static final int right_btn     =
		                                2131493404;
		public static final int right_collection_icon =
		                                2131493445;
		public static final int right_delete_layout =
		                                2131494173;
		public static final int right_image   =
		                                2131493277;
		public static final int right_image_view =
		                                2131493392;
		public static final int right_img     =
		                                2131493438;
		public static final int right_img_add =
		                                2131493440;
		public static final int right_img_btn =
		                                2131492917;
		public static final int right_img_home =
		                                2131493442;
		public static final int right_img_location =
		                                2131493443;
		public static final int right_img_search =
		                                2131493441;
		public static final int right_layout  =
		                                2131493920;
		public static final int right_line0   =
		                                2131494331;
		public static final int right_line1   =
		                                2131494376;
		public static final int right_line2   =
		                                2131494332;
		public static final int right_msg     =
		                                2131493923;
		public static final int right_msg_lay =
		                                2131493922;
		public static final int right_space   =
		                                2131494143;
		public static final int right_take_photo =
		                                2131493444;
		public static final int right_txt     =
		                                2131493437;
		public static final int right_txt_btn =
		                                2131493405;
		public static final int rmb_sign      =
		                                2131493237;
		public static final int rmb_sign_text =
		                                2131492954;
		public static final int rmb_view      =
		                                2131494172;
		public static final int rocket        =
		                                2131493740;
		public static final int roll_big_radio =
		                                2131493082;
		public static final int roll_big_radio_icon =
		                                2131493083;
		public static final int roll_no_radio =
		                                2131493080;
		public static final int roll_no_radio_icon =
		                                2131493081;
		public static final int roll_small_radio =
		                                2131493084;
		public static final int roll_small_radio_icon =
		                                2131493085;
		public static final int roll_txt      =
		                                2131493079;
		public static final int root          =
		                                2131492920;
		public static final int root_layout  =
		                                2131493989;
		public static final int salon         =
		                                2131492900;
		public static final int salon_account =
		                                2131493856;
		public static final int salon_account_icon =
		                                2131493854;
		public static final int salon_account_num =
		                                2131493855;
		public static final int salon_addr    =
		                                2131493649;
		public static final int salon_addr_text =
		                                2131493124;
		public static final int salon_address =
		                                2131492902;
		public static final int salon_address_textview =
		                                2131494182;
		public static final int salon_barber_area =
		                                2131494079;
		public static final int salon_barber_num =
		                                2131494190;
		public static final int salon_contentview =
		                                2131494179;
		public static final int salon_detail_text =
		                                2131493516;
		public static final int salon_discount =
		                                2131494078;
		public static final int salon_discount_icon =
		                                2131493394;
		public static final int salon_discount_item_in_barberworksdetail_layout =
		                                2131494175;
		public static final int salon_discount_item_layout =
		                                2131494171;
		public static final int salon_icon   =
		                                2131492901;
		public static final int salon_image  =
		                                2131493642;
		public static final int salon_imageview =
		                                2131494180;
		public static final int salon_income_and_expenses_area =
		                                2131494196;
		public static final int salon_item   =
		                                2131494223;
		public static final int salon_layout =
		                                2131493393;
		public static final int salon_list   =
		                                2131493172;
		public static final int salon_location =
		                                2131494360;
		public static final int salon_location_and_name_lay =
		                                2131494359;
		public static final int salon_manage_layout =
		                                2131493848;
		public static final int salon_mgr_name_text =
		                                2131493126;
		public static final int salon_mgr_phone_text =
		                                2131493127;
		public static final int salon_more_layout =
		                                2131493765;
		public static final int salon_name   =
		                                2131493180;
		public static final int salon_name_detail_layout =
		                                2131493179;
		public static final int salon_name_layoue =
		                                2131494076;
		public static final int salon_name_text =
		                                2131493123;
		public static final int salon_name_textview =
		                                2131494181;
		public static final int salon_nearby_recommend_area =
		                                2131494191;
		public static final int salon_nearby_recommend_area_handler =
		                                2131494193;
		public static final int salon_nearby_recommend_area_pager =
		                                2131494192;
		public static final int salon_nearby_recommend_item =
		                                2131494184;
		public static final int salon_nearby_recommend_item_distance =
		                                2131494188;
		public static final int salon_nearby_recommend_item_star =
		                                2131494189;
		public static final int salon_nearby_recommend_item_top_photo =
		                                2131494185;
		public static final int salon_nearby_recommend_item_top_title =
		                                2131494186;
		public static final int salon_number =
		                                2131493892;
		public static final int salon_order_icon =
		                                2131493850;
		public static final int salon_order_price_photo =
		                                2131493262;
		public static final int salon_orders_layout =
		                                2131493849;
		public static final int salon_orders_num =
		                                2131493851;
		public static final int salon_page_barber_list =
		                                2131493217;
		public static final int salon_page_barber_list_area =
		                                2131493216;
		public static final int salon_page_photo =
		                                2131493461;
		public static final int salon_page_service_list =
		                                2131493221;
		public static final int salon_phone_text =
		                                2131493125;
		public static final int salon_photo  =
		                                2131493626;
		public static final int salon_photo_icon =
		                                2131493875;
		public static final int salon_photo_layout =
		                                2131493874;
		public static final int salon_photo_num =
		                                2131493876;
		public static final int salon_work0  =
		                                2131493205;
		public static final int salon_work1  =
		                                2131493206;
		public static final int salon_work2  =
		                                2131493207;
		public static final int salon_work3  =
		                                2131493208;
		public static final int same_city_title =
		                                2131492963;
		public static final int same_city_works_selection =
		                                2131493779;
		public static final int sample_image =
		                                2131493599;
		public static final int save_activity_layout =
		                                2131494198;
		public static final int save_and_share_btn =
		                                2131492975;
		public static final int save_contrast_tips =
		                                2131494206;
		public static final int scan_detail   =
		                                2131493661;
		public static final int scan_textview =
		                                2131494112;
		public static final int scan_view     =
		                                2131493536;
		public static final int score         =
		                                2131494248;
		public static final int screen_snapshot_imageview =
		                                2131494300;
		public static final int scroll        =
		                                2131493377;
		public static final int scrollView    =
		                                2131493064;
		public static final int scroll_view   =
		                                2131493808;
		public static final int scrshot_previewImg =
		                                2131494301;
		public static final int search_barber_icon =
		                                2131494215;
		public static final int search_barber_location =
		                                2131494218;
		public static final int search_barber_name =
		                                2131494216;
		public static final int search_barber_salon_name =
		                                2131494217;
		public static final int search_barber_specialty =
		                                2131494219;
		public static final int search_button =
		                                2131494551;
		public static final int search_icon   =
		                                2131494221;
		public static final int search_layout =
		                                2131494220;
		public static final int search_layout_line =
		                                2131494213;
		public static final int search_result_layout =
		                                2131494211;
		public static final int search_result_lv =
		                                2131494214;
		public static final int search_result_txt =
		                                2131494212;
		public static final int search_salon  =
		                                2131493168;
		public static final int search_text   =
		                                2131494435;
		public static final int second_row    =
		                                2131493265;
		public static final int section        =
		                                2131494432;
		public static final int select        =
		                                2131493600;
		public static final int select_area   =
		                                2131493940;
		public static final int select_body   =
		                                2131493241;
		public static final int select_body_area =
		                                2131493447;
		public static final int select_date   =
		                                2131494236;
		public static final int select_date_layout =
		                                2131494233;
		public static final int select_icon   =
		                                2131493601;
		public static final int select_project_lay =
		                                2131494074;
		public static final int select_standard =
		                                2131493468;
		public static final int select_time   =
		                                2131494237;
		public static final int select_time_layout =
		                                2131494234;
		public static final int selectd_body_layout =
		                                2131493608;
		public static final int selected      =
		                                2131493569;
		public static final int selected_option_text =
		                                2131493240;
		public static final int selected_stylist =
		                                2131492988;
		public static final int send          =
		                                2131494067;
		public static final int sendBtn       =
		                                2131494312;
		public static final int send_failed   =
		                                2131493924;
		public static final int send_im_imageview =
		                                2131493378;
		public static final int sending       =
		                                2131493925;
		public static final int server_tag   =
		                                2131493162;
		public static final int server_tag2  =
		                                2131493165;
		public static final int serverurl_edittext =
		                                2131494239;
		public static final int service11111111 =
		                                2131493819;
		public static final int service_hours_end =
		                                2131494283;
		public static final int service_hours_start =
		                                2131494282;
		public static final int service_icon =
		                                2131493858;
		public static final int service_item =
		                                2131493628;
		public static final int service_item_name =
		                                2131493629;
		public static final int service_layout =
		                                2131493857;
		public static final int service_list_button =
		                                2131493213;
		public static final int service_list_button_area =
		                                2131493212;
		public static final int service_name =
		                                2131493644;
		public static final int service_personnel =
		                                2131493471;
		public static final int service_personnel_layout =
		                                2131493470;
		public static final int service_reserve_layout =
		                                2131493390;
		public static final int service_reserver_tip =
		                                2131493391;
		public static final int service_txt111111111 =
		                                2131493820;
		public static final int service_zone_btn =
		                                2131494149;
		public static final int service_zone_layout =
		                                2131494148;
		public static final int set_administrator =
		                                2131493297;
		public static final int set_as_cover_text =
		                                2131492970;
		public static final int set_group     =
		                                2131494345;
		public static final int set_layout1  =
		                                2131493296;
		public static final int set_layout2  =
		                                2131493300;
		public static final int setting       =
		                                2131493902;
		public static final int settingBtnLayout =
		                                2131493747;
		public static final int setting_indicator =
		                                2131494397;
		public static final int setting_layout =
		                                2131493901;
		public static final int setting_server_textview =
		                                2131494297;
		public static final int sex           =
		                                2131492878;
		public static final int sex_layout   =
		                                2131492876;
		public static final int sex_man_radio =
		                                2131493073;
		public static final int sex_man_radio_icon =
		                                2131493074;
		public static final int sex_middle_radio =
		                                2131493077;
		public static final int sex_middle_radio_icon =
		                                2131493078;
		public static final int sex_txt      =
		                                2131492877;
		public static final int sex_woman_radio =
		                                2131493075;
		public static final int sex_woman_radio_icon =
		                                2131493076;
		public static final int shadow        =
		                                2131494142;
		public static final int share         =
		                                2131493908;
		public static final int shareBtnLayout =
		                                2131493749;
		public static final int shareContentLayout =
		                                2131494321;
		public static final int share_area    =
		                                2131493418;
		public static final int share_content =
		                                2131493419;
		public static final int share_direct =
		                                2131494208;
		public static final int share_fragment =
		                                2131494267;
		public static final int share_indicator =
		                                2131494398;
		public static final int share_layout  =
		                                2131493907;
		public static final int share_tilte_layout =
		                                2131494318;
		public static final int share_tip     =
		                                2131494322;
		public static final int share_tips    =
		                                2131494266;
		public static final int share_txt     =
		                                2131493909;
		public static final int shop          =
		                                2131494077;
		public static final int shop_name_text =
		                                2131493129;
		public static final int shop_order_txt =
		                                2131493852;
		public static final int shot_btn     =
		                                2131492926;
		public static final int show_all_category_btn =
		                                2131494270;
		public static final int singleCommentlay =
		                                2131494347;
		public static final int single_comment_pic =
		                                2131494356;
		public static final int skill         =
		                                2131492899;
		public static final int skill_layout =
		                                2131492898;
		public static final int sku_confirm_project =
		                                2131493161;
		public static final int sku_distcount_price =
		                                2131493160;
		public static final int sku_item_title =
		                                2131493652;
		public static final int sku_item_value =
		                                2131493653;
		public static final int sku_name      =
		                                2131494247;
		public static final int sku_option_list_content =
		                                2131493157;
		public static final int sku_price     =
		                                2131493159;
		public static final int slideBar      =
		                                2131494436;
		public static final int snippet       =
		                                2131493489;
		public static final int sort_order_list =
		                                2131492948;
		public static final int sort_selector_list =
		                                2131493175;
		public static final int space         =
		                                2131493643;
		public static final int space_below_select_area =
		                                2131493949;
		public static final int speciality    =
		                                2131494368;
		public static final int speciality_text =
		                                2131493286;
		public static final int start_merge_btn =
		                                2131493151;
		public static final int start_merge_txt =
		                                2131493152;
		public static final int start_time    =
		                                2131493136;
		public static final int start_time_layout =
		                                2131493135;
		public static final int start_time_textview =
		                                2131493992;
		public static final int state_textview =
		                                2131493622;
		public static final int style         =
		                                2131493458;
		public static final int style_1       =
		                                2131493068;
		public static final int style_2       =
		                                2131493070;
		public static final int style_3       =
		                                2131493072;
		public static final int style_layout =
		                                2131493306;
		public static final int style_text    =
		                                2131493457;
		public static final int style_txt_1  =
		                                2131493067;
		public static final int style_txt_2  =
		                                2131493069;
		public static final int style_txt_3  =
		                                2131493071;
		public static final int stylistArea  =
		                                2131494378;
		public static final int stylist_head =
		                                2131493801;
		public static final int stylist_layout =
		                                2131493800;
		public static final int stylist_name =
		                                2131493630;
		public static final int stylist_name_textview =
		                                2131493553;
		public static final int stylist_nickname =
		                                2131494357;
		public static final int stylist_praise_num =
		                                2131493802;
		public static final int stylist_rank_options =
		                                2131494232;
		public static final int stylist_rank_textview =
		                                2131493554;
		public static final int stylist_special =
		                                2131493556;
		public static final int sub_image_background =
		                                2131493183;
		public static final int submit        =
		                                2131494238;
		public static final int submit_btn   =
		                                2131493541;
		public static final int submit_review =
		                                2131494256;
		public static final int submit_view   =
		                                2131493128;
		public static final int success       =
		                                2131493263;
		public static final int sure_btn      =
		                                2131493244;
		public static final int sure_btn1     =
		                                2131493606;
		public static final int sure_textview =
		                                2131493997;
		public static final int surface       =
		                                2131492921;
		public static final int tabbar_bottom_mask =
		                                2131494155;
		public static final int tab_bar_layout =
		                                2131492909;
		public static final int tag          =
		                                2131494384;
		public static final int tag_area     =
		                                2131494343;
		public static final int tag_text     =
		                                2131494553;
		public static final int tag_text1    =
		                                2131493307;
		public static final int tag_text2    =
		                                2131493308;
		public static final int tag_text3    =
		                                2131493309;
		public static final int tag_text4    =
		                                2131493310;
		public static final int tag_text5    =
		                                2131493311;
		public static final int take_photo   =
		                                2131494013;
		public static final int telephone     =
		                                2131494092;
		public static final int telephone1    =
		                                2131493970;
		public static final int telephone2    =
		                                2131493984;
		public static final int telephone_text =
		                                2131493134;
		public static final int test_lv       =
		                                2131494387;
		public static final int text          =
		                                2131493224;
		public static final int text1         =
		                                2131493591;
		public static final int text2         =
		                                2131493594;
		public static final int text3         =
		                                2131493597;
		public static final int text_content =
		                                2131494068;
		public static final int text_forget  =
		                                2131493684;
		public static final int text_layout  =
		                                2131493150;
		public static final int text_password =
		                                2131493681;
		public static final int textview      =
		                                2131493526;
		public static final int third_row     =
		                                2131493266;
		public static final int this_week_popular_barber =
		                                2131493780;
		public static final int this_week_title =
		                                2131494390;
		public static final int time          =
		                                2131493303;
		public static final int time_layout  =
		                                2131494045;
		public static final int timeline_imageview =
		                                2131493700;
		public static final int timer_icon   =
		                                2131494187;
		public static final int tip           =
		                                2131493815;
		public static final int tip_content   =
		                                2131493542;
		public static final int tip_edittext  =
		                                2131493996;
		public static final int tip_layout    =
		                                2131493607;
		public static final int tips          =
		                                2131492883;
		public static final int tipsContent  =
		                                2131493348;
		public static final int tips_title = 2131492882;
		public static final int tips_btn      =
		                                2131492923;
		public static final int tips_txt      =
		                                2131493538;
		public static final int tips_view    =
		                                2131494014;
	
        public static final int title=0x7f0c0621;
        public static final int title_bar=0x7f0c006d;
        public static final int title_img=0x7f0c023c;
        public static final int title_lay=0x7f0c0173;
        public static final int title_view=0x7f0c012f;
        public static final int to_right_arrow=0x7f0c0386;
        public static final int toolbar_layout=0x7f0c059e;
        public static final int toolbox_title=0x7f0c05fa;
        public static final int top_bar_bottom_line=0x7f0c0246;
        public static final int top_introduce_photo=0x7f0c031b;
        public static final int top_layout=0x7f0c01b5;
        public static final int top_line=0x7f0c004b;
        public static final int top_page=0x7f0c04ca;
        public static final int top_scroll=0x7f0c04b7;
        public static final int top_search_lay=0x7f0c0552;
        public static final int top_space=0x7f0c0193;
        public static final int topvogue_auth_salon_slogan=0x7f0c0148;
        public static final int topvogue_auth_salon_slogan2=0x7f0c0149;
        public static final int topvogue_icon=0x7f0c0147;
        public static final int totalClientNumLay=0x7f0c05ff;
        public static final int total_lay=0x7f0c0551;
        public static final int triangle_icon=0x7f0c04f9;
        public static final int tv1=0x7f0c0174;
        public static final int tvAccountName=0x7f0c05cf;
        public static final int tvBankName=0x7f0c0446;
        public static final int tvContent=0x7f0c0258;
        public static final int tvDate=0x7f0c05d2;
        public static final int tvFemale=0x7f0c059b;
        public static final int tvMale=0x7f0c059a;
        public static final int tvManageSalon=0x7f0c03d7;
        public static final int tvOriginalPrice=0x7f0c0177;
        public static final int tvSpeciality=0x7f0c05e1;
        public static final int tvTag=0x7f0c05f1;
        public static final int tvUserName=0x7f0c0257;
        public static final int tv_all_tags=0x7f0c012c;
        public static final int tv_barber_name=0x7f0c05cd;
        public static final int tv_client_manager=0x7f0c03e6;
        public static final int tv_console=0x7f0c04cd;
        public static final int tv_content=0x7f0c0696;
        public static final int tv_general_situation=0x7f0c03ed;
        public static final int tv_money=0x7f0c04d2;
        public static final int tv_myPurse=0x7f0c03bf;
        public static final int tv_original_price=0x7f0c0126;
        public static final int tv_privilege_release=0x7f0c03ea;
        public static final int tv_product_name=0x7f0c05d0;
        public static final int tv_salon_photo=0x7f0c03f5;
        public static final int tv_service=0x7f0c03e3;
        public static final int tv_tips=0x7f0c0433;
        public static final int txt_tip=0x7f0c0369;
        public static final int type_arrow=0x7f0c0319;
        public static final int type_item_area=0x7f0c031a;
        public static final int type_item_area2=0x7f0c031e;
        public static final int type_item_bottom_line=0x7f0c031f;
        public static final int type_item_count=0x7f0c0318;
        public static final int type_item_discount=0x7f0c0322;
        public static final int type_item_discount_price=0x7f0c0323;
        public static final int type_item_line=0x7f0c0324;
        public static final int type_item_price=0x7f0c0321;
        public static final int type_item_title=0x7f0c0320;
        public static final int type_line=0x7f0c0316;
        public static final int type_list_content=0x7f0c0124;
        public static final int type_title=0x7f0c0317;
        public static final int umeng_socialize_action_comment_im=0x7f0c0611;
        public static final int umeng_socialize_action_comment_tv=0x7f0c0612;
        public static final int umeng_socialize_action_like_tv=0x7f0c0616;
        public static final int umeng_socialize_action_pv_im=0x7f0c061e;
        public static final int umeng_socialize_action_pv_tv=0x7f0c061f;
        public static final int umeng_socialize_action_share_im=0x7f0c0619;
        public static final int umeng_socialize_action_share_tv=0x7f0c061a;
        public static final int umeng_socialize_action_user_center_im=0x7f0c061c;
        public static final int umeng_socialize_action_user_center_tv=0x7f0c061d;
        public static final int umeng_socialize_alert_body=0x7f0c0627;
        public static final int umeng_socialize_alert_button=0x7f0c0629;
        public static final int umeng_socialize_alert_footer=0x7f0c0628;
        public static final int umeng_socialize_avatar_imv=0x7f0c0606;
        public static final int umeng_socialize_bind_cancel=0x7f0c0630;
        public static final int umeng_socialize_bind_douban=0x7f0c062e;
        public static final int umeng_socialize_bind_no_tip=0x7f0c062f;
        public static final int umeng_socialize_bind_qzone=0x7f0c062a;
        public static final int umeng_socialize_bind_renren=0x7f0c062d;
        public static final int umeng_socialize_bind_sina=0x7f0c062c;
        public static final int umeng_socialize_bind_tel=0x7f0c062b;
        public static final int umeng_socialize_comment_avatar=0x7f0c0633;
        public static final int umeng_socialize_comment_bt=0x7f0c0610;
        public static final int umeng_socialize_comment_item=0x7f0c0631;
        public static final int umeng_socialize_comment_item_content=0x7f0c0635;
        public static final int umeng_socialize_comment_item_has_location=0x7f0c0637;
        public static final int umeng_socialize_comment_item_name=0x7f0c0634;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0c0632;
        public static final int umeng_socialize_comment_item_time=0x7f0c0636;
        public static final int umeng_socialize_comment_list=0x7f0c0641;
        public static final int umeng_socialize_comment_list_progress=0x7f0c0642;
        public static final int umeng_socialize_comment_more_root=0x7f0c063b;
        public static final int umeng_socialize_comment_write=0x7f0c0640;
        public static final int umeng_socialize_content=0x7f0c063c;
        public static final int umeng_socialize_divider=0x7f0c0684;
        public static final int umeng_socialize_first_area=0x7f0c0647;
        public static final int umeng_socialize_first_area_title=0x7f0c0646;
        public static final int umeng_socialize_follow=0x7f0c064c;
        public static final int umeng_socialize_follow_check=0x7f0c064d;
        public static final int umeng_socialize_follow_layout=0x7f0c065e;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0c064a;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0c0608;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0c060a;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0c0609;
        public static final int umeng_socialize_funcation_area=0x7f0c060f;
        public static final int umeng_socialize_ic=0x7f0c0678;
        public static final int umeng_socialize_icon=0x7f0c0681;
        public static final int umeng_socialize_info=0x7f0c063a;
        public static final int umeng_socialize_like_bt=0x7f0c0613;
        public static final int umeng_socialize_like_bt_progress=0x7f0c0617;
        public static final int umeng_socialize_like_bt_show=0x7f0c0614;
        public static final int umeng_socialize_like_icon=0x7f0c0615;
        public static final int umeng_socialize_line_edit=0x7f0c063f;
        public static final int umeng_socialize_line_serach=0x7f0c0622;
        public static final int umeng_socialize_list_fds=0x7f0c0603;
        public static final int umeng_socialize_list_fds_root=0x7f0c0605;
        public static final int umeng_socialize_list_progress=0x7f0c0604;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0c0602;
        public static final int umeng_socialize_load_error=0x7f0c0676;
        public static final int umeng_socialize_location_ic=0x7f0c0654;
        public static final int umeng_socialize_location_progressbar=0x7f0c0655;
        public static final int umeng_socialize_loginAddr=0x7f0c067d;
        public static final int umeng_socialize_loginButton=0x7f0c067c;
        public static final int umeng_socialize_loginNm=0x7f0c067a;
        public static final int umeng_socialize_login_switch=0x7f0c067b;
        public static final int umeng_socialize_map=0x7f0c0638;
        public static final int umeng_socialize_map_invisable=0x7f0c0639;
        public static final int umeng_socialize_msg=0x7f0c0682;
        public static final int umeng_socialize_pb=0x7f0c063e;
        public static final int umeng_socialize_platforms_lv=0x7f0c060d;
        public static final int umeng_socialize_platforms_lv_second=0x7f0c060e;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0c0651;
        public static final int umeng_socialize_post_comment_edittext=0x7f0c0657;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0c0658;
        public static final int umeng_socialize_post_comment_location=0x7f0c0652;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0c0653;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0c0650;
        public static final int umeng_socialize_post_cws_ic=0x7f0c0659;
        public static final int umeng_socialize_post_cws_selected=0x7f0c065a;
        public static final int umeng_socialize_post_fetch_image=0x7f0c0666;
        public static final int umeng_socialize_post_ws_area=0x7f0c0656;
        public static final int umeng_socialize_progress=0x7f0c0625;
        public static final int umeng_socialize_second_area=0x7f0c0649;
        public static final int umeng_socialize_second_area_title=0x7f0c0648;
        public static final int umeng_socialize_share_area=0x7f0c067e;
        public static final int umeng_socialize_share_at=0x7f0c0660;
        public static final int umeng_socialize_share_bottom_area=0x7f0c065d;
        public static final int umeng_socialize_share_bt=0x7f0c0618;
        public static final int umeng_socialize_share_config_area=0x7f0c0680;
        public static final int umeng_socialize_share_edittext=0x7f0c0664;
        public static final int umeng_socialize_share_info=0x7f0c060c;
        public static final int umeng_socialize_share_location=0x7f0c065f;
        public static final int umeng_socialize_share_previewImg=0x7f0c0661;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0c0663;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0c0662;
        public static final int umeng_socialize_share_root=0x7f0c065b;
        public static final int umeng_socialize_share_titlebar=0x7f0c065c;
        public static final int umeng_socialize_share_tv=0x7f0c067f;
        public static final int umeng_socialize_share_word_num=0x7f0c0665;
        public static final int umeng_socialize_shareboard_image=0x7f0c066b;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0c066c;
        public static final int umeng_socialize_spinner_img=0x7f0c066d;
        public static final int umeng_socialize_spinner_txt=0x7f0c066e;
        public static final int umeng_socialize_switcher=0x7f0c0601;
        public static final int umeng_socialize_text=0x7f0c063d;
        public static final int umeng_socialize_text_view=0x7f0c0607;
        public static final int umeng_socialize_tipinfo=0x7f0c0626;
        public static final int umeng_socialize_title=0x7f0c060b;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0c066f;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0c0670;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0c0671;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0c0674;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0c0675;
        public static final int umeng_socialize_title_middle_left=0x7f0c0672;
        public static final int umeng_socialize_title_middle_right=0x7f0c0673;
        public static final int umeng_socialize_title_tv=0x7f0c0679;
        public static final int umeng_socialize_titlebar=0x7f0c064b;
        public static final int umeng_socialize_toggle=0x7f0c0683;
        public static final int umeng_socialize_ucenter_info=0x7f0c0677;
        public static final int umeng_socialize_user_center_bt=0x7f0c061b;
        public static final int umeng_xp_ScrollView=0x7f0c0645;
        public static final int unread_count_textview=0x7f0c050a;
        public static final int unread_point=0x7f0c032e;
        public static final int update_rank=0x7f0c01b2;
        public static final int upload_photos=0x7f0c056b;
        public static final int use_condition_edittext=0x7f0c046b;
        public static final int userName=0x7f0c0443;
        public static final int user_layout=0x7f0c0370;
        public static final int user_name=0x7f0c04ef;
        public static final int user_name_txt=0x7f0c04ee;
        public static final int user_phone=0x7f0c05e9;
        public static final int user_pwd=0x7f0c04f3;
        public static final int user_pwd_re=0x7f0c04f5;
        public static final int user_pwd_re_txt=0x7f0c04f4;
        public static final int user_pwd_txt=0x7f0c04f2;
        public static final int valid_date=0x7f0c026f;
        public static final int validate_code=0x7f0c04f1;
        public static final int validate_code_txt=0x7f0c04f0;
        public static final int validate_period_text=0x7f0c005e;
        public static final int version=0x7f0c0002;
        public static final int version_arrow=0x7f0c0595;
        public static final int version_layout=0x7f0c0593;
        public static final int version_txt=0x7f0c0594;
        public static final int viewFlipper=0x7f0c0065;
        public static final int viewFlipper2=0x7f0c0116;
        public static final int voice_validate_code=0x7f0c04f6;
        public static final int vouchers_layout=0x7f0c0576;
        public static final int vouchers_tips=0x7f0c0577;
        public static final int vouchers_view=0x7f0c0578;
        public static final int wallet_base_bar=0x7f0c023b;
        public static final int warmTip1=0x7f0c0441;
        public static final int warmTip2=0x7f0c0457;
        public static final int warm_btn=0x7f0c02c4;
        public static final int warm_tips_layout=0x7f0c0061;
        public static final int warm_tips_text=0x7f0c0062;
        public static final int webView=0x7f0c064e;
        public static final int webview=0x7f0c01cc;
        public static final int wechat=0x7f0c048c;
        public static final int wechat_txt=0x7f0c048b;
        public static final int week_day=0x7f0c027c;
        public static final int week_layout=0x7f0c04a5;
        public static final int week_layout2=0x7f0c04a8;
        public static final int week_stylist_works_num=0x7f0c05f8;
        public static final int weixin=0x7f0c01f5;
        public static final int weixin_friend_layout=0x7f0c05aa;
        public static final int weixin_friends_layout=0x7f0c02f2;
        public static final int weixin_imageview=0x7f0c0343;
        public static final int weixin_layout=0x7f0c02ee;
        public static final int weixin_txt=0x7f0c01f4;
        public static final int whitening_btn=0x7f0c016a;
        public static final int work1=0x7f0c01d8;
        public static final int work2=0x7f0c01d9;
        public static final int work_area=0x7f0c022d;
        public static final int work_area_head=0x7f0c022f;
        public static final int work_area_name=0x7f0c0230;
        public static final int work_area_photo=0x7f0c022e;
        public static final int work_area_praise_icon=0x7f0c0231;
        public static final int work_area_praise_num=0x7f0c0232;
        public static final int work_hair_btn=0x7f0c0507;
        public static final int work_hair_layout=0x7f0c0506;
        public static final int work_item=0x7f0c022c;
        public static final int work_photo=0x7f0c01ff;
        public static final int work_praise_num=0x7f0c05f7;
        public static final int work_recommend_layout=0x7f0c0215;
        public static final int work_tag=0x7f0c05f4;
        public static final int work_time=0x7f0c01f7;
        public static final int work_time_txt=0x7f0c01f6;
        public static final int works=0x7f0c03c2;
        public static final int works_block=0x7f0c0150;
        public static final int works_grid_area=0x7f0c0395;
        public static final int works_hair_num=0x7f0c01b9;
        public static final int works_img=0x7f0c01dc;
        public static final int works_lay=0x7f0c05dd;
        public static final int works_layout=0x7f0c03c1;
        public static final int works_num=0x7f0c01e3;
        public static final int works_praise_score_num_layout=0x7f0c001b;
        public static final int works_tags=0x7f0c0390;
        public static final int works_tags_area=0x7f0c038f;
        public static final int works_tags_more=0x7f0c0391;
        public static final int works_text=0x7f0c0152;
        public static final int works_txt=0x7f0c01a4;
        public static final int workshop_cover_view=0x7f0c0139;
        public static final int workshop_scroll=0x7f0c0138;
        public static final int workshop_sub_image_layout=0x7f0c013e;
        public static final int workshop_sub_image_view=0x7f0c0140;
        public static final int yes=0x7f0c0693;
        public static final int yourName1=0x7f0c044f;
        public static final int yourName2=0x7f0c045c;
        public static final int your_reservation_time_tips=0x7f0c055b;
    
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int add_discount_cancel_text = 0x7f0c0000;
		public static final int add_discount_submit_text = 0x7f0c0001;
		public static final int adjust_btn = 0x7f0c0003;
		public static final int apply_layout = 0x7f0c0006;
		public static final int appointBarberName = 0x7f0c0007;
		public static final int area_handler = 0x7f0c0008;
		public static final int area_pager = 0x7f0c0009;
		public static final int area_screened_layout = 0x7f0c000a;
		public static final int area_selector_list = 0x7f0c000b;
		public static final int arrive_time = 0x7f0c000f;
		public static final int arrow = 0x7f0c0010;
		public static final int arrow_down = 0x7f0c0011;
		public static final int arrow_imageview = 0x7f0c0014;
		public static final int arrow_layout = 0x7f0c0015;
		public static final int arrow_sex = 0x7f0c0016;
		public static final int article_img = 0x7f0c0017;
		public static final int article_title = 0x7f0c0018;
		public static final int attention = 0x7f0c0019;
		public static final int attention_layout = 0x7f0c001c;
		public static final int authed_salon_block = 0x7f0c001d;
		public static final int available_times = 0x7f0c001e;
		public static final int back_btn = 0x7f0c001f;
		public static final int back_icon = 0x7f0c0021;
		public static final int back_img = 0x7f0c0027;
		public static final int back_index = 0x7f0c0028;
		public static final int background = 0x7f0c0029;
		public static final int bank_card_info = 0x7f0c002a;
		public static final int bank_card_lay = 0x7f0c002b;
		public static final int bank_selected_icon = 0x7f0c002c;
		public static final int banner_layout = 0x7f0c002e;
		public static final int banner_main_tab_info = 0x7f0c002f;
		public static final int banner_main_tab_info_handler = 0x7f0c0030;
		public static final int banner_main_tab_info_title = 0x7f0c0031;
		public static final int banner_main_tab_pager = 0x7f0c0032;
		public static final int barberLinear = 0x7f0c0034;
		public static final int barber_area = 0x7f0c0037;
		public static final int barber_block = 0x7f0c003a;
		public static final int barber_head = 0x7f0c003c;
		public static final int barber_icon_view = 0x7f0c003d;
		public static final int barber_identity = 0x7f0c0040;
		public static final int barber_income_and_expenses_area = 0x7f0c0043;
		public static final int barber_info_layout = 0x7f0c0044;
		public static final int barber_layout = 0x7f0c0045;
		public static final int barber_layout2 = 0x7f0c0046;
		public static final int barber_layout3 = 0x7f0c0047;
		public static final int barber_layout_area = 0x7f0c0048;
		public static final int barber_list = 0x7f0c0049;
		public static final int barber_list_button = 0x7f0c004a;
		public static final int barber_list_button_area = 0x7f0c004c;
		public static final int barber_list_layout = 0x7f0c004d;
		public static final int barber_name = 0x7f0c004e;
		public static final int barber_name_text = 0x7f0c004f;
		public static final int barber_page_bottom = 0x7f0c0050;
		public static final int barber_page_content = 0x7f0c0051;
		public static final int barber_page_face = 0x7f0c0052;
		public static final int barber_page_head = 0x7f0c0053;
		public static final int barber_page_praise_num = 0x7f0c0057;
		public static final int barber_page_reservation_area = 0x7f0c0058;
		public static final int barber_page_reservation_control = 0x7f0c0059;
		public static final int barber_page_reservation_control_area = 0x7f0c005b;
		public static final int barber_page_reservation_items = 0x7f0c005c;
		public static final int barber_page_score = 0x7f0c005d;
		public static final int barber_page_score_layout = 0x7f0c005f;
		public static final int barber_page_score_line = 0x7f0c0060;
		public static final int barber_page_share_friend = 0x7f0c0064;
		public static final int barber_page_works_num = 0x7f0c0066;
		public static final int barber_praise_num = 0x7f0c0067;
		public static final int barber_rank = 0x7f0c0068;
		public static final int barber_rank_text = 0x7f0c0069;
		public static final int barber_star = 0x7f0c006b;
		public static final int barber_status = 0x7f0c006c;
		public static final int barber_title = 0x7f0c006e;
		public static final int barber_work_detail_comments_list_area = 0x7f0c0070;
		public static final int barber_work_detail_comments_list_view = 0x7f0c0071;
		public static final int barber_work_detail_discount_list_area = 0x7f0c0072;
		public static final int barber_work_detail_discount_list_view = 0x7f0c0073;
		public static final int barber_work_detail_head = 0x7f0c0074;
		public static final int barber_work_detail_head_bg = 0x7f0c0075;
		public static final int barber_work_tags = 0x7f0c0076;
		public static final int barber_works_num = 0x7f0c0077;
		public static final int barrier = 0x7f0c0078;
		public static final int base_activity_bar = 0x7f0c0079;
		public static final int base_activity_bottom_mask = 0x7f0c007a;
		public static final int basic_setting_layout = 0x7f0c007b;
		public static final int basis_data = 0x7f0c007d;
		public static final int basis_data_layout = 0x7f0c007e;
		public static final int beforePhotoView = 0x7f0c007f;
		public static final int bg = 0x7f0c0080;
		public static final int bg_list = 0x7f0c0081;
		public static final int birthday = 0x7f0c0082;
		public static final int birthday_layout = 0x7f0c0083;
		public static final int black_btn = 0x7f0c0084;
		public static final int block_edittext = 0x7f0c0085;
		public static final int book_order = 0x7f0c0086;
		public static final int bottomBanner = 0x7f0c0087;
		public static final int bottomTwoButton = 0x7f0c0088;
		public static final int bottom_layout = 0x7f0c0089;
		public static final int bottom_line = 0x7f0c008a;
		public static final int bottom_page = 0x7f0c008b;
		public static final int bottom_scroll = 0x7f0c008c;
		public static final int bottom_send_textview = 0x7f0c008d;
		public static final int btCancel = 0x7f0c008e;
		public static final int btServiceComments = 0x7f0c008f;
		public static final int btServiceDetails = 0x7f0c0090;
		public static final int btn1 = 0x7f0c0091;
		public static final int btn2 = 0x7f0c0092;
		public static final int btn3 = 0x7f0c0093;
		public static final int btn_layout1 = 0x7f0c0094;
		public static final int btn_layout2 = 0x7f0c0095;
		public static final int btn_layout3 = 0x7f0c0096;
		public static final int btn_state = 0x7f0c0097;
		public static final int button1 = 0x7f0c0098;
		public static final int button2 = 0x7f0c0099;
		public static final int button3 = 0x7f0c009a;
		public static final int call_btn = 0x7f0c009b;
		public static final int camera_bg = 0x7f0c009c;
		public static final int camera_btn = 0x7f0c009d;
		public static final int camera_layout = 0x7f0c009e;
		public static final int cancel = 0x7f0c00a0;
		public static final int cancel_attest = 0x7f0c00a1;
		public static final int cancel_btn = 0x7f0c00a2;
		public static final int cancel_btn1 = 0x7f0c00a3;
		public static final int cardNumber = 0x7f0c00a4;
		public static final int category_button = 0x7f0c00a5;
		public static final int category_list = 0x7f0c00a6;
		public static final int changeLeft = 0x7f0c00a7;
		public static final int changeRight = 0x7f0c00a8;
		public static final int checkProtocol = 0x7f0c00a9;
		public static final int check_salon_lucky_packet_imageview = 0x7f0c00aa;
		public static final int city_location_city_list = 0x7f0c00ab;
		public static final int city_location_close = 0x7f0c00ac;
		public static final int city_location_current = 0x7f0c00ad;
		public static final int city_location_province_list = 0x7f0c00ae;
		public static final int city_location_sign = 0x7f0c00af;
		public static final int city_location_success = 0x7f0c00b0;
		public static final int city_name = 0x7f0c00b1;
		public static final int city_works_selection = 0x7f0c00b2;
		public static final int clickable_link = 0x7f0c00b3;
		public static final int client = 0x7f0c00b4;
		public static final int clientNum = 0x7f0c00b5;
		public static final int client_layout = 0x7f0c00b6;
		public static final int client_layout_line = 0x7f0c00b7;
		public static final int client_manager_layout = 0x7f0c00b8;
		public static final int client_name = 0x7f0c00b9;
		public static final int close_button = 0x7f0c00ba;
		public static final int close_imageview = 0x7f0c00bb;
		public static final int collection = 0x7f0c00bc;
		public static final int colorBtn = 0x7f0c00bd;
		public static final int color_btn = 0x7f0c00be;
		public static final int color_layout = 0x7f0c00bf;
		public static final int comment_area = 0x7f0c00c0;
		public static final int comment_content = 0x7f0c00c1;
		public static final int comment_detail = 0x7f0c00c2;
		public static final int comment_icon = 0x7f0c00c3;
		public static final int comment_layout = 0x7f0c00c4;
		public static final int comment_list = 0x7f0c00c5;
		public static final int comment_list_button = 0x7f0c00c6;
		public static final int comment_list_button_area = 0x7f0c00c7;
		public static final int comment_num = 0x7f0c00c9;
		public static final int comment_number = 0x7f0c00ca;
		public static final int commenter_name = 0x7f0c00de;
		public static final int comments_praise_num = 0x7f0c00df;
		public static final int comsume_state = 0x7f0c00e0;
		public static final int concrete_time = 0x7f0c00e1;
		public static final int condition_text = 0x7f0c00e2;
		public static final int consume_clear_time = 0x7f0c00e3;
		public static final int consume_num = 0x7f0c00e4;
		public static final int consume_record = 0x7f0c00e5;
		public static final int consume_record_layout = 0x7f0c00e6;
		public static final int consume_time = 0x7f0c00e7;
		public static final int consumed = 0x7f0c00e8;
		public static final int consumer_group_select_list = 0x7f0c00e9;
		public static final int contact_client = 0x7f0c00ea;
		public static final int content = 0x7f0c00eb;
		public static final int content_layout = 0x7f0c00ec;
		public static final int content_mask = 0x7f0c00ed;
		public static final int content_root = 0x7f0c00ee;
		public static final int contentview = 0x7f0c00ef;
		public static final int cool_btn = 0x7f0c00f0;
		public static final int coupon_area = 0x7f0c00f1;
		public static final int coupon_dialog_item_date = 0x7f0c00f2;
		public static final int coupon_dialog_item_price = 0x7f0c00f3;
		public static final int coupon_dialog_item_title = 0x7f0c00f4;
		public static final int coupon_dialog_list = 0x7f0c00f5;
		public static final int coupon_from = 0x7f0c00f6;
		public static final int coupon_limitation = 0x7f0c00f7;
		public static final int coupon_monkey_textview = 0x7f0c00f8;
		public static final int coupon_name_textview = 0x7f0c00f9;
		public static final int coupon_type = 0x7f0c00fa;
		public static final int coupon_value = 0x7f0c00fb;
		public static final int cur_title = 0x7f0c00fc;
		public static final int cur_title_text = 0x7f0c00fd;
		public static final int cur_title_txt = 0x7f0c00fe;
		public static final int customer_layout = 0x7f0c00ff;
		public static final int customer_name = 0x7f0c0100;
		public static final int customer_rating = 0x7f0c010a;
		public static final int customer_rating_layout = 0x7f0c010b;
		public static final int cut_btn = 0x7f0c010c;
		public static final int date = 0x7f0c0111;
		public static final int date_layout = 0x7f0c0112;
		public static final int date_picker = 0x7f0c0113;
		public static final int day_txt = 0x7f0c0114;
		public static final int default_recommended_layout = 0x7f0c0115;
		public static final int del_pic = 0x7f0c0117;
		public static final int delete = 0x7f0c0118;
		public static final int delete_btn = 0x7f0c0119;
		public static final int delete_icon = 0x7f0c011a;
		public static final int delete_image_view = 0x7f0c011b;
		public static final int delete_text = 0x7f0c011c;
		public static final int delete_text2 = 0x7f0c011d;
		public static final int detail = 0x7f0c0121;
		public static final int detail_address_text = 0x7f0c0122;
		public static final int details = 0x7f0c0123;
		public static final int dialog_button_cancel = 0x7f0c012e;
		public static final int dialog_button_confirm = 0x7f0c0131;
		public static final int dialog_date_time = 0x7f0c0132;
		public static final int dialog_datepicker = 0x7f0c0133;
		public static final int dialog_logo = 0x7f0c0135;
		public static final int dialog_root = 0x7f0c0136;
		public static final int dialog_timepicker = 0x7f0c013a;
		public static final int discount = 0x7f0c013d;
		public static final int discountPriceNum = 0x7f0c0141;
		public static final int discount_ad_textview = 0x7f0c0144;
		public static final int discount_block = 0x7f0c0145;
		public static final int discount_detail_anchor = 0x7f0c0146;
		public static final int discount_detail_edittext = 0x7f0c014a;
		public static final int discount_detail_salon_addr_text = 0x7f0c014b;
		public static final int discount_detail_salon_name_text = 0x7f0c014c;
		public static final int discount_detail_text = 0x7f0c014d;
		public static final int discount_end_text = 0x7f0c014e;
		public static final int discount_icon = 0x7f0c014f;
		public static final int discount_layout = 0x7f0c0159;
		public static final int discount_list_view = 0x7f0c015a;
		public static final int discount_percentage_text = 0x7f0c015b;
		public static final int discount_price = 0x7f0c015e;
		public static final int discount_price_edittext = 0x7f0c015f;
		public static final int discount_price_text = 0x7f0c0169;
		public static final int discount_price_title = 0x7f0c016b;
		public static final int discount_start_text = 0x7f0c016c;
		public static final int discount_tip = 0x7f0c016d;
		public static final int discount_title = 0x7f0c016e;
		public static final int discount_valid_period_title = 0x7f0c016f;
		public static final int display_text = 0x7f0c0170;
		public static final int distance = 0x7f0c0171;
		public static final int distance_icon = 0x7f0c0172;
		public static final int dropdown_list = 0x7f0c0176;
		public static final int emoji_gridview = 0x7f0c017a;
		public static final int emoji_view = 0x7f0c017b;
		public static final int emoji_viewpager = 0x7f0c017f;
		public static final int empty_focus_stylist_tips_textview = 0x7f0c0180;
		public static final int empty_focussalon_tips_textview = 0x7f0c0181;
		public static final int end_time = 0x7f0c0182;
		public static final int end_time_layout = 0x7f0c0183;
		public static final int end_time_textview = 0x7f0c0184;
		public static final int etAlipayAccountName = 0x7f0c0185;
		public static final int etBankName = 0x7f0c0186;
		public static final int etCardNumber = 0x7f0c0187;
		public static final int etComment_content = 0x7f0c0188;
		public static final int etName1 = 0x7f0c018a;
		public static final int etName2 = 0x7f0c018c;
		public static final int etOrganization = 0x7f0c0190;
		public static final int etResidenceLocation = 0x7f0c0194;
		public static final int etTag = 0x7f0c0195;
		public static final int etTelephone1 = 0x7f0c0196;
		public static final int etTelephone2 = 0x7f0c0197;
		public static final int etUserName = 0x7f0c0198;
		public static final int expire_time_textview = 0x7f0c0199;
		public static final int fast_reply = 0x7f0c019a;
		public static final int feature_of_service_text = 0x7f0c019b;
		public static final int features_block = 0x7f0c019c;
		public static final int features_text = 0x7f0c019e;
		public static final int features_text_area = 0x7f0c019f;
		public static final int feedback_layout = 0x7f0c01a0;
		public static final int female_chosen_icon = 0x7f0c01a2;
		public static final int file_num = 0x7f0c01a3;
		public static final int filterBtn = 0x7f0c01a5;
		public static final int filter_cancel_btn = 0x7f0c01a7;
		public static final int filter_layout = 0x7f0c01a8;
		public static final int filter_list = 0x7f0c01a9;
		public static final int filter_sure_btn = 0x7f0c01aa;
		public static final int final_arrow_key = 0x7f0c01ab;
		public static final int final_holder_key = 0x7f0c01ac;
		public static final int final_image_key = 0x7f0c01ad;
		public static final int final_index_key = 0x7f0c01ae;
		public static final int final_list_footer_key = 0x7f0c01af;
		public static final int final_list_header_key = 0x7f0c01b3;
		public static final int final_radio_key = 0x7f0c01b6;
		public static final int final_radio_status = 0x7f0c01b8;
		public static final int finish_block_textview = 0x7f0c01c0;
		public static final int finish_textview = 0x7f0c01c1;
		public static final int focusSalonLayout = 0x7f0c01c2;
		public static final int focusStylistLayout = 0x7f0c01c3;
		public static final int focus_salon_listview = 0x7f0c01c4;
		public static final int focus_stylist_listview = 0x7f0c01c5;
		public static final int folder_list = 0x7f0c01c6;
		public static final int forget_pwd_layout = 0x7f0c01c7;
		public static final int found_pwd = 0x7f0c01c8;
		public static final int found_pwd_re = 0x7f0c01c9;
		public static final int found_user_name = 0x7f0c01ca;
		public static final int found_validate_code = 0x7f0c01cb;
		public static final int frameView = 0x7f0c01cd;
		public static final int fringe_len_long_radio = 0x7f0c01ce;
		public static final int fringe_len_long_radio_icon = 0x7f0c01cf;
		public static final int fringe_len_middle_radio = 0x7f0c01d0;
		public static final int fringe_len_middle_radio_icon = 0x7f0c01d1;
		public static final int fringe_len_short_radio = 0x7f0c01d2;
		public static final int fringe_len_short_radio_icon = 0x7f0c01d3;
		public static final int fringe_middle_radio = 0x7f0c01d4;
		public static final int fringe_middle_radio_icon = 0x7f0c01da;
		public static final int fringe_no_radio = 0x7f0c01db;
		public static final int fringe_no_radio_icon = 0x7f0c01dd;
		public static final int fringe_side_radio = 0x7f0c01e5;
		public static final int fringe_side_radio_icon = 0x7f0c01e6;
		public static final int gallery = 0x7f0c01e7;
		public static final int gallery_browse = 0x7f0c01e8;
		public static final int gallery_btn = 0x7f0c01e9;
		public static final int get_record = 0x7f0c01ea;
		public static final int get_validate_code = 0x7f0c01eb;
		public static final int go_home = 0x7f0c01ec;
		public static final int graphic_details = 0x7f0c01ed;
		public static final int gridView_photos = 0x7f0c01ee;
		public static final int group_photo = 0x7f0c01ef;
		public static final int guideViewPager = 0x7f0c01f0;
		public static final int hair = 0x7f0c01f1;
		public static final int hairLayout = 0x7f0c01f2;
		public static final int hair_amount_little_radio = 0x7f0c01f3;
		public static final int hair_amount_little_radio_icon = 0x7f0c01f8;
		public static final int hair_amount_lot_radio = 0x7f0c01f9;
		public static final int hair_amount_lot_radio_icon = 0x7f0c01fa;
		public static final int hair_amount_normal_radio = 0x7f0c01fb;
		public static final int hair_amount_normal_radio_icon = 0x7f0c01fc;
		public static final int hair_btn = 0x7f0c01fd;
		public static final int hair_btn_layout = 0x7f0c0200;
		public static final int hair_len_long_radio = 0x7f0c0203;
		public static final int hair_len_long_radio_icon = 0x7f0c0207;
		public static final int hair_len_middle_radio = 0x7f0c0208;
		public static final int hair_len_middle_radio_icon = 0x7f0c0209;
		public static final int hair_len_short_radio = 0x7f0c020a;
		public static final int hair_len_short_radio_icon = 0x7f0c020b;
		public static final int hair_list_layout = 0x7f0c0213;
		public static final int hair_quality_hard_radio = 0x7f0c0214;
		public static final int hair_quality_hard_radio_icon = 0x7f0c0216;
		public static final int hair_quality_normal_radio = 0x7f0c0217;
		public static final int hair_quality_normal_radio_icon = 0x7f0c0218;
		public static final int hair_quality_soft_radio = 0x7f0c0219;
		public static final int hair_quality_soft_radio_icon = 0x7f0c021a;
		public static final int hair_trends = 0x7f0c021b;
		public static final int hair_trends_banner = 0x7f0c021e;
		public static final int hair_trends_banner_area = 0x7f0c021f;
		public static final int hair_trends_banner_text = 0x7f0c0220;
		public static final int hairs_layout = 0x7f0c0221;
		public static final int handle_contorl = 0x7f0c0222;
		public static final int haowai_content = 0x7f0c0223;
		public static final int haowai_layout = 0x7f0c0224;
		public static final int hari_menu_bar = 0x7f0c0225;
		public static final int have_near_layout = 0x7f0c0226;
		public static final int head = 0x7f0c0227;
		public static final int head_icon = 0x7f0c0228;
		public static final int head_icon_view = 0x7f0c0229;
		public static final int head_photo = 0x7f0c0233;
		public static final int highlight_icon = 0x7f0c0235;
		public static final int home_banner = 0x7f0c0236;
		public static final int home_btn_layout = 0x7f0c0237;
		public static final int home_experience = 0x7f0c0238;
		public static final int home_experience_area = 0x7f0c0239;
		public static final int home_experience_title = 0x7f0c023a;
		public static final int home_hair_area = 0x7f0c023f;
		public static final int home_interest_area = 0x7f0c0248;
		public static final int home_layout = 0x7f0c0249;
		public static final int home_salon = 0x7f0c024a;
		public static final int home_salon_content = 0x7f0c024b;
		public static final int i_am_customer = 0x7f0c024c;
		public static final int i_am_hair_stylist = 0x7f0c024e;
		public static final int icon_comment_area = 0x7f0c024f;
		public static final int icon_comment_gray = 0x7f0c0250;
		public static final int icon_praise_area = 0x7f0c0256;
		public static final int icon_praise_gray = 0x7f0c025b;
		public static final int idenftify_textview = 0x7f0c025d;
		public static final int identify_photo = 0x7f0c0260;
		public static final int image = 0x7f0c0261;
		public static final int image_layout = 0x7f0c0262;
		public static final int image_list = 0x7f0c0263;
		public static final int image_pager = 0x7f0c0264;
		public static final int imageview = 0x7f0c0265;
		public static final int information_layout = 0x7f0c0266;
		public static final int information_number = 0x7f0c0267;
		public static final int information_tips = 0x7f0c0268;
		public static final int input = 0x7f0c0269;
		public static final int input_comment_layout = 0x7f0c026a;
		public static final int input_text = 0x7f0c026b;
		public static final int input_text_block = 0x7f0c026c;
		public static final int input_tip = 0x7f0c026d;
		public static final int input_type = 0x7f0c026e;
		public static final int interval = 0x7f0c0270;
		public static final int interview_content_layout = 0x7f0c0272;
		public static final int interview_image = 0x7f0c0273;
		public static final int interview_layout = 0x7f0c0274;
		public static final int interview_title = 0x7f0c0275;
		public static final int interview_title_layout = 0x7f0c0277;
		public static final int introduction = 0x7f0c0279;
		public static final int invite_layout = 0x7f0c027a;
		public static final int invite_num_and_rewards_txt = 0x7f0c027b;
		public static final int invite_record_lay = 0x7f0c027d;
		public static final int invite_reward_txt = 0x7f0c027e;
		public static final int invite_txt = 0x7f0c027f;
		public static final int item_product_pay_success_line = 0x7f0c0280;
		public static final int item_product_pay_success_price = 0x7f0c0281;
		public static final int item_product_pay_success_title = 0x7f0c0282;
		public static final int iv = 0x7f0c0283;
		public static final int iv1 = 0x7f0c0284;
		public static final int iv2 = 0x7f0c0285;
		public static final int iv3 = 0x7f0c0286;
		public static final int ivPhoto = 0x7f0c028d;
		public static final int iv_head_icon = 0x7f0c028e;
		public static final int ivs_photos = 0x7f0c028f;
		public static final int lay_female = 0x7f0c0290;
		public static final int lay_male = 0x7f0c0291;
		public static final int lay_salon_account = 0x7f0c0292;
		public static final int lay_salon_manage = 0x7f0c0293;
		public static final int left_area = 0x7f0c0295;
		public static final int left_area_head = 0x7f0c0297;
		public static final int left_area_head1 = 0x7f0c029b;
		public static final int left_area_list = 0x7f0c029c;
		public static final int left_area_name = 0x7f0c029d;
		public static final int left_btn = 0x7f0c029e;
		public static final int left_cancel = 0x7f0c02a1;
		public static final int left_img = 0x7f0c02a3;
		public static final int left_layout = 0x7f0c02a4;
		public static final int left_msg = 0x7f0c02a7;
		public static final int letter = 0x7f0c02a8;
		public static final int letter_list = 0x7f0c02a9;
		public static final int letter_num = 0x7f0c02aa;
		public static final int letter_path = 0x7f0c02ab;
		public static final int like_bar = 0x7f0c02ac;
		public static final int like_icon = 0x7f0c02ad;
		public static final int like_layout = 0x7f0c02ae;
		public static final int like_num = 0x7f0c02af;
		public static final int line = 0x7f0c02b0;
		public static final int link = 0x7f0c02b3;
		public static final int listView = 0x7f0c02b5;
		public static final int list_title = 0x7f0c02b6;
		public static final int listview = 0x7f0c02b7;
		public static final int loadMoreButton = 0x7f0c02b8;
		public static final int loadmore_arrow_image = 0x7f0c02b9;
		public static final int loadmore_notice = 0x7f0c02ba;
		public static final int loadmore_progress_bar = 0x7f0c02bb;
		public static final int location = 0x7f0c02bc;
		public static final int location_layout = 0x7f0c02bd;
		public static final int location_text = 0x7f0c02be;
		public static final int location_txt = 0x7f0c02c0;
		public static final int login = 0x7f0c02c3;
		public static final int login_btn = 0x7f0c02c5;
		public static final int login_icon = 0x7f0c02c6;
		public static final int login_text = 0x7f0c02c7;
		public static final int logout_btn = 0x7f0c02c8;
		public static final int lowToPrice = 0x7f0c02c9;
		public static final int lucky_packet_amount = 0x7f0c02ca;
		public static final int lucky_packet_amount_area = 0x7f0c02cb;
		public static final int lucky_packet_class = 0x7f0c02cc;
		public static final int lucky_packet_content = 0x7f0c02cd;
		public static final int lucky_packet_image = 0x7f0c02ce;
		public static final int lucky_packet_imageview = 0x7f0c02cf;
		public static final int lucky_packet_manager_textview = 0x7f0c02d0;
		public static final int lucky_packet_money = 0x7f0c02d1;
		public static final int lucky_packet_money_area = 0x7f0c02d2;
		public static final int lucky_packet_money_lowest = 0x7f0c02d3;
		public static final int lucky_packet_money_lowest_area = 0x7f0c02d4;
		public static final int lucky_packet_name = 0x7f0c02d5;
		public static final int lucky_packet_name_area = 0x7f0c02d6;
		public static final int lucky_packet_object = 0x7f0c02d8;
		public static final int lucky_packet_object_area = 0x7f0c02d9;
		public static final int lucky_packet_oldcustomer = 0x7f0c02db;
		public static final int lucky_packet_order_money = 0x7f0c02dc;
		public static final int lucky_packet_order_number = 0x7f0c02de;
		public static final int lucky_packet_receive_number = 0x7f0c02e2;
		public static final int lucky_packet_receive_number_area = 0x7f0c02e3;
		public static final int lucky_packet_send_date = 0x7f0c02e4;
		public static final int lucky_packet_send_date_area = 0x7f0c02e5;
		public static final int lucky_packet_send_number = 0x7f0c02e9;
		public static final int lucky_packet_send_number_area = 0x7f0c02ea;
		public static final int lucky_packet_share = 0x7f0c02eb;
		public static final int lucky_packet_submit = 0x7f0c02ec;
		public static final int lucky_packet_target = 0x7f0c02f0;
		public static final int lucky_packet_target_area = 0x7f0c02f4;
		public static final int lucky_packet_type = 0x7f0c02f7;
		public static final int lucky_packet_type_area = 0x7f0c02f8;
		public static final int lucky_packet_validity_end = 0x7f0c02f9;
		public static final int lucky_packet_validity_start = 0x7f0c02fb;
		public static final int lucky_packet_weixin = 0x7f0c02ff;
		public static final int lv_clients = 0x7f0c0302;
		public static final int magnifier = 0x7f0c0303;
		public static final int male_chosen_icon = 0x7f0c0304;
		public static final int map = 0x7f0c0305;
		public static final int marketPrice = 0x7f0c0306;
		public static final int mask = 0x7f0c0307;
		public static final int masked_content_layout = 0x7f0c0308;
		public static final int me_btn_layout = 0x7f0c0309;
		public static final int member_mgmt_layout = 0x7f0c030e;
		public static final int merge_image_view = 0x7f0c030f;
		public static final int merge_num = 0x7f0c0312;
		public static final int message_layout = 0x7f0c0313;
		public static final int middle_line = 0x7f0c0325;
		public static final int modify = 0x7f0c0326;
		public static final int modify_pwd_layout = 0x7f0c0327;
		public static final int more = 0x7f0c032a;
		public static final int moreComments = 0x7f0c032d;
		public static final int more_button = 0x7f0c032f;
		public static final int more_comments_lay = 0x7f0c0330;
		public static final int more_layout = 0x7f0c0332;
		public static final int more_tag = 0x7f0c0335;
		public static final int more_text = 0x7f0c0336;
		public static final int msg_list_view = 0x7f0c0337;
		public static final int myInf_count = 0x7f0c0338;
		public static final int myInfo = 0x7f0c0339;
		public static final int myReservationOrder_lay = 0x7f0c033b;
		public static final int my_account_num = 0x7f0c033c;
		public static final int my_client_layout = 0x7f0c033d;
		public static final int my_icon_view = 0x7f0c033f;
		public static final int my_left_btn = 0x7f0c0340;
		public static final int my_purse_lay = 0x7f0c0341;
		public static final int my_reservations_lv = 0x7f0c0342;
		public static final int name = 0x7f0c0345;
		public static final int name_edittext = 0x7f0c0346;
		public static final int name_info = 0x7f0c0347;
		public static final int name_layout = 0x7f0c0348;
		public static final int name_textview = 0x7f0c0349;
		public static final int nav_top = 0x7f0c034a;
		public static final int near_layout = 0x7f0c034b;
		public static final int new_discount_block = 0x7f0c034c;
		public static final int next_btn = 0x7f0c034d;
		public static final int nginxurl_edittext = 0x7f0c034e;
		public static final int nick_name = 0x7f0c034f;
		public static final int nick_name_txt = 0x7f0c0350;
		public static final int no = 0x7f0c0351;
		public static final int no_customer = 0x7f0c0352;
		public static final int no_near_layout = 0x7f0c0353;
		public static final int no_order_layout = 0x7f0c0354;
		public static final int no_order_text = 0x7f0c0355;
		public static final int no_photo_text = 0x7f0c0356;
		public static final int no_stylist = 0x7f0c0357;
		public static final int notcie = 0x7f0c0358;
		public static final int num = 0x7f0c0359;
		public static final int number_of_comments = 0x7f0c035a;
		public static final int number_of_comments_of_service = 0x7f0c035b;
		public static final int number_of_comments_text = 0x7f0c035c;
		public static final int number_of_favor = 0x7f0c035d;
		public static final int number_of_praise = 0x7f0c035e;
		public static final int open_my_packet_imageview = 0x7f0c035f;
		public static final int open_reserve_service = 0x7f0c0360;
		public static final int option = 0x7f0c0361;
		public static final int options_list = 0x7f0c0362;
		public static final int order_detail_address = 0x7f0c0363;
		public static final int order_detail_barber_list = 0x7f0c0364;
		public static final int order_detail_barber_list_area = 0x7f0c0365;
		public static final int order_detail_barber_name = 0x7f0c0367;
		public static final int order_detail_barber_select = 0x7f0c0368;
		public static final int order_detail_call = 0x7f0c036a;
		public static final int order_detail_complete_area = 0x7f0c036b;
		public static final int order_detail_complete_barber = 0x7f0c036d;
		public static final int order_detail_complete_barber_head = 0x7f0c036f;
		public static final int order_detail_complete_barber_level = 0x7f0c0371;
		public static final int order_detail_complete_barber_name = 0x7f0c0372;
		public static final int order_detail_complete_barber_praises = 0x7f0c0374;
		public static final int order_detail_complete_barber_salon_line = 0x7f0c0376;
		public static final int order_detail_complete_barber_specialty = 0x7f0c0377;
		public static final int order_detail_complete_barber_works = 0x7f0c0378;
		public static final int order_detail_complete_order_orderNumber1 = 0x7f0c0379;
		public static final int order_detail_complete_photo = 0x7f0c037b;
		public static final int order_detail_complete_remark = 0x7f0c037c;
		public static final int order_detail_complete_reserve_address = 0x7f0c037d;
		public static final int order_detail_complete_reserve_password1 = 0x7f0c037e;
		public static final int order_detail_complete_reserve_phone = 0x7f0c037f;
		public static final int order_detail_complete_reserve_title = 0x7f0c0380;
		public static final int order_detail_complete_salon = 0x7f0c0381;
		public static final int order_detail_complete_salon_comment = 0x7f0c0382;
		public static final int order_detail_complete_salon_name = 0x7f0c0383;
		public static final int order_detail_complete_salon_star = 0x7f0c0384;
		public static final int order_detail_complete_salon_vip = 0x7f0c0387;
		public static final int order_detail_complete_service_tel_layout = 0x7f0c038b;
		public static final int order_detail_complete_standard_area_top = 0x7f0c038c;
		public static final int order_detail_complete_status = 0x7f0c038d;
		public static final int order_detail_complete_title = 0x7f0c038e;
		public static final int order_detail_distcount_price = 0x7f0c0392;
		public static final int order_detail_name = 0x7f0c0396;
		public static final int order_detail_price = 0x7f0c0397;
		public static final int order_detail_project_norm = 0x7f0c0398;
		public static final int order_detail_project_norm_area = 0x7f0c039a;
		public static final int order_detail_project_norm_more = 0x7f0c039b;
		public static final int order_detail_remark = 0x7f0c039c;
		public static final int order_detail_remark_area = 0x7f0c039d;
		public static final int order_detail_reserve_date = 0x7f0c039e;
		public static final int order_detail_reserve_date_area = 0x7f0c039f;
		public static final int order_detail_submit = 0x7f0c03a0;
		public static final int order_details = 0x7f0c03a1;
		public static final int order_imageview = 0x7f0c03a2;
		public static final int order_item_btn_del = 0x7f0c03a3;
		public static final int order_list = 0x7f0c03a4;
		public static final int order_number = 0x7f0c03a5;
		public static final int order_number_layout = 0x7f0c03a7;
		public static final int order_price = 0x7f0c03ab;
		public static final int order_price_sign = 0x7f0c03ac;
		public static final int organization_address = 0x7f0c03ae;
		public static final int organization_address_layout = 0x7f0c03b1;
		public static final int organization_detail_address = 0x7f0c03b2;
		public static final int organization_layout = 0x7f0c03b3;
		public static final int organization_location = 0x7f0c03b4;
		public static final int organization_location_lay = 0x7f0c03b5;
		public static final int organization_name = 0x7f0c03b6;
		public static final int organization_phone = 0x7f0c03b8;
		public static final int organization_telephone = 0x7f0c03b9;
		public static final int organization_txt = 0x7f0c03ba;
		public static final int orig_price_text = 0x7f0c03bd;
		public static final int origin_price = 0x7f0c03be;
		public static final int origin_price_edittext = 0x7f0c03c0;
		public static final int origin_price_textview = 0x7f0c03c3;
		public static final int original_price = 0x7f0c03c4;
		public static final int original_price_text = 0x7f0c03c5;
		public static final int original_price_title = 0x7f0c03c6;
		public static final int other = 0x7f0c03c7;
		public static final int page_control = 0x7f0c03c8;
		public static final int page_index_text = 0x7f0c03c9;
		public static final int page_index_text2 = 0x7f0c03cb;
		public static final int parent = 0x7f0c03cd;
		public static final int parent_layout = 0x7f0c03d0;
		public static final int partner = 0x7f0c03d2;
		public static final int password = 0x7f0c03d3;
		public static final int pay_order_account_conpun = 0x7f0c03d4;
		public static final int pay_order_account_conpun_arrow = 0x7f0c03d5;
		public static final int pay_order_account_coupon_area = 0x7f0c03d6;
		public static final int pay_order_account_need = 0x7f0c03dd;
		public static final int pay_order_alipay_select = 0x7f0c03e4;
		public static final int pay_order_money = 0x7f0c03e5;
		public static final int pay_order_name = 0x7f0c03e7;
		public static final int pay_order_number = 0x7f0c03eb;
		public static final int pay_order_submit_button = 0x7f0c03ec;
		public static final int pay_order_weixin_select = 0x7f0c03ee;
		public static final int pay_success_layout = 0x7f0c03ef;
		public static final int pay_success_products = 0x7f0c03f0;
		public static final int pay_success_products_area = 0x7f0c03f1;
		public static final int pay_success_recently_work_area = 0x7f0c03f6;
		public static final int pay_success_recently_work_list = 0x7f0c03f7;
		public static final int pay_success_recently_work_more = 0x7f0c03f8;
		public static final int pay_success_salon_comment = 0x7f0c03f9;
		public static final int pay_success_salon_discount = 0x7f0c03fa;
		public static final int pay_success_salon_name = 0x7f0c03fb;
		public static final int pay_success_salon_star = 0x7f0c03fc;
		public static final int personListView = 0x7f0c03fd;
		public static final int personal_info = 0x7f0c03fe;
		public static final int personal_skill = 0x7f0c03ff;
		public static final int phone = 0x7f0c0402;
		public static final int phone_layout = 0x7f0c0403;
		public static final int phone_number = 0x7f0c0405;
		public static final int photoFrameLayout = 0x7f0c0406;
		public static final int photoView = 0x7f0c0409;
		public static final int photo_btn = 0x7f0c040a;
		public static final int photo_btn_layout = 0x7f0c040b;
		public static final int photo_layout = 0x7f0c040c;
		public static final int photo_num_text = 0x7f0c0410;
		public static final int photos = 0x7f0c0411;
		public static final int pic = 0x7f0c0412;
		public static final int pic_back_btn = 0x7f0c0419;
		public static final int pic_choose_all = 0x7f0c041a;
		public static final int pic_del = 0x7f0c041b;
		public static final int pic_save_btn = 0x7f0c041c;
		public static final int pic_share_btn = 0x7f0c041d;
		public static final int picsViewPager = 0x7f0c041e;
		public static final int pics_grid = 0x7f0c041f;
		public static final int picture = 0x7f0c0421;
		public static final int picture0 = 0x7f0c0426;
		public static final int picture_mask = 0x7f0c0427;
		public static final int picture_viewer_info = 0x7f0c0428;
		public static final int picture_viewer_pager = 0x7f0c0429;
		public static final int project_and_discount_detail_title = 0x7f0c042a;
		public static final int project_name_text = 0x7f0c042b;
		public static final int project_name_title = 0x7f0c042c;
		public static final int publish_new_discount_layout = 0x7f0c042d;
		public static final int qq = 0x7f0c042e;
		public static final int qzone = 0x7f0c0430;
		public static final int recommend_btn = 0x7f0c0431;
		public static final int save_btn = 0x7f0c0432;
		public static final int scrollview = 0x7f0c0435;
		public static final int star_must_be_filled_in_text = 0x7f0c0439;
		public static final int stylist_list_lay = 0x7f0c043a;
		public static final int to_design = 0x7f0c043b;
		public static final int to_main_activity = 0x7f0c043c;
		public static final int to_photos_activity = 0x7f0c043e;
		public static final int use_condition_text = 0x7f0c043f;
		public static final int use_condition_title = 0x7f0c0440;
		public static final int weibo = 0x7f0c0442;
		public static final int weixin_friend = 0x7f0c0444;
	}
	public static final class drawable {
        public static final int about_bg=0x7f020000;
        public static final int about_logo=0x7f020001;
        public static final int about_name=0x7f020002;
        public static final int about_showleft_selector=0x7f020003;
        public static final int activity_color_selector=0x7f020004;
        public static final int add_diy_bg=0x7f020005;
        public static final int add_hair=0x7f020006;
        public static final int add_more=0x7f020007;
        public static final int add_more_green=0x7f020008;
        public static final int add_more_green_light=0x7f020009;
        public static final int add_more_green_selector=0x7f02000a;
        public static final int add_more_pressed=0x7f02000b;
        public static final int add_more_selector=0x7f02000c;
        public static final int add_photo=0x7f02000d;
        public static final int add_photo1=0x7f02000e;
        public static final int address_icon=0x7f02000f;
        public static final int affirm_consumed=0x7f020010;
        public static final int affirm_consumed_btn_bg=0x7f020011;
        public static final int affirm_consumed_light=0x7f020012;
        public static final int alipay_icon=0x7f020013;
        public static final int all_popular_stylist=0x7f020014;
        public static final int all_stylist=0x7f020015;
        public static final int all_stylist_bg=0x7f020016;
        public static final int all_stylist_on=0x7f020017;
        public static final int all_stylist_select=0x7f020018;
        public static final int arrow_down=0x7f020019;
        public static final int arrow_down_black=0x7f02001a;
        public static final int arrow_down_gary=0x7f02001b;
        public static final int arrow_down_gary_light=0x7f02001c;
        public static final int arrow_down_white=0x7f02001d;
        public static final int arrow_up=0x7f02001e;
        public static final int attention_off=0x7f02001f;
        public static final int attention_off_light=0x7f020020;
        public static final int attention_off_selector=0x7f020021;
        public static final int attention_on=0x7f020022;
        public static final int attention_on_light=0x7f020023;
        public static final int attention_on_selector=0x7f020024;
        public static final int attention_white=0x7f020025;
        public static final int attention_white_border=0x7f020026;
        public static final int background=0x7f020027;
        public static final int background1=0x7f020028;
        public static final int bank_icon=0x7f020029;
        public static final int banner_close=0x7f02002a;
        public static final int barber_bg_gray=0x7f02002b;
        public static final int barber_item_layout_arrow=0x7f02002c;
        public static final int barber_item_layout_arrow_down=0x7f02002d;
        public static final int barber_item_layout_arrow_up=0x7f02002e;
        public static final int barber_list_item_select_shape=0x7f02002f;
        public static final int barber_pager_rectangle_shape=0x7f020030;
        public static final int barber_recommend_comment_icon=0x7f020031;
        public static final int barber_recommend_praise_icon=0x7f020032;
        public static final int barber_recommend_works_icon=0x7f020033;
        public static final int barber_work_detail_head_bg=0x7f020034;
        public static final int basic_setting=0x7f020035;
        public static final int basic_setting_bg=0x7f020036;
        public static final int basic_setting_on=0x7f020037;
        public static final int bg_add_work=0x7f020038;
        public static final int bg_black_point=0x7f020039;
        public static final int bg_ffa5c7_ffe3ee_selector=0x7f02003a;
        public static final int bg_gradient=0x7f02003b;
        public static final int bg_icon_add_work=0x7f02003c;
        public static final int bg_login=0x7f02003d;
        public static final int bg_progress_dialog=0x7f02003e;
        public static final int blue_cursor=0x7f02003f;
        public static final int book=0x7f020040;
        public static final int book_click=0x7f020041;
        public static final int book_order=0x7f020042;
        public static final int book_order_bg=0x7f020043;
        public static final int book_order_on=0x7f020044;
        public static final int bottom_banner_bg=0x7f020045;
        public static final int bottom_banner_bg2=0x7f020046;
        public static final int btn_add_diy_bg=0x7f020047;
        public static final int btn_add_diy_bg_on=0x7f020048;
        public static final int btn_add_diy_bg_selector=0x7f020049;
        public static final int btn_add_hair=0x7f02004a;
        public static final int btn_add_hair_bg=0x7f02004b;
        public static final int btn_add_hair_on=0x7f02004c;
        public static final int btn_bg_in_reservations=0x7f02004d;
        public static final int btn_book_layout=0x7f02004e;
        public static final int btn_click=0x7f02004f;
        public static final int btn_console_selector=0x7f020050;
        public static final int btn_icon_link=0x7f020051;
        public static final int btn_icon_phone=0x7f020052;
        public static final int btn_icon_photo=0x7f020053;
        public static final int btn_icon_user=0x7f020054;
        public static final int btn_normal=0x7f020055;
        public static final int btn_pic_save=0x7f020056;
        public static final int btn_pic_save_bg=0x7f020057;
        public static final int btn_pic_save_on=0x7f020058;
        public static final int btn_pic_share=0x7f020059;
        public static final int btn_pic_share_bg=0x7f02005a;
        public static final int btn_pic_share_on=0x7f02005b;
        public static final int btn_purple=0x7f02005c;
        public static final int btn_purple_bg=0x7f02005d;
        public static final int btn_purple_on=0x7f02005e;
        public static final int btn_save=0x7f02005f;
        public static final int btn_save_on=0x7f020060;
        public static final int btn_save_selector=0x7f020061;
        public static final int btn_to_puzzle=0x7f020062;
        public static final int btn_to_puzzle_num=0x7f020063;
        public static final int btn_to_puzzle_on=0x7f020064;
        public static final int btn_to_puzzle_selector=0x7f020065;
        public static final int btn_violet=0x7f020066;
        public static final int btn_violet2=0x7f020067;
        public static final int btn_violet2_bg=0x7f020068;
        public static final int btn_violet2_on=0x7f020069;
        public static final int btn_violet_bg=0x7f02006a;
        public static final int btn_violet_on=0x7f02006b;
        public static final int btn_white=0x7f02006c;
        public static final int btn_white_bg=0x7f02006d;
        public static final int btn_white_on=0x7f02006e;
        public static final int button_green=0x7f02006f;
        public static final int call=0x7f020070;
        public static final int call_icon=0x7f020071;
        public static final int call_light=0x7f020072;
        public static final int call_selector=0x7f020073;
        public static final int camera_btn=0x7f020074;
        public static final int camera_btn_back=0x7f020075;
        public static final int camera_btn_back_on=0x7f020076;
        public static final int camera_btn_back_selector=0x7f020077;
        public static final int camera_btn_close=0x7f020078;
        public static final int camera_btn_close_on=0x7f020079;
        public static final int camera_btn_close_selector=0x7f02007a;
        public static final int camera_btn_home=0x7f02007b;
        public static final int camera_btn_home_bg=0x7f02007c;
        public static final int camera_btn_home_on=0x7f02007d;
        public static final int camera_btn_on=0x7f02007e;
        public static final int camera_btn_selector=0x7f02007f;
        public static final int camera_icon_album=0x7f020080;
        public static final int camera_icon_album_on=0x7f020081;
        public static final int camera_icon_album_selector=0x7f020082;
        public static final int camera_icon_back=0x7f020083;
        public static final int camera_icon_back_on=0x7f020084;
        public static final int camera_icon_back_selector=0x7f020085;
    
        public static final int me_icon_organization_bg = 0x7f020236;
        public static final int me_icon_organization_on = 0x7f020237;
        public static final int me_icon_photo = 0x7f020238;
        public static final int me_icon_praise = 0x7f020239;
        public static final int me_icon_recommend = 0x7f02023a;
        public static final int me_icon_reserve = 0x7f02023b;
        public static final int me_icon_salon_orders_bg = 0x7f02023c;
        public static final int me_icon_set = 0x7f02023d;
        public static final int me_icon_share = 0x7f02023e;
        public static final int me_icon_works = 0x7f02023f;
        public static final int me_icon_works_bg = 0x7f020240;
        public static final int me_icon_works_on = 0x7f020241;
        public static final int me_service_item = 0x7f020242;
        public static final int me_service_item_on = 0x7f020243;
        public static final int member_mgmt = 0x7f020244;
        public static final int member_mgmt_bg = 0x7f020245;
        public static final int member_mgmt_on = 0x7f020246;
        public static final int member_price_icon = 0x7f020247;
        public static final int menu_icon_feedback = 0x7f020248;
        public static final int menu_icon_hair = 0x7f020249;
        public static final int menu_icon_pics = 0x7f02024a;
        public static final int menu_icon_setting = 0x7f02024b;
        public static final int menu_icon_share = 0x7f02024c;
        public static final int message_left = 0x7f02024d;
        public static final int message_right = 0x7f02024e;
        public static final int model4 = 0x7f02024f;
        public static final int more_tag = 0x7f020250;
        public static final int more_tag_bg = 0x7f020251;
        public static final int more_tag_selector = 0x7f020252;
        public static final int my_address = 0x7f020253;
        public static final int my_customer = 0x7f020254;
        public static final int my_customer_bg = 0x7f020255;
        public static final int my_customer_on = 0x7f020256;
        public static final int near_popular_stylist = 0x7f020257;
        public static final int near_stylist = 0x7f020258;
        public static final int near_stylist_bg = 0x7f020259;
        public static final int near_stylist_on = 0x7f02025a;
        public static final int near_stylist_select = 0x7f02025b;
        public static final int new_hair_save_guide = 0x7f02025c;
        public static final int next_btn = 0x7f02025d;
        public static final int next_btn_bg = 0x7f02025e;
        public static final int next_btn_on = 0x7f02025f;
        public static final int no_unread_messages = 0x7f020260;
        public static final int normal_player_register_edittext_shape = 0x7f020261;
        public static final int oldcustomer_lucky_packet = 0x7f020262;
        public static final int open_my_packet = 0x7f020263;
        public static final int open_my_packet_on = 0x7f020264;
        public static final int open_my_packet_selector = 0x7f020265;
        public static final int opinion_check = 0x7f020266;
        public static final int opinion_check_on = 0x7f020267;
        public static final int order = 0x7f020268;
        public static final int order_click = 0x7f020269;
        public static final int order_click_bg = 0x7f02026a;
        public static final int order_icon = 0x7f02026b;
        public static final int order_icon_light = 0x7f02026c;
        public static final int order_icon_selector = 0x7f02026d;
        public static final int order_submit = 0x7f02026e;
        public static final int order_submit_light = 0x7f02026f;
        public static final int order_submit_selector = 0x7f020270;
        public static final int pagedonw = 0x7f020271;
        public static final int pagedonw_on = 0x7f020272;
        public static final int pass_authentication = 0x7f020273;
        public static final int pay_submit = 0x7f020274;
        public static final int pay_submit_light = 0x7f020275;
        public static final int pay_submit_selector = 0x7f020276;
        public static final int pay_success_info = 0x7f020277;
        public static final int phone_about = 0x7f020278;
        public static final int picutre_select = 0x7f020279;
        public static final int pink_sure_btn_bg = 0x7f02027a;
        public static final int pop_tips = 0x7f02027b;
        public static final int popular_stylist_this_week = 0x7f02027c;
        public static final int praise = 0x7f02027d;
        public static final int praise_img = 0x7f02027e;
        public static final int praise_img_bg = 0x7f02027f;
        public static final int praise_img_light = 0x7f020280;
        public static final int praise_img_select = 0x7f020281;
        public static final int praise_on = 0x7f020282;
        public static final int praise_selected = 0x7f020283;
        public static final int preorder_selector = 0x7f020284;
        public static final int preside_order = 0x7f020285;
        public static final int privilege_release = 0x7f020286;
        public static final int privilege_release_bg = 0x7f020287;
        public static final int privilege_release_on = 0x7f020288;
        public static final int progress_bar = 0x7f020289;
        public static final int progress_bar_webview = 0x7f02028a;
        public static final int progress_mid_black = 0x7f02028b;
        public static final int province_list_item_selector = 0x7f02028c;
        public static final int pt001 = 0x7f02028d;
        public static final int pt002 = 0x7f02028e;
        public static final int pt003 = 0x7f02028f;
        public static final int pt004 = 0x7f020290;
        public static final int pt005 = 0x7f020291;
        public static final int pt006 = 0x7f020292;
        public static final int pt007 = 0x7f020293;
        public static final int pt008 = 0x7f020294;
        public static final int pt009 = 0x7f020295;
        public static final int pt010 = 0x7f020296;
        public static final int pt011 = 0x7f020297;
        public static final int pt012 = 0x7f020298;
        public static final int public_bg = 0x7f020299;
        public static final int pull_to_refresh_header_background = 0x7f02029a;
        public static final int purse = 0x7f02029b;
        public static final int purse_bg = 0x7f02029c;
        public static final int purse_on = 0x7f02029d;
        public static final int puzzle_control = 0x7f02029e;
        public static final int puzzle_share = 0x7f02029f;
        public static final int puzzle_share_bg = 0x7f0202a0;
        public static final int puzzle_share_on = 0x7f0202a1;
        public static final int radar_bg = 0x7f0202a2;
        public static final int radar_pointer = 0x7f0202a3;
        public static final int radio_btn_bg = 0x7f0202a4;
        public static final int radio_button_selector = 0x7f0202a5;
        public static final int radio_select = 0x7f0202a6;
        public static final int radio_unselect = 0x7f0202a7;
        public static final int rating_bg = 0x7f0202a8;
        public static final int recommend_works_hair_default = 0x7f0202a9;
        public static final int rect_round_5_44db5e_39c751_selector = 0x7f0202aa;
        public static final int red_package_icon = 0x7f0202ab;
        public static final int red_packet_bg = 0x7f0202ac;
        public static final int register_btn_bg = 0x7f0202ad;
        public static final int register_success_tips = 0x7f0202ae;
        public static final int replied = 0x7f0202af;
        public static final int reply_btn = 0x7f0202b0;
        public static final int reply_btn_bg = 0x7f0202b1;
        public static final int reply_btn_on = 0x7f0202b2;
        public static final int reserve = 0x7f0202b3;
        public static final int reserve_light = 0x7f0202b4;
        public static final int reserve_selector = 0x7f0202b5;
        public static final int review_salon = 0x7f0202b6;
        public static final int review_salon_bg = 0x7f0202b7;
        public static final int review_salon_on = 0x7f0202b8;
        public static final int salon_account = 0x7f0202b9;
        public static final int salon_account_bg = 0x7f0202ba;
        public static final int salon_account_icon = 0x7f0202bb;
        public static final int salon_account_on = 0x7f0202bc;
        public static final int salon_basic_setting_cancel = 0x7f0202bd;
        public static final int salon_basic_setting_confirm = 0x7f0202be;
        public static final int salon_lucky_packet = 0x7f0202bf;
        public static final int salon_lucky_packet_bg = 0x7f0202c0;
        public static final int salon_orders_icon = 0x7f0202c1;
        public static final int salon_orders_icon_on = 0x7f0202c2;
        public static final int salon_page_topvogue_icon = 0x7f0202c3;
        public static final int salon_photo = 0x7f0202c4;
        public static final int salon_photo_bg = 0x7f0202c5;
        public static final int salon_photo_on = 0x7f0202c6;
        public static final int salon_photo_title_mask = 0x7f0202c7;
        public static final int salon_reservation_shape = 0x7f0202c8;
        public static final int same_city = 0x7f0202c9;
        public static final int save_contrast_after = 0x7f0202ca;
        public static final int save_contrast_before = 0x7f0202cb;
        public static final int save_contrast_before2 = 0x7f0202cc;
        public static final int save_contrast_tips = 0x7f0202cd;
        public static final int scanning = 0x7f0202ce;
        public static final int screening_001 = 0x7f0202cf;
        public static final int screening_001_on = 0x7f0202d0;
        public static final int screening_002 = 0x7f0202d1;
        public static final int screening_002_on = 0x7f0202d2;
        public static final int screening_003 = 0x7f0202d3;
        public static final int screening_003_on = 0x7f0202d4;
        public static final int screening_101 = 0x7f0202d5;
        public static final int screening_101_on = 0x7f0202d6;
        public static final int screening_102 = 0x7f0202d7;
        public static final int screening_102_on = 0x7f0202d8;
        public static final int screening_103 = 0x7f0202d9;
        public static final int screening_103_on = 0x7f0202da;
        public static final int screening_201 = 0x7f0202db;
        public static final int screening_201_on = 0x7f0202dc;
        public static final int screening_202 = 0x7f0202dd;
        public static final int screening_202_on = 0x7f0202de;
        public static final int screening_203 = 0x7f0202df;
        public static final int screening_203_on = 0x7f0202e0;
        public static final int screening_301 = 0x7f0202e1;
        public static final int screening_301_on = 0x7f0202e2;
        public static final int screening_302 = 0x7f0202e3;
        public static final int screening_302_on = 0x7f0202e4;
        public static final int screening_303 = 0x7f0202e5;
        public static final int screening_303_on = 0x7f0202e6;
        public static final int screening_401 = 0x7f0202e7;
        public static final int screening_401_on = 0x7f0202e8;
        public static final int screening_402 = 0x7f0202e9;
        public static final int screening_402_on = 0x7f0202ea;
        public static final int screening_bg = 0x7f0202eb;
        public static final int screening_head = 0x7f0202ec;
        public static final int screening_icon_ok = 0x7f0202ed;
        public static final int screening_icon_ok_on = 0x7f0202ee;
        public static final int screening_icon_ok_selector = 0x7f0202ef;
        public static final int screening_title = 0x7f0202f0;
        public static final int search = 0x7f0202f1;
        public static final int select_date_submit = 0x7f0202f2;
        public static final int select_date_submit_bg = 0x7f0202f3;
        public static final int select_date_submit_selector = 0x7f0202f4;
        public static final int select_disabled = 0x7f0202f5;
        public static final int select_gay = 0x7f0202f6;
        public static final int select_group_selector = 0x7f0202f7;
        public static final int select_off = 0x7f0202f8;
        public static final int select_off_light = 0x7f0202f9;
        public static final int select_off_selector = 0x7f0202fa;
        public static final int select_on_green = 0x7f0202fb;
        public static final int select_plnk = 0x7f0202fc;
        public static final int select_project_bg = 0x7f0202fd;
        public static final int send_failed = 0x7f0202fe;
        public static final int service_area_anchor = 0x7f0202ff;
        public static final int service_area_arrow_down = 0x7f020300;
        public static final int service_area_arrow_down_selected = 0x7f020301;
        public static final int service_item_bg = 0x7f020302;
        public static final int service_zone_category_selector = 0x7f020303;
        public static final int set_administrator = 0x7f020304;
        public static final int set_administrator_bg = 0x7f020305;
        public static final int set_administrator_selector = 0x7f020306;
        public static final int set_groups = 0x7f020307;
        public static final int set_groups_click = 0x7f020308;
        public static final int setting_portrait = 0x7f020309;
        public static final int sex_block = 0x7f02030a;
        public static final int sex_chosen_icon = 0x7f02030b;
        public static final int sex_selected = 0x7f02030c;
        public static final int shadow = 0x7f02030d;
        public static final int shadow_gradient_white_to_black = 0x7f02030e;
        public static final int shake_umeng_socialize_close = 0x7f02030f;
        public static final int shake_umeng_socialize_close_button_style = 0x7f020310;
        public static final int shake_umeng_socialize_close_pressed = 0x7f020311;
        public static final int shake_umeng_socialize_edittext_corner = 0x7f020312;
        public static final int shake_umeng_socialize_imgview_border = 0x7f020313;
        public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f020314;
        public static final int shake_umeng_socialize_shake_layout_corner = 0x7f020315;
        public static final int shake_umeng_socialize_share_btn_style = 0x7f020316;
        public static final int shape = 0x7f020317;
        public static final int shape10 = 0x7f020318;
        public static final int shape11 = 0x7f020319;
        public static final int shape2 = 0x7f02031a;
        public static final int shape3 = 0x7f02031b;
        public static final int shape4 = 0x7f02031c;
        public static final int shape5 = 0x7f02031d;
        public static final int shape6 = 0x7f02031e;
        public static final int shape7 = 0x7f02031f;
        public static final int shape8 = 0x7f020320;
        public static final int shape9 = 0x7f020321;
        public static final int shape_dialog_bottom = 0x7f020322;
        public static final int shape_dialog_button_gary = 0x7f020323;
        public static final int shape_dialog_button_selector_white_gary = 0x7f020324;
        public static final int shape_dialog_button_white = 0x7f020325;
        public static final int shape_dialog_content = 0x7f020326;
        public static final int shape_dialog_top = 0x7f020327;
        public static final int shape_edit_text_black = 0x7f020328;
        public static final int shape_edit_text_gary = 0x7f020329;
        public static final int shape_edit_text_gray = 0x7f02032a;
        public static final int shape_edit_text_white = 0x7f02032b;
        public static final int shape_elilipse_red = 0x7f02032c;
        public static final int shape_line_bottom_so_f6f5f3_st1_d5d5d5 = 0x7f02032d;
        public static final int shape_line_bottom_so_ffffff_st1_d5d5d5 = 0x7f02032e;
        public static final int shape_line_top_bottom_so_f6f5f3_st1_d5d5d5 = 0x7f02032f;
        public static final int shape_line_top_bottom_so_ffffff_st1_d5d5d5 = 0x7f020330;
        public static final int shape_line_top_so_f6f5f3_st1_d5d5d5 = 0x7f020331;
        public static final int shape_line_top_so_ffffff_st1_d5d5d5 = 0x7f020332;
        public static final int shape_point_000000 = 0x7f020333;
        public static final int shape_point_999999 = 0x7f020334;
        public static final int shape_point_black = 0x7f020335;
        public static final int shape_point_d5d5d5 = 0x7f020336;
        public static final int shape_point_gary = 0x7f020337;
        public static final int shape_point_plnk = 0x7f020338;
        public static final int shape_point_red = 0x7f020339;
        public static final int shape_rect_270_00333333_4c000000 = 0x7f02033a;
        public static final int shape_rect_bottom_line_d_transparent_s_ec6196 = 0x7f02033b;
        public static final int shape_rect_bottom_pink_line_ffffff_ec6196 = 0x7f02033c;
        public static final int shape_rect_center_d_ffffff_fps_ec6196_selector = 0x7f02033d;
        public static final int shape_rect_center_so_ffffff_st1_ec6196 = 0x7f02033e;
        public static final int shape_rect_f693b9 = 0x7f02033f;
        public static final int shape_rect_ffe7f0 = 0x7f020340;
        public static final int shape_rect_ffffff = 0x7f020341;
        public static final int shape_rect_ffffff_f693b9_selector = 0x7f020342;
        public static final int shape_rect_left_round_5_d_ffffff_fps_ec6196_selector = 0x7f020343;
        public static final int shape_rect_left_round_5_so_ec6196_st1_ec6196 = 0x7f020344;
        public static final int shape_rect_left_round_5_so_ffffff_st1_ec6196 = 0x7f020345;
        public static final int shape_rect_right_round_5_d_ffffff_fps_ec6196_selector = 0x7f020346;
        public static final int shape_rect_right_round_5_so_ec6196_st1_ec6196 = 0x7f020347;
        public static final int shape_rect_right_round_5_so_ffffff_st1_ec6196 = 0x7f020348;
        public static final int shape_rect_round_25_ffffff = 0x7f020349;
        public static final int shape_rect_round_4_999999 = 0x7f02034a;
        public static final int shape_rect_round_4_f8f8f8 = 0x7f02034b;
        public static final int shape_rect_round_5_d_ff8fba_fp_ffb5d1_e_d5d5d5_selector = 0x7f02034c;
        public static final int shape_rect_round_5_so_7bf1f1f1_st1_d5d5d5 = 0x7f02034d;
        public static final int shape_rect_round_5_so_d5d5d5 = 0x7f02034e;
        public static final int shape_rect_round_5_so_f1f1f1_st1_d5d5d5 = 0x7f02034f;
        public static final int shape_rect_round_5_so_ff8fba = 0x7f020350;
        public static final int shape_rect_round_5_so_ffb5d1 = 0x7f020351;
        public static final int shape_rect_round_5_so_ffffff = 0x7f020352;
        public static final int shape_rect_round_5dp_d5d5d5_ffffff = 0x7f020353;
        public static final int shape_rect_round_5dp_ec6169_e5ffffff = 0x7f020354;
        public static final int shape_rect_round_5dp_ec6169_ffffff = 0x7f020355;
        public static final int shape_rect_round_5dp_ec6196_e5ffffff = 0x7f020356;
        public static final int shape_rect_round_5dp_ec6196_ffffff = 0x7f020357;
        public static final int shape_rect_round_6_d5d5d5 = 0x7f020358;
        public static final int shape_rect_round_6_ec6196 = 0x7f020359;
        public static final int shape_rect_so_f6f5f3 = 0x7f02035a;
        public static final int shape_rect_so_f6f5f3_st1_333333 = 0x7f02035b;
        public static final int shape_rect_so_ffffff_st1_ec6169 = 0x7f02035c;
        public static final int shape_rect_so_ffffff_st1_ec6196 = 0x7f02035d;
        public static final int shape_rect_st1_ec6196 = 0x7f02035e;
        public static final int shape_request_auth_button = 0x7f02035f;
        public static final int shape_round_2_5_so_000000_t_20 = 0x7f020360;
        public static final int shape_round_black_border = 0x7f020361;
        public static final int shape_search = 0x7f020362;
        public static final int share = 0x7f020363;
        public static final int share_bg = 0x7f020364;
        public static final int share_black = 0x7f020365;
        public static final int share_direct = 0x7f020366;
        public static final int share_direct_bg = 0x7f020367;
        public static final int share_direct_on = 0x7f020368;
        public static final int share_friend = 0x7f020369;
        public static final int share_friend_light = 0x7f02036a;
        public static final int share_friend_selector = 0x7f02036b;
        public static final int share_message = 0x7f02036c;
        public static final int share_message_bg = 0x7f02036d;
        public static final int share_message_select = 0x7f02036e;
        public static final int share_on = 0x7f02036f;
        public static final int share_qq = 0x7f020370;
        public static final int share_qq_bg = 0x7f020371;
        public static final int share_qq_select = 0x7f020372;
        public static final int share_qr_code = 0x7f020373;
        public static final int share_qr_code_bg = 0x7f020374;
        public static final int share_qr_code_select = 0x7f020375;
        public static final int share_qzone = 0x7f020376;
        public static final int share_qzone_bg = 0x7f020377;
        public static final int share_qzone_select = 0x7f020378;
        public static final int share_title = 0x7f020379;
        public static final int share_weibo = 0x7f02037a;
        public static final int share_weixin = 0x7f02037b;
        public static final int share_weixin_bg = 0x7f02037c;
        public static final int share_weixin_friend = 0x7f02037d;
        public static final int share_weixin_friend_bg = 0x7f02037e;
        public static final int share_weixin_friend_select = 0x7f02037f;
        public static final int share_weixin_select = 0x7f020380;
        public static final int star_background = 0x7f020381;
        public static final int star_half = 0x7f020382;
        public static final int star_select = 0x7f020383;
        public static final int start = 0x7f020384;
        public static final int start1 = 0x7f020385;
        public static final int start2 = 0x7f020386;
        public static final int start3 = 0x7f020387;
        public static final int start_bg = 0x7f020388;
        public static final int state_selected = 0x7f020389;
        public static final int state_selected_bg = 0x7f02038a;
        public static final int state_selected_on = 0x7f02038b;
        public static final int state_unselected = 0x7f02038c;
        public static final int state_unselected_bg = 0x7f02038d;
        public static final int state_unselected_on = 0x7f02038e;
        public static final int step_by_step_bootom_2_top_gary = 0x7f02038f;
        public static final int stylist_arrow = 0x7f020390;
        public static final int sub_bg = 0x7f020391;
        public static final int submit_review_bg = 0x7f020392;
        public static final int submit_review_select_bg = 0x7f020393;
        public static final int submit_review_unselect_bg = 0x7f020394;
        public static final int sure_btn_bg = 0x7f020395;
        public static final int sure_btn_bg_on = 0x7f020396;
        public static final int take_a_photo = 0x7f020397;
        public static final int take_photo = 0x7f020398;
        public static final int take_photo2 = 0x7f020399;
        public static final int take_photo_bg = 0x7f02039a;
        public static final int take_photo_on = 0x7f02039b;
        public static final int take_photo_on2 = 0x7f02039c;
        public static final int temp = 0x7f02039d;
        public static final int text_333333_999999 = 0x7f02039e;
        public static final int text_666666_999999_ec6196 = 0x7f02039f;
        public static final int text_999999_d5d5d5_f6bace = 0x7f0203a0;
        public static final int text_999999_ec6196 = 0x7f0203a1;
        public static final int text_color_selected = 0x7f0203a2;
        public static final int text_ec6196_ff9cc2 = 0x7f0203a3;
        public static final int text_tag_barberlist_part_bg = 0x7f0203a4;
        public static final int text_tag_barberlist_text_bg = 0x7f0203a5;
        public static final int timer = 0x7f0203a6;
        public static final int tips_bg = 0x7f0203a7;
        public static final int tips_camera = 0x7f0203a8;
        public static final int tips_camera_interest = 0x7f0203a9;
        public static final int tips_camera_small = 0x7f0203aa;
        public static final int tips_dian = 0x7f0203ab;
        public static final int tips_dian_small = 0x7f0203ac;
        public static final int tips_success = 0x7f0203ad;
        public static final int title_share = 0x7f0203ae;
        public static final int tool_box_fragment_bg_normal = 0x7f0203af;
        public static final int tool_box_fragment_bg_pressed = 0x7f0203b0;
        public static final int tool_box_fragment_bg_selected = 0x7f0203b1;
        public static final int tool_box_fragment_bg_selector = 0x7f0203b2;
        public static final int tool_box_fragment_settings_icon = 0x7f0203b3;
        public static final int tool_box_fragment_yixin_icon = 0x7f0203b4;
        public static final int tool_box_friend_icon = 0x7f0203b5;
        public static final int tool_distortion = 0x7f0203b6;
        public static final int tool_distortion_on = 0x7f0203b7;
        public static final int tool_whitening = 0x7f0203b8;
        public static final int tool_whitening_cancel = 0x7f0203b9;
        public static final int tool_whitening_on = 0x7f0203ba;
        public static final int tool_whitening_selector = 0x7f0203bb;
        public static final int tools_box_invite_btn = 0x7f0203bc;
        public static final int tools_box_invite_btn_hover = 0x7f0203bd;
        public static final int tools_box_invite_btn_selector = 0x7f0203be;
        public static final int topvogue_about = 0x7f0203bf;
        public static final int topvogue_watemark = 0x7f0203c0;
        public static final int topvogue_zh = 0x7f0203c1;
        public static final int triangle_icon = 0x7f0203c2;
        public static final int umeng_socialize_action_back = 0x7f0203c3;
        public static final int umeng_socialize_action_back_normal = 0x7f0203c4;
        public static final int umeng_socialize_action_back_selected = 0x7f0203c5;
        public static final int umeng_socialize_action_like = 0x7f0203c6;
        public static final int umeng_socialize_action_personal_icon = 0x7f0203c7;
        public static final int umeng_socialize_action_personal_normal = 0x7f0203c8;
    
        public static final int umeng_socialize_action_personal_selected=0x7f0203c9;
        public static final int umeng_socialize_action_share_icon=0x7f0203ca;
        public static final int umeng_socialize_action_share_normal=0x7f0203cb;
        public static final int umeng_socialize_action_share_selected=0x7f0203cc;
        public static final int umeng_socialize_action_unlike=0x7f0203cd;
        public static final int umeng_socialize_actionbar_bg=0x7f0203ce;
        public static final int umeng_socialize_at_button=0x7f0203cf;
        public static final int umeng_socialize_at_normal=0x7f0203d0;
        public static final int umeng_socialize_at_selected=0x7f0203d1;
        public static final int umeng_socialize_bind_bg=0x7f0203d2;
        public static final int umeng_socialize_button_blue=0x7f0203d3;
        public static final int umeng_socialize_button_grey=0x7f0203d4;
        public static final int umeng_socialize_button_grey_blue=0x7f0203d5;
        public static final int umeng_socialize_button_login=0x7f0203d6;
        public static final int umeng_socialize_button_login_normal=0x7f0203d7;
        public static final int umeng_socialize_button_login_pressed=0x7f0203d8;
        public static final int umeng_socialize_button_red=0x7f0203d9;
        public static final int umeng_socialize_button_red_blue=0x7f0203da;
        public static final int umeng_socialize_button_white=0x7f0203db;
        public static final int umeng_socialize_button_white_blue=0x7f0203dc;
        public static final int umeng_socialize_checked=0x7f0203dd;
        public static final int umeng_socialize_comment_bg=0x7f0203de;
        public static final int umeng_socialize_comment_icon=0x7f0203df;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f0203e0;
        public static final int umeng_socialize_comment_normal=0x7f0203e1;
        public static final int umeng_socialize_comment_selected=0x7f0203e2;
        public static final int umeng_socialize_commnet_header_bg=0x7f0203e3;
        public static final int umeng_socialize_default_avatar=0x7f0203e4;
        public static final int umeng_socialize_divider_line=0x7f0203e5;
        public static final int umeng_socialize_douban_off=0x7f0203e6;
        public static final int umeng_socialize_douban_on=0x7f0203e7;
        public static final int umeng_socialize_evernote=0x7f0203e8;
        public static final int umeng_socialize_evernote_gray=0x7f0203e9;
        public static final int umeng_socialize_facebook=0x7f0203ea;
        public static final int umeng_socialize_facebook_close=0x7f0203eb;
        public static final int umeng_socialize_facebook_off=0x7f0203ec;
        public static final int umeng_socialize_fetch_image=0x7f0203ed;
        public static final int umeng_socialize_fetch_location_disabled=0x7f0203ee;
        public static final int umeng_socialize_follow_check=0x7f0203ef;
        public static final int umeng_socialize_follow_off=0x7f0203f0;
        public static final int umeng_socialize_follow_on=0x7f0203f1;
        public static final int umeng_socialize_gmail_off=0x7f0203f2;
        public static final int umeng_socialize_gmail_on=0x7f0203f3;
        public static final int umeng_socialize_google=0x7f0203f4;
        public static final int umeng_socialize_instagram_off=0x7f0203f5;
        public static final int umeng_socialize_instagram_on=0x7f0203f6;
        public static final int umeng_socialize_laiwang=0x7f0203f7;
        public static final int umeng_socialize_laiwang_dynamic=0x7f0203f8;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f0203f9;
        public static final int umeng_socialize_laiwang_gray=0x7f0203fa;
        public static final int umeng_socialize_light_bar_bg=0x7f0203fb;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f0203fc;
        public static final int umeng_socialize_linkedin=0x7f0203fd;
        public static final int umeng_socialize_linkedin_gray=0x7f0203fe;
        public static final int umeng_socialize_location_grey=0x7f0203ff;
        public static final int umeng_socialize_location_ic=0x7f020400;
        public static final int umeng_socialize_location_mark=0x7f020401;
        public static final int umeng_socialize_location_off=0x7f020402;
        public static final int umeng_socialize_location_on=0x7f020403;
        public static final int umeng_socialize_nav_bar_bg=0x7f020404;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f020405;
        public static final int umeng_socialize_oauth_check=0x7f020406;
        public static final int umeng_socialize_oauth_check_off=0x7f020407;
        public static final int umeng_socialize_oauth_check_on=0x7f020408;
        public static final int umeng_socialize_pinterest=0x7f020409;
        public static final int umeng_socialize_pinterest_gray=0x7f02040a;
        public static final int umeng_socialize_pocket=0x7f02040b;
        public static final int umeng_socialize_pocket_gray=0x7f02040c;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f02040d;
        public static final int umeng_socialize_pv=0x7f02040e;
        public static final int umeng_socialize_qq_off=0x7f02040f;
        public static final int umeng_socialize_qq_on=0x7f020410;
        public static final int umeng_socialize_qzone_off=0x7f020411;
        public static final int umeng_socialize_qzone_on=0x7f020412;
        public static final int umeng_socialize_refersh=0x7f020413;
        public static final int umeng_socialize_renren_off=0x7f020414;
        public static final int umeng_socialize_renren_on=0x7f020415;
        public static final int umeng_socialize_search_icon=0x7f020416;
        public static final int umeng_socialize_shape_solid_black=0x7f020417;
        public static final int umeng_socialize_shape_solid_grey=0x7f020418;
        public static final int umeng_socialize_share_music=0x7f020419;
        public static final int umeng_socialize_share_pic=0x7f02041a;
        public static final int umeng_socialize_share_to_button=0x7f02041b;
        public static final int umeng_socialize_share_transparent_corner=0x7f02041c;
        public static final int umeng_socialize_share_video=0x7f02041d;
        public static final int umeng_socialize_shareboard_item_background=0x7f02041e;
        public static final int umeng_socialize_sidebar_normal=0x7f02041f;
        public static final int umeng_socialize_sidebar_selected=0x7f020420;
        public static final int umeng_socialize_sidebar_selector=0x7f020421;
        public static final int umeng_socialize_sina_off=0x7f020422;
        public static final int umeng_socialize_sina_on=0x7f020423;
        public static final int umeng_socialize_sms_off=0x7f020424;
        public static final int umeng_socialize_sms_on=0x7f020425;
        public static final int umeng_socialize_switchimage_choose=0x7f020426;
        public static final int umeng_socialize_switchimage_unchoose=0x7f020427;
        public static final int umeng_socialize_title_back_bt=0x7f020428;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020429;
        public static final int umeng_socialize_title_back_bt_selected=0x7f02042a;
        public static final int umeng_socialize_title_right_bt=0x7f02042b;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02042c;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02042d;
        public static final int umeng_socialize_title_tab_button_left=0x7f02042e;
        public static final int umeng_socialize_title_tab_button_right=0x7f02042f;
        public static final int umeng_socialize_title_tab_left_normal=0x7f020430;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f020431;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020432;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f020433;
        public static final int umeng_socialize_twitter=0x7f020434;
        public static final int umeng_socialize_tx_off=0x7f020435;
        public static final int umeng_socialize_tx_on=0x7f020436;
        public static final int umeng_socialize_wechat=0x7f020437;
        public static final int umeng_socialize_wechat_gray=0x7f020438;
        public static final int umeng_socialize_window_shadow_pad=0x7f020439;
        public static final int umeng_socialize_wxcircle=0x7f02043a;
        public static final int umeng_socialize_wxcircle_gray=0x7f02043b;
        public static final int umeng_socialize_x_button=0x7f02043c;
        public static final int umeng_socialize_yixin=0x7f02043d;
        public static final int umeng_socialize_yixin_circle=0x7f02043e;
        public static final int umeng_socialize_yixin_circle_gray=0x7f02043f;
        public static final int umeng_socialize_yixin_gray=0x7f020440;
        public static final int umeng_socialize_ynote=0x7f020441;
        public static final int umeng_socialize_ynote_gray=0x7f020442;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020443;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020444;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020445;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020446;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020447;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020448;
        public static final int umeng_update_close_bg_normal=0x7f020449;
        public static final int umeng_update_close_bg_tap=0x7f02044a;
        public static final int umeng_update_wifi_disable=0x7f02044b;
        public static final int update_rank=0x7f02044c;
        public static final int update_rank_bg=0x7f02044d;
        public static final int update_rank_selector=0x7f02044e;
        public static final int user_phone_selector=0x7f02044f;
        public static final int user_portrait=0x7f020450;
        public static final int user_portrait_login=0x7f020451;
        public static final int view_ec6196_transparent=0x7f020452;
        public static final int wallet=0x7f020453;
        public static final int wallet_light=0x7f020454;
        public static final int wallet_selector=0x7f020455;
        public static final int week_stylist=0x7f020456;
        public static final int week_stylist_bg=0x7f020457;
        public static final int week_stylist_on=0x7f020458;
        public static final int week_stylist_select=0x7f020459;
        public static final int weixin_icon=0x7f02045a;
        public static final int weixin_lucky_packet=0x7f02045b;
        public static final int weixin_lucky_packet_big=0x7f02045c;
        public static final int withdraw_success=0x7f02045d;
        public static final int work_comment_selector=0x7f02045e;
        public static final int work_praise_selector=0x7f02045f;
        public static final int works_hair_default=0x7f020460;
        public static final int works_hair_num=0x7f020461;
        public static final int works_hair_show_comment=0x7f020462;
        public static final int works_hair_show_comment_bg=0x7f020463;
        public static final int works_hair_show_comment_on=0x7f020464;
        public static final int works_hair_show_comment_selector=0x7f020465;
        public static final int works_hair_show_comment_selector_bg=0x7f020466;
        public static final int works_hair_show_comment_selector_on=0x7f020467;
        public static final int works_hair_show_praise=0x7f020468;
        public static final int works_hair_show_praise_bg=0x7f020469;
        public static final int works_hair_show_praise_on=0x7f02046a;
        public static final int works_hair_show_praise_select=0x7f02046b;
        public static final int works_hair_tag_bg=0x7f02046c;
        public static final int workshop_default=0x7f02046d;
        public static final int xk000=0x7f02046e;
        public static final int xk001=0x7f02046f;
        public static final int xk002=0x7f020470;
        public static final int xk003=0x7f020471;
        public static final int xk004=0x7f020472;
        public static final int xk005=0x7f020473;
        public static final int xk006=0x7f020474;
        public static final int xk007=0x7f020475;
        public static final int xk008=0x7f020476;
        public static final int xk009=0x7f020477;
        public static final int xk010=0x7f020478;
        public static final int xk011=0x7f020479;
        public static final int xk012=0x7f02047a;
        public static final int xk013=0x7f02047b;
    
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int can_not_set_administrator = 0x7f020086;
		public static final int check_failed = 0x7f020087;
		public static final int city_list_item_selector = 0x7f020088;
		public static final int date_layout_can_not_select = 0x7f020089;
		public static final int default_gallery = 0x7f02008a;
		public static final int default_horizontal = 0x7f02008b;
		public static final int del_administrator_bg = 0x7f02008c;
		public static final int del_img = 0x7f02008d;
		public static final int del_img_on = 0x7f02008e;
		public static final int del_photo_selector = 0x7f02008f;
		public static final int dust = 0x7f020090;
		public static final int end = 0x7f020091;
		public static final int ex_design_foot_hair = 0x7f020092;
		public static final int ex_design_foot_hair_on = 0x7f020093;
		public static final int facial_control = 0x7f020094;
		public static final int facial_control_on = 0x7f020095;
		public static final int fast_reply_bg = 0x7f020096;
		public static final int guide2 = 0x7f020097;
		public static final int guide22 = 0x7f020098;
		public static final int guide3 = 0x7f020099;
		public static final int guide4 = 0x7f02009a;
		public static final int guide5 = 0x7f02009b;
		public static final int guide_select = 0x7f02009c;
		public static final int hair_design_mask_white640 = 0x7f02009d;
		public static final int hair_list_item_bg = 0x7f02009e;
		public static final int head_camera_bg = 0x7f02009f;
		public static final int head_icon_back = 0x7f0200a0;
		public static final int head_icon_camera = 0x7f0200a1;
		public static final int head_icon_white_back_bg = 0x7f0200a2;
		public static final int head_icon_white_back_on = 0x7f0200a3;
		public static final int head_menu_bg = 0x7f0200a4;
		public static final int head_next_bg = 0x7f0200a5;
		public static final int home_experience_selector = 0x7f0200a6;
		public static final int home_icon_black_bg = 0x7f0200a7;
		public static final int home_icon_black_selector = 0x7f0200a8;
		public static final int home_service_selector = 0x7f0200a9;
		public static final int home_works_hair_default = 0x7f0200aa;
		public static final int ic_launcher = 0x7f0200ab;
		public static final int icon_arrow_right_small = 0x7f0200ac;
		public static final int icon_cancel_bg2 = 0x7f0200ad;
		public static final int icon_fun_hair = 0x7f0200ae;
		public static final int icon_recommend_hair = 0x7f0200af;
		public static final int icon_search = 0x7f0200b0;
		public static final int img_none = 0x7f0200b1;
		public static final int index_menu_hair = 0x7f0200b2;
		public static final int index_menu_photo = 0x7f0200b3;
		public static final int index_menu_photo_on = 0x7f0200b4;
		public static final int index_menu_service_on = 0x7f0200b5;
		public static final int index_menu_service_selector = 0x7f0200b6;
		public static final int index_portrait = 0x7f0200b7;
		public static final int index_portrait1 = 0x7f0200b8;
		public static final int input_emoji_selector = 0x7f0200b9;
		public static final int input_keyboard_selector = 0x7f0200ba;
		public static final int input_slect = 0x7f0200bb;
		public static final int input_slect_on = 0x7f0200bc;
		public static final int loading = 0x7f0200bd;
		public static final int location_gary = 0x7f0200be;
		public static final int location_green = 0x7f0200bf;
		public static final int location_marker = 0x7f0200c0;
		public static final int logo = 0x7f0200c1;
		public static final int lucky_packet_share = 0x7f0200c2;
		public static final int select_sex = 0x7f0200c3;
		public static final int select_sex_boy = 0x7f0200c4;
		public static final int select_sex_girl = 0x7f0200c5;
		public static final int service_area_item = 0x7f0200c6;
		public static final int service_area_item_pressed = 0x7f0200c7;
		public static final int shape_rect_cneter_ffffff_ec6196 = 0x7f0200c8;
		public static final int shape_rect_left_round_ec6196_ec6196 = 0x7f0200c9;
		public static final int shape_rect_left_round_ffffff_ec6196 = 0x7f0200ca;
		public static final int shape_rect_right_round_ec6196_ec6196 = 0x7f0200cb;
		public static final int shape_rect_right_round_ffffff_ec6196 = 0x7f0200cc;
	}
	public static final class dimen {
        public static final int alphabet_size=0x7f090000;
        public static final int d0_5=0x7f090003;
        public static final int d1=0x7f090004;
        public static final int d10=0x7f090016;
        public static final int d100=0x7f0900ca;
        public static final int d100_5=0x7f0900cb;
        public static final int d101=0x7f0900cc;
        public static final int d101_5=0x7f0900cd;
        public static final int d102=0x7f0900ce;
        public static final int d102_5=0x7f0900cf;
        public static final int d103=0x7f0900d0;
        public static final int d103_5=0x7f0900d1;
        public static final int d104=0x7f0900d2;
        public static final int d104_5=0x7f0900d3;
        public static final int d105=0x7f0900d4;
        public static final int d105_5=0x7f0900d5;
        public static final int d106=0x7f0900d6;
        public static final int d106_5=0x7f0900d7;
        public static final int d107=0x7f0900d8;
        public static final int d107_5=0x7f0900d9;
        public static final int d108=0x7f0900da;
        public static final int d108_5=0x7f0900db;
        public static final int d109=0x7f0900dc;
        public static final int d109_5=0x7f0900dd;
        public static final int d10_5=0x7f090017;
        public static final int d11=0x7f090018;
        public static final int d110=0x7f0900de;
        public static final int d110_5=0x7f0900df;
        public static final int d111=0x7f0900e0;
        public static final int d111_5=0x7f0900e1;
        public static final int d112=0x7f0900e2;
        public static final int d112_5=0x7f0900e3;
        public static final int d113=0x7f0900e4;
        public static final int d113_5=0x7f0900e5;
        public static final int d114=0x7f0900e6;
        public static final int d114_5=0x7f0900e7;
        public static final int d115=0x7f0900e8;
        public static final int d115_5=0x7f0900e9;
        public static final int d116=0x7f0900ea;
        public static final int d116_5=0x7f0900eb;
        public static final int d117=0x7f0900ec;
        public static final int d117_5=0x7f0900ed;
        public static final int d118=0x7f0900ee;
        public static final int d118_5=0x7f0900ef;
        public static final int d119=0x7f0900f0;
        public static final int d119_5=0x7f0900f1;
        public static final int d11_5=0x7f090019;
        public static final int d12=0x7f09001a;
        public static final int d120=0x7f0900f2;
        public static final int d120_5=0x7f0900f3;
        public static final int d121=0x7f0900f4;
        public static final int d121_5=0x7f0900f5;
        public static final int d122=0x7f0900f6;
        public static final int d122_5=0x7f0900f7;
        public static final int d123=0x7f0900f8;
        public static final int d123_5=0x7f0900f9;
        public static final int d124=0x7f0900fa;
        public static final int d124_5=0x7f0900fb;
        public static final int d125=0x7f0900fc;
        public static final int d125_5=0x7f0900fd;
        public static final int d126=0x7f0900fe;
        public static final int d126_5=0x7f0900ff;
        public static final int d127=0x7f090100;
        public static final int d127_5=0x7f090101;
        public static final int d128=0x7f090102;
        public static final int d128_5=0x7f090103;
        public static final int d129=0x7f090104;
        public static final int d129_5=0x7f090105;
        public static final int d12_5=0x7f09001b;
        public static final int d13=0x7f09001c;
        public static final int d130=0x7f090106;
        public static final int d130_5=0x7f090107;
        public static final int d131=0x7f090108;
        public static final int d131_5=0x7f090109;
        public static final int d132=0x7f09010a;
        public static final int d132_5=0x7f09010b;
        public static final int d133=0x7f09010c;
        public static final int d133_5=0x7f09010d;
        public static final int d134=0x7f09010e;
        public static final int d134_5=0x7f09010f;
        public static final int d135=0x7f090110;
        public static final int d135_5=0x7f090111;
        public static final int d136=0x7f090112;
        public static final int d136_5=0x7f090113;
        public static final int d137=0x7f090114;
        public static final int d137_5=0x7f090115;
        public static final int d138=0x7f090116;
        public static final int d138_5=0x7f090117;
        public static final int d139=0x7f090118;
        public static final int d139_5=0x7f090119;
        public static final int d13_5=0x7f09001d;
        public static final int d14=0x7f09001e;
        public static final int d140=0x7f09011a;
        public static final int d140_5=0x7f09011b;
        public static final int d141=0x7f09011c;
        public static final int d141_5=0x7f09011d;
        public static final int d142=0x7f09011e;
        public static final int d142_5=0x7f09011f;
        public static final int d143=0x7f090120;
        public static final int d143_5=0x7f090121;
        public static final int d144=0x7f090122;
        public static final int d144_5=0x7f090123;
        public static final int d145=0x7f090124;
        public static final int d145_5=0x7f090125;
        public static final int d146=0x7f090126;
        public static final int d146_5=0x7f090127;
        public static final int d147=0x7f090128;
        public static final int d147_5=0x7f090129;
        public static final int d148=0x7f09012a;
        public static final int d148_5=0x7f09012b;
        public static final int d149=0x7f09012c;
        public static final int d149_5=0x7f09012d;
        public static final int d14_5=0x7f09001f;
        public static final int d15=0x7f090020;
        public static final int d150=0x7f09012e;
        public static final int d150_5=0x7f09012f;
        public static final int d151=0x7f090130;
        public static final int d151_5=0x7f090131;
        public static final int d152=0x7f090132;
        public static final int d152_5=0x7f090133;
        public static final int d153=0x7f090134;
        public static final int d153_5=0x7f090135;
        public static final int d154=0x7f090136;
        public static final int d154_5=0x7f090137;
        public static final int d155=0x7f090138;
        public static final int d155_5=0x7f090139;
        public static final int d156=0x7f09013a;
        public static final int d156_5=0x7f09013b;
        public static final int d157=0x7f09013c;
        public static final int d157_5=0x7f09013d;
        public static final int d158=0x7f09013e;
        public static final int d158_5=0x7f09013f;
        public static final int d159=0x7f090140;
        public static final int d159_5=0x7f090141;
        public static final int d15_5=0x7f090021;
        public static final int d16=0x7f090022;
        public static final int d160=0x7f090142;
        public static final int d160_5=0x7f090143;
        public static final int d161=0x7f090144;
        public static final int d161_5=0x7f090145;
        public static final int d162=0x7f090146;
        public static final int d162_5=0x7f090147;
        public static final int d163=0x7f090148;
        public static final int d163_5=0x7f090149;
        public static final int d164=0x7f09014a;
        public static final int d164_5=0x7f09014b;
        public static final int d165=0x7f09014c;
        public static final int d165_5=0x7f09014d;
        public static final int d166=0x7f09014e;
        public static final int d166_5=0x7f09014f;
        public static final int d167=0x7f090150;
        public static final int d167_5=0x7f090151;
        public static final int d168=0x7f090152;
        public static final int d168_5=0x7f090153;
        public static final int d169=0x7f090154;
        public static final int d169_5=0x7f090155;
        public static final int d16_5=0x7f090023;
        public static final int d17=0x7f090024;
        public static final int d170=0x7f090156;
        public static final int d170_5=0x7f090157;
        public static final int d171=0x7f090158;
        public static final int d171_5=0x7f090159;
        public static final int d172=0x7f09015a;
        public static final int d172_5=0x7f09015b;
        public static final int d173=0x7f09015c;
        public static final int d173_5=0x7f09015d;
        public static final int d174=0x7f09015e;
        public static final int d174_5=0x7f09015f;
        public static final int d175=0x7f090160;
        public static final int d175_5=0x7f090161;
        public static final int d176=0x7f090162;
        public static final int d176_5=0x7f090163;
        public static final int d177=0x7f090164;
        public static final int d177_5=0x7f090165;
        public static final int d178=0x7f090166;
        public static final int d178_5=0x7f090167;
        public static final int d179=0x7f090168;
        public static final int d179_5=0x7f090169;
        public static final int d17_5=0x7f090025;
        public static final int d18=0x7f090026;
        public static final int d180=0x7f09016a;
        public static final int d180_5=0x7f09016b;
        public static final int d181=0x7f09016c;
        public static final int d181_5=0x7f09016d;
        public static final int d182=0x7f09016e;
        public static final int d182_5=0x7f09016f;
        public static final int d183=0x7f090170;
        public static final int d183_5=0x7f090171;
        public static final int d184=0x7f090172;
        public static final int d184_5=0x7f090173;
        public static final int d185=0x7f090174;
        public static final int d185_5=0x7f090175;
        public static final int d186=0x7f090176;
        public static final int d186_5=0x7f090177;
        public static final int d187=0x7f090178;
        public static final int d187_5=0x7f090179;
        public static final int d188=0x7f09017a;
        public static final int d188_5=0x7f09017b;
        public static final int d189=0x7f09017c;
        public static final int d189_5=0x7f09017d;
        public static final int d18_5=0x7f090027;
        public static final int d19=0x7f090028;
        public static final int d190=0x7f09017e;
        public static final int d190_5=0x7f09017f;
        public static final int d191=0x7f090180;
        public static final int d191_5=0x7f090181;
        public static final int d192=0x7f090182;
        public static final int d192_5=0x7f090183;
        public static final int d193=0x7f090184;
        public static final int d193_5=0x7f090185;
        public static final int d194=0x7f090186;
        public static final int d194_5=0x7f090187;
        public static final int d195=0x7f090188;
        public static final int d195_5=0x7f090189;
        public static final int d196=0x7f09018a;
        public static final int d196_5=0x7f09018b;
        public static final int d197=0x7f09018c;
        public static final int d197_5=0x7f09018d;
        public static final int d198=0x7f09018e;
        public static final int d198_5=0x7f09018f;
        public static final int d199=0x7f090190;
        public static final int d199_5=0x7f090191;
        public static final int d19_5=0x7f090029;
        public static final int d1_5=0x7f090005;
        public static final int d2=0x7f090006;
        public static final int d20=0x7f09002a;
        public static final int d200=0x7f090192;
        public static final int d200_5=0x7f090193;
        public static final int d201=0x7f090194;
        public static final int d201_5=0x7f090195;
        public static final int d202=0x7f090196;
        public static final int d202_5=0x7f090197;
        public static final int d203=0x7f090198;
        public static final int d203_5=0x7f090199;
        public static final int d204=0x7f09019a;
        public static final int d204_5=0x7f09019b;
        public static final int d205=0x7f09019c;
        public static final int d205_5=0x7f09019d;
        public static final int d206=0x7f09019e;
        public static final int d206_5=0x7f09019f;
        public static final int d207=0x7f0901a0;
        public static final int d207_5=0x7f0901a1;
        public static final int d208=0x7f0901a2;
        public static final int d208_5=0x7f0901a3;
        public static final int d209=0x7f0901a4;
        public static final int d209_5=0x7f0901a5;
        public static final int d20_5=0x7f09002b;
        public static final int d21=0x7f09002c;
	
        public static final int d210=0x7f0901a6;
        public static final int d210_5=0x7f0901a7;
        public static final int d211=0x7f0901a8;
        public static final int d211_5=0x7f0901a9;
        public static final int d212=0x7f0901aa;
        public static final int d212_5=0x7f0901ab;
        public static final int d213=0x7f0901ac;
        public static final int d213_5=0x7f0901ad;
        public static final int d214=0x7f0901ae;
        public static final int d214_5=0x7f0901af;
        public static final int d215=0x7f0901b0;
        public static final int d215_5=0x7f0901b1;
        public static final int d216=0x7f0901b2;
        public static final int d216_5=0x7f0901b3;
        public static final int d217=0x7f0901b4;
        public static final int d217_5=0x7f0901b5;
        public static final int d218=0x7f0901b6;
        public static final int d218_5=0x7f0901b7;
        public static final int d219=0x7f0901b8;
        public static final int d219_5=0x7f0901b9;
        public static final int d21_5=0x7f09002d;
        public static final int d22=0x7f09002e;
        public static final int d220=0x7f0901ba;
        public static final int d220_5=0x7f0901bb;
        public static final int d221=0x7f0901bc;
        public static final int d221_5=0x7f0901bd;
        public static final int d222=0x7f0901be;
        public static final int d222_5=0x7f0901bf;
        public static final int d223=0x7f0901c0;
        public static final int d223_5=0x7f0901c1;
        public static final int d224=0x7f0901c2;
        public static final int d224_5=0x7f0901c3;
        public static final int d225=0x7f0901c4;
        public static final int d225_5=0x7f0901c5;
        public static final int d226=0x7f0901c6;
        public static final int d226_5=0x7f0901c7;
        public static final int d227=0x7f0901c8;
        public static final int d227_5=0x7f0901c9;
        public static final int d228=0x7f0901ca;
        public static final int d228_5=0x7f0901cb;
        public static final int d229=0x7f0901cc;
        public static final int d229_5=0x7f0901cd;
        public static final int d22_5=0x7f09002f;
        public static final int d23=0x7f090030;
        public static final int d230=0x7f0901ce;
        public static final int d230_5=0x7f0901cf;
        public static final int d231=0x7f0901d0;
        public static final int d231_5=0x7f0901d1;
        public static final int d232=0x7f0901d2;
        public static final int d232_5=0x7f0901d3;
        public static final int d233=0x7f0901d4;
        public static final int d233_5=0x7f0901d5;
        public static final int d234=0x7f0901d6;
        public static final int d234_5=0x7f0901d7;
        public static final int d235=0x7f0901d8;
        public static final int d235_5=0x7f0901d9;
        public static final int d236=0x7f0901da;
        public static final int d236_5=0x7f0901db;
        public static final int d237=0x7f0901dc;
        public static final int d237_5=0x7f0901dd;
        public static final int d238=0x7f0901de;
        public static final int d238_5=0x7f0901df;
        public static final int d239=0x7f0901e0;
        public static final int d239_5=0x7f0901e1;
        public static final int d23_5=0x7f090031;
        public static final int d24=0x7f090032;
        public static final int d240=0x7f0901e2;
        public static final int d240_5=0x7f0901e3;
        public static final int d241=0x7f0901e4;
        public static final int d241_5=0x7f0901e5;
        public static final int d242=0x7f0901e6;
        public static final int d242_5=0x7f0901e7;
        public static final int d243=0x7f0901e8;
        public static final int d243_5=0x7f0901e9;
        public static final int d244=0x7f0901ea;
        public static final int d244_5=0x7f0901eb;
        public static final int d245=0x7f0901ec;
        public static final int d245_5=0x7f0901ed;
        public static final int d246=0x7f0901ee;
        public static final int d246_5=0x7f0901ef;
        public static final int d247=0x7f0901f0;
        public static final int d247_5=0x7f0901f1;
        public static final int d248=0x7f0901f2;
        public static final int d248_5=0x7f0901f3;
        public static final int d249=0x7f0901f4;
        public static final int d249_5=0x7f0901f5;
        public static final int d24_5=0x7f090033;
        public static final int d25=0x7f090034;
        public static final int d250=0x7f0901f6;
        public static final int d250_5=0x7f0901f7;
        public static final int d251=0x7f0901f8;
        public static final int d251_5=0x7f0901f9;
        public static final int d252=0x7f0901fa;
        public static final int d252_5=0x7f0901fb;
        public static final int d253=0x7f0901fc;
        public static final int d253_5=0x7f0901fd;
        public static final int d254=0x7f0901fe;
        public static final int d254_5=0x7f0901ff;
        public static final int d255=0x7f090200;
        public static final int d255_5=0x7f090201;
        public static final int d256=0x7f090202;
        public static final int d256_5=0x7f090203;
        public static final int d257=0x7f090204;
        public static final int d257_5=0x7f090205;
        public static final int d258=0x7f090206;
        public static final int d258_5=0x7f090207;
        public static final int d259=0x7f090208;
        public static final int d259_5=0x7f090209;
        public static final int d25_5=0x7f090035;
        public static final int d26=0x7f090036;
        public static final int d260=0x7f09020a;
        public static final int d260_5=0x7f09020b;
        public static final int d261=0x7f09020c;
        public static final int d261_5=0x7f09020d;
        public static final int d262=0x7f09020e;
        public static final int d262_5=0x7f09020f;
        public static final int d263=0x7f090210;
        public static final int d263_5=0x7f090211;
        public static final int d264=0x7f090212;
        public static final int d264_5=0x7f090213;
        public static final int d265=0x7f090214;
        public static final int d265_5=0x7f090215;
        public static final int d266=0x7f090216;
        public static final int d266_5=0x7f090217;
        public static final int d267=0x7f090218;
        public static final int d267_5=0x7f090219;
        public static final int d268=0x7f09021a;
        public static final int d268_5=0x7f09021b;
        public static final int d269=0x7f09021c;
        public static final int d269_5=0x7f09021d;
        public static final int d26_5=0x7f090037;
        public static final int d27=0x7f090038;
        public static final int d270=0x7f09021e;
        public static final int d270_5=0x7f09021f;
        public static final int d271=0x7f090220;
        public static final int d271_5=0x7f090221;
        public static final int d272=0x7f090222;
        public static final int d272_5=0x7f090223;
        public static final int d273=0x7f090224;
        public static final int d273_5=0x7f090225;
        public static final int d274=0x7f090226;
        public static final int d274_5=0x7f090227;
        public static final int d275=0x7f090228;
        public static final int d275_5=0x7f090229;
        public static final int d276=0x7f09022a;
        public static final int d276_5=0x7f09022b;
        public static final int d277=0x7f09022c;
        public static final int d277_5=0x7f09022d;
        public static final int d278=0x7f09022e;
        public static final int d278_5=0x7f09022f;
        public static final int d279=0x7f090230;
        public static final int d279_5=0x7f090231;
        public static final int d27_5=0x7f090039;
        public static final int d28=0x7f09003a;
        public static final int d280=0x7f090232;
        public static final int d280_5=0x7f090233;
        public static final int d281=0x7f090234;
        public static final int d281_5=0x7f090235;
        public static final int d282=0x7f090236;
        public static final int d282_5=0x7f090237;
        public static final int d283=0x7f090238;
        public static final int d283_5=0x7f090239;
        public static final int d284=0x7f09023a;
        public static final int d284_5=0x7f09023b;
        public static final int d285=0x7f09023c;
        public static final int d285_5=0x7f09023d;
        public static final int d286=0x7f09023e;
        public static final int d286_5=0x7f09023f;
        public static final int d287=0x7f090240;
        public static final int d287_5=0x7f090241;
        public static final int d288=0x7f090242;
        public static final int d288_5=0x7f090243;
        public static final int d289=0x7f090244;
        public static final int d289_5=0x7f090245;
        public static final int d28_5=0x7f09003b;
        public static final int d29=0x7f09003c;
        public static final int d290=0x7f090246;
        public static final int d290_5=0x7f090247;
        public static final int d291=0x7f090248;
        public static final int d291_5=0x7f090249;
        public static final int d292=0x7f09024a;
        public static final int d292_5=0x7f09024b;
        public static final int d293=0x7f09024c;
        public static final int d293_5=0x7f09024d;
        public static final int d294=0x7f09024e;
        public static final int d294_5=0x7f09024f;
        public static final int d295=0x7f090250;
        public static final int d295_5=0x7f090251;
        public static final int d296=0x7f090252;
        public static final int d296_5=0x7f090253;
        public static final int d297=0x7f090254;
        public static final int d297_5=0x7f090255;
        public static final int d298=0x7f090256;
        public static final int d298_5=0x7f090257;
        public static final int d299=0x7f090258;
        public static final int d299_5=0x7f090259;
        public static final int d29_5=0x7f09003d;
        public static final int d2_5=0x7f090007;
        public static final int d3=0x7f090008;
        public static final int d30=0x7f09003e;
        public static final int d300=0x7f09025a;
        public static final int d300_5=0x7f09025b;
        public static final int d301=0x7f09025c;
        public static final int d301_5=0x7f09025d;
        public static final int d302=0x7f09025e;
        public static final int d302_5=0x7f09025f;
        public static final int d303=0x7f090260;
        public static final int d303_5=0x7f090261;
        public static final int d304=0x7f090262;
        public static final int d304_5=0x7f090263;
        public static final int d305=0x7f090264;
        public static final int d305_5=0x7f090265;
        public static final int d306=0x7f090266;
        public static final int d306_5=0x7f090267;
        public static final int d307=0x7f090268;
        public static final int d307_5=0x7f090269;
        public static final int d308=0x7f09026a;
        public static final int d308_5=0x7f09026b;
        public static final int d309=0x7f09026c;
        public static final int d309_5=0x7f09026d;
        public static final int d30_5=0x7f09003f;
        public static final int d31=0x7f090040;
        public static final int d310=0x7f09026e;
        public static final int d310_5=0x7f09026f;
        public static final int d311=0x7f090270;
        public static final int d311_5=0x7f090271;
        public static final int d312=0x7f090272;
        public static final int d312_5=0x7f090273;
        public static final int d313=0x7f090274;
        public static final int d313_5=0x7f090275;
        public static final int d314=0x7f090276;
        public static final int d314_5=0x7f090277;
        public static final int d315=0x7f090278;
        public static final int d315_5=0x7f090279;
        public static final int d316=0x7f09027a;
        public static final int d316_5=0x7f09027b;
        public static final int d317=0x7f09027c;
        public static final int d317_5=0x7f09027d;
        public static final int d318=0x7f09027e;
        public static final int d318_5=0x7f09027f;
        public static final int d319=0x7f090280;
        public static final int d319_5=0x7f090281;
        public static final int d31_5=0x7f090041;
        public static final int d32=0x7f090042;
        public static final int d320=0x7f090282;
        public static final int d320_5=0x7f090283;
        public static final int d321=0x7f090284;
        public static final int d321_5=0x7f090285;
        public static final int d322=0x7f090286;
        public static final int d322_5=0x7f090287;
        public static final int d323=0x7f090288;
        public static final int d323_5=0x7f090289;
        public static final int d324=0x7f09028a;
        public static final int d324_5=0x7f09028b;
        public static final int d325=0x7f09028c;
        public static final int d325_5=0x7f09028d;
        public static final int d326=0x7f09028e;
        public static final int d326_5=0x7f09028f;
        public static final int d327=0x7f090290;
        public static final int d327_5=0x7f090291;
        public static final int d328=0x7f090292;
        public static final int d328_5=0x7f090293;
        public static final int d329=0x7f090294;
        public static final int d329_5=0x7f090295;
        public static final int d32_5=0x7f090043;
        public static final int d33=0x7f090044;
        public static final int d330=0x7f090296;
        public static final int d330_5=0x7f090297;
        public static final int d331=0x7f090298;
        public static final int d331_5=0x7f090299;
        public static final int d332=0x7f09029a;
        public static final int d332_5=0x7f09029b;
        public static final int d333=0x7f09029c;
        public static final int d333_5=0x7f09029d;
        public static final int d334=0x7f09029e;
        public static final int d334_5=0x7f09029f;
        public static final int d335=0x7f0902a0;
        public static final int d335_5=0x7f0902a1;
        public static final int d336=0x7f0902a2;
        public static final int d336_5=0x7f0902a3;
        public static final int d337=0x7f0902a4;
        public static final int d337_5=0x7f0902a5;
        public static final int d338=0x7f0902a6;
        public static final int d338_5=0x7f0902a7;
        public static final int d339=0x7f0902a8;
        public static final int d339_5=0x7f0902a9;
        public static final int d33_5=0x7f090045;
        public static final int d34=0x7f090046;
        public static final int d340=0x7f0902aa;
        public static final int d340_5=0x7f0902ab;
        public static final int d341=0x7f0902ac;
        public static final int d341_5=0x7f0902ad;
        public static final int d342=0x7f0902ae;
        public static final int d342_5=0x7f0902af;
        public static final int d343=0x7f0902b0;
        public static final int d343_5=0x7f0902b1;
        public static final int d344=0x7f0902b2;
        public static final int d344_5=0x7f0902b3;
        public static final int d345=0x7f0902b4;
        public static final int d345_5=0x7f0902b5;
        public static final int d346=0x7f0902b6;
        public static final int d346_5=0x7f0902b7;
        public static final int d347=0x7f0902b8;
        public static final int d347_5=0x7f0902b9;
        public static final int d348=0x7f0902ba;
        public static final int d348_5=0x7f0902bb;
        public static final int d349=0x7f0902bc;
        public static final int d349_5=0x7f0902bd;
        public static final int d34_5=0x7f090047;
        public static final int d35=0x7f090048;
        public static final int d350=0x7f0902be;
        public static final int d350_5=0x7f0902bf;
        public static final int d351=0x7f0902c0;
        public static final int d351_5=0x7f0902c1;
        public static final int d352=0x7f0902c2;
        public static final int d352_5=0x7f0902c3;
        public static final int d353=0x7f0902c4;
        public static final int d353_5=0x7f0902c5;
        public static final int d354=0x7f0902c6;
        public static final int d354_5=0x7f0902c7;
        public static final int d355=0x7f0902c8;
        public static final int d355_5=0x7f0902c9;
        public static final int d356=0x7f0902ca;
        public static final int d356_5=0x7f0902cb;
        public static final int d357=0x7f0902cc;
        public static final int d357_5=0x7f0902cd;
        public static final int d358=0x7f0902ce;
        public static final int d358_5=0x7f0902cf;
        public static final int d359=0x7f0902d0;
        public static final int d359_5=0x7f0902d1;
        public static final int d35_5=0x7f090049;
        public static final int d36=0x7f09004a;
        public static final int d360=0x7f0902d2;
        public static final int d360_5=0x7f0902d3;
        public static final int d361=0x7f0902d4;
        public static final int d361_5=0x7f0902d5;
        public static final int d362=0x7f0902d6;
        public static final int d362_5=0x7f0902d7;
        public static final int d363=0x7f0902d8;
        public static final int d363_5=0x7f0902d9;
        public static final int d364=0x7f0902da;
        public static final int d364_5=0x7f0902db;
        public static final int d365=0x7f0902dc;
        public static final int d365_5=0x7f0902dd;
        public static final int d366=0x7f0902de;
        public static final int d366_5=0x7f0902df;
        public static final int d367=0x7f0902e0;
        public static final int d367_5=0x7f0902e1;
        public static final int d368=0x7f0902e2;
        public static final int d368_5=0x7f0902e3;
        public static final int d369=0x7f0902e4;
        public static final int d369_5=0x7f0902e5;
        public static final int d36_5=0x7f09004b;
        public static final int d37=0x7f09004c;
        public static final int d370=0x7f0902e6;
        public static final int d370_5=0x7f0902e7;
        public static final int d371=0x7f0902e8;
        public static final int d371_5=0x7f0902e9;
        public static final int d372=0x7f0902ea;
        public static final int d372_5=0x7f0902eb;
        public static final int d373=0x7f0902ec;
        public static final int d373_5=0x7f0902ed;
        public static final int d374=0x7f0902ee;
        public static final int d374_5=0x7f0902ef;
        public static final int d375=0x7f0902f0;
        public static final int d375_5=0x7f0902f1;
        public static final int d376=0x7f0902f2;
        public static final int d376_5=0x7f0902f3;
        public static final int d377=0x7f0902f4;
        public static final int d377_5=0x7f0902f5;
        public static final int d378=0x7f0902f6;
        public static final int d378_5=0x7f0902f7;
        public static final int d379=0x7f0902f8;
        public static final int d379_5=0x7f0902f9;
        public static final int d37_5=0x7f09004d;
        public static final int d38=0x7f09004e;
        public static final int d380=0x7f0902fa;
        public static final int d380_5=0x7f0902fb;
        public static final int d381=0x7f0902fc;
        public static final int d381_5=0x7f0902fd;
        public static final int d382=0x7f0902fe;
        public static final int d382_5=0x7f0902ff;
        public static final int d383=0x7f090300;
        public static final int d383_5=0x7f090301;
        public static final int d384=0x7f090302;
        public static final int d384_5=0x7f090303;
        public static final int d385=0x7f090304;
        public static final int d385_5=0x7f090305;
        public static final int d386=0x7f090306;
        public static final int d386_5=0x7f090307;
        public static final int d387=0x7f090308;
        public static final int d387_5=0x7f090309;
        public static final int d388=0x7f09030a;
        public static final int d388_5=0x7f09030b;
        public static final int d389=0x7f09030c;
        public static final int d389_5=0x7f09030d;
        public static final int d38_5=0x7f09004f;
        public static final int d39=0x7f090050;
        public static final int d390=0x7f09030e;
        public static final int d390_5=0x7f09030f;
        public static final int d391=0x7f090310;
        public static final int d391_5=0x7f090311;
        public static final int d392=0x7f090312;
        public static final int d392_5=0x7f090313;
        public static final int d393=0x7f090314;
        public static final int d393_5=0x7f090315;
        public static final int d394=0x7f090316;
        public static final int d394_5=0x7f090317;
        public static final int d395=0x7f090318;
        public static final int d395_5=0x7f090319;
        public static final int d396=0x7f09031a;
        public static final int d396_5=0x7f09031b;
        public static final int d397=0x7f09031c;
        public static final int d397_5=0x7f09031d;
        public static final int d398=0x7f09031e;
        public static final int d398_5=0x7f09031f;
        public static final int d399=0x7f090320;
        public static final int d399_5=0x7f090321;
        public static final int d39_5=0x7f090051;
        public static final int d3_5=0x7f090009;
        public static final int d4=0x7f09000a;
        public static final int d40=0x7f090052;
        public static final int d400=0x7f090322;
        public static final int d400_5=0x7f090323;
        public static final int d401=0x7f090324;
        public static final int d401_5=0x7f090325;
        public static final int d402=0x7f090326;
        public static final int d402_5=0x7f090327;
        public static final int d403=0x7f090328;
        public static final int d403_5=0x7f090329;
        public static final int d404=0x7f09032a;
        public static final int d404_5=0x7f09032b;
        public static final int d405=0x7f09032c;
        public static final int d405_5=0x7f09032d;
        public static final int d406=0x7f09032e;
        public static final int d406_5=0x7f09032f;
        public static final int d407=0x7f090330;
        public static final int d407_5=0x7f090331;
        public static final int d408=0x7f090332;
        public static final int d408_5=0x7f090333;
        public static final int d409=0x7f090334;
        public static final int d409_5=0x7f090335;
        public static final int d40_5=0x7f090053;
        public static final int d41=0x7f090054;
        public static final int d410=0x7f090336;
        public static final int d410_5=0x7f090337;
        public static final int d411=0x7f090338;
        public static final int d411_5=0x7f090339;
        public static final int d412=0x7f09033a;
        public static final int d412_5=0x7f09033b;
        public static final int d413=0x7f09033c;
        public static final int d413_5=0x7f09033d;
        public static final int d414=0x7f09033e;
        public static final int d414_5=0x7f09033f;
        public static final int d415=0x7f090340;
        public static final int d415_5=0x7f090341;
        public static final int d416=0x7f090342;
        public static final int d416_5=0x7f090343;
        public static final int d417=0x7f090344;
        public static final int d417_5=0x7f090345;
        public static final int d418=0x7f090346;
        public static final int d418_5=0x7f090347;
        public static final int d419=0x7f090348;
        public static final int d419_5=0x7f090349;
        public static final int d41_5=0x7f090055;
        public static final int d42=0x7f090056;
        public static final int d420=0x7f09034a;
        public static final int d420_5=0x7f09034b;
        public static final int d421=0x7f09034c;
        public static final int d421_5=0x7f09034d;
        public static final int d422=0x7f09034e;
        public static final int d422_5=0x7f09034f;
        public static final int d423=0x7f090350;
        public static final int d423_5=0x7f090351;
        public static final int d424=0x7f090352;
        public static final int d424_5=0x7f090353;
        public static final int d425=0x7f090354;
        public static final int d425_5=0x7f090355;
        public static final int d426=0x7f090356;
        public static final int d426_5=0x7f090357;
        public static final int d427=0x7f090358;
        public static final int d427_5=0x7f090359;
        public static final int d428=0x7f09035a;
        public static final int d428_5=0x7f09035b;
        public static final int d429=0x7f09035c;
        public static final int d429_5=0x7f09035d;
        public static final int d42_5=0x7f090057;
        public static final int d43=0x7f090058;
        public static final int d430=0x7f09035e;
        public static final int d430_5=0x7f09035f;
        public static final int d431=0x7f090360;
        public static final int d431_5=0x7f090361;
        public static final int d432=0x7f090362;
        public static final int d432_5=0x7f090363;
        public static final int d433=0x7f090364;
        public static final int d433_5=0x7f090365;
        public static final int d434=0x7f090366;
        public static final int d434_5=0x7f090367;
        public static final int d435=0x7f090368;
        public static final int d435_5=0x7f090369;
        public static final int d436=0x7f09036a;
        public static final int d436_5=0x7f09036b;
        public static final int d437=0x7f09036c;
        public static final int d437_5=0x7f09036d;
        public static final int d438=0x7f09036e;
        public static final int d438_5=0x7f09036f;
        public static final int d439=0x7f090370;
        public static final int d439_5=0x7f090371;
        public static final int d43_5=0x7f090059;
        public static final int d44=0x7f09005a;
        public static final int d440=0x7f090372;
        public static final int d440_5=0x7f090373;
        public static final int d441=0x7f090374;
    
        public static final int d672_5 = 2131297603;
        public static final int d673 = 2131297604;
        public static final int d673_5 = 2131297605;
        public static final int d674 = 2131297606;
        public static final int d674_5 = 2131297607;
        public static final int d675 = 2131297608;
        public static final int d675_5 = 2131297609;
        public static final int d676 = 2131297610;
        public static final int d676_5 = 2131297611;
        public static final int d677 = 2131297612;
        public static final int d677_5 = 2131297613;
        public static final int d678 = 2131297614;
        public static final int d678_5 = 2131297615;
        public static final int d679 = 2131297616;
        public static final int d679_5 = 2131297617;
        public static final int d67_5 = 2131296393;
        public static final int d68 = 2131296394;
        public static final int d680 = 2131297618;
        public static final int d680_5 = 2131297619;
        public static final int d681 = 2131297620;
        public static final int d681_5 = 2131297621;
        public static final int d682 = 2131297622;
        public static final int d682_5 = 2131297623;
        public static final int d683 = 2131297624;
        public static final int d683_5 = 2131297625;
        public static final int d684 = 2131297626;
        public static final int d684_5 = 2131297627;
        public static final int d685 = 2131297628;
        public static final int d685_5 = 2131297629;
        public static final int d686 = 2131297630;
        public static final int d686_5 = 2131297631;
        public static final int d687 = 2131297632;
        public static final int d687_5 = 2131297633;
        public static final int d688 = 2131297634;
        public static final int d688_5 = 2131297635;
        public static final int d689 = 2131297636;
        public static final int d689_5 = 2131297637;
        public static final int d68_5 = 2131296395;
        public static final int d69 = 2131296396;
        public static final int d690 = 2131297638;
        public static final int d690_5 = 2131297639;
        public static final int d691 = 2131297640;
        public static final int d691_5 = 2131297641;
        public static final int d692 = 2131297642;
        public static final int d692_5 = 2131297643;
        public static final int d693 = 2131297644;
        public static final int d693_5 = 2131297645;
        public static final int d694 = 2131297646;
        public static final int d694_5 = 2131297647;
        public static final int d695 = 2131297648;
        public static final int d695_5 = 2131297649;
        public static final int d696 = 2131297650;
        public static final int d696_5 = 2131297651;
        public static final int d697 = 2131297652;
        public static final int d697_5 = 2131297653;
        public static final int d698 = 2131297654;
        public static final int d698_5 = 2131297655;
        public static final int d699 = 2131297656;
        public static final int d699_5 = 2131297657;
        public static final int d69_5 = 2131296397;
        public static final int d6_5 = 2131296271;
        public static final int d7 = 2131296272;
        public static final int d70 = 2131296398;
        public static final int d700 = 2131297658;
        public static final int d700_5 = 2131297659;
        public static final int d70_5 = 2131296399;
        public static final int d71 = 2131296400;
        public static final int d71_5 = 2131296401;
        public static final int d72 = 2131296402;
        public static final int d72_5 = 2131296403;
        public static final int d73 = 2131296404;
        public static final int d73_5 = 2131296405;
        public static final int d74 = 2131296406;
        public static final int d74_5 = 2131296407;
        public static final int d75 = 2131296408;
        public static final int d75_5 = 2131296409;
        public static final int d76 = 2131296410;
        public static final int d76_5 = 2131296411;
        public static final int d77 = 2131296412;
        public static final int d77_5 = 2131296413;
        public static final int d78 = 2131296414;
        public static final int d78_5 = 2131296415;
        public static final int d79 = 2131296416;
        public static final int d79_5 = 2131296417;
        public static final int d7_5 = 2131296273;
        public static final int d8 = 2131296274;
        public static final int d80 = 2131296418;
        public static final int d80_5 = 2131296419;
        public static final int d81 = 2131296420;
        public static final int d81_5 = 2131296421;
        public static final int d82 = 2131296422;
        public static final int d82_5 = 2131296423;
        public static final int d83 = 2131296424;
        public static final int d83_5 = 2131296425;
        public static final int d84 = 2131296426;
        public static final int d84_5 = 2131296427;
        public static final int d85 = 2131296428;
        public static final int d85_5 = 2131296429;
        public static final int d86 = 2131296430;
        public static final int d86_5 = 2131296431;
        public static final int d87 = 2131296432;
        public static final int d87_5 = 2131296433;
        public static final int d88 = 2131296434;
        public static final int d88_5 = 2131296435;
        public static final int d89 = 2131296436;
        public static final int d89_5 = 2131296437;
        public static final int d8_5 = 2131296275;
        public static final int d9 = 2131296276;
        public static final int d90 = 2131296438;
        public static final int d90_5 = 2131296439;
        public static final int d91 = 2131296440;
        public static final int d91_5 = 2131296441;
        public static final int d92 = 2131296442;
        public static final int d92_5 = 2131296443;
        public static final int d93 = 2131296444;
        public static final int d93_5 = 2131296445;
        public static final int d94 = 2131296446;
        public static final int d94_5 = 2131296447;
        public static final int d95 = 2131296448;
        public static final int d95_5 = 2131296449;
        public static final int d96 = 2131296450;
        public static final int d96_5 = 2131296451;
        public static final int d97 = 2131296452;
        public static final int d97_5 = 2131296453;
        public static final int d98 = 2131296454;
        public static final int d98_5 = 2131296455;
        public static final int d99 = 2131296456;
        public static final int d99_5 = 2131296457;
        public static final int d9_5 = 2131296277;
        public static final int s0_5 = 2131297660;
        public static final int s1 = 2131297661;
        public static final int s10 = 2131297679;
        public static final int s10_5 = 2131297680;
        public static final int s11 = 2131297681;
        public static final int s11_5 = 2131297682;
        public static final int s12 = 2131297683;
        public static final int s12_5 = 2131297684;
        public static final int s13 = 2131297685;
        public static final int s13_5 = 2131297686;
        public static final int s14 = 2131297687;
        public static final int s14_5 = 2131297688;
        public static final int s15 = 2131297689;
        public static final int s15_5 = 2131297690;
        public static final int s16 = 2131297691;
        public static final int s16_5 = 2131297692;
        public static final int s17 = 2131297693;
        public static final int s17_5 = 2131297694;
        public static final int s18 = 2131297695;
        public static final int s18_5 = 2131297696;
        public static final int s19 = 2131297697;
        public static final int s19_5 = 2131297698;
        public static final int s1_5 = 2131297662;
        public static final int s2 = 2131297663;
        public static final int s20 = 2131297699;
        public static final int s20_5 = 2131297700;
        public static final int s21 = 2131297701;
        public static final int s21_5 = 2131297702;
        public static final int s22 = 2131297703;
        public static final int s22_5 = 2131297704;
        public static final int s23 = 2131297705;
        public static final int s23_5 = 2131297706;
        public static final int s24 = 2131297707;
        public static final int s24_5 = 2131297708;
        public static final int s25 = 2131297709;
        public static final int s25_5 = 2131297710;
        public static final int s26 = 2131297711;
        public static final int s26_5 = 2131297712;
        public static final int s27 = 2131297713;
        public static final int s27_5 = 2131297714;
        public static final int s28 = 2131297715;
        public static final int s28_5 = 2131297716;
        public static final int s29 = 2131297717;
        public static final int s29_5 = 2131297718;
        public static final int s2_5 = 2131297664;
        public static final int s3 = 2131297665;
        public static final int s30 = 2131297719;
        public static final int s30_5 = 2131297720;
        public static final int s31 = 2131297721;
        public static final int s31_5 = 2131297722;
        public static final int s32 = 2131297723;
        public static final int s32_5 = 2131297724;
        public static final int s33 = 2131297725;
        public static final int s33_5 = 2131297726;
        public static final int s34 = 2131297727;
        public static final int s34_5 = 2131297728;
        public static final int s35 = 2131297729;
        public static final int s35_5 = 2131297730;
        public static final int s36 = 2131297731;
        public static final int s36_5 = 2131297732;
        public static final int s37 = 2131297733;
        public static final int s37_5 = 2131297734;
        public static final int s38 = 2131297735;
        public static final int s38_5 = 2131297736;
        public static final int s39 = 2131297737;
        public static final int s39_5 = 2131297738;
        public static final int s3_5 = 2131297666;
        public static final int s4 = 2131297667;
        public static final int s40 = 2131297739;
        public static final int s40_5 = 2131297740;
        public static final int s41 = 2131297741;
        public static final int s41_5 = 2131297742;
        public static final int s42 = 2131297743;
        public static final int s42_5 = 2131297744;
        public static final int s43 = 2131297745;
        public static final int s43_5 = 2131297746;
        public static final int s44 = 2131297747;
        public static final int s44_5 = 2131297748;
        public static final int s45 = 2131297749;
        public static final int s45_5 = 2131297750;
        public static final int s46 = 2131297751;
        public static final int s46_5 = 2131297752;
        public static final int s47 = 2131297753;
        public static final int s47_5 = 2131297754;
        public static final int s48 = 2131297755;
        public static final int s48_5 = 2131297756;
        public static final int s49 = 2131297757;
        public static final int s49_5 = 2131297758;
        public static final int s4_5 = 2131297668;
        public static final int s5 = 2131297669;
        public static final int s50 = 2131297759;
        public static final int s5_5 = 2131297670;
        public static final int s6 = 2131297671;
        public static final int s6_5 = 2131297672;
        public static final int s7 = 2131297673;
        public static final int s7_5 = 2131297674;
        public static final int s8 = 2131297675;
        public static final int s8_5 = 2131297676;
        public static final int s9 = 2131297677;
        public static final int s9_5 = 2131297678;
        public static final int umeng_socialize_pad_window_height = 2131296257;
        public static final int umeng_socialize_pad_window_width = 2131296258;
    
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int d45 = 0x7f09000b;
		public static final int d47 = 0x7f09000c;
		public static final int d50 = 0x7f09000d;
		public static final int d52 = 0x7f09000e;
		public static final int d56 = 0x7f09005b;
		public static final int d56_5 = 0x7f09005c;
		public static final int d58 = 0x7f09005d;
		public static final int d5_5 = 0x7f09005e;
		public static final int d60 = 0x7f09005f;
		public static final int d66_5 = 0x7f090060;
		public static final int guideview2_height = 0x7f090061;
		public static final int guideview2_width = 0x7f090062;
		public static final int guideview3_height = 0x7f090063;
		public static final int guideview3_width = 0x7f090064;
		public static final int guideview4_height = 0x7f090065;
		public static final int guideview4_width = 0x7f090066;
		public static final int guideview5_height = 0x7f090067;
		public static final int guideview5_margin_bottom = 0x7f090068;
		public static final int guideview5_width = 0x7f090069;
		public static final int hair_design_color_layout_width = 0x7f09006a;
		public static final int select_sex_tips1_margin_top = 0x7f09006b;
		public static final int select_sex_tips2_margin_top = 0x7f09006c;
		public static final int select_sex_tips_text_size = 0x7f09006d;
		public static final int title_height = 0x7f09006e;
	}
	public static final class anim {
        public static final int applaud_animation = 2130968576;
        public static final int dialog_enter = 2130968577;
        public static final int dialog_enter_fast = 2130968578;
        public static final int dialog_enter_normal = 2130968579;
        public static final int dialog_exit = 2130968580;
        public static final int dialog_exit_fast = 2130968581;
        public static final int dialog_exit_normal = 2130968582;
        public static final int fading_in = 2130968583;
        public static final int fading_in_fast = 2130968584;
        public static final int fading_out = 2130968585;
        public static final int fading_out_fast = 2130968586;
        public static final int flip_horizontal_0 = 2130968587;
        public static final int flip_horizontal_1 = 2130968588;
        public static final int left_in = 2130968589;
        public static final int left_out = 2130968590;
        public static final int popup_enter_fade_in = 2130968591;
        public static final int radarmove = 2130968592;
        public static final int right_in = 2130968593;
        public static final int right_out = 2130968594;
        public static final int shake_umeng_socialize_cycle_5 = 2130968595;
        public static final int shake_umeng_socialize_dlg_alpha = 2130968596;
        public static final int shake_umeng_socialize_dlg_scale = 2130968597;
        public static final int shake_umeng_socialize_edit_anim = 2130968598;
        public static final int shake_umeng_socialize_imageview_rotate = 2130968599;
        public static final int shake_umeng_socialize_scrshot_dlg = 2130968600;
        public static final int slide_in_bottom = 2130968601;
        public static final int slide_in_top = 2130968602;
        public static final int umeng_socialize_fade_in = 2130968603;
        public static final int umeng_socialize_fade_out = 2130968604;
        public static final int umeng_socialize_shareboard_animation_in = 2130968605;
        public static final int umeng_socialize_shareboard_animation_out = 2130968606;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968607;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968608;
    
	}
	public static final class array {
        public static final int city_name_filter = 2131361792;
        public static final int edit_status = 2131361795;
        public static final int hair_amount = 2131361798;
        public static final int hair_quality = 2131361799;
        public static final int letter_control = 2131361796;
        public static final int list_loadmore = 2131361803;
        public static final int list_refresh = 2131361802;
        public static final int product_order_status = 2131361793;
        public static final int product_order_status_desc = 2131361794;
        public static final int ratings = 2131361800;
        public static final int sexs = 2131361801;
        public static final int times = 2131361797;
        public static final int weeks = 2131361804;
    
	}
	public static final class attr {
        public static final int boundHeight = 2130771972;
        public static final int boundWidth = 2130771971;
        public static final int emojIconSize = 2130771970;
        public static final int enable = 2130771978;
        public static final int numStars = 2130771974;
        public static final int roundHeight = 2130771969;
        public static final int roundWidth = 2130771968;
        public static final int space = 2130771973;
        public static final int star_background = 2130771975;
        public static final int star_layout_height = 2130771980;
        public static final int star_layout_margin = 2130771981;
        public static final int star_layout_marginBottom = 2130771985;
        public static final int star_layout_marginLeft = 2130771982;
        public static final int star_layout_marginRight = 2130771983;
        public static final int star_layout_marginTop = 2130771984;
        public static final int star_layout_width = 2130771979;
        public static final int star_padding = 2130771986;
        public static final int star_paddingBottom = 2130771990;
        public static final int star_paddingLeft = 2130771987;
        public static final int star_paddingRight = 2130771989;
        public static final int star_paddingTop = 2130771988;
        public static final int star_src_half = 2130771977;
        public static final int star_src_select = 2130771976;
    
	}
	public static final class color {
        public static final int c_000000 = 2131165253;
        public static final int c_00000000 = 2131165199;
        public static final int c_004bb4 = 2131165224;
        public static final int c_0ffeeeee = 2131165238;
        public static final int c_33000000 = 2131165295;
        public static final int c_333333 = 2131165260;
        public static final int c_39c751 = 2131165236;
        public static final int c_44db5e = 2131165248;
        public static final int c_464646 = 2131165245;
        public static final int c_494949 = 2131165216;
        public static final int c_4c000000 = 2131165285;
        public static final int c_4cffffff = 2131165284;
        public static final int c_57004d = 2131165250;
        public static final int c_666666 = 2131165258;
        public static final int c_6a3701 = 2131165225;
        public static final int c_6a3e59 = 2131165234;
        public static final int c_77000000 = 2131165222;
        public static final int c_777777 = 2131165229;
        public static final int c_7b000000 = 2131165230;
        public static final int c_7bf1f1f1 = 2131165265;
        public static final int c_866078 = 2131165219;
        public static final int c_8d5e7b = 2131165214;
        public static final int c_99111111 = 2131165239;
        public static final int c_999999 = 2131165252;
        public static final int c_9b9b99 = 2131165211;
        public static final int c_a17e97 = 2131165208;
        public static final int c_a72126 = 2131165223;
        public static final int c_aaffffff = 2131165218;
        public static final int c_b2ec6196 = 2131165268;
        public static final int c_b7b6b4 = 2131165210;
        public static final int c_b7b7b7 = 2131165275;
        public static final int c_bdb0b8 = 2131165228;
        public static final int c_c5c5c3 = 2131165221;
        public static final int c_c5c5c5 = 2131165243;
        public static final int c_cbcbcb = 2131165198;
        public static final int c_cccccc = 2131165244;
        public static final int c_cecece = 2131165203;
        public static final int c_d2c2cd = 2131165213;
        public static final int c_d2d2d2 = 2131165251;
        public static final int c_d3d3d3 = 2131165235;
        public static final int c_d5d5d5 = 2131165264;
        public static final int c_dcdcdc = 2131165246;
        public static final int c_e4007f = 2131165267;
        public static final int c_e4dbe0 = 2131165231;
        public static final int c_e50381 = 2131165274;
        public static final int c_e5ffffff = 2131165278;
        public static final int c_e7ffffff = 2131165276;
        public static final int c_e8e6e7 = 2131165204;
        public static final int c_ec6196 = 2131165261;
        public static final int c_ec6296 = 2131165212;
        public static final int c_ed6095 = 2131165277;
        public static final int c_ee5e93 = 2131165215;
        public static final int c_efaec7 = 2131165272;
        public static final int c_f081ab = 2131165202;
        public static final int c_f1f1f1 = 2131165247;
        public static final int c_f27e7e = 2131165255;
        public static final int c_f4a2bf = 2131165220;
        public static final int c_f5b5cb = 2131165206;
        public static final int c_f693b9 = 2131165217;
        public static final int c_f6bace = 2131165282;
        public static final int c_f6f5f3 = 2131165233;
        public static final int c_f7b6cf = 2131165207;
        public static final int c_f7f7f7 = 2131165249;
        public static final int c_f8f8f8 = 2131165287;
        public static final int c_fdb4d0 = 2131165266;
        public static final int c_fdc7dc = 2131165281;
        public static final int c_ff0000 = 2131165241;
        public static final int c_ff3428 = 2131165242;
        public static final int c_ff3824 = 2131165237;
        public static final int c_ff5898 = 2131165257;
        public static final int c_ff5b5b = 2131165256;
        public static final int c_ff5fb8 = 2131165279;
        public static final int c_ff7800 = 2131165269;
        public static final int c_ff7881 = 2131165296;
        public static final int c_ff7bad = 2131165283;
        public static final int c_ff7e00 = 2131165240;
        public static final int c_ff88b5 = 2131165290;
        public static final int c_ff8a00 = 2131165259;
        public static final int c_ff8fba = 2131165291;
        public static final int c_ff95bd = 2131165227;
        public static final int c_ff99c2 = 2131165289;
        public static final int c_ff9ac1 = 2131165197;
        public static final int c_ff9cc2 = 2131165288;
        public static final int c_ffa5c7 = 2131165270;
        public static final int c_ffa85b = 2131165293;
        public static final int c_ffb3b1 = 2131165254;
        public static final int c_ffb5d1 = 2131165292;
        public static final int c_ffbce2 = 2131165262;
        public static final int c_ffc7dc = 2131165263;
        public static final int c_ffcda0 = 2131165294;
        public static final int c_ffd3e4 = 2131165209;
        public static final int c_ffd9e7 = 2131165271;
        public static final int c_ffe3ee = 2131165273;
        public static final int c_ffe5ef = 2131165280;
        public static final int c_ffe7f0 = 2131165286;
        public static final int c_ffec6196 = 2131165201;
        public static final int c_ffeffb = 2131165232;
        public static final int c_ffff0000 = 2131165200;
        public static final int c_ffffff = 2131165226;
        public static final int c_ffffffff = 2131165205;
        public static final int text_000000_999999_selector = 2131165297;
        public static final int text_333333_999999_d5d5d5_selector = 2131165298;
        public static final int text_333333_999999_selector = 2131165299;
        public static final int text_999999_c5c5c5_selector = 2131165300;
        public static final int text_999999_d5d5d5_selector = 2131165301;
        public static final int text_999999_ec6196_selector = 2131165302;
        public static final int text_cccccc_ec6196_selector = 2131165303;
        public static final int text_d_333333_fp_999999 = 2131165304;
        public static final int text_d_333333_fp_999999_s_ec6196_d_ff9cc2 = 2131165305;
        public static final int text_d_333333_fps_ec6169_selector = 2131165306;
        public static final int text_d_333333_fps_ec6196_selector = 2131165307;
        public static final int text_d_666666_s_999999_selector = 2131165308;
        public static final int text_d_666666_s_ff7800_selector = 2131165309;
        public static final int text_d_999999_fp_c5c5c5_s_ec6196 = 2131165310;
        public static final int text_d_cbcbcb_fp_ec6169_selector = 2131165311;
        public static final int text_d_ec6196_fp_ff9cc2 = 2131165312;
        public static final int text_d_ec6196_fps_ffffff_selector = 2131165313;
        public static final int text_d_ff0000_fp_ff7881 = 2131165314;
        public static final int text_d_ffa85b_fp_ffcda0_s_44db5e = 2131165315;
        public static final int text_e4007f_ff5fb8_selector = 2131165316;
        public static final int text_ec6169_ffe3ee_cbcbcb_selector = 2131165317;
        public static final int text_ec6169_ffe3ee_selector = 2131165318;
        public static final int text_ec6196_ff95bd_selector = 2131165319;
        public static final int text_ec6196_ffb5d1_selector = 2131165320;
        public static final int text_ec6196_ffbce2_selector = 2131165321;
        public static final int text_ec6196_ffe3ee_cbcbcb_selector = 2131165322;
        public static final int text_efaec7_ffe3ee_selector = 2131165323;
        public static final int text_f693b9_ffffff_selector = 2131165324;
        public static final int text_fdc7dc_ffe5ef_selector = 2131165325;
        public static final int text_ffa5c7_ffe3ee_selector = 2131165326;
        public static final int umeng_socialize_color_group = 2131165185;
        public static final int umeng_socialize_comments_bg = 2131165184;
        public static final int umeng_socialize_divider = 2131165188;
        public static final int umeng_socialize_edit_bg = 2131165195;
        public static final int umeng_socialize_grid_divider_line = 2131165196;
        public static final int umeng_socialize_list_item_bgcolor = 2131165187;
        public static final int umeng_socialize_list_item_textcolor = 2131165186;
        public static final int umeng_socialize_text_friends_list = 2131165191;
        public static final int umeng_socialize_text_share_content = 2131165192;
        public static final int umeng_socialize_text_time = 2131165189;
        public static final int umeng_socialize_text_title = 2131165190;
        public static final int umeng_socialize_text_ucenter = 2131165194;
        public static final int umeng_socialize_ucenter_bg = 2131165193;
    
		// Names the code uses that no R piece held, each with a free id in this type's range.
		public static final int hair_design_btn_text_color = 0x7f07008f;
		public static final int hair_design_btn_text_on_color = 0x7f070090;
		public static final int select_sex_tips_color = 0x7f070091;
	}
}
