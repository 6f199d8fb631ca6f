package com.syranor.CrimsonHeart2_KR;

public final class R {
  public static final class attr {
    public static final int confirm_logout=0x7f01000c;
	  public static final int extra_fields=0x7f010001;
	  public static final int show_pictures=0x7f010000;
	  public static final int show_title_bar=0x7f010002;
	  public static final int title_text=0x7f010003;
	  public static final int done_button_text=0x7f010004;
	  public static final int title_bar_background=0x7f010005;
	  public static final int done_button_background=0x7f010006;
	  public static final int multi_select=0x7f010007;
	  public static final int radius_in_meters=0x7f010008;
	  public static final int results_limit=0x7f010009;
	  public static final int search_text=0x7f01000a;
	  public static final int show_search_box=0x7f01000b;
	  public static final int fetch_user_info=0x7f01000d;
	  public static final int login_text=0x7f01000e;
	  public static final int logout_text=0x7f01000f;
	  public static final int preset_size=0x7f010010;
	  public static final int is_cropped=0x7f010011;
  }
  
  public static final class dimen {
	    public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f080000;
	    public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f080001;
	    public static final int com_facebook_loginview_padding_left=0x7f080002;
	    public static final int com_facebook_loginview_padding_right=0x7f080003;
	    public static final int com_facebook_loginview_padding_top=0x7f080004;
	    public static final int com_facebook_loginview_padding_bottom=0x7f080005;
	    public static final int com_facebook_loginview_width=0x7f080006;
	    public static final int com_facebook_loginview_height=0x7f080007;
	    public static final int com_facebook_loginview_text_size=0x7f080008;
	    public static final int com_facebook_profilepictureview_preset_size_small=0x7f080009;
	    public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000a;
	    public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000b;
  }
  
  public static final class color {
	    public static final int transparent=0x7f040000;
			public static final int black=0x7f040002;
			public static final int white=0x7f040001;
	    public static final int com_facebook_blue=0x7f040003;
	    public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f040004;
	    public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f040005;
	    public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f040006;
	    public static final int com_facebook_loginview_text_color=0x7f040007;
	    public static final int push_background=0x7f040008;
	    public static final int push_text=0x7f040009;
	    public static final int screen_background=0x7f04000a;
      public static final int error_message = 0x7f04000b;
  }
  
  public static final class styleable {
	    public static final int[] com_facebook_login_view={
	        R.attr.confirm_logout,
	        R.attr.fetch_user_info,
	        R.attr.login_text,
	        R.attr.logout_text
	    };
	    public static final int com_facebook_login_view_confirm_logout=0;
	    public static final int com_facebook_login_view_fetch_user_info=1;
	    public static final int com_facebook_login_view_login_text=2;
	    public static final int com_facebook_login_view_logout_text=3;
	    public static final int[] com_facebook_picker_fragment={
	        R.attr.show_pictures,
	        R.attr.extra_fields,
	        R.attr.show_title_bar,
	        R.attr.title_text,
	        R.attr.done_button_text,
	        R.attr.title_bar_background,
	        R.attr.done_button_background
	    };
	    public static final int com_facebook_picker_fragment_show_pictures=0;
	    public static final int com_facebook_picker_fragment_extra_fields=1;
	    public static final int com_facebook_picker_fragment_show_title_bar=2;
	    public static final int com_facebook_picker_fragment_title_text=3;
	    public static final int com_facebook_picker_fragment_done_button_text=4;
	    public static final int com_facebook_picker_fragment_title_bar_background=5;
	    public static final int com_facebook_picker_fragment_done_button_background=6;
	    public static final int[] com_facebook_friend_picker_fragment={
	        R.attr.multi_select
	    };
	    public static final int com_facebook_friend_picker_fragment_multi_select=0;
	    public static final int[] com_facebook_place_picker_fragment={
	        R.attr.radius_in_meters,
	        R.attr.results_limit,
	        R.attr.search_text,
	        R.attr.show_search_box
	    };
	    public static final int com_facebook_place_picker_fragment_radius_in_meters=0;
	    public static final int com_facebook_place_picker_fragment_results_limit=1;
	    public static final int com_facebook_place_picker_fragment_search_text=2;
	    public static final int com_facebook_place_picker_fragment_show_search_box=3;
	    public static final int[] com_facebook_profile_picture_view={
	        R.attr.preset_size,
	        R.attr.is_cropped
	    };
	    public static final int com_facebook_profile_picture_view_preset_size=0;
	    public static final int com_facebook_profile_picture_view_is_cropped=1;
  }
  public static final class style {
      public static final int story_title           		  = 0x7f060000;
      public static final int edit_content      			  = 0x7f060001;
      public static final int story_dialog      			  = 0x7f060002;
      public static final int com_facebook_loginview_default_style = 0x7f060003;
		public static final int com_facebook_loginview_silver_style = 0x7f060004;
	    public static final int NotificationTitle			  = 0x7f060006;
	    public static final int NotificationText			  = 0x7f060005;
	    public static final int AppTheme = 0x7f060007; 
  }
  public static final class id {
    public static final int normal                             = 0x7f070001;
    public static final int small                              = 0x7f070000;
    public static final int large                              = 0x7f070002;
    
