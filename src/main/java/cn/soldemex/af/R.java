package cn.soldemex.af;

public final class R {
    private R() {
        
    }
    
    public static final class styleable {
        
        public static final int[] AutoPlayView              = { 2130968620 };
        public static final int   AutoPlayView_af_ratio     = 0;
        
        public static final int[] CoordinatorLayout         = { 2130968791, 2130968996 };
        public static final int[] CoordinatorLayout_Layout  = { 16842931, 2130968794, 2130968795, 2130968796, 2130968833, 2130968842, 2130968843, };
        public static final int   CoordinatorLayout_keylines = 0;
        public static final int   CoordinatorLayout_statusBarBackground = 1;
        public static final int   CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int   CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int   CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int   CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int   CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int   CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int   CoordinatorLayout_Layout_layout_keyline = 6;
        
        public static final int[] FilterTabHost             = { 2130968622 };
        public static final int   FilterTabHost_af_tabLayout = 0;
        public static final int[] FlowLayout                = { 16842927, 16843028, 16843029, 16843032, 16843049, 16843050, 16843051, 16843561, 16843562, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, };
        public static final int   FlowLayout_android_gravity = 0;
        public static final int   FlowLayout_android_horizontalSpacing = 1;
        public static final int   FlowLayout_android_verticalSpacing = 2;
        public static final int   FlowLayout_android_numColumns = 3;
        public static final int   FlowLayout_android_divider = 4;
        public static final int   FlowLayout_android_dividerHeight = 5;
        public static final int   FlowLayout_android_choiceMode = 6;
        public static final int   FlowLayout_android_showDividers = 7;
        public static final int   FlowLayout_android_dividerPadding = 8;
        public static final int   FlowLayout_fl_choiceMode = 9;
        public static final int   FlowLayout_fl_columns = 10;
        public static final int   FlowLayout_fl_gridRatio = 11;
        public static final int   FlowLayout_fl_hDivider = 12;
        public static final int   FlowLayout_fl_hDividerPadding = 13;
        public static final int   FlowLayout_fl_hDividerShow = 14;
        public static final int   FlowLayout_fl_hDividerWidth = 15;
        public static final int   FlowLayout_fl_hSpacing = 16;
        public static final int   FlowLayout_fl_vDivider = 17;
        public static final int   FlowLayout_fl_vDividerHeight = 18;
        public static final int   FlowLayout_fl_vDividerPadding = 19;
        public static final int   FlowLayout_fl_vDividerShow = 20;
        public static final int   FlowLayout_fl_vSpacing = 21;
        
        public static final int[] FontFamily                = { 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, };
        public static final int[] FontFamilyFont            = { 16844082, 16844083, 16844095, 2130968752, 2130968760, 2130968761, };
        public static final int   FontFamilyFont_android_font = 0;
        public static final int   FontFamilyFont_android_fontWeight = 1;
        public static final int   FontFamilyFont_android_fontStyle = 2;
        public static final int   FontFamilyFont_font       = 3;
        public static final int   FontFamilyFont_fontStyle  = 4;
        public static final int   FontFamilyFont_fontWeight = 5;
        public static final int   FontFamily_fontProviderAuthority = 0;
        public static final int   FontFamily_fontProviderCerts = 1;
        public static final int   FontFamily_fontProviderFetchStrategy = 2;
        public static final int   FontFamily_fontProviderFetchTimeout = 3;
        public static final int   FontFamily_fontProviderPackage = 4;
        public static final int   FontFamily_fontProviderQuery = 5;
        
        public static final int[] PagerSlidingTabStrip      = { 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, };
        public static final int   PagerSlidingTabStrip_pstsDividerColor = 0;
        public static final int   PagerSlidingTabStrip_pstsDividerPadding = 1;
        public static final int   PagerSlidingTabStrip_pstsIndicatorColor = 2;
        public static final int   PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int   PagerSlidingTabStrip_pstsOneScreenTabs = 4;
        public static final int   PagerSlidingTabStrip_pstsScrollOffset = 5;
        public static final int   PagerSlidingTabStrip_pstsSelectedTextColor = 6;
        public static final int   PagerSlidingTabStrip_pstsShouldExpand = 7;
        public static final int   PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int   PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
        public static final int   PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int   PagerSlidingTabStrip_pstsUnderlineColor = 11;
        public static final int   PagerSlidingTabStrip_pstsUnderlineHeight = 12;
        
