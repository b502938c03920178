package cn.rongcloud.live;

public final class R {

	public static final class attr {
		public static final int animLength=2130772030;
		public static final int animLengthRand=2130772028;
		public static final int anim_duration=2130772034;
		public static final int bezierFactor=2130772033;
		public static final int heart_height=2130772032;
		public static final int heart_width=2130772031;
		public static final int initX=2130772025;
		public static final int initY=2130772026;
		public static final int xPointFactor=2130772029;
		public static final int xRand=2130772027;
		public static final int RCStyle = 2130772042;
		public static final int RCCornerRadius = 2130772006;
		public static final int RCDefDrawable = 2130772009;
		public static final int RCMask = 2130772007;
		public static final int RCMinShortSideSize = 2130772005;
		public static final int RCShape = 2130772008;

	}
	public static final class bool {
		public static final int rc_enable_get_remote_history_message = 2131165192;
		public static final int rc_enable_mentioned_message = 2131165193;
		public static final int rc_enable_message_recall = 2131165194;
		public static final int rc_enable_sync_unread_status = 2131165195;
		public static final int rc_is_show_warning_notification = 2131165196;
		public static final int rc_play_audio_continuous = 2131165197;
		public static final int rc_read_receipt = 2131165198;
		public static final int rc_stop_custom_service_when_quit = 2131165199;
		public static final int rc_typing_status = 2131165200;

	}
	public static final class color {
		public static final int TextColorComLike=2131492864;
		public static final int TextColorUserAccount=2131492865;
		public static final int addMore_bg_color=2131492872;
		public static final int bg_color_2=2131492882;
		public static final int colorAccent=2131492899;
		public static final int colorPrimary=2131492900;
		public static final int colorPrimaryDark=2131492901;
		public static final int common_background=2131492904;
		public static final int divider_color=2131492913;
		public static final int follow_fans_num=2131492918;
		
		public static final int font_color_1 = 2131492919;
		public static final int font_color_10 = 2131492920;
		public static final int font_color_11 = 2131492921;
		public static final int font_color_12 = 2131492922;
		public static final int font_color_13 = 2131492923;
		public static final int font_color_14 = 2131492924;
		public static final int font_color_15 = 2131492925;
		public static final int font_color_16 = 2131492926;
		public static final int font_color_17 = 2131492927;
		public static final int font_color_18 = 2131492928;
		public static final int font_color_19 = 2131492929;
		public static final int font_color_2 = 2131492930;
		public static final int font_color_20 = 2131492931;
		public static final int font_color_21 = 2131492932;
		public static final int font_color_22 = 2131492933;
		public static final int font_color_23 = 2131492934;
		public static final int font_color_24 = 2131492935;
		public static final int font_color_25 = 2131492936;
		public static final int font_color_26 = 2131492937;
		public static final int font_color_27 = 2131492938;
		public static final int font_color_28 = 2131492939;
		public static final int font_color_29 = 2131492940;
		public static final int font_color_3 = 2131492941;
		public static final int font_color_30 = 2131492942;
		public static final int font_color_31 = 2131492943;
		public static final int font_color_32 = 2131492944;
		public static final int font_color_33 = 2131492945;
		public static final int font_color_34 = 2131492946;
		public static final int font_color_35 = 2131492947;
		public static final int font_color_36 = 2131492948;
		public static final int font_color_37 = 2131492949;
		public static final int font_color_38 = 2131492950;
		public static final int font_color_39 = 2131492951;
		public static final int font_color_4 = 2131492952;
		public static final int font_color_40 = 2131492953;
		public static final int font_color_41 = 2131492954;
		public static final int font_color_42 = 2131492955;
		public static final int font_color_43 = 2131492956;
		public static final int font_color_44 = 2131492957;
		public static final int font_color_5 = 2131492958;
		public static final int font_color_6 = 2131492959;
		public static final int font_color_7 = 2131492960;
		public static final int font_color_8 = 2131492961;
		public static final int font_color_9 = 2131492962;
		public static final int font_color_blue = 2131492963;
		public static final int font_color_white = 2131492964;

		public static final int gridView_bg = 2131492970;
		public static final int link_color=2131492983;

		public static final int orange = 2131493004;