    public static final int webviewBanner                      = 0x7f070003;
    
    public static final int base_post_story_activity_tv_title  = 0x7f070004;
    public static final int base_post_story_activity_btn_post  = 0x7f070005;
    public static final int base_post_story_activity_iv_thumbnail  = 0x7f070006;
    public static final int com_facebook_picker_list_view  = 0x7f070007;
    public static final int com_facebook_picker_activity_circle  = 0x7f070008;
    public static final int com_facebook_picker_row_activity_circle  = 0x7f07000a;
    public static final int com_facebook_login_activity_progress_bar  = 0x7f070009;
    public static final int com_facebook_picker_image  = 0x7f07000c;
    public static final int com_facebook_picker_profile_pic_stub  = 0x7f07000d;
    public static final int com_facebook_picker_title  = 0x7f07000e;
    public static final int com_facebook_picker_checkbox_stub  = 0x7f07000f;
    public static final int com_facebook_picker_checkbox  = 0x7f07000b;
    public static final int com_facebook_picker_list_section_header  = 0x7f070010;
    public static final int com_facebook_picker_top_bar  = 0x7f070011;
    public static final int com_facebook_picker_done_button  = 0x7f070012;
    public static final int com_facebook_picker_divider  = 0x7f070013;
    public static final int com_facebook_picker_title_bar_stub  = 0x7f070014;
    public static final int com_facebook_picker_title_bar  = 0x7f070015;
    public static final int com_facebook_placepickerfragment_search_box_stub  = 0x7f070016;
    public static final int search_box  = 0x7f070017;
    public static final int picker_subtitle  = 0x7f070018;
    public static final int com_facebook_usersettingsfragment_logo_image  = 0x7f070019;
    public static final int com_facebook_usersettingsfragment_profile_name  = 0x7f07001a;
    public static final int com_facebook_usersettingsfragment_login_button  = 0x7f07001b;
    
    public static final int ID_IV_THUMBNAIL                    = 0x7f070024;
    public static final int LAYOUT_THUMBNAIL_DETAIL_DIALOG     = 0x7f070023;
    public static final int ID_BT_NEXT_ACTION                  = 0x7f070021;
    public static final int ID_TV_TITLE                        = 0x7f070022;
    
    public static final int ID_RL_WRITEARTICLE                 = 0x7f070025;
    public static final int ID_RL_TITLE                        = 0x7f070026;
    
    public static final int ID_SV_SCROLLVIEW                   = 0x7f070027;
    public static final int ID_RL_CONTENT                      = 0x7f070028;
    public static final int ID_ET_CONTENT                      = 0x7f070029;
    public static final int ID_IV_THUMB_MASK                   = 0x7f07002a;
    public static final int ID_CB_PERMISSION                   = 0x7f07002b;
    public static final int ID_IV_ICON                         = 0x7f07002d;
    public static final int ID_TV_NOTI                         = 0x7f07002e;
    public static final int ID_VIEW_CUSTOM_TOAST			   = 0x7f07002c;
    
    public static final int custom_notification 			   = 0x7f07001c;
    public static final int notification_image  			   = 0x7f07001d;
    public static final int notification_title  			   = 0x7f07001e;
    public static final int notification_text   			   = 0x7f07001f;
    public static final int notification_time   			   = 0x7f070020;
    
  }
  public static final class layout {
    public static final int banner_popup_c                     	= 0x7f030001;
    
