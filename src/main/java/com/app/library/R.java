package com.app.library;

public final class R {

	/**
	 * Attribute资源
	 * 
	 */
	public static final class attr {
		/** numberpicker */
		public static final int numberPickerStyle = 0x7f0401bb;

		public static final int barColor = 0x7f04004d;
		public static final int barWidth = 0x7f04004f;

		public static final int circleColor = 0x7f040073;
		public static final int content = 0x7f04008e;
		public static final int coordinatorLayoutStyle = 0x7f040099;
		public static final int extend = 0x7f0400cb;
		public static final int fastScrollEnabled = 0x7f0400ce;
		public static final int fastScrollHorizontalThumbDrawable = 0x7f0400cf;
		public static final int fastScrollHorizontalTrackDrawable = 0x7f0400d0;
		public static final int fastScrollVerticalThumbDrawable = 0x7f0400d1;
		public static final int fastScrollVerticalTrackDrawable = 0x7f0400d2;
		public static final int font = 0x7f0400d6;
		public static final int fontProviderAuthority = 0x7f0400d8;
		public static final int fontProviderCerts = 0x7f0400d9;
		public static final int fontProviderFetchStrategy = 0x7f0400da;
		public static final int fontProviderFetchTimeout = 0x7f0400db;
		public static final int fontProviderPackage = 0x7f0400dc;
		public static final int fontProviderQuery = 0x7f0400dd;
		public static final int fontStyle = 0x7f0400de;
		public static final int fontWeight = 0x7f0400df;
		public static final int gif = 0x7f0400e7;
		public static final int gifMoviewViewStyle = 0x7f0400e8;
		public static final int handle = 0x7f0400ec;
		public static final int internalLayout = 0x7f040109;
		public static final int internalMaxHeight = 0x7f04010a;
		public static final int internalMaxWidth = 0x7f04010b;
		public static final int internalMinHeight = 0x7f04010c;
		public static final int internalMinWidth = 0x7f04010d;
		public static final int isEditMode = 0x7f04010f;
		public static final int keylines = 0x7f04011e;
		public static final int layoutManager = 0x7f040120;
		public static final int layout_anchor = 0x7f040121;
		public static final int layout_anchorGravity = 0x7f040122;
		public static final int layout_behavior = 0x7f040123;
		public static final int layout_dodgeInsetEdges = 0x7f04014f;
		public static final int layout_empty = 0x7f040152;
		public static final int layout_error = 0x7f040153;
		public static final int layout_insetEdge = 0x7f04015a;
		public static final int layout_keyline = 0x7f04015b;
		public static final int layout_progress = 0x7f04015d;
		public static final int paused = 0x7f0401ca;
		public static final int progress = 0x7f0401db;
		public static final int ptrAdapterViewBackground = 0x7f0401e9;
		public static final int ptrAnimationStyle = 0x7f0401ea;
		public static final int ptrDrawable = 0x7f0401eb;
		public static final int ptrDrawableBottom = 0x7f0401ec;
		public static final int ptrDrawableEnd = 0x7f0401ed;
		public static final int ptrDrawableStart = 0x7f0401ee;
		public static final int ptrDrawableTop = 0x7f0401ef;
		public static final int ptrHeaderBackground = 0x7f0401f0;
		public static final int ptrHeaderSubTextColor = 0x7f0401f1;
		public static final int ptrHeaderTextAppearance = 0x7f0401f2;
		public static final int ptrHeaderTextColor = 0x7f0401f3;
		public static final int ptrListViewExtrasEnabled = 0x7f0401f4;
		public static final int ptrMode = 0x7f0401f5;
		public static final int ptrOverScroll = 0x7f0401f6;
		public static final int ptrRefreshableViewBackground = 0x7f0401f7;
		public static final int ptrRotateDrawableWhilePulling = 0x7f0401f8;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0401f9;
		public static final int ptrShowIndicator = 0x7f0401fa;
		public static final int ptrSubHeaderTextAppearance = 0x7f0401fb;
		public static final int radius = 0x7f0401ff;
		public static final int recyclerClipToPadding = 0x7f040204;
		public static final int recyclerPadding = 0x7f040205;
		public static final int recyclerPaddingBottom = 0x7f040206;
		public static final int recyclerPaddingLeft = 0x7f040207;
		public static final int recyclerPaddingRight = 0x7f040208;
		public static final int recyclerPaddingTop = 0x7f040209;
		public static final int reverseLayout = 0x7f04020f;
		public static final int rimColor = 0x7f040214;
		public static final int scrollbarStyle = 0x7f040218;
		public static final int scrollbars = 0x7f040219;
		public static final int selectionDivider = 0x7f040220;
		public static final int selectionDividerHeight = 0x7f040221;
		public static final int selectionDividersDistance = 0x7f040222;
		public static final int solidColor = 0x7f040231;
		public static final int spanCount = 0x7f040235;
		public static final int stackFromEnd = 0x7f04023b;
		public static final int statusBarBackground = 0x7f040242;
		public static final int text = 0x7f040267;
		public static final int textColor = 0x7f040271;
		public static final int textSize = 0x7f040277;
		public static final int virtualButtonPressedDrawable = 0x7f0402b0;