		public static final int rc_ad_file_list_no_select_file_text_state = 2131493014;
		public static final int rc_ad_file_list_select_file_text_state = 2131493015;
		public static final int rc_conversation_list_divider_color = 2131493016;
		public static final int rc_conversation_top_bg = 2131493017;
		public static final int rc_draft_color = 2131493018;
		public static final int rc_input_bg = 2131493019;
		public static final int rc_input_gap_color = 2131493020;
		public static final int rc_location_text = 2131493021;
		public static final int rc_mentioned_color = 2131493022;
		public static final int rc_message_user_name = 2131493023;
		public static final int rc_normal_bg = 2131493024;
		public static final int rc_notice_normal = 2131493025;
		public static final int rc_notice_text = 2131493026;
		public static final int rc_notice_warning = 2131493027;
		public static final int rc_notification_bg = 2131493028;
		public static final int rc_picprev_toolbar_transparent = 2131493029;
		public static final int rc_picsel_catalog_shadow = 2131493030;
		public static final int rc_picsel_grid_mask = 2131493031;
		public static final int rc_picsel_grid_mask_pressed = 2131493032;
		public static final int rc_picsel_toolbar = 2131493033;
		public static final int rc_picsel_toolbar_send_disable = 2131493034;
		public static final int rc_picsel_toolbar_send_normal = 2131493035;
		public static final int rc_picsel_toolbar_send_pressed = 2131493036;
		public static final int rc_picsel_toolbar_send_text_disable = 2131493037;
		public static final int rc_picsel_toolbar_send_text_normal = 2131493038;
		public static final int rc_picsel_toolbar_transparent = 2131493039;
		public static final int rc_plugins_bg = 2131493040;
		public static final int rc_text_color_primary = 2131493041;
		public static final int rc_text_color_primary_inverse = 2131493042;
		public static final int rc_text_color_secondary = 2131493043;
		public static final int rc_text_color_tertiary = 2131493044;
		public static final int rc_text_voice = 2131493045;
		public static final int rc_voice_cancel = 2131493046;
		public static final int rc_voice_color = 2131493047;
		public static final int rc_voice_color_left = 2131493048;
		public static final int rc_voice_color_right = 2131493049;
		public static final int rc_web_progress_bar = 2131493050;
		public static final int sendbtn_allowclike_color=2131493060;
		public static final int sendbtn_color=2131493061;
		public static final int transparent = 2131493079;
		public static final int transparent1 = 2131493080;
		public static final int trans_parent=2131493078;
		public static final int load_more_button_blue = 2131492985;
		public static final int recommand_guide_head = 2131493051;
		public static final int recorder_bg_new = 2131493052;
		public static final int at_message_readed = 2131492876;
		public static final int at_message_unread = 2131492877;
		public static final int g_more_dlg_bg = 2131492967;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=2131230737;
		public static final int activity_vertical_margin=2131230800;
		public static final int action_bar_height=2131230799;
		public static final int cover_item_top_margin=2131230803;
		public static final int cover_log_height=2131230804;
		public static final int font_size_20px = 2131230876;
		public static final int font_size_22px = 2131230877;
		public static final int font_size_24px = 2131230878;
		public static final int font_size_26px = 2131230879;
		public static final int font_size_28px = 2131230880;
		public static final int font_size_30px = 2131230881;
		public static final int font_size_32px = 2131230882;
		public static final int font_size_34px = 2131230883;
		public static final int font_size_36px = 2131230884;
		public static final int font_size_38px = 2131230885;
		public static final int font_size_40px = 2131230886;
		public static final int font_size_42px = 2131230887;
		public static final int font_size_44px = 2131230888;
		public static final int font_size_52px = 2131230889;
		public static final int global_actionbar_height=2131230890;
		public static final int global_actionbar_margin_height=2131230891;
		public static final int global_actionbar_top_height=2131230892;
		public static final int global_actionbar_view_height=2131230893;
		public static final int global_trans_height=2131230894;
		public static final int heart_anim_bezier_x_rand=2131230895;
		public static final int heart_anim_init_x=2131230896;
		public static final int heart_anim_init_y=2131230897;
		public static final int heart_anim_length=2131230898;
		public static final int heart_anim_length_rand=2131230899;
		public static final int heart_anim_x_point_factor=2131230900;
		public static final int heart_size_height=2131230901;
		public static final int heart_size_width=2131230902;
		public static final int pop_more_height=2131230917;
		public static final int pop_more_width=2131230918;
		public static final int pull_up_list_height=2131230919;
		public static final int rc_conversation_item_data_size=2131230920;
		public static final int rc_conversation_item_name_size=2131230921;
		public static final int rc_conversation_item_time_size=2131230922;
		public static final int recorder_orientation_padding=2131230923;
		public static final int topbar_button_minwidth=2131230924;
		public static final int topbar_button_tl_minwidth=2131230925;
		public static final int topbar_recorder_vertical_marginh=2131230926;
		
		
	}
	public static final class anim {
		public static final int slide_in_bottom=2131034139;
		public static final int slide_in_top=2131034140;
		public static final int slide_left_in=2131034141;
		public static final int slide_left_out=2131034142;
		public static final int slide_out_bottom=2131034143;
		public static final int slide_out_top=2131034144;
		public static final int slide_right_in=2131034145;
		public static final int slide_right_out=2131034146;
		public static final int slide_stand=2131034147;
	}
	public static final class string {
		public static final int app_name=2131099846;
		public static final int audio_only=2131099862;
		public static final int audio_filter_selected=2131099861;
		public static final int bgm=2131099865;
		public static final int beauty_switcher=2131099863;
		public static final int camera_disabled=2131099871;
		public static final int camera_error_title=2131099872;
		public static final int cannot_connect_camera=2131099874;
		public static final int click_to_shoot=2131099881;
		public static final int ear_mirror=2131099896;
		public static final int flash=2131099924;
		public static final int front_mirror=2131099940;
		public static final int hello_world=2131099960;
		public static final int mute=2131100007;
		public static final int picture_pip=2131100075;
		public static final int pip=2131100076;
		public static final int rc_afternoon_format=2131099668;
		public static final int rc_blacklist_prompt=2131099669;
		public static final int rc_called_accept=2131099670;
		public static final int rc_called_is_calling=2131099671;
		public static final int rc_called_not_accept=2131099672;
		public static final int rc_called_on_hook=2131099673;
		public static final int rc_cancel=2131099674;
		public static final int rc_choose_members=2131099675;
		public static final int rc_confirm=2131099676;
		public static final int rc_conversation_List_operation_failure=2131099677;
		public static final int rc_conversation_list_app_public_service=2131099678;
		public static final int rc_conversation_list_default_discussion_name=2131099679;
		public static final int rc_conversation_list_dialog_cancel_top=2131099680;
		public static final int rc_conversation_list_dialog_remove=2131099681;
		public static final int rc_conversation_list_dialog_set_top=2131099682;
		public static final int rc_conversation_list_empty_prompt=2131099683;
		public static final int rc_conversation_list_my_chatroom=2131099684;
		public static final int rc_conversation_list_my_customer_service=2131099685;
		public static final int rc_conversation_list_my_discussion=2131099686;
		public static final int rc_conversation_list_my_group=2131099687;
		public static final int rc_conversation_list_my_private_conversation=2131099688;
		public static final int rc_conversation_list_not_connected=2131099689;
		public static final int rc_conversation_list_popup_cancel_top=2131099690;
		public static final int rc_conversation_list_popup_set_top=2131099691;
		public static final int rc_conversation_list_public_service=2131099692;
		public static final int rc_conversation_list_system_conversation=2131099693;
		public static final int rc_cs_cancel=2131099694;
		public static final int rc_cs_evaluate_human=2131099695;
		public static final int rc_cs_evaluate_robot=2131099696;
		public static final int rc_cs_select_group=2131099697;
		public static final int rc_cs_submit=2131099698;
		public static final int rc_day_format=2131099699;
		public static final int rc_daybreak_format=2131099700;
		public static final int rc_dialog_cancel=2131099701;
		public static final int rc_dialog_item_message_copy=2131099702;
		public static final int rc_dialog_item_message_delete=2131099703;
		public static final int rc_dialog_item_message_recall=2131099704;
		public static final int rc_dialog_ok=2131099705;
		public static final int rc_discussion_nt_msg_for_add=2131099706;
		public static final int rc_discussion_nt_msg_for_added=2131099707;
		public static final int rc_discussion_nt_msg_for_exit=2131099708;
		public static final int rc_discussion_nt_msg_for_is_open_invite_close=2131099709;
		public static final int rc_discussion_nt_msg_for_is_open_invite_open=2131099710;
		public static final int rc_discussion_nt_msg_for_removed=2131099711;
		public static final int rc_discussion_nt_msg_for_rename=2131099712;
		public static final int rc_discussion_nt_msg_for_who_removed=2131099713;
		public static final int rc_discussion_nt_msg_for_you=2131099714;
		public static final int rc_exit_calling=2131099715;
		public static final int rc_file_not_exist=2131099716;
		public static final int rc_forbidden_in_chatroom=2131099717;
		public static final int rc_friday_format=2131099718;
		public static final int rc_info_forbidden_to_talk=2131099719;
		public static final int rc_info_not_in_chatroom=2131099720;
		public static final int rc_info_not_in_discussion=2131099721;
		public static final int rc_info_not_in_group=2131099722;
		public static final int rc_init_failed=2131099723;
		public static final int rc_input_send=2131099724;
		public static final int rc_input_voice=2131099725;
		public static final int rc_join_chatroom_failure=2131099726;
		public static final int rc_kicked_from_chatroom=2131099727;
		public static final int rc_message_content_draft=2131099728;
		public static final int rc_message_content_image=2131099729;
		public static final int rc_message_content_location=2131099730;
		public static final int rc_message_content_mentioned=2131099731;
		public static final int rc_message_content_rich_text=2131099732;
		public static final int rc_message_content_voice=2131099733;
		public static final int rc_message_unknown=2131099734;
		public static final int rc_message_unread_count=2131099735;
		public static final int rc_monday_format=2131099736;
		public static final int rc_month_format=2131099737;
		public static final int rc_morning_format=2131099738;
		public static final int rc_name=2131099739;
		public static final int rc_network_error=2131099740;
		public static final int rc_network_exception=2131099741;
		public static final int rc_network_is_busy=2131099742;
		public static final int rc_new_messages=2131099743;
		public static final int rc_night_format=2131099744;
		public static final int rc_noon_format=2131099745;
		public static final int rc_notice_connecting=2131099746;
		public static final int rc_notice_create_discussion=2131099747;
		public static final int rc_notice_create_discussion_fail=2131099748;
		public static final int rc_notice_data_is_loading=2131099749;
		public static final int rc_notice_disconnect=2131099750;
		public static final int rc_notice_download_fail=2131099751;
		public static final int rc_notice_enter_chatroom=2131099752;
		public static final int rc_notice_input_conversation_error=2131099753;
		public static final int rc_notice_load_data_fail=2131099754;
		public static final int rc_notice_network_unavailable=2131099755;
		public static final int rc_notice_select_one_picture_at_last=2131099756;
		public static final int rc_notice_tick=2131099757;
		public static final int rc_notification_new_msg=2131099758;
		public static final int rc_notification_new_plural_msg=2131099759;
		public static final int rc_notification_ticker_text=2131099760;
		public static final int rc_permission_camera=2131099761;
		public static final int rc_permission_grant_needed=2131099762;
		public static final int rc_permission_microphone=2131099763;
		public static final int rc_permission_microphone_and_camera=2131099764;
		public static final int rc_picprev_origin=2131099765;
		public static final int rc_picprev_origin_size=2131099766;
		public static final int rc_picprev_select=2131099767;
		public static final int rc_picsel_catalog_allpic=2131099768;
		public static final int rc_picsel_catalog_number=2131099769;
		public static final int rc_picsel_pictype=2131099770;
		public static final int rc_picsel_selected_max=2131099771;
		public static final int rc_picsel_take_picture=2131099772;
		public static final int rc_picsel_toolbar=2131099773;
		public static final int rc_picsel_toolbar_preview=2131099774;
		public static final int rc_picsel_toolbar_preview_num=2131099775;
		public static final int rc_picsel_toolbar_send=2131099776;
		public static final int rc_picsel_toolbar_send_num=2131099777;
		public static final int rc_plugins_camera=2131099778;
		public static final int rc_plugins_image=2131099779;
		public static final int rc_plugins_location=2131099780;
		public static final int rc_plugins_voip=2131099781;
		public static final int rc_pub_service_info_account=2131099782;
		public static final int rc_pub_service_info_description=2131099783;
		public static final int rc_pub_service_info_enter=2131099784;
		public static final int rc_pub_service_info_follow=2131099785;
		public static final int rc_pub_service_info_unfollow=2131099786;
		public static final int rc_quit_custom_service=2131099787;
		public static final int rc_read_all=2131099788;
		public static final int rc_recall_failed=2131099789;
		public static final int rc_recalled_a_message=2131099790;
		public static final int rc_rejected_by_blacklist_prompt=2131099791;
		public static final int rc_saturday_format=2131099792;
		public static final int rc_save_picture=2131099793;
		public static final int rc_save_picture_at=2131099794;
		public static final int rc_search=2131099795;
		public static final int rc_send_format=2131099796;
		public static final int rc_setting_clear_msg_fail=2131099797;
		public static final int rc_setting_clear_msg_name=2131099798;
		public static final int rc_setting_clear_msg_prompt=2131099799;
		public static final int rc_setting_clear_msg_success=2131099800;
		public static final int rc_setting_conversation_notify=2131099801;
		public static final int rc_setting_conversation_notify_fail=2131099802;
		public static final int rc_setting_get_conversation_notify_fail=2131099803;
		public static final int rc_setting_name=2131099804;
		public static final int rc_setting_set_top=2131099805;
		public static final int rc_setting_set_top_fail=2131099806;
		public static final int rc_src_file_not_found=2131099807;
		public static final int rc_sunsay_format=2131099808;
		public static final int rc_thuresday_format=2131099809;
		public static final int rc_tuesday_format=2131099810;