        public static final int[] Preference                = { 16842754, 16842765, 16843120, 16843240, };
        public static final int   Preference_android_icon    = 0;
        public static final int   Preference_android_persistent = 1;
        public static final int   Preference_android_drawableRight = 2;
        public static final int   Preference_android_key     = 3;
        
        public static final int[] RatioImageView            = { 2130968620 };
        public static final int   RatioImageView_af_ratio   = 0;
        
        public static final int[] RecyclerView              = { 16842948, 16842993, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968793, 2130968918, 2130968986, 2130968992, };
        public static final int   RecyclerView_android_orientation = 0;
        public static final int   RecyclerView_android_descendantFocusability = 1;
        public static final int   RecyclerView_fastScrollEnabled = 2;
        public static final int   RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int   RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int   RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int   RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int   RecyclerView_layoutManager = 7;
        public static final int   RecyclerView_reverseLayout = 8;
        public static final int   RecyclerView_spanCount     = 9;
        public static final int   RecyclerView_stackFromEnd = 10;
        
        public static final int[] RefreshLayout             = { 2130968908, 2130968909, 2130968910, };
        public static final int   RefreshLayout_ptr_autoLoad = 0;
        public static final int   RefreshLayout_ptr_content = 1;
        public static final int   RefreshLayout_ptr_empty   = 2;
        
        public static final int[] RotateTextView            = { 2130968615 };
        public static final int   RotateTextView_af_degree  = 0;
        
        public static final int[] RoundButton               = { 16843176, 2130968610, 2130968611, 2130968613, 2130968623, };
        public static final int   RoundButton_android_radius = 0;
        public static final int   RoundButton_af_borderColor = 1;
        public static final int   RoundButton_af_borderWidth = 2;
        public static final int   RoundButton_af_corners    = 3;
        public static final int   RoundButton_af_useSystemBackground = 4;
        
        public static final int[] RoundFrameLayout          = { 16843176, 2130968610, 2130968611, 2130968613, 2130968618, };
        public static final int   RoundFrameLayout_android_radius = 0;
        public static final int   RoundFrameLayout_af_borderColor = 1;
        public static final int   RoundFrameLayout_af_borderWidth = 2;
        public static final int   RoundFrameLayout_af_corners = 3;
        public static final int   RoundFrameLayout_af_fixable = 4;
        
        public static final int[] RoundImageView            = { 16843176, 2130968610, 2130968611, 2130968612, 2130968619, };
        public static final int   RoundImageView_android_radius = 0;
        public static final int   RoundImageView_af_borderColor = 1;
        public static final int   RoundImageView_af_borderWidth = 2;
        public static final int   RoundImageView_af_circle  = 3;
        public static final int   RoundImageView_af_pressColor = 4;
        
        public static final int[] RoundMaskView             = { 16843176, 2130968610, 2130968611, };
        public static final int   RoundMaskView_android_radius = 0;
        public static final int   RoundMaskView_af_borderColor = 1;
        public static final int   RoundMaskView_af_borderWidth = 2;
        
        public static final int[] ScrollLayout              = { 2130968614, 2130968621, };
        public static final int   ScrollLayout_af_debug     = 0;
        public static final int   ScrollLayout_af_snapVelocity = 1;
        
        public static final int[] SwipeMenu                 = { 2130968631 };
        public static final int   SwipeMenu_anim_duration   = 0;
        