		private attr() {}
	}

	/**
	 * 字符串资源
	 * 
	 */
	public static final class string {
		public static final int comfirm = 0x7f0e0132;
		public static final int dialog_comfirm = 0x7f0e01aa;
		public static final int forward = 0x7f0e020f;
		public static final int onClickFinish = 0x7f0e03be;
		public static final int parse_fail = 0x7f0e03cb;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0e045d;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0e045e;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f0e045f;
		public static final int status_bar_notification_info_overflow = 0x7f0e072b;
		public static final int cancel;
		public static final int file_choose_faild_pormpt;
		public static final int please_choose_file;
		public static final int sdcard_notExists;
		public static final int yes;

		public static final int pull_to_refresh_refreshing_label;
		public static final int pull_to_refresh_release_label;
		public static final int pull_to_refresh_pull_label;

		static {
			cancel = 0x7f0e0113;
			file_choose_faild_pormpt = 0x7f0e01f1;
			please_choose_file = 0x7f0e041c;
			sdcard_notExists = 0x7f0e06af;
			yes = 0x7f0e0804;
			pull_to_refresh_refreshing_label = 0x7f0e0461;
			pull_to_refresh_release_label = 0x7f0e0462;
			pull_to_refresh_pull_label = 0x7f0e0460;
		}

		private string() {}
	}

	public static final class id {
		public static final int ImageView1;
		public static final int SwipeMenuLayout_CONTENT_VIEW_ID;
		public static final int SwipeMenuLayout_MENU_VIEW_ID = 0x7f090036;
		public static final int action0 = 0x7f090049;
		public static final int fgelv_tag_changed_visibility;
		public static final int fl_inner;
		public static final int gridview;
		public static final int message;
		public static final int pull_to_refresh_image;
		public static final int pull_to_refresh_progress;
		public static final int pull_to_refresh_sub_text;
		public static final int pull_to_refresh_text;
		public static final int base_progress_bar;
		public static final int base_progress_iv;

		public static final int action_container = 0x7f090051;
		public static final int action_divider = 0x7f090053;
		public static final int action_image = 0x7f090054;
		public static final int action_text = 0x7f09005b;
		public static final int actions = 0x7f09005d;
		public static final int async = 0x7f09018b;
		public static final int blocking = 0x7f0901ce;
		public static final int bottom = 0x7f0901d3;
		public static final int cancel_action = 0x7f090294;
		public static final int chronometer = 0x7f09031a;
		public static final int empty = 0x7f090540;
		public static final int end = 0x7f090554;
		public static final int end_padder = 0x7f090557;
		public static final int error = 0x7f090566;
		public static final int forever = 0x7f09065a;

