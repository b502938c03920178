package com.valsavel.libview;

public final class R {

    public static final class attr { 
    	public static final int debugDraw = 2130772038;
		public static final int listSelectorColor = 2130772055;
		public static final int riv_corner_radius_bottom_left = 2130772059;
		public static final int riv_border_width = 2130772061;
		public static final int riv_border_color = 2130772062;
		public static final int riv_corner_radius = 2130772056;
		public static final int riv_tile_mode_x = 2130772066;
		public static final int etKeyboard = 2130772205;
		public static final int riv_mutate_background = 2130772063;
		public static final int riv_oval = 2130772064;
		public static final int layout_verticalSpacing = 2130772041;
		public static final int orientation = 2130772037;
		public static final int riv_tile_mode = 2130772065;
		public static final int layout_horizontalSpacing = 2130772040;
		public static final int verticalSpacing = 2130772036;
		public static final int headerVisibleHeight = 2130772024;
		public static final int etTitle = 2130772201;
		public static final int header = 2130772022;
		public static final int riv_corner_radius_top_right = 2130772058;
		public static final int headerHeight = 2130772023;
		public static final int etTitleColor = 2130772202;
		public static final int layout_newLine = 2130772039;
		public static final int riv_corner_radius_bottom_right = 2130772060;
		public static final int horizontalSpacing = 2130772035;
		public static final int listDividerColor = 2130772053;
		public static final int listDividerHeight = 2130772054;
		public static final int iconPadding = 2130772013;
		public static final int riv_tile_mode_y = 2130772067;
		public static final int etTitleTextSize = 2130772203;
		public static final int etTitleMarginLeft = 2130772204;
		public static final int riv_corner_radius_top_left = 2130772057;
	
    }

    public static final class styleable { 	
    	public static final int HeadPullScrollView[] = {
    		R.attr.header,
    		R.attr.headerHeight,
    		R.attr.headerVisibleHeight
    	};
    	public static final int HeadPullScrollView_header = 0;
    	public static final int HeadPullScrollView_headerHeight = 1;
    	public static final int HeadPullScrollView_headerVisibleHeight = 2;
    	public static final int DrawableCenterButton[] = {
    		R.attr.iconPadding
    	};
    	public static final int DrawableCenterButton_iconPadding = 0;
    	public static final int HorizontalFlowLayout[] = {
    		R.attr.horizontalSpacing,
    		R.attr.verticalSpacing,
    		R.attr.orientation,
    		R.attr.debugDraw
    	};
    	public static final int HorizontalFlowLayout_horizontalSpacing = 0;
    	public static final int HorizontalFlowLayout_verticalSpacing = 1;
    	public static final int HorizontalFlowLayout_orientation = 2;
    	public static final int HorizontalFlowLayout_debugDraw = 3;
    	public static final int HorizontalFlowLayout_LayoutParams[] = {
    		R.attr.layout_newLine,
    		R.attr.layout_horizontalSpacing,
    		R.attr.layout_verticalSpacing
    	};
    	public static final int HorizontalFlowLayout_LayoutParams_layout_newLine = 0;
    	public static final int HorizontalFlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    	public static final int HorizontalFlowLayout_LayoutParams_layout_verticalSpacing = 2;
    	public static final int PullToRefreshListView[] = {
    		R.attr.listDividerColor,
    		R.attr.listDividerHeight,
    		R.attr.listSelectorColor
    	};
    	public static final int PullToRefreshListView_listDividerColor = 0;
    	public static final int PullToRefreshListView_listDividerHeight = 1;
    	public static final int PullToRefreshListView_listSelectorColor = 2; 
		public static final int RoundedImageView[] = new int[] {
		    android.R.attr.scaleType,
		    R.attr.riv_corner_radius,
		    R.attr.riv_corner_radius_top_left,
		    R.attr.riv_corner_radius_top_right,
		    R.attr.riv_corner_radius_bottom_left,
		    R.attr.riv_corner_radius_bottom_right,
		    R.attr.riv_border_width,
		    R.attr.riv_border_color,
		    R.attr.riv_mutate_background,
		    R.attr.riv_oval,
		    R.attr.riv_tile_mode,
		    R.attr.riv_tile_mode_x,
		    R.attr.riv_tile_mode_y,
		};
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		public static final int RoundedImageView_riv_tile_mode = 10;
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		
		
		public static final int TitleEditText[] = {
    		R.attr.etTitle,
    		R.attr.etTitleColor,
    		R.attr.etTitleTextSize,
    		R.attr.etTitleMarginLeft,
    		R.attr.etKeyboard
    	};
    	public static final int TitleEditText_etTitle = 0;
    	public static final int TitleEditText_etTitleColor = 1;
    	public static final int TitleEditText_etTitleTextSize = 2;
    	public static final int TitleEditText_etTitleMarginLeft = 3;
    	public static final int TitleEditText_etKeyboard = 4;
    }
    
    
    public final static class dimen { 
    	
        public static final int picture_loading_text_top_margin = 2131230912;

        public static final int picture_pull_to_refresh_footer_height = 2131230913;

        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131230914;

        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131230915;

        public static final int picture_pull_to_refresh_loading_text_size = 2131230916;
        
    }

    public final static class string {

        public static final int xsearch_loading = 2131100268;

        public static final int picture_load_image_failed = 2131100074;