        public static final int[] TableContainer            = { 16842976, 2130968617, 2130968740, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, };
        public static final int   TableContainer_android_fadingEdgeLength = 0;
        public static final int   TableContainer_af_edgeColor = 1;
        public static final int   TableContainer_fl_columns  = 2;
        public static final int   TableContainer_fl_hDivider = 3;
        public static final int   TableContainer_fl_hDividerPadding = 4;
        public static final int   TableContainer_fl_hDividerShow = 5;
        public static final int   TableContainer_fl_hDividerWidth = 6;
        public static final int   TableContainer_fl_hSpacing = 7;
        public static final int   TableContainer_fl_vDivider = 8;
        public static final int   TableContainer_fl_vDividerHeight = 9;
        public static final int   TableContainer_fl_vDividerPadding = 10;
        public static final int   TableContainer_fl_vDividerShow = 11;
        public static final int   TableContainer_fl_vSpacing = 12;
        
        public static final int[] TableView                 = { 16842927, 16843028, 16843029, 16843032, };
        public static final int   TableView_android_gravity = 0;
        public static final int   TableView_android_horizontalSpacing = 1;
        public static final int   TableView_android_verticalSpacing = 2;
        public static final int   TableView_android_numColumns = 3;
        
        public static final int[] ViewPagerV4               = { 2130968616, 2130968620, };
        public static final int   ViewPagerV4_af_disableWipe = 0;
        public static final int   ViewPagerV4_af_ratio      = 1;
        
        private styleable() {
            
        }
    }
    
    public static final class style {
        
        public static final int TextAppearance_Compat_Notification = 2131755262;
        public static final int TextAppearance_Compat_Notification_Info = 2131755263;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755265;
        public static final int TextAppearance_Compat_Notification_Time = 2131755268;
        public static final int TextAppearance_Compat_Notification_Title = 2131755270;
        public static final int Widget_Compat_NotificationActionContainer = 2131755388;
        public static final int Widget_Compat_NotificationActionText = 2131755389;
        public static final int Widget_Support_CoordinatorLayout = 2131755401;
        
        private style() {
            
        }
    }
    
    public static final class string {
        
        public static final int status_bar_notification_info_overflow = 2131690494;
        
        private string() {
            
        }
    }
    
    public static final class layout {
        
        public static final int notification_action = 2131427676;
        public static final int notification_action_tombstone = 2131427677;
        public static final int notification_template_custom_big = 2131427684;
        public static final int notification_template_icon_group = 2131427685;
        public static final int notification_template_part_chronometer = 2131427689;
        public static final int notification_template_part_time = 2131427690;
        
        private layout() {
            
        }
    }
    
    public static final class integer {
        
        public static final int status_bar_notification_info_maxnum = 2131361802;
        
        private integer() {
            
        }
    }
    