		public static final int horizontal = 0x7f090746;
		public static final int icon = 0x7f090769;
		public static final int icon_group = 0x7f09076a;
		public static final int info = 0x7f0907da;
		public static final int insideInset = 0x7f0907f8;
		public static final int insideOverlay = 0x7f0907f9;
		public static final int italic = 0x7f090821;
		public static final int left = 0x7f09098e;
		public static final int line1 = 0x7f0909b2;
		public static final int line3 = 0x7f0909b6;
		public static final int media_actions = 0x7f090aef;
		public static final int none = 0x7f090c3b;
		public static final int normal = 0x7f090c3d;
		public static final int notification_background = 0x7f090c5d;
		public static final int notification_main_column = 0x7f090c60;
		public static final int notification_main_column_container = 0x7f090c61;
		public static final int np__decrement;
		public static final int np__increment;
		public static final int np_numberpicker_input;
		public static final int outsideInset = 0x7f090ce5;
		public static final int outsideOverlay = 0x7f090ce6;
		public static final int progress = 0x7f090ddc;
		public static final int ptr_layout = 0x7f090df4;
		public static final int right = 0x7f09108c;
		public static final int right_icon = 0x7f091092;
		public static final int right_side = 0x7f091099;
		public static final int scrollview = 0x7f091117;
		public static final int start = 0x7f091283;
		public static final int status_bar_latest_event_content = 0x7f09128a;
		public static final int tag_transition_group = 0x7f0912e5;
		public static final int text = 0x7f09135b;

		public static final int text2 = 0x7f09135d;
		public static final int time = 0x7f091390;
		public static final int title = 0x7f0913a9;
		public static final int top = 0x7f0913db;
		public static final int vertical = 0x7f091565;
		public static final int webview = 0x7f0915e2;
		public static final int item_touch_helper_previous_elevation = 0x7f0908c6;

		static {
			ImageView1 = 0x7f090019;
			SwipeMenuLayout_CONTENT_VIEW_ID = 0x7f090035;
			fgelv_tag_changed_visibility = 0x7f0905cb;
			fl_inner = 0x7f09063e;
			gridview = 0x7f0906b3;
			message = 0x7f090b3b;
			pull_to_refresh_image = 0x7f090e04;
			pull_to_refresh_progress = 0x7f090e05;
			pull_to_refresh_sub_text = 0x7f090e06;
			pull_to_refresh_text = 0x7f090e07;
			base_progress_bar = 0x7f0901bc;
			base_progress_iv = 0x7f0901bd;
			np__decrement = 0x7f090c6b;
			np__increment = 0x7f090c6c;
			np_numberpicker_input = 0x7f090c6d;
		}

		private id() {}
	}

	/**
	 * Style资源
	 * 
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f0f0008;
		public static final int NPWidget = 0x7f0f00cc;
		/** 模仿HoloLight的NumberPicker样式 */
		public static final int NPWidget_Holo_Light_NumberPicker = 0x7f0f00cd;
		/** 模仿Holo的NumberPicker样式 */
		public static final int NPWidget_Holo_NumberPicker = 0x7f0f00ce;
		public static final int NPWidget_NumberPicker = 0x7f0f00cf;
		public static final int CustomProgressStyle = 0x7f0f00b6;
		public static final int dialog = 0x7f0f01d0;
		public static final int TextAppearance_Compat_Notification = 0x7f0f012a;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f012b;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f012c;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f012d;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f012e;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f012f;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0130;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0131;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0132;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0133;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01ae;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f01af;
		public static final int Widget_Support_CoordinatorLayout = 0x7f0f01c7;