        public static final int picture_image_loading = 2131100073;

        public static final int pushmsg_center_no_more_msg = 2131100095;

        public static final int pushmsg_center_load_more_ongoing_text = 2131100094;

        public static final int pushmsg_center_pull_release_text = 2131100098;

        public static final int pushmsg_center_pull_down_update_time = 2131100097;

        public static final int pushmsg_center_pull_down_text = 2131100096;

        public static final int pushmsg_center_pull_up_text = 2131100099;

        public static final int pull_to_refresh_header_hint_loading = 2131100084;

        public static final int pull_to_refresh_header_hint_normal2 = 2131100086;

        public static final int pull_to_refresh_header_hint_normal = 2131100085;

        public static final int pull_to_refresh_header_last_time = 2131100088;

        public static final int pull_to_refresh_footer_hint_ready = 2131100083;

        public static final int pull_to_refresh_network_error = 2131100089;

        public static final int pull_to_refresh_no_more_data = 2131100090;

        public static final int pull_to_refresh_header_hint_ready = 2131100087;

        public static final int pull_to_refresh_refreshing_label = 2131100091;
    }

    public final static class mipmap {

        public static final int xsearch_msg_pull_arrow_down = 2130903175;

        public static final int pull_down_arrow = 2130903131;

        public static final int default_2 = 2130903059;

        public static final int xsearch_loading = 2130903174;

    }

    public final static class layout {
        public static final int valsavel_view_data_selector = 2130968654;

        public static final int valsavel_view_order_selector = 2130968655;

        public static final int valsavel_view_order_selector_item = 2130968656;

        public static final int valsavel_view_order_selector_text_item = 2130968657;

        public static final int valsavel_view_timer_selector = 2130968658;

        public static final int pull_to_refresh_header = 2130968762;

        public static final int pull_to_load_footer = 2130968761;
    }
    public static final class style { 
		public static final int valsavel_view_selector_dialog = 2131296661;

		public static final int valsavel_view_anim_dialog_bottom = 2131296659;

		public static final int valsavel_view_anim_dialog_top = 2131296660;
    }
    public static final class drawable { 
		public static final int bottom_bg_default = 2130837576;

		public static final int buttom_bg_pressed = 2130837596;

		public static final int button_bg_state = 2130837597;

		public static final int libview_timer_titile = 2130837630;

		public static final int progress_bar_states = 2130837688;

		public static final int text_bg = 2130837957;

		public static final int text_bg_pressed = 2130837958;

		public static final int text_bg_state = 2130837959;
    }
    public final static class anim {

        public static final int update_loading_progressbar_anim = 2131034152;

        public static final int bottom_dmiss_anim = 2131034122;

        public static final int top_dmiss_anim = 2131034148;

        public static final int bottom_show_anim = 2131034123;

        public static final int top_show_anim = 2131034149;
    }

    public final static class id {

        public static final int text = 2131558628;	

        public static final int pull_to_load_footer_hint_textview = 2131558894;

        public static final int pull_to_load_footer_progressbar = 2131558893;

        public static final int pull_to_load_footer_content = 2131558892;

        public static final int bottomLayout = 2131558699;
        
        public static final int pull_to_refresh_header_content = 2131558895;

        public static final int pull_to_refresh_header_text = 2131558896;

        public static final int pull_to_refresh_header_hint_textview = 2131558897;

        public static final int pull_to_refresh_header_time = 2131558899;

        public static final int pull_to_refresh_header_arrow = 2131558900;

        public static final int pull_to_refresh_header_progressbar = 2131558901;

        public static final int pull_to_refresh_last_update_time_text = 2131558898;
        
        public static final int horizontal = 2131558480;

		public static final int vertical = 2131558481;

		public static final int repeat = 2131558501;

		public static final int mirror = 2131558500;

		public static final int clamp = 2131558499;

		public static final int tv_select = 2131558694;

		public static final int tv_cancle = 2131558693;

		public static final int PickerView1 = 2131558695;

		public static final int PickerView2 = 2131558696;

		public static final int PickerView3 = 2131558697;

		public static final int listView = 2131558698;

		public static final int gridView = 2131558700;

		public static final int month_pv_title = 2131558704;

		public static final int month_pv = 2131558703;

		public static final int year_pv_title = 2131558702;

		public static final int year_pv = 2131558701;

		public static final int day_pv_title = 2131558706;

		public static final int day_pv = 2131558705;

		public static final int hour_pv_title = 2131558708;

		public static final int hour_pv = 2131558707;

		public static final int minute_pv_title = 2131558710;

		public static final int minute_pv = 2131558709;
 
    }

    public final static class color {

        public static final int list_view_light = 2131492984;

        public static final int theme_drak_color = 2131493073;

        public static final int trans = 2131493077;

        public static final int theme_color = 2131493072;

        public static final int item_text_color = 2131493105;

        public static final int text_item_default_color = 2131493070;

		public static final int rb_youwbd = 2131493122;

		public static final int text_default_color = 2131493069;

		public static final int hondsend_view_accent = 2131492975;

		public static final int hondsend_view_primary = 2131492977;

		public static final int hondsend_view_primaryDark = 2131492978;

		public static final int hondsend_view_white = 2131492979;

		public static final int hondsend_view_item_bg = 2131492976;
    }
   
}