    public static final int base_post_story_activity           	= 0x7f030002;
    public static final int com_facebook_friendpickerfragment  	= 0x7f030003;
    public static final int com_facebook_login_activity_layout  = 0x7f030004;
    public static final int com_facebook_picker_activity_circle_row  = 0x7f030005;
    public static final int com_facebook_picker_checkbox  		= 0x7f030006;
    public static final int com_facebook_picker_image  		    = 0x7f030007;
    public static final int com_facebook_picker_list_row  		= 0x7f030008;
    public static final int com_facebook_picker_list_section_header  = 0x7f030009;
    public static final int com_facebook_picker_search_box    	= 0x7f03000a;
    public static final int com_facebook_picker_title_bar  		= 0x7f03000b;
    public static final int com_facebook_picker_title_bar_stub  = 0x7f03000c;
    public static final int com_facebook_placepickerfragment    = 0x7f03000d;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f03000e;
    public static final int com_facebook_usersettingsfragment   = 0x7f03000f;
    
    public static final int layout_header_subpage_with_button 	= 0x7f030011;
    public static final int layout_thumbnail_detail            	= 0x7f030012;
    public static final int layout_write_article               	= 0x7f030013;
    
    public static final int main        		               	= 0x7f030014;
    public static final int activity_main                      	= 0x7f030000;
    
    public static final int view_custom_toast			       	= 0x7f030015;
    
    public static final int custom_notification 			   	= 0x7f030010;
  }
  public static final class drawable {
    public static final int icon             			  = 0x7f020033;
    public static final int alert_dialog_icon 			  = 0x7f020000;
    
    public static final int close                             = 0x7f020002;
    
    public static final int com_facebook_button_check         = 0x7f020003;
    public static final int com_facebook_button_check_off     = 0x7f020004;
    public static final int com_facebook_button_check_on      = 0x7f020005;
    public static final int com_facebook_button_grey_focused  = 0x7f020006;
    public static final int com_facebook_button_grey_normal   = 0x7f020007;
    public static final int com_facebook_button_grey_pressed  = 0x7f020008;
    public static final int com_facebook_close                = 0x7f020009;
    public static final int com_facebook_icon                 = 0x7f02000a;
    public static final int com_facebook_list_divider         = 0x7f02000b;
    public static final int com_facebook_list_section_header_background  = 0x7f02000c;
    public static final int com_facebook_loginbutton_blue     = 0x7f02000d;
    public static final int com_facebook_loginbutton_blue_focused  = 0x7f02000e;
    public static final int com_facebook_loginbutton_blue_normal   = 0x7f02000f;
    public static final int com_facebook_loginbutton_blue_pressed  = 0x7f020010;
    public static final int com_facebook_loginbutton_silver   = 0x7f020011;
    public static final int com_facebook_logo                 = 0x7f020012;
    public static final int com_facebook_picker_item_background  = 0x7f020013;
    public static final int com_facebook_picker_list_focused  = 0x7f020014;
    public static final int com_facebook_picker_list_longpressed  = 0x7f020015;
    public static final int com_facebook_picker_list_pressed  = 0x7f020016;
    public static final int com_facebook_picker_list_selector  = 0x7f020017;
    public static final int com_facebook_picker_list_selector_background_transition  = 0x7f020018;
    public static final int com_facebook_picker_list_selector_disabled = 0x7f020019;
    public static final int com_facebook_picker_top_button  = 0x7f02001a;
    public static final int com_facebook_place_default_icon  = 0x7f02001b;
    public static final int com_facebook_profile_default_icon  = 0x7f02001c;
    public static final int com_facebook_profile_picture_blank_portrait  = 0x7f02001d;
    public static final int com_facebook_profile_picture_blank_square  = 0x7f02001e;
    
    public static final int background           = 0x7f020001;
    
    public static final int com_facebook_top_background  = 0x7f02001f;
    public static final int com_facebook_top_button  = 0x7f020020;
    public static final int com_facebook_usersettingsfragment_background_gradient  = 0x7f020021;
    
    public static final int game_alert           = 0x7f020022;
    public static final int game_bg              = 0x7f020023;
    public static final int game_button          = 0x7f020024;
    public static final int game_input           = 0x7f020025;
    public static final int game_input_bg        = 0x7f020026;
    public static final int game_input_temp      = 0x7f020027;
    