		private style() {}
	}

	/**
	 * layout资源
	 * 
	 */
	public static final class layout {
		public static final int rotatelayout;
		public static final int toast_lay;
		public static final int layout_progress_recyclerview = 0x7f0b0334;
		/** 上下拉 */
		public static final int custom_show_head_load_vertica;
		/** 上下拉 */
		public static final int pull_to_refresh_header_horizontal;
		/** 上下拉 */
		public static final int pull_to_refresh_header_vertical = 0x7f0b0580;
		/** 选择器 */
		public static final int number_picker_with_selector_wheel = 0x7f0b0437;
		/** notification */
		public static final int notification_action = 0x7f0b0428;
		public static final int notification_action_tombstone = 0x7f0b0429;
		public static final int notification_media_action = 0x7f0b042a;
		public static final int notification_media_cancel_action = 0x7f0b042b;
		public static final int notification_template_big_media = 0x7f0b042c;
		public static final int notification_template_big_media_custom = 0x7f0b042d;
		public static final int notification_template_big_media_narrow = 0x7f0b042e;
		public static final int notification_template_big_media_narrow_custom = 0x7f0b042f;
		public static final int notification_template_custom_big = 0x7f0b0430;
		public static final int notification_template_icon_group = 0x7f0b0431;

		public static final int notification_template_lines_media = 0x7f0b0432;
		public static final int notification_template_media = 0x7f0b0433;
		public static final int notification_template_media_custom = 0x7f0b0434;
		public static final int notification_template_part_chronometer = 0x7f0b0435;
		public static final int notification_template_part_time = 0x7f0b0436;

		static {
			rotatelayout = 0x7f0b0634;
			toast_lay = 0x7f0b0678;
			custom_show_head_load_vertica = 0x7f0b01d9;
			pull_to_refresh_header_horizontal = 0x7f0b057f;
		}

		private layout() {}
	}

	/**
	 * Drawable资源
	 * 
	 */
	public static final class drawable {

		public static final int common_image_loading_default = 0x7f08019d;
		public static final int default_ptr_flip;
		public static final int default_ptr_rotate;
		public static final int default_selector = 0x7f08021d;
		public static final int default_selector_deep = 0x7f08021e;
		/** 下拉箭头 */
		public static final int indicator_arrow;
		public static final int indicator_bg_bottom;
		public static final int indicator_bg_top;
		/** 上下拉框 */
		public static final int pulltofresh_head_load = 0x7f08097b;
		/** 上下拉框 */
		public static final int pulltofresh_head_load_2 = 0x7f08097c;
		/** 上下拉框 */
		public static final int refresh_load_1 = 0x7f080b29;
		/** 上下拉框 */
		public static final int refresh_load_2 = 0x7f080b2a;
		/** loading */
		public static final int load_anima;
		/** 上下拉 */
		public static final int pulltorefresh_head_load_animal;

		public static final int item_background_holo_dark = 0x7f08055f;

		public static final int item_background_holo_light = 0x7f080560;
		public static final int jiantoulan = 0x7f080570;
		public static final int list_focused_holo = 0x7f0805d5;
		public static final int list_longpressed_holo = 0x7f0805d7;
		public static final int list_pressed_holo_dark = 0x7f0805d8;
		public static final int list_pressed_holo_light = 0x7f0805d9;
		public static final int list_selector_background_transition_holo_dark = 0x7f0805da;
		public static final int list_selector_background_transition_holo_light = 0x7f0805db;
		public static final int list_selector_disabled_holo_dark = 0x7f0805dc;
		public static final int list_selector_disabled_holo_light = 0x7f0805dd;

		/** Notification */
		public static final int notification_action_background = 0x7f08077c;
		public static final int notification_bg = 0x7f08077d;
		public static final int notification_bg_low = 0x7f08077e;
		public static final int notification_bg_low_normal = 0x7f08077f;
		public static final int notification_bg_low_pressed = 0x7f080780;

		public static final int notification_bg_normal = 0x7f080781;
		public static final int notification_bg_normal_pressed = 0x7f080782;
		public static final int notification_icon_background = 0x7f080783;
		public static final int notification_template_icon_bg = 0x7f080784;
		public static final int notification_template_icon_low_bg = 0x7f080785;

		public static final int notification_tile_bg = 0x7f080786;
		public static final int notify_panel_notification_icon_bg = 0x7f080788;
		/** 选择器 */
		public static final int np_numberpicker_selection_divider = 0x7f080789;
		public static final int shap_progress_dialog_bg = 0x7f080bcf;
		/** Toast */
		public static final int toast_border_bg = 0x7f080ca5;
		public static final int zhihui = 0x7f080e61;

		static {
			default_ptr_flip = 0x7f08021b;
			default_ptr_rotate = 0x7f08021c;
			indicator_arrow = 0x7f080558;
			indicator_bg_bottom = 0x7f080559;
			indicator_bg_top = 0x7f08055a;
			load_anima = 0x7f0805e2;
			pulltorefresh_head_load_animal = 0x7f08097d;
		}

		private drawable() {}
	}

	/**
	 * 值资源
	 * 
	 */
	public static final class dimen {
		/**
		 * Default style for the indicator
		 */
		public static final int indicator_corner_radius = 0x7f0700c5;
		public static final int indicator_internal_padding;
		public static final int indicator_right_padding;

		public static final int activity_horizontal_margin = 0x7f07004b;
		public static final int activity_vertical_margin = 0x7f07004c;
		public static final int bottom_height = 0x7f07004f;
		public static final int compat_button_inset_horizontal_material = 0x7f070057;
		public static final int compat_button_inset_vertical_material = 0x7f070058;
		public static final int compat_button_padding_horizontal_material = 0x7f070059;
		public static final int compat_button_padding_vertical_material = 0x7f07005a;
		public static final int compat_control_corner_material = 0x7f07005b;
		public final static int dp_0 = 0x7f070084;
		public final static int dp_1 = 0x7f070085;
		public final static int dp_10 = 0x7f070086;
		public final static int dp_100 = 0x7f070087;
		public final static int dp_110 = 0x7f070088;
		public final static int dp_12 = 0x7f070089;
		public final static int dp_120 = 0x7f07008a;
		public final static int dp_130 = 0x7f07008b;
		public final static int dp_14 = 0x7f07008c;
		public final static int dp_140 = 0x7f07008d;
		public final static int dp_15 = 0x7f07008e;
		public final static int dp_160 = 0x7f07008f;
		public final static int dp_180 = 0x7f070090;
		public final static int dp_2 = 0x7f070091;
		public final static int dp_20 = 0x7f070092;
		public final static int dp_200 = 0x7f070093;
		public final static int dp_225 = 0x7f070094;
		public final static int dp_230 = 0x7f070095;
		public final static int dp_240 = 0x7f070096;
		public final static int dp_25 = 0x7f070097;
		public final static int dp_270 = 0x7f070098;
		public final static int dp_3 = 0x7f070099;
		public final static int dp_30 = 0x7f07009a;
		public final static int dp_300 = 0x7f07009b;
		public final static int dp_320 = 0x7f07009c;
		public final static int dp_35 = 0x7f07009d;
		public final static int dp_36 = 0x7f07009e;
		public final static int dp_40 = 0x7f07009f;
		public final static int dp_44 = 0x7f0700a0;
		public final static int dp_45 = 0x7f0700a1;
		public final static int dp_5 = 0x7f0700a2;
		public final static int dp_50 = 0x7f0700a3;
		public final static int dp_51 = 0x7f0700a4;
		public final static int dp_55 = 0x7f0700a5;
		public final static int dp_6 = 0x7f0700a6;
		public final static int dp_60 = 0x7f0700a7;
		public final static int dp_65 = 0x7f0700a8;
		public final static int dp_70 = 0x7f0700a9;
		public final static int dp_75 = 0x7f0700aa;
		public final static int dp_8 = 0x7f0700ab;
		public final static int dp_80 = 0x7f0700ac;
		public final static int dp_85 = 0x7f0700ad;
		public final static int dp_90 = 0x7f0700ae;
		public final static int dp_95 = 0x7f0700af;
		public final static int dp_less = 0x7f0700b0;
		public final static int dp_tiny = 0x7f0700b1;
		public static final int fastscroll_default_thickness = 0x7f0700b2;

		/** FastScroller */
		public static final int fastscroll_margin = 0x7f0700b3;

		public static final int fastscroll_minimum_range = 0x7f0700b4;
		public final static int font_size_large = 0x7f0700b5;
		public final static int font_size_normal = 0x7f0700b6;
		public final static int font_size_small = 0x7f0700b7;
		public final static int font_size_tiny = 0x7f0700b8;

		public final static int font_size_xlarge = 0x7f0700b9;
		public final static int font_size_xxlarge = 0x7f0700ba;
		public final static int font_size_xxxlarge = 0x7f0700bb;
		public static final int header_footer_left_right_padding = 0x7f0700bc;
		public static final int header_footer_top_bottom_padding = 0x7f0700bd;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700c8;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700c9;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700ca;
		public static final int notification_action_icon_size = 0x7f0700ef;
		public static final int notification_action_text_size = 0x7f0700f0;
		public static final int notification_big_circle_margin = 0x7f0700f1;
		public static final int notification_content_margin_start = 0x7f0700f2;
		public static final int notification_large_icon_height = 0x7f0700f3;

		public static final int notification_large_icon_width = 0x7f0700f4;
		public static final int notification_main_column_padding_top = 0x7f0700f5;
		public static final int notification_media_narrow_margin = 0x7f0700f6;
		public static final int notification_right_icon_size = 0x7f0700f7;
		public static final int notification_right_side_padding_top = 0x7f0700f8;

		public static final int notification_small_icon_background_padding = 0x7f0700f9;
		public static final int notification_small_icon_size_as_large = 0x7f0700fa;
		public static final int notification_subtext_size = 0x7f0700fb;
		public static final int notification_top_pad = 0x7f0700fc;
		public static final int notification_top_pad_large_text = 0x7f0700fd;

		public static final int title_height = 0x7f07011e;

		public static final int title_horizontal_padding = 0x7f07011f;
		public static final int title_vertical_padding = 0x7f070120;

		static {
			indicator_internal_padding = 0x7f0700c6;
			indicator_right_padding = 0x7f0700c7;
		}

		private dimen() {}
	}

	/**
	 * 颜色资源
	 * 
	 */
	public static final class color {
		public static final int cameralist_gray = 0x7f060065;

		public static final int circle_shape = 0x7f06006a;

		public static final int default_selector_deep_selected = 0x7f060096;
		public static final int default_selector_selected = 0x7f060097;
		public static final int notification_action_color_filter = 0x7f06011b;
		public static final int notification_icon_bg_color = 0x7f06011c;
		public static final int notification_material_background_media_default_color = 0x7f06011d;

		public static final int primary_text_default_material_dark = 0x7f060157;
		public static final int progress_black = 0x7f06015b;
		public static final int ripple_material_light = 0x7f0601b0;
		public static final int secondary_text_default_material_dark = 0x7f0601b4;
		public static final int secondary_text_default_material_light = 0x7f0601b5;
		public static final int title_color = 0x7f0601d0;
		public static final int transparent = 0x7f0601d7;
		public static final int white = 0x7f0601f8;

		private color() {}
	}

	public static final class anim {
		public static final int rotate = 0x7f010037;

		public static final int rotate_progress = 0x7f010039;

		public static final int slide_in_from_bottom;

		public static final int slide_in_from_top;

		public static final int slide_out_to_bottom;

		public static final int slide_out_to_top;

		static {
			slide_in_from_bottom = 0x7f01003b;
			slide_in_from_top = 0x7f01003c;
			slide_out_to_bottom = 0x7f01003e;
			slide_out_to_top = 0x7f01003f;
		}

		private anim() {}
	}

	private R() {}

	/**
	 * 整数常量资源
	 * 
	 */
	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f0a0005;
		public static final int status_bar_notification_info_maxnum = 0x7f0a0015;

		private integer() {}
	}

	/**
	 * boolean常量资源
	 * 
	 */
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f050000;

		private bool() {}
	}

	public static final class styleable {
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;

		public static final int[] CoordinatorLayout;

		public static final int[] CoordinatorLayout_Layout;
		public static final int CustomTheme_gifMoviewViewStyle = 0;
		public static final int[] CustomTheme;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;

		public static final int FontFamilyFont_font = 3;

		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;

		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily;
		public static final int[] FontFamilyFont;

		public static final int GifMoviewView_gif = 0;
		public static final int GifMoviewView_paused = 1;
		public static final int[] GifMoviewView;
		public static final int NumberPicker_internalLayout = 0;

		public static final int NumberPicker_internalMaxHeight = 1;
		public static final int NumberPicker_internalMaxWidth = 2;
		public static final int NumberPicker_internalMinHeight = 3;
		public static final int NumberPicker_internalMinWidth = 4;
		public static final int NumberPicker_isEditMode = 5;

		public static final int NumberPicker_selectionDivider = 6;
		public static final int NumberPicker_selectionDividerHeight = 7;
		public static final int NumberPicker_selectionDividersDistance = 8;
		/** 指定NumberPicker 中间区域的颜色。 */
		public static final int NumberPicker_solidColor = 9;
		public static final int NumberPicker_virtualButtonPressedDrawable = 10;
		public static final int[] NumberPicker;
		public static final int Panel_content = 0;
		public static final int Panel_extend = 1;
		public static final int Panel_handle = 2;
		public static final int[] Panel;

		public static final int ProgressWheel_barColor = 0;
		public static final int ProgressWheel_barWidth = 1;
		public static final int ProgressWheel_circleColor = 2;
		public static final int ProgressWheel_progress = 3;
		public static final int ProgressWheel_radius = 4;

		public static final int ProgressWheel_rimColor = 5;
		public static final int ProgressWheel_text = 6;
		public static final int ProgressWheel_textColor = 7;
		public static final int ProgressWheel_textSize = 8;
		public static final int[] ProgressWheel;
		public static final int PullToRefresh_ptrAdapterViewBackground = 0;
		public static final int PullToRefresh_ptrAnimationStyle = 1;

		public static final int PullToRefresh_ptrDrawable = 2;
		public static final int PullToRefresh_ptrDrawableBottom = 3;
		public static final int PullToRefresh_ptrDrawableEnd = 4;
		public static final int PullToRefresh_ptrDrawableStart = 5;
		public static final int PullToRefresh_ptrDrawableTop = 6;
		public static final int PullToRefresh_ptrHeaderBackground = 7;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
		public static final int PullToRefresh_ptrHeaderTextColor = 10;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
		public static final int PullToRefresh_ptrMode = 12;
		public static final int PullToRefresh_ptrOverScroll = 13;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
		public static final int PullToRefresh_ptrShowIndicator = 17;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;

		public static final int[] PullToRefresh;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
		public static final int[] RecyclerView;
		public static final int superrecyclerview_layout_empty = 0;
		public static final int superrecyclerview_layout_error = 1;

		public static final int superrecyclerview_layout_progress = 2;
		public static final int superrecyclerview_recyclerClipToPadding = 3;
		public static final int superrecyclerview_recyclerPadding = 4;
		public static final int superrecyclerview_recyclerPaddingBottom = 5;
		public static final int superrecyclerview_recyclerPaddingLeft = 6;
		public static final int superrecyclerview_recyclerPaddingRight = 7;
		public static final int superrecyclerview_recyclerPaddingTop = 8;
		public static final int superrecyclerview_scrollbarStyle = 9;
		public static final int superrecyclerview_scrollbars = 10;
		public static final int[] superrecyclerview;

		static {
			CoordinatorLayout = new int[] { 0x7f04011e, 0x7f040242 };
			CoordinatorLayout_Layout = new int[] { 0x010100b3, 0x7f040121, 0x7f040122, 0x7f040123, 0x7f04014f,
					0x7f04015a, 0x7f04015b };
			CustomTheme = new int[] { 0x7f0400e8 };
			FontFamily = new int[] { 0x7f0400d8, 0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd };
			FontFamilyFont = new int[] { 0x01010532, 0x01010533, 0x0101053f, 0x7f0400d6, 0x7f0400de, 0x7f0400df };
			GifMoviewView = new int[] { 0x7f0400e7, 0x7f0401ca };
			NumberPicker = new int[] { 0x7f040109, 0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d, 0x7f04010f,
					0x7f040220, 0x7f040221, 0x7f040222, 0x7f040231, 0x7f0402b0 };
			Panel = new int[] { 0x7f04008e, 0x7f0400cb, 0x7f0400ec };
			ProgressWheel = new int[] { 0x7f04004d, 0x7f04004f, 0x7f040073, 0x7f0401db, 0x7f0401ff, 0x7f040214,
					0x7f040267, 0x7f040271, 0x7f040277 };
			PullToRefresh = new int[] { 0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec, 0x7f0401ed, 0x7f0401ee,
					0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6,
					0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb };
			RecyclerView = new int[] { 0x010100c4, 0x010100f1, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f0400d1,
					0x7f0400d2, 0x7f040120, 0x7f04020f, 0x7f040235, 0x7f04023b };
			superrecyclerview = new int[] { 0x7f040152, 0x7f040153, 0x7f04015d, 0x7f040204, 0x7f040205, 0x7f040206,
					0x7f040207, 0x7f040208, 0x7f040209, 0x7f040218, 0x7f040219 };
		}

		private styleable() {}
	}

}