		public static final int rc_voice_cancel=2131099811;
		public static final int rc_voice_dialog_cancel_send=2131099812;

		public static final int rc_voice_dialog_swipe =2131099813;
		public static final int rc_voice_dialog_time_short=2131099814;
		public static final int rc_voice_failure=2131099815;
		public static final int rc_voice_rec=2131099816;
		public static final int rc_voice_short=2131099817;
		public static final int rc_voip_cpu_error=2131099818;
		public static final int rc_waiting=2131099819;
		public static final int rc_wednesday_format=2131099820;
		public static final int rc_year_format=2131099821;
		public static final int rc_yes=2131099822;
		public static final int rc_yesterday_format=2131099823;
	    public static final int rc_you_recalled_a_message=2131099824;
	    public static final int rc_notice_disconnect1=2131100140;
	    public static final int rc_send=2131100142;
	    public static final int rc_plugins_files=2131100141;
	    public static final int rc_message_content_file=2131100139;


	    public static final int rc_ac_file_download_btn=2131100102;
	    public static final int rc_ac_file_download_open_file_btn=2131100103;
	    public static final int rc_ac_file_download_preview=2131100104;
	    public static final int rc_ac_file_download_progress_tv=2131100105;
	    public static final int rc_ac_file_manager_SD_card=2131100106;
	    public static final int rc_ac_file_manager_category_audio=2131100107;
	    public static final int rc_ac_file_manager_category_file=2131100108;
	    public static final int rc_ac_file_manager_category_picture=2131100109;
	    public static final int rc_ac_file_manager_category_title=2131100110;
	    public static final int rc_ac_file_manager_category_video=2131100111;
	    public static final int rc_ac_file_manager_dir_title=2131100112;
	    public static final int rc_ac_file_manager_mobile_memory=2131100113;
	    public static final int rc_ac_file_preview_begin_download=2131100114;
	    public static final int rc_ac_file_preview_can_not_open_file=2131100115;
	    public static final int rc_ac_file_preview_deleted=2131100116;
	    public static final int rc_ac_file_preview_download_cancel=2131100117;
	    public static final int rc_ac_file_preview_download_error=2131100118;
	    public static final int rc_ac_file_preview_downloaded=2131100119;
	    public static final int rc_ac_file_send_preview=2131100120;
	    public static final int rc_ad_file_size=2131100121;
	    public static final int rc_ad_folder_files_number=2131100122;
	    public static final int rc_ad_folder_no_files=2131100123;
	    public static final int rc_ad_send_file_no_select_file=2131100124;
	    public static final int rc_ad_send_file_select_file=2131100125;
	    public static final int rc_fr_file_category_title_audio=2131100126;
	    public static final int rc_fr_file_category_title_other=2131100127;
	    public static final int rc_fr_file_category_title_ram=2131100128;
	    public static final int rc_fr_file_category_title_sd=2131100129;
	    public static final int rc_fr_file_category_title_text=2131100130;
	    public static final int rc_fr_file_category_title_video=2131100131;
	    public static final int rc_fr_file_list_most_selected_files=2131100132;
	    public static final int rc_fr_loading_file_message=2131100133;
	    public static final int rc_fr_no_file_message=2131100134;
	    public static final int rc_fr_storage_folder_list_no_files=2131100135;
	    public static final int rc_fr_storage_folder_list_search=2131100136;
	    public static final int rc_image_default_saved_path=2131100137;
	    public static final int rc_media_message_default_save_path=2131100138;

		public static final int stop_picture_pip=2131100212;
		public static final int stop_pip= 2131100213;
		public static final int watermark= 2131100262;
	}
	public static final class id {
		public static final int C=2131558482;
		public static final int CE=2131558483;
		public static final int CES=2131558484;
		public static final int CS=2131558485;
		public static final int CSE=2131558486;
		public static final int EC=2131558487;

		public static final int ECS=2131558488;
		public static final int SC=2131558489;
		public static final int SCE=2131558490;
	    public static final int circle = 2131558473;
	    public static final int square = 2131558474;
	    public static final int actionbar=2131558560;
		public static final int account = 2131558957;
		public static final int button_panel=2131558644;
		public static final int camera_hint=2131558643;
		public static final int camera_preview=2131558642;


		public static final int follow = 2131558962;
		
		public static final int func = 2131558959;
		
		
		public static final int heart_layout=2131558564;
		public static final int background=2131558558;
		public static final int player_surface=2131558559;
		public static final int chat_listview=2131558562;
		public static final int pop_msg=2131558561;
		public static final int btn_heart=2131558677;
		public static final int btn_live=2131558573;
		public static final int btn_tv=2131558572;
		public static final int btn_gift=2131558678;
		public static final int btn_input=2131558676;
		public static final int input_panel=2131558650;
		public static final int input_bar=2131559160;
		public static final int input_editor=2131559161;
		public static final int input_send=2131559163;
		public static final int input_emoji_btn=2131559162;
		public static final int input_emoji_board=2131559164;


		public static final int voice=2131558646;
		public static final int message=2131558645;
		public static final int beauty=2131558647;
		public static final int flash=2131558648;


		public static final int switch_camera=2131558649;
		public static final int head_img=2131558651;
		public static final int username=2131558652;
		public static final int online_count=2131558654;



		public static final int text = 2131558628;

		public static final int image=2131558508;
		public static final int image_layout=2131559010;
		public static final int rc_back=2131558410;
		public static final int mask=2131559015;
		public static final int pic_camera=2131559013;
		public static final int rc_img=2131558424;
		public static final int content=2131558841;
		public static final int name=2131558857;
		public static final int index_total=2131558997;

		public static final int toolbar_bottom=2131558999;
		public static final int send=2131558998;

		public static final int origin_check=2131559000;
		public static final int select_check=2131559001;
		public static final int catalog_window=2131559003;
		public static final int gridlist=2131559002;
		public static final int catalog_listview=2131559004;
		