    public static final int game_lock2_all       = 0x7f020028;
    public static final int game_lock2_friends   = 0x7f020029;
    public static final int game_lock_all        = 0x7f02002a;
    public static final int game_lock_friends    = 0x7f02002b;
    public static final int game_photo           = 0x7f02002c;
    public static final int game_top_bar_land    = 0x7f02002d;
    public static final int game_top_bar_port    = 0x7f02002e;
    public static final int game_top_button      = 0x7f02002f;
    
    public static final int gcm_game_icon        = 0x7f020030;
    public static final int gcm_notification_icon = 0x7f020031;
    
    public static final int selector_permission  = 0x7f020035;
    
    public static final int ic_launcher          = 0x7f020032;
    
    public static final int menu_balloon_none    = 0x7f020034;
    

  }
  public static final class string {
      public static final int story_thumbnail        = 0x7f050001;
      public static final int story_title               = 0x7f050000;
      public static final int story_upload            = 0x7f050002;
      public static final int story_uploading         = 0x7f050003;
      public static final int story_failed_to_upload  = 0x7f050004;
      public static final int story_tap_to_write_a_post  = 0x7f050005;
      public static final int story_permission_public  = 0x7f050006;
      public static final int story_permission_friends  = 0x7f050007;
      public static final int story_dont_have_permission  = 0x7f050008;
      public static final int com_facebook_picker_done_button_text=0x7f050017;
      public static final int com_facebook_placepicker_subtitle_format=0x7f050014;
	    public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f050015;
	    public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f050016;
	    public static final int com_facebook_choose_friends=0x7f050018;
      public static final int com_facebook_nearby=0x7f050019;
      public static final int com_facebook_loading=0x7f05001a;
      public static final int com_facebook_internet_permission_error_message=0x7f05001c;
      public static final int com_facebook_internet_permission_error_title=0x7f05001b;
      public static final int com_facebook_requesterror_web_login=0x7f05001d;
      public static final int com_facebook_requesterror_relogin=0x7f05001e;
      public static final int com_facebook_requesterror_password_changed=0x7f05001f;
      public static final int com_facebook_requesterror_reconnect=0x7f050020;
      public static final int com_facebook_requesterror_permissions=0x7f050021;

      public static final int app_name  = 0x7f050035;
      public static final int no_image  = 0x7f050022;
      public static final int ok  = 0x7f050023;
      public static final int yes  = 0x7f050024;
      public static final int no  = 0x7f050025;
      public static final int show  = 0x7f050026;
      public static final int close  = 0x7f050027;
      public static final int in_progress  = 0x7f050028;
      public static final int result  = 0x7f050029;
      
      public static final int quit_title  = 0x7f05002a;
      public static final int quit  = 0x7f05002b;
      
      public static final int guard_process_alarm_title  = 0x7f05002c;
      public static final int guard_process__detect_rooing  = 0x7f05002d;
      public static final int guard_process__detect_malware  = 0x7f05002e;
      public static final int guard_process__detect_memory_hack  = 0x7f05002f;
      
      public static final int identify_error_title  = 0x7f050030;
      public static final int identify_error__cannot_read_mac_address  = 0x7f050031;
      
      public static final int facebook_app_id  = 0x7f050032;
      
      public static final int kakaostory_posting_success = 0x7f050033;
      public static final int kakaostory_posting_fail = 0x7f050034;
      
      public static final int com_facebook_loginview_log_in_button = 0x7f05000b;
  	  public static final int com_facebook_loginview_log_out_button = 0x7f05000a;
  	  public static final int com_facebook_loginview_logged_in_as = 0x7f05000c;
  	  public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f05000d;
  	  public static final int com_facebook_loginview_log_out_action = 0x7f05000e;
  	  public static final int com_facebook_loginview_cancel_action = 0x7f05000f;
  	  public static final int com_facebook_logo_content_description = 0x7f050010;
  	  public static final int com_facebook_dialogloginactivity_ok_button = 0x7f050009;
  	  public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f050011;
  	  public static final int com_facebook_usersettingsfragment_logged_in = 0x7f050012;
  	  public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f050013;
      public static final int aid = 0x7f050036;
      
       
  }
}