    public static final class id {
        
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296276;
        public static final int action_image = 2131296277;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int all = 2131296288;
        public static final int async = 2131296294;
        public static final int beginning = 2131296301;
        public static final int blocking = 2131296303;
        public static final int bottom = 2131296304;
        public static final int bottomBar = 2131296305;
        public static final int bottom_left = 2131296306;
        public static final int bottom_right = 2131296307;
        public static final int center = 2131296357;
        public static final int center_horizontal = 2131296358;
        public static final int center_vertical = 2131296359;
        public static final int chronometer = 2131296367;
        public static final int clip_horizontal = 2131296371;
        public static final int clip_vertical = 2131296372;
        public static final int end = 2131296398;
        public static final int fill = 2131296421;
        public static final int fill_horizontal = 2131296422;
        public static final int fill_vertical = 2131296423;
        public static final int forever = 2131296463;
        public static final int icon = 2131296514;
        public static final int icon_group = 2131296515;
        public static final int info = 2131296524;
        public static final int italic = 2131296525;
        public static final int item_touch_helper_previous_elevation = 2131296526;
        public static final int left = 2131296603;
        public static final int line1 = 2131296604;
        public static final int line3 = 2131296605;
        public static final int middle = 2131296672;
        public static final int multiple = 2131296682;
        public static final int none = 2131296689;
        public static final int normal = 2131296690;
        public static final int notification_background = 2131296691;
        public static final int notification_main_column = 2131296692;
        public static final int notification_main_column_container = 2131296693;
        public static final int ptr_empty_iv_empty = 2131296721;
        public static final int ptr_empty_iv_error = 2131296722;
        public static final int ptr_empty_iv_loading = 2131296723;
        public static final int ptr_empty_layout_empty = 2131296724;
        public static final int ptr_empty_layout_error = 2131296725;
        public static final int ptr_empty_layout_loading = 2131296726;
        public static final int ptr_empty_tv_empty = 2131296727;
        public static final int ptr_empty_tv_error = 2131296728;
        public static final int ptr_empty_tv_loading = 2131296730;
        public static final int right = 2131296743;
        public static final int right_icon = 2131296744;
        public static final int right_side = 2131296745;
        public static final int single = 2131296788;
        public static final int smContentView = 2131296789;
        public static final int smMenuView = 2131296790;
        public static final int start = 2131296811;
        public static final int tag_transition_group = 2131296825;
        public static final int text = 2131296826;
        public static final int text2 = 2131296827;
        public static final int time = 2131296842;
        public static final int title = 2131296845;
        public static final int titleBar = 2131296846;
        public static final int top = 2131296853;
        public static final int top_left = 2131296855;
        public static final int top_right = 2131296856;
        
        private id() {
            
        }
    }
    
    public static final class drawable {
        
        public static final int notification_action_background = 2131230980;
        public static final int notification_bg = 2131230981;
        public static final int notification_bg_low = 2131230982;
        public static final int notification_bg_low_normal = 2131230983;
        public static final int notification_bg_low_pressed = 2131230984;
        public static final int notification_bg_normal = 2131230985;
        public static final int notification_bg_normal_pressed = 2131230986;
        public static final int notification_icon_background = 2131230987;
        public static final int notification_template_icon_bg = 2131230988;
        public static final int notification_template_icon_low_bg = 2131230989;
        public static final int notification_tile_bg = 2131230990;
        public static final int notify_panel_notification_icon_bg = 2131230991;
        
        private drawable() {
            
        }
    }
    
    public static final class dimen {
        
        public static final int compat_button_inset_horizontal_material = 2131165262;
        public static final int compat_button_inset_vertical_material = 2131165263;
        public static final int compat_button_padding_horizontal_material = 2131165264;
        public static final int compat_button_padding_vertical_material = 2131165265;
        public static final int compat_control_corner_material = 2131165266;
        public static final int fastscroll_default_thickness = 2131165311;
        public static final int fastscroll_margin = 2131165312;
        public static final int fastscroll_minimum_range = 2131165313;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165321;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165322;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165323;
        public static final int notification_action_icon_size = 2131165326;
        public static final int notification_action_text_size = 2131165327;
        public static final int notification_big_circle_margin = 2131165328;
        public static final int notification_content_margin_start = 2131165329;
        public static final int notification_large_icon_height = 2131165330;
        public static final int notification_large_icon_width = 2131165331;
        public static final int notification_main_column_padding_top = 2131165332;
        public static final int notification_media_narrow_margin = 2131165333;
        public static final int notification_right_icon_size = 2131165334;
        public static final int notification_right_side_padding_top = 2131165335;
        public static final int notification_small_icon_background_padding = 2131165336;
        public static final int notification_small_icon_size_as_large = 2131165337;
        public static final int notification_subtext_size = 2131165338;
        public static final int notification_top_pad = 2131165339;
        public static final int notification_top_pad_large_text = 2131165340;
        
        private dimen() {
            
        }
    }
    
    public static final class color {
        
        public static final int notification_action_color_filter = 2131099798;
        public static final int notification_icon_bg_color = 2131099799;
        public static final int ripple_material_light = 2131099838;
        public static final int secondary_text_default_material_light = 2131099844;
        
        private color() {
            
        }
    }
    
    public static final class bool {
        