		public static final int type_text=2131559006;
		public static final int type_image=2131559007;
		public static final int viewpager=2131558637;
		public static final int pic_type=2131559005;
		public static final int selected=2131559012;

		public static final int preview=2131559008;
		public static final int preview_text=2131559009;
		public static final int number=2131559011;
		
		public static final int view_pager=2131558720;
		public static final int indicator=2131558721;
		public static final int bottom_bar=2131558563;
	    /** * 标题 */
	    public static final int rc_title = 2131558455;
	    /** * 提示文本 */
	    public static final int rc_warning = 2131558460;
	    /** * 确定按钮 */
	    public static final int rc_btn_ok = 2131558412;
	    /** * 取消按钮 */
	    public static final int rc_btn_cancel = 2131558411;
	    /** * 编辑框 */
	    public static final int rc_edit_text = 2131558420;
	    public static final int rc_content = 2131558414;
	    public static final int rc_checkbox = 2131558413;

	    public static final int rc_item0 = 2131558428;
	    public static final int rc_item1 = 2131558429;
	    public static final int rc_item2 = 2131558430;
	    public static final int rc_item3 = 2131558431;
	    public static final int rc_item4 = 2131558432;
	    public static final int rc_item5 = 2131558433;
	    public static final int rc_item6 = 2131558434;
	    public static final int rc_item7 = 2131558435;
	    public static final int rc_item8 = 2131558436;
	    public static final int rc_item9 = 2131558437;
	    /** * 进度条 */
	    public static final int rc_progress = 2131558449;
	    /**
	     * 会话列表对应的ID *
	     */
	    public static final int rc_conversation_title = 2131558419;
	    public static final int rc_conversation_content = 2131558415;
	    public static final int rc_conversation_status = 2131558417;
	    public static final int rc_conversation_msg_block = 2131558416;
	    public static final int rc_conversation_time = 2131558418;

	    /**
	     * 消息发送状态按钮 *
	     */
	    public static final int rc_sent_status = 2131558453;
	    public static final int rc_message_send_failed = 2131558443;
	    public static final int rc_read_receipt = 2131558450;
	    public static final int rc_time = 2131558454;
	    public static final int rc_unread_message = 2131558458;
	    public static final int rc_txt = 2131558457;
	    public static final int rc_emoji_item = 2131558936;
	    public static final int rc_status_bar = 2131558937;
	    public static final int rc_status_bar_image = 2131558938;
	    public static final int rc_status_bar_text = 2131558939;
	    public static final int rc_conversation_list_empty_layout = 2131558940;


	    public static final int rc_input_custom_menu = 2131559025;

		/**
	     * 融云文件管理 ID
	     */
	    public static final int rc_ac_ll_file_download= 2131558902;
	    public static final int rc_ac_tv_file_size= 2131558907;
	    public static final int rc_ac_tv_file_name= 2131558906;
	    public static final int rc_ac_iv_file_type_image= 2131558905;

	    public static final int rc_ac_ll_download_file_detail_info= 2131558904;
	    public static final int rc_ac_btn_download_button= 2131558908;
	    public static final int rc_ac_ll_progress_view= 2131558909;

	    public static final int rc_ac_tv_download_progress= 2131558911;
	    public static final int rc_ac_fl_storage_folder_list_fragment= 2131558912;

	    public static final int rc_ac_iv_title = 2131558903;
	    public static final int rc_ac_ll_go_back = 2131558913;
	    public static final int rc_ac_tv_file_manager_file = 2131558915;
	    public static final int rc_ac_tv_file_manager_video = 2131558916;
	    public static final int rc_ac_tv_file_manager_audio = 2131558917;
	    public static final int rc_ac_tv_file_manager_picture = 2131558918;
	    public static final int rc_ac_tv_file_manager_mobile_memory = 2131558919;
	    public static final int rc_ac_tv_file_manager_SD_card = 2131558920;

	    /**
	     * 融云文件管理列表界面 ID
	     */
	    public static final int rc_ad_ll_file_list_title = 2131558942;
	    public static final int rc_ad_iv_file_list_go_back = 2131558943;
	    public static final int rc_ad_tv_file_list_title = 2131558944;
	    public static final int rc_ad_tv_file_list_select_state = 2131558945;
	    public static final int rc_fm_lv_storage_folder_list_files = 2131558946;
	    public static final int rc_fm_ll_storage_folder_list_load = 2131558947;
	    public static final int rc_fm_pb_storage_folder_list_load_progress = 2131558948;
	    public static final int rc_fm_tv_storage_folder_list_load_message = 2131558949;
	    public static final int rc_fm_tv_no_file_message = 2131558950;

	    /**
	     * 融云文件消息 ID
	     */
	    public static final int rc_msg_iv_file_type_image = 2131558972;
	    public static final int rc_msg_tv_file_name = 2131558973;
	    public static final int rc_msg_tv_file_size = 2131558974;
	    public static final int rc_msg_pb_file_upload_progress = 2131558975;
	    public static final int rc_menu_item_text = 2131558976;

	    /**
	     * 融云文件预览 ID
	     */
	    public static final int rc_ac_pb_download_progress= 2131558910;
	    
	    public static final int rc_web_progressbar=2131558922;
	    
	    public static final int layout_praise=2131558980;
	    public static final int tv_line=2131558981;
	    public static final int layout_praise_area=2131558982;
	    
	    public static final int iv_complete=2131558983;
	    public static final int iv_no=2131558986;
	    public static final int iv_yes=2131558985;
	    
	    public static final int tv_prompt=2131558984;

	    public static final int rc_voice_unread=2131558987;
		public static final int letter=2131558988;
	    
	    public static final int rc_user_portrait=2131558990;
	    public static final int rc_user_name=2131558991;
	    public static final int rc_popup_bg=2131558992;
	    
	    public static final int toolbar_top=2131558995;
	    
	    public static final int whole_layout=2131558994;
	    
	    public static final int rc_logo=2131558442;
	    
	    public static final int rc_photoView=2131558951;
	    
	    public static final int rc_unread_message_count=2131558953;
	    public static final int rc_new_message_count=2131558954;
	    public static final int rc_new_message_number=2131558955;
	    public static final int rc_portrait=2131558447;

	     public static final int rc_input_main=2131558426;

