package com.renvarel.topvogue;

public final class R {
	public static final class id {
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
	}
}