        public static final int abc_action_bar_embed_tabs = 2131034112;
        
        private bool() {
            
        }
    }
    
    public static final class attr {
        
        public static final int af_borderColor = 2130968610;
        public static final int af_borderWidth = 2130968611;
        public static final int af_circle = 2130968612;
        public static final int af_corners = 2130968613;
        public static final int af_debug = 2130968614;
        public static final int af_degree = 2130968615;
        public static final int af_disableWipe = 2130968616;
        public static final int af_edgeColor = 2130968617;
        public static final int af_fixable = 2130968618;
        public static final int af_pressColor = 2130968619;
        public static final int af_ratio = 2130968620;
        public static final int af_snapVelocity = 2130968621;
        public static final int af_tabLayout = 2130968622;
        public static final int af_useSystemBackground = 2130968623;
        public static final int anim_duration = 2130968631;
        public static final int coordinatorLayoutStyle = 2130968699;
        public static final int fastScrollEnabled = 2130968734;
        public static final int fastScrollHorizontalThumbDrawable = 2130968735;
        public static final int fastScrollHorizontalTrackDrawable = 2130968736;
        public static final int fastScrollVerticalThumbDrawable = 2130968737;
        public static final int fastScrollVerticalTrackDrawable = 2130968738;
        public static final int fl_choiceMode = 2130968739;
        public static final int fl_columns = 2130968740;
        public static final int fl_gridRatio = 2130968741;
        public static final int fl_hDivider = 2130968742;
        public static final int fl_hDividerPadding = 2130968743;
        public static final int fl_hDividerShow = 2130968744;
        public static final int fl_hDividerWidth = 2130968745;
        public static final int fl_hSpacing = 2130968746;
        public static final int fl_vDivider = 2130968747;
        public static final int fl_vDividerHeight = 2130968748;
        public static final int fl_vDividerPadding = 2130968749;
        public static final int fl_vDividerShow = 2130968750;
        public static final int fl_vSpacing = 2130968751;
        public static final int font = 2130968752;
        public static final int fontProviderAuthority = 2130968754;
        public static final int fontProviderCerts = 2130968755;
        public static final int fontProviderFetchStrategy = 2130968756;
        public static final int fontProviderFetchTimeout = 2130968757;
        public static final int fontProviderPackage = 2130968758;
        public static final int fontProviderQuery = 2130968759;
        public static final int fontStyle = 2130968760;
        public static final int fontWeight = 2130968761;
        public static final int keylines = 2130968791;
        public static final int layoutManager = 2130968793;
        public static final int layout_anchor = 2130968794;
        public static final int layout_anchorGravity = 2130968795;
        public static final int layout_behavior = 2130968796;
        public static final int layout_dodgeInsetEdges = 2130968833;
        public static final int layout_insetEdge = 2130968842;
        public static final int layout_keyline = 2130968843;
        public static final int pstsDividerColor = 2130968895;
        public static final int pstsDividerPadding = 2130968896;
        public static final int pstsIndicatorColor = 2130968897;
        public static final int pstsIndicatorHeight = 2130968898;
        public static final int pstsOneScreenTabs = 2130968899;
        public static final int pstsScrollOffset = 2130968900;
        public static final int pstsSelectedTextColor = 2130968901;
        public static final int pstsShouldExpand = 2130968902;
        public static final int pstsTabBackground = 2130968903;
        public static final int pstsTabPaddingLeftRight = 2130968904;
        public static final int pstsTextAllCaps = 2130968905;
        public static final int pstsUnderlineColor = 2130968906;
        public static final int pstsUnderlineHeight = 2130968907;
        public static final int ptr_autoLoad = 2130968908;
        public static final int ptr_content = 2130968909;
        public static final int ptr_empty = 2130968910;
        public static final int reverseLayout = 2130968918;
        public static final int spanCount = 2130968986;
        public static final int stackFromEnd = 2130968992;
        public static final int statusBarBackground = 2130968996;
        
        private attr() {
            
        }
    }
}