	    public static final int back=2131558996;
	    public static final int backoff=2131558653;
	    public static final int camera_mask=2131559014;
	    public static final int checkbox=2131558527;
	    public static final int description=2131558960;
	    public static final int enter=2131558961;
	    public static final int evaluate_text=2131558979;
	    public static final int info_text=2131558855;
	    public static final int introduction=2131558978;
	    public static final int memberItem=2131558989;
	    public static final int msg_img=2131558835;
	    public static final int msg_text=2131558836;
	    public static final int msg_text_info=2131558837;
	    public static final int portrait=2131558956;
	    public static final int rc_ac_iv_file_manager_title=2131558914;
	    public static final int rc_actionbar=2131558409;
	    public static final int rc_audio_state_image=2131559028;
	    public static final int rc_audio_state_text=2131559030;
	    public static final int rc_audio_timer=2131559029;
	    public static final int rc_cs_btn_cancel=2131558933;
	    public static final int rc_cs_btn_ok=2131558934;
	    public static final int rc_cs_btn_select=2131558932;
	    public static final int rc_cs_group_checkBox=2131558928;
	    public static final int rc_cs_group_dialog_listView=2131558935;
	    public static final int rc_cs_msg=2131558926;
	    public static final int rc_cs_rootView=2131558929;
	    public static final int rc_cs_stars=2131558924;
	    public static final int rc_cs_tv_divide=2131558931;
	    public static final int rc_cs_tv_group_name=2131558927;
	    public static final int rc_cs_tv_title=2131558930;
	    public static final int rc_cs_yes_no=2131558925;
	    public static final int rc_empty_tv=2131558941;
	    public static final int rc_ext=2131559027;
	    public static final int rc_fragment=2131558421;
	    public static final int rc_frame=2131558422;
	    public static final int rc_icon=2131558423;
	    public static final int rc_indicator=2131558969;
	    public static final int rc_input=2131558952;
	    public static final int rc_input_extension=2131558425;
	    public static final int rc_input_menu=2131559023;
	    public static final int rc_input_switch=2131558427;
	    public static final int rc_item_conversation=2131558438;
	    public static final int rc_layout=2131558439;
	    public static final int rc_left=2131558440;
	    public static final int rc_list=2131558441;
	    public static final int rc_menu_line=2131558977;
	    public static final int rc_menu_switch=2131559021;
	    public static final int rc_msg=2131558444;
	    public static final int rc_new=2131558445;
	    public static final int rc_pager=2131558446;
	    public static final int rc_pager_fragment=2131558921;
	    public static final int rc_plugins=2131559026;
	    public static final int rc_portrait_right=2131558448;
	    public static final int rc_right=2131558451;
	    public static final int rc_search_btn=2131558965;
	    public static final int rc_search_ed=2131558964;
	    public static final int rc_search_list=2131558966;
	    public static final int rc_send=2131558452;
	    public static final int rc_setting_item=2131558967;
	    public static final int rc_sidebar=2131558993;
	    public static final int rc_switcher=2131559020;
	    public static final int rc_switcher1=2131559022;
	    public static final int rc_switcher2=2131559024;
	    public static final int rc_title_layout=2131558456;
	    public static final int rc_unread_message_icon=2131558970;
	    public static final int rc_unread_message_icon_right=2131558971;
	    public static final int rc_unread_message_right=2131558459;
	    public static final int rc_view_pager=2131558968;
	    public static final int rc_webview=2131558923;
	    public static final int rc_wi_ad_iv_file_check_state=2131559019;
	    public static final int rc_wi_ad_iv_file_icon=2131559016;
	    public static final int rc_wi_ad_tv_file_details=2131559018;
	    public static final int rc_wi_ad_tv_file_name=2131559017;
	    public static final int rel_group_intro=2131558958;
	    public static final int root=2131558641;
	    public static final int unfollow=2131558963;
	    public static final int volume_animation=2131559177;
	    
	}
	
	public static final class integer {
		public static final int anim_duration=2131361795;
		public static final int heart_anim_bezier_factor=2131361798;
		public static final int rc_audio_encoding_bit_rate=2131361800;
		public static final int rc_chatroom_first_pull_message_count=2131361801;
		public static final int rc_custom_service_evaluation_interval=2131361802;
		public static final int rc_image_quality=2131361803;
		public static final int rc_image_size=2131361804;
		public static final int rc_message_recall_interval=2131361805;

	}
	public static final class layout {
		public static final int activity_liveshow=2130968605;
		public static final int camera_activity=2130968633;
		public static final int camera_bottombar=2130968634;
		public static final int camera_titlebar=2130968635;

		public static final int widget_input_panel=2130968898;


		public static final int fragment_bottombar=2130968647;

		public static final int activity_login=2130968608;
		public static final int msg_text_view=2130968734;
		public static final int msg_gift_view=2130968732;
		public static final int msg_unknown_view =2130968735;
		public static final int msg_info_view=2130968733;
		public static final int input_emoji_gridview=2130968664;
		public static final int input_emoji_board=2130968662;
	
		public static final int input_emoji_griditem=2130968663;

		public static final int play_top_layout=2130968758;

		public static final int live_pop_msg_layout=2130968711;

	    public static final int rc_ac_camera= 2130968764;
	    public static final int rc_ac_picture_pager= 2130968768;
	    public static final int rc_cs_alert_human_evaluation= 2130968770;
	    public static final int rc_cs_alert_robot_evaluation= 2130968771;
	    public static final int rc_cs_alert_warning= 2130968772;
	    public static final int rc_cs_item_single_choice= 2130968773;
	    public static final int rc_cs_single_choice_layout= 2130968774;
	    public static final int rc_emoji_gridview= 2130968775;
	    public static final int rc_emoji_item= 2130968776;
	    public static final int rc_fr_conversation= 2130968777;
	    public static final int rc_fr_conversation_member_list= 2130968778;
	    public static final int rc_fr_conversationlist= 2130968779;
	    public static final int rc_fr_dialog_alter= 2130968780;
	    public static final int rc_fr_image= 2130968782;
	    public static final int rc_fr_messageinput= 2130968783;
	    public static final int rc_fr_messagelist= 2130968784;
	    public static final int rc_fr_public_service_inf= 2130968786;
	    public static final int rc_fr_public_service_search= 2130968787;
	    public static final int rc_fr_public_service_sub_list= 2130968788;
	    public static final int rc_fragment_base_setting= 2130968789;
	    public static final int rc_item_app_service_conversation= 2130968791;
	    public static final int rc_item_base_conversation= 2130968792;
	    public static final int rc_item_conversation= 2130968793;
	    public static final int rc_item_conversation_member= 2130968794;
	    public static final int rc_item_discussion_conversation= 2130968795;
	    public static final int rc_item_discussion_notification_message= 2130968796;
	    
	    public static final int rc_item_group_conversation= 2130968798;
	    public static final int rc_item_image_message= 2130968799;
	    public static final int rc_item_information_notification_message= 2130968800;
	    public static final int rc_item_location_message= 2130968801;
	    public static final int rc_item_message= 2130968802;
	    public static final int rc_item_preview_fragment= 2130968803;
	    
	    public static final int rc_item_progress= 2130968804;
	    public static final int rc_item_public_service_conversation= 2130968805;
	    public static final int rc_item_public_service_input_menu= 2130968806;
	    public static final int rc_item_public_service_input_menu_item= 2130968807;
	    public static final int rc_item_public_service_input_menus= 2130968808;
	    public static final int rc_item_public_service_list= 2130968809;
	    public static final int rc_item_public_service_message= 2130968810;
	    public static final int rc_item_public_service_multi_rich_content_message= 2130968811;
	    public static final int rc_item_public_service_rich_content_message= 2130968812;
	    public static final int rc_item_public_service_search= 2130968813;
	    public static final int rc_item_rich_content_message= 2130968814;
	    public static final int rc_item_system_conversation= 2130968815;
	    public static final int rc_item_text_message= 2130968816;
	    public static final int rc_item_text_message_evaluate= 2130968817;
	    
	    public static final int rc_item_voice_message= 2130968818;
	    public static final int rc_mention_list_item= 2130968819;
	    public static final int rc_mention_members= 2130968820;
	    public static final int rc_pic_popup_window= 2130968821;
	    public static final int rc_picprev_activity= 2130968822;
	    public static final int rc_picsel_activity= 2130968823;
	    public static final int rc_picsel_catalog_listview= 2130968824;
	    public static final int rc_picsel_grid_camera= 2130968825;
	    public static final int rc_picsel_grid_item= 2130968826;
	    public static final int rc_plugin_gridview= 2130968827;
	    

	    public static final int rc_wi_input= 2130968831;
	    public static final int rc_wi_notice= 2130968832;
	    public static final int rc_input_pager_layout= 2130968790;
	    
	    public static final int rc_wi_block= 2130968828;
	    public static final int rc_wi_block_popup= 2130968829;
	    public static final int rc_fr_file_list = 2130968781;
	    public static final int rc_ac_file_manager = 2130968767;
	    public static final int rc_ac_file_list = 2130968766;
	    public static final int rc_ac_file_download = 2130968765;
	    public static final int rc_wi_file_list_adapter = 2130968830;
	    public static final int rc_ac_webview=2130968769;
	    public static final int rc_fr_photo = 2130968785;
	    public static final int rc_item_file_message = 2130968797;



	    public static final int rc_ac_albums=2130968763;

	    public static final int rc_wi_plugins=2130968833;
		

		public static final int rc_wi_txt_provider = 2130968835;
		public static final int rc_wi_text_btn= 2130968834;
		public static final int rc_wi_vo_provider = 2130968837;
		public static final int rc_wi_vo_popup = 2130968836;
		
		
	
	}
	
	public static final class style {
		public static final int DefaultAnimation=2131296442;
		public static final int RCTheme=2131296497;
		public static final int RCTheme_Message_RichContent_TextView=2131296498;
		public static final int RCTheme_Message_TextView=2131296499;
		public static final int RCTheme_Message_Username_TextView=2131296500;
		public static final int RCTheme_MessageTime=2131296501;
		public static final int RCTheme_Notification=2131296502;
		public static final int RCTheme_TextView=2131296503;
		public static final int RCTheme_TextView_Large=2131296504;
		public static final int RCTheme_TextView_Large_Inverse=2131296505;
		public static final int RCTheme_TextView_Medium=2131296506;
		public static final int RCTheme_TextView_New=2131296507;
		public static final int RCTheme_TextView_Small = 2131296508;
		public static final int RcDialog=2131296509;
		public static final int RiseAnimation=2131296510;
		public static final int Theme=2131296559;
		public static final int ThemeWithTitle=2131296581;
		public static final int Theme_NoTitleBar=2131296574;
		public static final int Theme_RiseAnimation=2131296575;
		public static final int horizontal_light_thin_divider=2131296662;
		public static final int rc_ac_file_manager_image_style = 2131296675;
		public static final int rc_ac_file_manager_line = 2131296676;
		public static final int rc_ac_file_manager_style = 2131296677;
		public static final int rc_ac_file_manager_title = 2131296678;
		public static final int rc_pb_file_download_progress = 2131296679;
		public static final int vertical_light_thin_divider=2131296698;

    }
	public static final class drawable{
		public static final int rc_default_group_portrait = 2130837758;
		public static final int rc_default_discussion_portrait = 2130837757;
		/**
		 * 下面是语音消息相关的背景
		 */
		public static final int rc_ic_voice_receive_play1 = 2130837835;
		public static final int rc_ic_voice_receive_play2 = 2130837836;
		public static final int rc_ic_voice_receive_play3 = 2130837837;
		public static final int rc_ic_voice_sent_play1 = 2130837840;
		public static final int rc_ic_voice_sent_play2 = 2130837841;
		public static final int rc_ic_voice_sent_play3 = 2130837842;

		public static final int rc_ic_bubble_left = 2130837778;
		public static final int rc_ic_bubble_right = 2130837782;
		public static final int rc_ic_bubble_no_left = 2130837780;
		public static final int rc_ic_bubble_no_right = 2130837781;
		public static final int rc_ic_bubble_white = 2130837784;
		public static final int rc_no_hover = 2130837868;
	
		public static final int rc_loading = 2130837865;
		public static final int rc_voice_unread = 2130837907;
		public static final int rc_ic_voice_normal = 2130837833;
		public static final int rc_btn_send = 2130837728;
		public static final int rc_btn_voice = 2130837731;

		public static final int rc_public_service_menu_bg = 2130837886;


		public static final int ksy_logo=2130837628;
		
		//直播间输入框
		public static final int input_editor_bg_hover=2130837626;
		public static final int input_editor_bg=2130837625;
		//直播间发送键
		public static final int input_send_button=2130837627;
		
		public static final int alf_light_kuang_bg=2130837574;
		
		public static final int  u1f004 =2130837960;
		public static final int  u1f30f =2130837961;
		public static final int  u1f319 =2130837962;
		public static final int  u1f332 =2130837963;
		public static final int  u1f339 =2130837964;
		
		public static final int  u1f33b =2130837965;
		public static final int  u1f349 =2130837966;
		public static final int  u1f356 =2130837967;
		public static final int  u1f35a =2130837968;
		public static final int  u1f366 =2130837969;
		
		public static final int  u1f36b =2130837970;
		public static final int  u1f377 =2130837971;
		public static final int  u1f37b =2130837972;
		public static final int  u1f381 =2130837973;
		public static final int  u1f382 =2130837974;
		
		public static final int  u1f384 =2130837975;
		public static final int  u1f389 =2130837976;
		public static final int  u1f393 =2130837977;
		public static final int  u1f3a4 =2130837978;
		public static final int  u1f3b2 =2130837979;
		
		public static final int  u1f3b5 =2130837980;
		public static final int  u1f3c0 =2130837981;
		public static final int  u1f3c2 =2130837982;
		public static final int  u1f3e1 =2130837983;
		public static final int  u1f434 =2130837984;
		
		public static final int  u1f436 =2130837985;
		public static final int  u1f437 =2130837986;
		public static final int  u1f44a =2130837987;
		public static final int  u1f44c =2130837988;
		public static final int  u1f44d =2130837989;
		
		public static final int  u1f44e =2130837990;
		public static final int  u1f44f =2130837991;
		public static final int  u1f451 =2130837992;
		public static final int  u1f46a =2130837993;
		public static final int  u1f46b =2130837994;
		
		public static final int  u1f47b =2130837995;
		public static final int  u1f47c =2130837996;
		public static final int  u1f47d =2130837997;
		public static final int  u1f47f =2130837998;
		public static final int  u1f484 =2130837999;
		
		public static final int  u1f48a =2130838000;
		public static final int  u1f48b =2130838001;
		public static final int  u1f48d =2130838002;
		public static final int  u1f494 =2130838003;
		public static final int  u1f4a1 =2130838004;
		
		public static final int  u1f4a2 =2130838005;
		public static final int  u1f4a3 =2130838006;
		public static final int  u1f4a4 =2130838007;
		public static final int  u1f4a9 =2130838008;
		public static final int  u1f4aa =2130838009;
		
		public static final int  u1f4b0 =2130838010;
		public static final int  u1f4da =2130838011;
		public static final int  u1f4de =2130838012;
		public static final int  u1f4e2 =2130838013;
		public static final int  u1f525 =2130838014;
		
		public static final int  u1f52b =2130838015;
		public static final int  u1f556 =2130838016;
		public static final int  u1f600 =2130838017;
		public static final int  u1f601 =2130838018;
		public static final int  u1f602 =2130838019;
		
		public static final int  u1f603 =2130838020;
		public static final int  u1f605 =2130838021;
		public static final int  u1f606 =2130838022;
		public static final int  u1f607 =2130838023;
		public static final int  u1f608 =2130838024;
		
		public static final int  u1f609 =2130838025;
		public static final int  u1f60a =2130838026;
		public static final int  u1f60b =2130838027;
		public static final int  u1f60c =2130838028;
		public static final int  u1f60d =2130838029;
		
		public static final int  u1f60e =2130838030;
		public static final int  u1f60f =2130838031;
		public static final int  u1f611 =2130838032;
		public static final int  u1f612 =2130838033;
		public static final int  u1f613 =2130838034;
		
		public static final int  u1f614 =2130838035;
		public static final int  u1f615 =2130838036;
		public static final int  u1f616 =2130838037;
		public static final int  u1f618 =2130838038;
		public static final int  u1f61a =2130838039;
		
		public static final int  u1f61c =2130838040;
		public static final int  u1f61d =2130838041;
		public static final int  u1f61e =2130838042;
		public static final int  u1f61f =2130838043;
		public static final int  u1f621 =2130838044;
		
		public static final int  u1f622 =2130838045;
		public static final int  u1f623 =2130838046;
		public static final int  u1f624 =2130838047;
		public static final int  u1f628 =2130838048;
		public static final int  u1f629 =2130838049;
		
		public static final int  u1f62a =2130838050;
		public static final int  u1f62b =2130838051;
		public static final int  u1f62c =2130838052;
		public static final int  u1f62d =2130838053;
		public static final int  u1f62e =2130838054;
		
		public static final int  u1f62f =2130838055;
		public static final int  u1f630 =2130838056;
		public static final int  u1f631 =2130838057;
		public static final int  u1f632 =2130838058;
		public static final int  u1f633 =2130838059;
		
		public static final int  u1f634 =2130838060;
		public static final int  u1f635 =2130838061;
		public static final int  u1f636 =2130838062;
		public static final int  u1f637 =2130838063;
		public static final int  u1f648 =2130838064;
		
		public static final int  u1f649 =2130838065;
		public static final int  u1f64a =2130838066;
		public static final int  u1f64f =2130838067;
		public static final int  u1f680 =2130838068;
		public static final int  u1f6ab =2130838069;
		
		public static final int  u1f6b2 =2130838070;
		public static final int  u1f6bf =2130838071;
		public static final int  u23f0 =2130838072;
		public static final int  u23f3 =2130838073;
		public static final int  u2600 =2130838074;
		
		public static final int  u2601 =2130838075;
		public static final int  u2614 =2130838076;
		public static final int  u2615 =2130838077;
		public static final int  u261d =2130838078;
		public static final int  u263a =2130838079;
		
		public static final int  u26a1 =2130838080;
		public static final int  u26bd =2130838081;
		public static final int  u26c4 =2130838082;
		public static final int  u26c5 =2130838083;
		public static final int  u270a =2130838084;
		
		public static final int  u270b =2130838085;
		public static final int  u270c =2130838086;
		public static final int  u270f =2130838087;
		public static final int  u2744 =2130838088;
		public static final int  u2b50 =2130838089;

		/**录制拍摄相关*/
		public static final int record_exit_disable = 2130837909;
		public static final int record_exit_normal = 2130837910;
		public static final int record_exitsure_normal = 2130837911;
		public static final int record_flash_disable = 2130837912;
		public static final int record_flash_highlighted = 2130837913;
		public static final int record_flash_normal = 2130837914;
		public static final int record_switch_camera_disable = 2130837915;
		public static final int record_switch_camera_highlighted = 2130837916;
		public static final int record_switch_camera_normal = 2130837917;

		public static final int recorder_delete_icon=2130837918;
		public static final int recorder_rotate_icon=2130837920;
		public static final int recorder_flash_icon=2130837919;

		public static final int rc_ac_audio_file_icon = 2130837691;
		public static final int rc_ac_btn_file_download_open_button = 2130837692;
		public static final int rc_ac_file_preview = 2130837693;
		public static final int rc_ac_other_file_icon = 2130837694;
		public static final int rc_ac_ram_icon = 2130837695;
		public static final int rc_ac_sd_card_icon = 2130837696;
		public static final int rc_ac_text_file_icon = 2130837697;
		public static final int rc_ac_video_file_icon = 2130837698;
		public static final int rc_ad_list_audio_icon = 2130837699;
		public static final int rc_ad_list_file_checked = 2130837700;
		public static final int rc_ad_list_file_icon = 2130837701;
		public static final int rc_ad_list_file_unchecked = 2130837702;
		public static final int rc_ad_list_folder_icon = 2130837703;
		public static final int rc_ad_list_other_icon = 2130837704;
		public static final int rc_ad_list_video_icon = 2130837705;
		public static final int rc_add_people = 2130837706;
		public static final int rc_an_voice_receive = 2130837707;
		public static final int rc_an_voice_sent = 2130837708;
		public static final int rc_bg_editinput = 2130837709;
		public static final int rc_bg_item = 2130837710;
		public static final int rc_bg_mentionlist_item = 2130837711;
		public static final int rc_bg_menu = 2130837712;
		public static final int rc_bg_sidebar = 2130837713;
		public static final int rc_bg_text_hover = 2130837714;
		public static final int rc_bg_text_normal = 2130837715;
		public static final int rc_bg_toast = 2130837716;
		public static final int rc_bg_voice_popup = 2130837717;
		public static final int rc_btn_download_cancel = 2130837718;
		public static final int rc_btn_input = 2130837719;
		public static final int rc_btn_open_file_normal = 2130837720;
		public static final int rc_btn_open_file_selected = 2130837721;
		public static final int rc_btn_pub_service_enter_hover = 2130837722;
		public static final int rc_btn_pub_service_enter_normal = 2130837723;
		public static final int rc_btn_pub_service_follow_hover = 2130837724;
		public static final int rc_btn_pub_service_follow_normal = 2130837725;
		public static final int rc_btn_public_service_enter_selector = 2130837726;
		public static final int rc_btn_public_service_unfollow_selector = 2130837727;
		public static final int rc_btn_send_hover = 2130837729;
		public static final int rc_btn_send_normal = 2130837730;
		public static final int rc_btn_voice_hover = 2130837732;
		public static final int rc_btn_voice_normal = 2130837733;
		public static final int rc_complete = 2130837734;
		public static final int rc_complete_hover = 2130837735;
		public static final int rc_conversation_list_empty = 2130837736;
		public static final int rc_conversation_list_msg_send_failure = 2130837737;
		public static final int rc_conversation_list_msg_sending = 2130837738;
		public static final int rc_conversation_newmsg = 2130837739;
		public static final int rc_corner_location_style = 2130837740;
		public static final int rc_corner_style = 2130837741;
		public static final int rc_corner_voice_style = 2130837742;
		public static final int rc_cs_corner_single_check_style = 2130837743;
		public static final int rc_cs_group_cancel_normal = 2130837744;
		public static final int rc_cs_group_cancel_pressed = 2130837745;
		public static final int rc_cs_group_check = 2130837746;
		public static final int rc_cs_group_checkbox_selector = 2130837747;
		public static final int rc_cs_group_dialog_cancel_selector = 2130837748;
		public static final int rc_cs_group_dialog_ok_selector = 2130837749;
		public static final int rc_cs_group_list_divide_line = 2130837750;
		public static final int rc_cs_group_ok_disabled = 2130837751;
		public static final int rc_cs_group_ok_normal = 2130837752;
		public static final int rc_cs_group_ok_pressed = 2130837753;
		public static final int rc_cs_group_ok_text_selector = 2130837754;
		public static final int rc_cs_group_uncheck = 2130837755;
		public static final int rc_cs_list_divider_style = 2130837756;
		public static final int rc_default_portrait = 2130837759;
		public static final int rc_ed_pub_service_search_hover = 2130837760;
		public static final int rc_ed_pub_service_search_normal = 2130837761;
		public static final int rc_ed_public_service_search_selector = 2130837762;
		public static final int rc_editor_bg_selector = 2130837763;
		public static final int rc_emoji_selector = 2130837764;
		public static final int rc_file_icon_audio = 2130837765;
		public static final int rc_file_icon_else = 2130837766;
		public static final int rc_file_icon_excel = 2130837767;
		public static final int rc_file_icon_file = 2130837768;
		public static final int rc_file_icon_picture = 2130837769;
		public static final int rc_file_icon_video = 2130837770;
		public static final int rc_file_icon_word = 2130837771;
		public static final int rc_fr_file_list_ad_icon_file = 2130837772;
		public static final int rc_fr_file_list_ad_icon_folder = 2130837773;
		public static final int rc_grid_camera = 2130837774;
		public static final int rc_grid_image_default = 2130837775;
		public static final int rc_grid_image_error = 2130837776;
		public static final int rc_ic_admin_selector = 2130837777;
		public static final int rc_ic_bubble_left_file = 2130837779;
		public static final int rc_ic_bubble_right_file = 2130837783;
		public static final int rc_ic_camera = 2130837785;
		public static final int rc_ic_camera_normal = 2130837786;
		public static final int rc_ic_camera_selected = 2130837787;
		public static final int rc_ic_def_coversation_portrait = 2130837788;
		public static final int rc_ic_def_msg_portrait = 2130837789;
		public static final int rc_ic_def_rich_content = 2130837790;
		public static final int rc_ic_delete = 2130837791;
		public static final int rc_ic_emoji_block = 2130837792;
		public static final int rc_ic_extend = 2130837793;
		public static final int rc_ic_extend_normal = 2130837794;
		public static final int rc_ic_extend_selected = 2130837795;
		public static final int rc_ic_files = 2130837796;
		public static final int rc_ic_files_normal = 2130837797;
		public static final int rc_ic_files_selected = 2130837798;
		public static final int rc_ic_keyboard = 2130837799;
		public static final int rc_ic_keyboard_normal = 2130837800;
		public static final int rc_ic_keyboard_selected = 2130837801;
		public static final int rc_ic_location = 2130837802;
		public static final int rc_ic_location_item_default = 2130837803;
		public static final int rc_ic_location_normal = 2130837804;
		public static final int rc_ic_location_selected = 2130837805;
		public static final int rc_ic_menu_keyboard = 2130837806;
		public static final int rc_ic_message_block = 2130837807;
		public static final int rc_ic_no = 2130837808;
		public static final int rc_ic_no_hover = 2130837809;
		public static final int rc_ic_no_selector = 2130837810;
		public static final int rc_ic_notice_loading = 2130837811;
		public static final int rc_ic_notice_point = 2130837812;
		public static final int rc_ic_notice_wraning = 2130837813;
		public static final int rc_ic_phone = 2130837814;
		public static final int rc_ic_phone_normal = 2130837815;
		public static final int rc_ic_phone_selected = 2130837816;
		public static final int rc_ic_picture = 2130837817;
		public static final int rc_ic_picture_normal = 2130837818;
		public static final int rc_ic_picture_selected = 2130837819;
		public static final int rc_ic_setting_friends_add = 2130837820;
		public static final int rc_ic_setting_friends_delete = 2130837821;
		public static final int rc_ic_smiley = 2130837822;
		public static final int rc_ic_smiley_normal = 2130837823;
		public static final int rc_ic_smiley_selected = 2130837824;
		public static final int rc_ic_star = 2130837825;
		public static final int rc_ic_star_hover = 2130837826;
		public static final int rc_ic_star_selector = 2130837827;
		public static final int rc_ic_text = 2130837828;
		public static final int rc_ic_text_normal = 2130837829;
		public static final int rc_ic_text_selected = 2130837830;
		public static final int rc_ic_trangle = 2130837831;
		public static final int rc_ic_voice = 2130837832;
		public static final int rc_ic_voice_receive = 2130837834;
		public static final int rc_ic_voice_selected = 2130837838;
		public static final int rc_ic_voice_sent = 2130837839;
		public static final int rc_ic_volume_0 = 2130837843;
		public static final int rc_ic_volume_1 = 2130837844;
		public static final int rc_ic_volume_2 = 2130837845;
		public static final int rc_ic_volume_3 = 2130837846;
		public static final int rc_ic_volume_4 = 2130837847;
		public static final int rc_ic_volume_5 = 2130837848;
		public static final int rc_ic_volume_6 = 2130837849;
		public static final int rc_ic_volume_7 = 2130837850;
		public static final int rc_ic_volume_8 = 2130837851;
		public static final int rc_ic_volume_cancel = 2130837852;
		public static final int rc_ic_volume_wraning = 2130837853;
		public static final int rc_ic_warning = 2130837854;
		public static final int rc_ic_yes = 2130837855;
		public static final int rc_ic_yes_hover = 2130837856;
		public static final int rc_ic_yes_selector = 2130837857;
		public static final int rc_icon_admin = 2130837858;
		public static final int rc_icon_admin_hover = 2130837859;
		public static final int rc_img_camera = 2130837860;
		public static final int rc_indicator = 2130837861;
		public static final int rc_indicator_hover = 2130837862;
		public static final int rc_item_list_selector = 2130837863;
		public static final int rc_item_top_list_selector = 2130837864;
		public static final int rc_mebmer_delete = 2130837866;
		public static final int rc_no = 2130837867;
		public static final int rc_notification_connecting = 2130837869;
		public static final int rc_notification_connecting_animated = 2130837870;
		public static final int rc_notification_network_available = 2130837871;
		public static final int rc_origin_check_nor = 2130837872;
		public static final int rc_origin_check_sel = 2130837873;
		public static final int rc_pb_file_download_progress = 2130837874;
		public static final int rc_pb_file_download_progress_background = 2130837875;
		public static final int rc_pb_file_download_progress_progress = 2130837876;
		public static final int rc_picsel_back_normal = 2130837877;
		public static final int rc_picsel_back_pressed = 2130837878;
		public static final int rc_picsel_catalog_pic_shadow = 2130837879;
		public static final int rc_picsel_catalog_selected = 2130837880;
		public static final int rc_picsel_empty_pic = 2130837881;
		public static final int rc_picsel_pictype_normal = 2130837882;
		public static final int rc_praise = 2130837883;
		public static final int rc_praise_hover = 2130837884;
		public static final int rc_progress_sending_style = 2130837885;
		public static final int rc_radio_button_off = 2130837887;
		public static final int rc_radio_button_on = 2130837888;
		public static final int rc_read_receipt = 2130837889;
		public static final int rc_receive_voice_one = 2130837890;
		public static final int rc_receive_voice_three = 2130837891;
		public static final int rc_receive_voice_two = 2130837892;
		public static final int rc_sel_picsel_toolbar_back = 2130837893;
		public static final int rc_sel_picsel_toolbar_send = 2130837894;
		public static final int rc_selector_grid_camera_mask = 2130837895;
		public static final int rc_send_voice_one = 2130837896;
		public static final int rc_send_voice_three = 2130837897;
		public static final int rc_send_voice_two = 2130837898;
		public static final int rc_sp_grid_mask = 2130837899;
		public static final int rc_switch_btn = 2130837900;
		public static final int rc_unread_count_bg = 2130837901;
		public static final int rc_unread_message_count = 2130837902;
		public static final int rc_unread_remind_list_count = 2130837903;
		public static final int rc_unread_remind_without_count = 2130837904;
		public static final int rc_voice_icon_left = 2130837905;
		public static final int rc_voice_icon_right = 2130837906;
		public static final int rc_voide_message_unread = 2130837908;
		public static final int select_check_nor = 2130837936;
		public static final int select_check_sel = 2130837937;
	}

	public static final class mipmap{
		public static final int live_heart=2130903095;
		public static final int input_emoji_delete = 2130903083;

		public static final int live_gift=2130903094;
		public static final int anim_heart=2130903046;
		public static final int anim_heart_border=2130903047;
		public static final int fake_members=2130903065;
		public static final int ic_launcher=2130903072;
		public static final int ic_mic_close=2130903073;
		public static final int ic_mic_open=2130903074;
		public static final int ic_play_ask=2130903075;
		public static final int ic_play_clear_screen=2130903076;
		public static final int input_emoji=2130903082;
		public static final int input_emoji_hover=2130903084;
		public static final int input_emoji_indicator=2130903085;
		public static final int input_emoji_indicator_hover=2130903086;
		public static final int live_ic_closed=2130903096;
		public static final int live_ic_flash=2130903097;
		public static final int live_ic_flash_closed=2130903098;
		public static final int live_ic_message=2130903099;
		public static final int live_input=2130903100;
		public static final int live_switch_camera=2130903101;
		public static final int qav_beauty_guide=2130903132;
		public static final int qav_beauty_guide_ed=2130903133;
		public static final int seal_app_logo=2130903141;
	}

	public static final class array{
		public static final int emoji_code_list=2131427328;
		public static final int emoji_res_list=2131427329;
		public static final int rc_emoji_code=2131427335;
		public static final int rc_emoji_res=2131427336;


		public static final int rc_image_file_suffix=2131427339;
		public static final int rc_audio_file_suffix=2131427334;
		public static final int rc_video_file_suffix=2131427341;
		public static final int rc_word_file_suffix=2131427342;
		public static final int rc_excel_file_suffix=2131427337;
		public static final int rc_file_file_suffix=2131427338;
		public static final int rc_other_file_suffix=2131427340;
	}

	public static final class styleable {
		public static final int[] AsyncImageView={2130772005, 2130772006, 2130772007, 2130772008, 2130772009};
		public static final int AsyncImageView_RCMinShortSideSize=0;
		public static final int AsyncImageView_RCCornerRadius=1;
		public static final int AsyncImageView_RCMask=2;
		public static final int AsyncImageView_RCShape=3;
		public static final int AsyncImageView_RCDefDrawable=4;
		public static final int[] HeartLayout={2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
				2130772032, 2130772033, 2130772034};
		public static final int HeartLayout_initX=0;
		public static final int HeartLayout_initY=1;
		public static final int HeartLayout_xRand=2;
		public static final int HeartLayout_animLengthRand=3;
		public static final int HeartLayout_xPointFactor=4;
		public static final int HeartLayout_animLength=5;
		public static final int HeartLayout_heart_width=6;
		public static final int HeartLayout_heart_height=7;
		public static final int HeartLayout_bezierFactor=8;
		public static final int HeartLayout_anim_duration=9;
		public static final int[] InputView={2130772042};
		public static final int InputView_RCStyle=0;
	}
}
