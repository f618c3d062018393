package edna.chatcenter.ui;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int ecc_basket_path = 2130837509;
        public static final int ecc_delete_mic_animation = 2130837510;

        private animator() {
        }
    }

    public static final class array {
        public static final int ecc_swipe_refresh_colors = 2130903045;

        private array() {
        }
    }

    public static final class attr {
        public static final int cancel_text = 2130968783;
        public static final int cancel_text_color = 2130968784;
        public static final int cancel_text_margin_right = 2130968785;
        public static final int circle_color = 2130968854;
        public static final int circle_locked_color = 2130968855;
        public static final int completed_drawable = 2130968959;
        public static final int counter_time_color = 2130969025;
        public static final int in_progress_label = 2130969362;
        public static final int last_line_extra_padding_symbols = 2130969455;
        public static final int lock_color = 2130969571;
        public static final int mic_icon = 2130969698;
        public static final int scale_up_to = 2130969899;
        public static final int send_icon = 2130969932;
        public static final int shimmerLayoutStyle = 2130969961;
        public static final int shimmer_angle = 2130969962;
        public static final int shimmer_center_width = 2130969966;
        public static final int shimmer_color = 2130969968;
        public static final int shimmer_duration = 2130969972;
        public static final int shimmer_width = 2130969984;
        public static final int slide_to_cancel_arrow = 2130970022;
        public static final int slide_to_cancel_arrow_color = 2130970023;
        public static final int slide_to_cancel_bounds = 2130970024;
        public static final int slide_to_cancel_margin_right = 2130970025;
        public static final int slide_to_cancel_text = 2130970026;
        public static final int start_download_label = 2130970119;

        private attr() {
        }
    }

    public static final class color {
        public static final int disabled_icons_color = 2131099778;
        public static final int ecc_attachments_author_text_color = 2131099847;
        public static final int ecc_attachments_background = 2131099848;
        public static final int ecc_attachments_date_text_color = 2131099849;
        public static final int ecc_attachments_toolbar_background = 2131099850;
        public static final int ecc_attachments_toolbar_text = 2131099851;
        public static final int ecc_black = 2131099852;
        public static final int ecc_black_transparent = 2131099853;
        public static final int ecc_blue = 2131099854;
        public static final int ecc_blue_0f87ff = 2131099855;
        public static final int ecc_blue_3598dc = 2131099856;
        public static final int ecc_blue_eff3f8 = 2131099857;
        public static final int ecc_blue_grey_607d8b = 2131099858;
        public static final int ecc_blue_transparent = 2131099859;
        public static final int ecc_blue_transparent_700f87ff = 2131099860;
        public static final int ecc_button_normal = 2131099861;
        public static final int ecc_button_pressed = 2131099862;
        public static final int ecc_chat_background = 2131099863;
        public static final int ecc_chat_connection_message = 2131099864;
        public static final int ecc_chat_highlighting = 2131099865;
        public static final int ecc_chat_icons_tint = 2131099866;
        public static final int ecc_chat_incoming_message_bubble = 2131099867;
        public static final int ecc_chat_new_system_message = 2131099868;
        public static final int ecc_chat_outgoing_message_bubble = 2131099869;
        public static final int ecc_chat_status_bar = 2131099870;
        public static final int ecc_chat_system_message = 2131099871;
        public static final int ecc_chat_toolbar = 2131099872;
        public static final int ecc_chat_toolbar_context_menu = 2131099873;
        public static final int ecc_chat_toolbar_hint = 2131099874;
        public static final int ecc_chat_toolbar_menu_item = 2131099875;
        public static final int ecc_chat_toolbar_text = 2131099876;
        public static final int ecc_chat_unread_msg_count_text = 2131099877;
        public static final int ecc_chat_unread_msg_sticker_background = 2131099878;
        public static final int ecc_cian_b2dfdb = 2131099879;
        public static final int ecc_consult_searching_progress_color = 2131099880;
        public static final int ecc_default_foreground_color = 2131099881;
        public static final int ecc_disabled_text_color = 2131099882;
        public static final int ecc_empty_state_background = 2131099883;
        public static final int ecc_empty_state_hint = 2131099884;
        public static final int ecc_empty_state_progress = 2131099885;
        public static final int ecc_error_red_df0000 = 2131099886;
        public static final int ecc_files_list = 2131099887;
        public static final int ecc_files_medias_screen_background = 2131099888;
        public static final int ecc_gallery_search_subtitle = 2131099889;
        public static final int ecc_gray_text = 2131099890;
        public static final int ecc_green_83b144 = 2131099891;
        public static final int ecc_green_dark = 2131099892;
        public static final int ecc_grey_aaa = 2131099893;
        public static final int ecc_icon_and_separators_color = 2131099894;
        public static final int ecc_incoming_message_link = 2131099895;
        public static final int ecc_incoming_message_text = 2131099896;
        public static final int ecc_incoming_message_time = 2131099897;
        public static final int ecc_incoming_play_pause_button = 2131099898;
        public static final int ecc_incoming_time_background = 2131099899;
        public static final int ecc_incoming_time_underlay = 2131099900;
        public static final int ecc_input_background = 2131099901;
        public static final int ecc_input_hint = 2131099902;
        public static final int ecc_input_text = 2131099903;
        public static final int ecc_message_edited_color = 2131099904;
        public static final int ecc_nougat_push_accent = 2131099905;
        public static final int ecc_operator_message_timestamp = 2131099906;
        public static final int ecc_outgoing_message_image_failed_icon = 2131099907;
        public static final int ecc_outgoing_message_image_received_icon = 2131099908;
        public static final int ecc_outgoing_message_image_sent_icon = 2131099909;
        public static final int ecc_outgoing_message_link = 2131099910;
        public static final int ecc_outgoing_message_not_send_icon = 2131099911;
        public static final int ecc_outgoing_message_received_icon = 2131099912;
        public static final int ecc_outgoing_message_sending_icon = 2131099913;
        public static final int ecc_outgoing_message_sent_icon = 2131099914;
        public static final int ecc_outgoing_message_text = 2131099915;
        public static final int ecc_outgoing_message_time = 2131099916;
        public static final int ecc_outgoing_play_pause_button = 2131099917;
        public static final int ecc_outgoing_time_background = 2131099918;
        public static final int ecc_preview_play_pause_button = 2131099919;
        public static final int ecc_progress_button_background = 2131099920;
        public static final int ecc_push_background = 2131099921;
        public static final int ecc_quick_reply_text_color = 2131099922;
        public static final int ecc_quote_author_color_text = 2131099923;
        public static final int ecc_quote_bg_color = 2131099924;
        public static final int ecc_quote_color_text = 2131099925;
        public static final int ecc_quote_delimiter_color = 2131099926;
        public static final int ecc_record_button_background = 2131099927;
        public static final int ecc_record_button_icon = 2131099928;
        public static final int ecc_record_button_small_mic = 2131099929;
        public static final int ecc_red_f44336 = 2131099930;
        public static final int ecc_schedule_text = 2131099931;
        public static final int ecc_search_divider_color = 2131099932;
        public static final int ecc_search_results_item_secondary = 2131099933;
        public static final int ecc_search_results_message_color = 2131099934;
        public static final int ecc_slider_thumb_color = 2131099935;
        public static final int ecc_survey_choices_text = 2131099936;
        public static final int ecc_survey_selected_icon_tint = 2131099937;
        public static final int ecc_survey_unselected_icon_tint = 2131099938;
        public static final int ecc_system_message_link = 2131099939;
        public static final int ecc_teal_004d40 = 2131099940;
        public static final int ecc_teal_009688 = 2131099941;
        public static final int ecc_toolbar_gray = 2131099942;
        public static final int ecc_transparent = 2131099943;
        public static final int ecc_user_message_timestamp = 2131099944;
        public static final int ecc_welcome_screen_subtitle = 2131099945;
        public static final int ecc_welcome_screen_title = 2131099946;
        public static final int ecc_white = 2131099947;
        public static final int ecc_white_dark = 2131099948;

        private color() {
        }
    }

    public static final class dimen {
        public static final int ecc_activity_horizontal_margin = 2131165408;
        public static final int ecc_activity_vertical_margin = 2131165409;
        public static final int ecc_attachments_author_text_size = 2131165410;
        public static final int ecc_attachments_date_text_size = 2131165411;
        public static final int ecc_bottom_buttons_elevation = 2131165412;
        public static final int ecc_bubbleIncomingPaddingBottom = 2131165413;
        public static final int ecc_bubbleIncomingPaddingLeft = 2131165414;
        public static final int ecc_bubbleIncomingPaddingRight = 2131165415;
        public static final int ecc_bubbleIncomingPaddingTop = 2131165416;
        public static final int ecc_bubbleOutgoingPaddingBottom = 2131165417;
        public static final int ecc_bubbleOutgoingPaddingLeft = 2131165418;
        public static final int ecc_bubbleOutgoingPaddingRight = 2131165419;
        public static final int ecc_bubbleOutgoingPaddingTop = 2131165420;
        public static final int ecc_consultant_height_error_bubble_item_layout = 2131165421;
        public static final int ecc_consultant_height_error_item_layout = 2131165422;
        public static final int ecc_consultant_margin_left = 2131165423;
        public static final int ecc_consultant_margin_right = 2131165424;
        public static final int ecc_default_chat_row_height = 2131165425;
        public static final int ecc_dropdown_horizontal_offset = 2131165426;
        public static final int ecc_error_text_size = 2131165427;
        public static final int ecc_file_icon_size = 2131165428;
        public static final int ecc_halo_radius = 2131165429;
        public static final int ecc_icon_small_size = 2131165430;
        public static final int ecc_imageBubbleSize = 2131165431;
        public static final int ecc_imageTimeLabelMarginBottom = 2131165432;
        public static final int ecc_imageTimeLabelMarginRight = 2131165433;
        public static final int ecc_incomingImageBottomBorderSize = 2131165434;
        public static final int ecc_incomingImageLeftBorderSize = 2131165435;
        public static final int ecc_incomingImageRightBorderSize = 2131165436;
        public static final int ecc_incomingImageTopBorderSize = 2131165437;
        public static final int ecc_input_height = 2131165438;
        public static final int ecc_last_line_extra_padding_symbols = 2131165439;
        public static final int ecc_margin_big = 2131165440;
        public static final int ecc_margin_eight = 2131165441;
        public static final int ecc_margin_half = 2131165442;
        public static final int ecc_margin_large = 2131165443;
        public static final int ecc_margin_material = 2131165444;
        public static final int ecc_margin_quarter = 2131165445;
        public static final int ecc_margin_three_fourth = 2131165446;
        public static final int ecc_margin_zero = 2131165447;
        public static final int ecc_message_image_size = 2131165448;
        public static final int ecc_offset_size = 2131165449;
        public static final int ecc_opengraph_margin_top = 2131165450;
        public static final int ecc_operator_photo_size = 2131165451;
        public static final int ecc_outgoingImageBorderBottom = 2131165452;
        public static final int ecc_outgoingImageBorderLeft = 2131165453;
        public static final int ecc_outgoingImageBorderRight = 2131165454;
        public static final int ecc_outgoingImageBorderTop = 2131165455;
        public static final int ecc_outgoingImageBottomBorderSize = 2131165456;
        public static final int ecc_outgoingImageLeftBorderSize = 2131165457;
        public static final int ecc_outgoingImageRightBorderSize = 2131165458;
        public static final int ecc_outgoingImageTopBorderSize = 2131165459;
        public static final int ecc_padding_half = 2131165460;
        public static final int ecc_padding_material = 2131165461;
        public static final int ecc_padding_quarter = 2131165462;
        public static final int ecc_photo_offset_size = 2131165463;
        public static final int ecc_progressBar = 2131165464;
        public static final int ecc_radius_big = 2131165465;
        public static final int ecc_scroll_down_button_elevation = 2131165466;
        public static final int ecc_scroll_down_button_height = 2131165467;
        public static final int ecc_scroll_down_button_margin = 2131165468;
        public static final int ecc_scroll_down_button_width = 2131165469;
        public static final int ecc_scroll_up_button_elevation = 2131165470;
        public static final int ecc_scroll_up_button_height = 2131165471;
        public static final int ecc_scroll_up_button_right_margin = 2131165472;
        public static final int ecc_scroll_up_button_top_margin = 2131165473;
        public static final int ecc_scroll_up_button_width = 2131165474;
        public static final int ecc_search_bar_side_margins = 2131165475;
        public static final int ecc_shimmer_width_center_default = 2131165476;
        public static final int ecc_shimmer_width_default = 2131165477;
        public static final int ecc_stroke_width_small = 2131165478;
        public static final int ecc_survey_button_text_size = 2131165479;
        public static final int ecc_survey_question_text_size = 2131165480;
        public static final int ecc_system_message_left_right_padding = 2131165481;
        public static final int ecc_system_message_text_size = 2131165482;
        public static final int ecc_system_operator_photo_size = 2131165483;
        public static final int ecc_text_big = 2131165484;
        public static final int ecc_text_medium = 2131165485;
        public static final int ecc_text_medium_upper = 2131165486;
        public static final int ecc_text_regular = 2131165487;
        public static final int ecc_text_small = 2131165488;
        public static final int ecc_thumb_size = 2131165489;
        public static final int ecc_timeLabelMarginBottom = 2131165490;
        public static final int ecc_timeLabelMarginRight = 2131165491;
        public static final int ecc_timeLabelOutgoingExtraMarginRight = 2131165492;
        public static final int ecc_toolbar_button_width = 2131165493;
        public static final int ecc_toolbar_height = 2131165494;
        public static final int ecc_user_margin_left = 2131165495;
        public static final int ecc_user_margin_right = 2131165496;
        public static final int ecc_welcome_logo_height = 2131165497;
        public static final int ecc_welcome_logo_width = 2131165498;
        public static final int ecc_welcome_screen_subtitle = 2131165499;
        public static final int ecc_welcome_screen_title = 2131165500;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alt_ecc__voice_message_pause = 2131230927;
        public static final int alt_ecc_voice_message_play = 2131230932;
        public static final int alt_ecc_incoming_bubble = 2131230928;
        public static final int alt_ecc_incoming_image_mask = 2131230929;
        public static final int alt_ecc_outgoing_bubble = 2131230930;
        public static final int alt_ecc_outgoing_image_mask = 2131230931;
        public static final int circle_aqua_outline = 2131231196;
        public static final int ecc_aqua_ring = 2131231240;
        public static final int ecc_attach_file_grey_48x48 = 2131231241;
        public static final int ecc_background_gradient_black_bottom_top = 2131231242;
        public static final int ecc_background_gradient_black_top_bottom = 2131231243;
        public static final int ecc_background_snackbar = 2131231244;
        public static final int ecc_bg_sheet_handle = 2131231245;
        public static final int ecc_binary_survey_dislike_selected = 2131231246;
        public static final int ecc_binary_survey_dislike_unselected = 2131231247;
        public static final int ecc_binary_survey_like_selected = 2131231248;
        public static final int ecc_binary_survey_like_unselected = 2131231249;
        public static final int ecc_buttons_bg_selector = 2131231250;
        public static final int ecc_buttons_text_color_selector = 2131231251;
        public static final int ecc_chat_input_background = 2131231252;
        public static final int ecc_circle_gray_48dp = 2131231253;
        public static final int ecc_circle_red = 2131231254;
        public static final int ecc_circle_white = 2131231255;
        public static final int ecc_circle_with_circle = 2131231256;
        public static final int ecc_default_push_icon = 2131231257;
        public static final int ecc_empty_space_24dp = 2131231258;
        public static final int ecc_ic_arrow_back_24dp = 2131231259;
        public static final int ecc_ic_arrow_back_white_24dp = 2131231260;
        public static final int ecc_ic_attachment_button = 2131231261;
        public static final int ecc_ic_camera_42dp = 2131231262;
        public static final int ecc_ic_circle_40dp = 2131231263;
        public static final int ecc_ic_circle_done_36dp = 2131231264;
        public static final int ecc_ic_clear_36dp = 2131231265;
        public static final int ecc_ic_clear_gray_30dp = 2131231266;
        public static final int ecc_ic_content_copy_24dp = 2131231267;
        public static final int ecc_ic_expand_less_white_24dp = 2131231268;
        public static final int ecc_ic_expand_more_white_24dp = 2131231269;
        public static final int ecc_ic_file_download_white_24dp = 2131231270;
        public static final int ecc_ic_file_fill_36dp = 2131231271;
        public static final int ecc_ic_file_fill_42dp = 2131231272;
        public static final int ecc_ic_file_outline_24dp = 2131231273;
        public static final int ecc_ic_keyboard_arrow_down_blue_42dp = 2131231274;
        public static final int ecc_ic_mic_24dp = 2131231275;
        public static final int ecc_ic_more_vert_24dp = 2131231276;
        public static final int ecc_ic_panorama_fish_eye_white_36dp = 2131231277;
        public static final int ecc_ic_photo_42dp = 2131231278;
        public static final int ecc_ic_reply_24dp = 2131231279;
        public static final int ecc_ic_reply_gray_24dp = 2131231280;
        public static final int ecc_ic_search_white_24dp = 2131231281;
        public static final int ecc_ic_send_42dp = 2131231282;
        public static final int ecc_ic_send_button = 2131231283;
        public static final int ecc_ic_vertical_align_bottom_18dp = 2131231284;
        public static final int ecc_im_loading = 2131231285;
        public static final int ecc_im_loading_consult = 2131231286;
        public static final int ecc_im_loading_themed = 2131231287;
        public static final int ecc_im_unexpected = 2131231288;
        public static final int ecc_im_wrong_file = 2131231289;
        public static final int ecc_image_message_read = 2131231290;
        public static final int ecc_image_placeholder = 2131231291;
        public static final int ecc_incoming_bubble = 2131231292;
        public static final int ecc_incoming_image_mask = 2131231293;
        public static final int ecc_info_icon = 2131231294;
        public static final int ecc_insert_photo_grey_48x48 = 2131231295;
        public static final int ecc_message_failed = 2131231296;
        public static final int ecc_message_image_delivered = 2131231297;
        public static final int ecc_message_image_edited = 2131231298;
        public static final int ecc_message_image_failed = 2131231299;
        public static final int ecc_message_image_sending = 2131231300;
        public static final int ecc_message_received = 2131231301;
        public static final int ecc_message_sent = 2131231302;
        public static final int ecc_operator_avatar_placeholder = 2131231303;
        public static final int ecc_options_survey_selected = 2131231304;
        public static final int ecc_options_survey_unselected = 2131231305;
        public static final int ecc_outgoing_bubble = 2131231306;
        public static final int ecc_outgoing_image_mask = 2131231307;
        public static final int ecc_quick_replies_background = 2131231308;
        public static final int ecc_quick_reply_button_background = 2131231309;
        public static final int ecc_quote_background = 2131231310;
        public static final int ecc_quote_image_mask = 2131231311;
        public static final int ecc_record_button_background = 2131231312;
        public static final int ecc_record_button_icon = 2131231313;
        public static final int ecc_ring_orange = 2131231314;
        public static final int ecc_schedule_icon = 2131231315;
        public static final int ecc_scroll_down_background = 2131231316;
        public static final int ecc_scroll_down_icon = 2131231317;
        public static final int ecc_scroll_up_icon = 2131231318;
        public static final int ecc_search_not_found = 2131231319;
        public static final int ecc_serious_worker = 2131231320;
        public static final int ecc_survey_button_backround = 2131231321;
        public static final int ecc_timestamp_incoming_background = 2131231322;
        public static final int ecc_timestamp_incoming_underlayer = 2131231323;
        public static final int ecc_timestamp_outgoing_underlayer = 2131231324;
        public static final int ecc_toolbar_shadow = 2131231325;
        public static final int ecc_voice_message_pause = 2131231326;
        public static final int ecc_voice_message_play = 2131231327;
        public static final int ecc_welcome_logo = 2131231328;
        public static final int recv_basket_animated = 2131232165;
        public static final int recv_bg_mic = 2131232166;
        public static final int recv_ic_arrow = 2131232167;
        public static final int recv_ic_delete = 2131232168;
        public static final int recv_ic_mic = 2131232169;
        public static final int recv_ic_mic_white = 2131232170;
        public static final int recv_ic_send = 2131232171;
        public static final int recv_lock_bottom = 2131232172;
        public static final int recv_lock_top = 2131232173;
        public static final int right_arrow = 2131232178;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activity_root = 2131361896;
        public static final int add_attachment = 2131361899;
        public static final int approve_request = 2131361981;
        public static final int arrow = 2131361983;
        public static final int attach_image = 2131361988;
        public static final int avatarImage = 2131361999;
        public static final int back_button = 2131362001;
        public static final int background = 2131362004;
        public static final int basket_img = 2131362025;
        public static final int bgImage = 2131362031;
        public static final int bigImage = 2131362032;
        public static final int bottom_layout = 2131362051;
        public static final int bottom_separator = 2131362052;
        public static final int btnSend = 2131362086;
        public static final int bubble = 2131362090;
        public static final int bubbleLayout = 2131362091;
        public static final int bubbleRoot = 2131362092;
        public static final int buttonDownload = 2131362093;
        public static final int buttonsGroup = 2131362137;
        public static final int buttonsLayout = 2131362138;
        public static final int buttonsStartGuideline = 2131362139;
        public static final int buttons_layout = 2131362142;
        public static final int button_download_file = 2131362104;
        public static final int camera = 2131362160;
        public static final int cancelTextView = 2131362161;
        public static final int chatErrorLayout = 2131362193;
        public static final int chatItemsRecycler = 2131362194;
        public static final int chat_back_button = 2131362195;
        public static final int chat_content = 2131362196;
        public static final int chat_root = 2131362202;
        public static final int chip = 2131362228;
        public static final int chipGroup = 2131362229;
        public static final int circular_progress = 2131362235;
        public static final int clickableView = 2131362243;
        public static final int consultAvatar = 2131362309;
        public static final int consult_avatar = 2131362310;
        public static final int consult_name = 2131362311;
        public static final int consult_title = 2131362312;
        public static final int content = 2131362328;
        public static final int content_copy = 2131362331;
        public static final int copy_controls = 2131362339;
        public static final int counterTime = 2131362346;
        public static final int date = 2131362357;
        public static final int dateTextView = 2131362358;
        public static final int delete = 2131362371;
        public static final int delimeter = 2131362373;
        public static final int delimiterImage = 2131362374;
        public static final int deny_request = 2131362409;
        public static final int dialog_layout = 2131362438;
        public static final int dividerView = 2131362459;
        public static final int download = 2131362463;
        public static final int ecc_image_request_key = 2131362490;
        public static final int errorFileImage = 2131362545;
        public static final int errorImage = 2131362546;
        public static final int errorLayout = 2131362547;
        public static final int errorMessage = 2131362548;
        public static final int errorText = 2131362549;
        public static final int etComment = 2131362552;
        public static final int file = 2131362586;
        public static final int fileImage = 2131362587;
        public static final int fileImagesContainer = 2131362588;
        public static final int fileRootLayout = 2131362589;
        public static final int fileSize = 2131362590;
        public static final int fileSpecLayout = 2131362591;
        public static final int fileSpecs = 2131362592;
        public static final int fileTimeStamp = 2131362593;
        public static final int fileTitle = 2131362594;
        public static final int file_button = 2131362595;
        public static final int file_input_sheet = 2131362596;
        public static final int file_size = 2131362597;
        public static final int file_title = 2131362598;
        public static final int fl_empty = 2131362626;
        public static final int folder_list = 2131362634;
        public static final int frame = 2131362639;
        public static final int from = 2131362646;
        public static final int gallery = 2131362649;
        public static final int header = 2131362693;
        public static final int icon_large = 2131362741;
        public static final int icon_large_bg = 2131362742;
        public static final int icon_small_corner = 2131362747;
        public static final int image = 2131362752;
        public static final int imageFragmentContainer = 2131362753;
        public static final int imageLayout = 2131362754;
        public static final int imageRoot = 2131362755;
        public static final int imageTimeStamp = 2131362756;
        public static final int image_layout = 2131362763;
        public static final int infoButton = 2131362829;
        public static final int infoButtonRoot = 2131362830;
        public static final int input_edit_view = 2131362858;
        public static final int input_layout = 2131362860;
        public static final int label_image = 2131362954;
        public static final int line = 2131362972;
        public static final int loader = 2131362997;
        public static final int loaderAndErrorImagesLayout = 2131362998;
        public static final int loaderImage = 2131362999;
        public static final int mark = 2131363029;
        public static final int message = 2131363061;
        public static final int messageTextView = 2131363062;
        public static final int nameTextView = 2131363121;
        public static final int negative_button = 2131363141;
        public static final int noResultsImage = 2131363150;
        public static final int noResultsTextView = 2131363151;
        public static final int noResultsView = 2131363152;
        public static final int ogContent = 2131363228;
        public static final int ogDataLayout = 2131363229;
        public static final int ogDivider = 2131363230;
        public static final int ogTimeStamp = 2131363231;
        public static final int og_description = 2131363232;
        public static final int og_image = 2131363233;
        public static final int og_title = 2131363234;
        public static final int og_url = 2131363235;
        public static final int parent_layout = 2131363318;
        public static final int phraseFrame = 2131363364;
        public static final int positive_button = 2131363452;
        public static final int preview = 2131363459;
        public static final int progress = 2131363491;
        public static final int progress_bar = 2131363492;
        public static final int questionText = 2131363517;
        public static final int quickRepliesRootLayout = 2131363518;
        public static final int quoteAuthor = 2131363519;
        public static final int quoteImage = 2131363520;
        public static final int quoteMessage = 2131363521;
        public static final int quoteView = 2131363522;
        public static final int quote_button_play_pause = 2131363523;
        public static final int quote_clear = 2131363524;
        public static final int quote_duration = 2131363525;
        public static final int quote_header = 2131363526;
        public static final int quote_image = 2131363527;
        public static final int quote_layout = 2131363528;
        public static final int quote_past = 2131363529;
        public static final int quote_slider = 2131363530;
        public static final int quote_text = 2131363531;
        public static final int rate_stars_count = 2131363546;
        public static final int recordLayout = 2131363565;
        public static final int record_button = 2131363566;
        public static final int record_view = 2131363567;
        public static final int reply = 2131363592;
        public static final int request_to_resolve_thread = 2131363596;
        public static final int resend = 2131363597;
        public static final int retryInitChatBtn = 2131363605;
        public static final int rightArrowImageView = 2131363611;
        public static final int rightTextRow = 2131363612;
        public static final int root = 2131363625;
        public static final int rootElement = 2131363626;
        public static final int rootLayout = 2131363627;
        public static final int rootView = 2131363628;
        public static final int rvItems = 2131363657;
        public static final int schedule_icon = 2131363698;
        public static final int schedule_text = 2131363699;
        public static final int scrollRoot = 2131363704;
        public static final int scroll_down_button = 2131363706;
        public static final int scroll_down_button_container = 2131363707;
        public static final int scroll_up_button = 2131363708;
        public static final int scroll_up_button_container = 2131363709;
        public static final int searchBar = 2131363714;
        public static final int searchClearButton = 2131363715;
        public static final int searchInput = 2131363716;
        public static final int searchListView = 2131363717;
        public static final int searchProgressBar = 2131363718;
        public static final int searchResultsListView = 2131363719;
        public static final int search_menu_button = 2131363731;
        public static final int send = 2131363752;
        public static final int sendAt = 2131363753;
        public static final int send_message = 2131363757;
        public static final int slideToCancelLayout = 2131363791;
        public static final int slide_to_cancel = 2131363792;
        public static final int smallBlinkingMic = 2131363797;
        public static final int star = 2131364075;
        public static final int statusBarBackground = 2131364095;
        public static final int subtitle = 2131364104;
        public static final int surveyButton = 2131364116;
        public static final int surveyButtonsRootLayout = 2131364117;
        public static final int swipe_refresh = 2131364118;
        public static final int text = 2131364155;
        public static final int thumb = 2131364305;
        public static final int thumb_down = 2131364306;
        public static final int thumb_up = 2131364307;
        public static final int tilComment = 2131364308;
        public static final int timeStamp = 2131364310;
        public static final int timestamp = 2131364318;
        public static final int title = 2131364319;
        public static final int to = 2131364344;
        public static final int toolbar = 2131364350;
        public static final int toolbarTitle = 2131364351;
        public static final int toolbar_shadow = 2131364353;
        public static final int top_separator = 2131364363;
        public static final int total_stars_count = 2131364366;
        public static final int tvClose = 2131364384;
        public static final int tv_empty_state_hint = 2131364398;
        public static final int unread_msg_count = 2131364406;
        public static final int unread_msg_sticker = 2131364407;
        public static final int unread_msg_up_button_count = 2131364408;
        public static final int unread_msg_up_button_sticker = 2131364409;
        public static final int usualFileRootLayout = 2131364425;
        public static final int voiceFileSize = 2131364467;
        public static final int voiceMessage = 2131364468;
        public static final int voiceMessageButtonPlayPause = 2131364469;
        public static final int voiceMessageConsultAudioStatus = 2131364470;
        public static final int voiceMessageConsultSlider = 2131364471;
        public static final int voiceMessageConsultText = 2131364472;
        public static final int voiceMessageUserSlider = 2131364473;
        public static final int welcome = 2131364495;
        public static final int welcome_logo = 2131364496;
        public static final int welcome_subtitle = 2131364497;
        public static final int welcome_title = 2131364498;

        private id() {
        }
    }

    public static final class layout {
        public static final int ecc_activity_chat_activity = 2131558506;
        public static final int ecc_activity_images = 2131558507;
        public static final int ecc_activity_permissions = 2131558508;
        public static final int ecc_bottom_sheet_dialog_attachment = 2131558509;
        public static final int ecc_chat_error_layout = 2131558510;
        public static final int ecc_consult_file_layout = 2131558511;
        public static final int ecc_fragment_chat = 2131558512;
        public static final int ecc_fragment_dialog_permission_description = 2131558513;
        public static final int ecc_fragment_directory_picker = 2131558514;
        public static final int ecc_fragment_image = 2131558515;
        public static final int ecc_item_buttons_survey = 2131558516;
        public static final int ecc_item_consult_chat_file = 2131558517;
        public static final int ecc_item_consult_voice_message = 2131558518;
        public static final int ecc_item_consultant_text_with_file = 2131558519;
        public static final int ecc_item_date = 2131558520;
        public static final int ecc_item_empty = 2131558521;
        public static final int ecc_item_file_and_media = 2131558522;
        public static final int ecc_item_filepicker = 2131558523;
        public static final int ecc_item_files_date_mark = 2131558524;
        public static final int ecc_item_free_space = 2131558525;
        public static final int ecc_item_quick_replies = 2131558526;
        public static final int ecc_item_rate_stars = 2131558527;
        public static final int ecc_item_rate_stars_sent = 2131558528;
        public static final int ecc_item_rate_thumbs = 2131558529;
        public static final int ecc_item_rate_thumbs_sent = 2131558530;
        public static final int ecc_item_request_resolve_thread = 2131558531;
        public static final int ecc_item_schedule_info = 2131558532;
        public static final int ecc_item_search_result = 2131558533;
        public static final int ecc_item_searching_consult = 2131558534;
        public static final int ecc_item_system_message = 2131558535;
        public static final int ecc_item_user_chat_file = 2131558536;
        public static final int ecc_item_user_text_with_file = 2131558537;
        public static final int ecc_layout_chip = 2131558538;
        public static final int ecc_layout_survey_button = 2131558539;
        public static final int ecc_open_graph_layout = 2131558540;
        public static final int ecc_quote_holder_view = 2131558541;
        public static final int ecc_rating_popup = 2131558542;
        public static final int ecc_rating_star = 2131558543;
        public static final int ecc_remote_push_expanded = 2131558544;
        public static final int ecc_remote_push_small = 2131558545;
        public static final int ecc_snackbar = 2131558546;
        public static final int ecc_view_bottom_attachment_sheet = 2131558547;
        public static final int ecc_view_progress_button = 2131558548;
        public static final int ecc_view_search_list = 2131558549;
        public static final int ecc_view_searchbar = 2131558550;
        public static final int ecc_view_welcome = 2131558551;
        public static final int ecc_voice_record_view_layout = 2131558552;

        private layout() {
        }
    }

    public static final class menu {
        public static final int ecc_menu_gallery = 2131689472;
        public static final int ecc_menu_user_phrase_sent_error = 2131689473;

        private menu() {
        }
    }

    public static final class string {
        public static final int ecc_action_title_cancel = 2131952685;
        public static final int ecc_action_title_no = 2131952686;
        public static final int ecc_action_title_repeat = 2131952687;
        public static final int ecc_action_title_yes = 2131952688;
        public static final int ecc_alert_back_camera_could_not_start_error = 2131952689;
        public static final int ecc_alert_camera_could_not_start_error = 2131952690;
        public static final int ecc_alert_camera_not_found = 2131952691;
        public static final int ecc_alert_file_sending_denied_desc = 2131952695;
        public static final int ecc_alert_history_loading_message_when_search = 2131952696;
        public static final int ecc_alert_resend_failed_message_delete_btn = 2131952698;
        public static final int ecc_alert_resend_failed_message_desc = 2131952699;
        public static final int ecc_alert_resend_failed_message_retry_btn = 2131952700;
        public static final int ecc_alert_saving_logs = 2131952701;
        public static final int ecc_alert_text_copied_message = 2131952702;
        public static final int ecc_alert_timeout_message = 2131952703;
        public static final int ecc_attachments_failed_to_open_file = 2131952706;
        public static final int ecc_attachments_file_download = 2131952707;
        public static final int ecc_attachments_file_time_label_preposition = 2131952708;
        public static final int ecc_attachments_menu_files = 2131952712;
        public static final int ecc_attachments_menu_my_albums = 2131952713;
        public static final int ecc_attachments_menu_take_photo = 2131952714;
        public static final int ecc_attachments_saved_to_downloads = 2131952715;
        public static final int ecc_attachments_unable_to_save_file = 2131952717;
        public static final int ecc_chat_available_readonly_text = 2131952718;
        public static final int ecc_chat_client_name = 2131952719;
        public static final int ecc_chat_title_opened = 2131952720;
        public static final int ecc_chat_title_typing = 2131952721;
        public static final int ecc_chat_title_unknown_operator = 2131952722;
        public static final int ecc_chat_title_waiting_for_specialist = 2131952723;
        public static final int ecc_chat_title_working = 2131952724;
        public static final int ecc_content_descr_error_image = 2131952725;
        public static final int ecc_content_descr_info_btn = 2131952726;
        public static final int ecc_content_descr_loading_animation = 2131952727;
        public static final int ecc_content_descr_operator_avatar = 2131952728;
        public static final int ecc_content_descr_play_button = 2131952729;
        public static final int ecc_content_descr_search_talkback_icon = 2131952730;
        public static final int ecc_empty_chat_loading_state = 2131952731;
        public static final int ecc_empty_chat_placeholder_desc = 2131952732;
        public static final int ecc_empty_chat_placeholder_subtitle = 2131952733;
        public static final int ecc_empty_chat_placeholder_title = 2131952734;
        public static final int ecc_error_when_history_load = 2131952736;
        public static final int ecc_errors_check_connection = 2131952737;
        public static final int ecc_errors_code_from_400_to_500_title = 2131952738;
        public static final int ecc_errors_disallowed_file_loading = 2131952739;
        public static final int ecc_errors_during_load_file = 2131952740;
        public static final int ecc_errors_library_not_init = 2131952741;
        public static final int ecc_errors_load_config = 2131952742;
        public static final int ecc_errors_message_not_sent = 2131952743;
        public static final int ecc_errors_no_file_error = 2131952744;
        public static final int ecc_errors_not_allowed_file_extension = 2131952746;
        public static final int ecc_errors_request_failed = 2131952747;
        public static final int ecc_errors_timeout_during_load_file = 2131952748;
        public static final int ecc_errors_unexpected_error_during_load_file = 2131952749;
        public static final int ecc_errors_voice_message_error = 2131952750;
        public static final int ecc_errors_when_chat_init = 2131952751;
        public static final int ecc_input_placeholder = 2131952752;
        public static final int ecc_input_voice_recording_hint = 2131952753;
        public static final int ecc_message_deleted_text = 2131952754;
        public static final int ecc_message_photo = 2131952755;
        public static final int ecc_message_send_file_limit_alert_message = 2131952756;
        public static final int ecc_message_system_date_recently = 2131952758;
        public static final int ecc_message_system_date_yesterday = 2131952759;
        public static final int ecc_message_system_join_chat_female = 2131952760;
        public static final int ecc_message_system_join_chat_male = 2131952761;
        public static final int ecc_message_system_leave_chat_female = 2131952762;
        public static final int ecc_message_system_leave_chat_male = 2131952763;
        public static final int ecc_message_system_quote_content_descr = 2131952764;
        public static final int ecc_message_system_quote_image = 2131952765;
        public static final int ecc_message_voice_is_processing = 2131952766;
        public static final int ecc_message_voice_slide_to_cancel = 2131952767;
        public static final int ecc_message_voice_title = 2131952768;
        public static final int ecc_operator_bot = 2131952769;
        public static final int ecc_permission_description_access_to_audio_recording_message = 2131952770;
        public static final int ecc_permission_description_access_to_audio_recording_title = 2131952771;
        public static final int ecc_permission_description_access_to_camera_message = 2131952772;
        public static final int ecc_permission_description_access_to_camera_title = 2131952773;
        public static final int ecc_permission_description_access_to_files_message = 2131952774;
        public static final int ecc_permission_description_access_to_files_title = 2131952775;
        public static final int ecc_permissions_access_allow = 2131952776;
        public static final int ecc_permissions_camera_and_write_external_storage_help_text = 2131952777;
        public static final int ecc_permissions_close_dialog = 2131952778;
        public static final int ecc_permissions_help = 2131952779;
        public static final int ecc_permissions_record_audio_help_text = 2131952780;
        public static final int ecc_permissions_settings = 2131952781;
        public static final int ecc_permissions_string_help_text = 2131952782;
        public static final int ecc_permissions_write_external_storage_help_text = 2131952783;
        public static final int ecc_push_channel_name = 2131952784;
        public static final int ecc_push_title = 2131952785;
        public static final int ecc_search_files = 2131952786;
        public static final int ecc_search_not_found_title = 2131952787;
        public static final int ecc_search_placeholder_title = 2131952788;
        public static final int ecc_settings_not_loaded = 2131952789;
        public static final int ecc_survey_item_user_rate_header = 2131952790;
        public static final int ecc_survey_message_ask_for_rate = 2131952791;
        public static final int ecc_survey_message_thanks_title = 2131952792;
        public static final int ecc_survey_message_vote_from_title = 2131952793;
        public static final int ecc_survey_popup_close = 2131952794;
        public static final int ecc_survey_popup_send = 2131952795;
        public static final int ecc_survey_popup_textbox_hint = 2131952796;
        public static final int ecc_survey_request_close_thread_message = 2131952797;
        public static final int ecc_survey_thanks_for_buttons_survey = 2131952798;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBottomSheetDialogTheme = 2132017167;
        public static final int AppBottomSheetShape = 2132017168;
        public static final int AppBottomSheetStyle = 2132017169;
        public static final int Base_Widget_AppCompat_Button_Borderless_BottomSheetButtonsStyle = 2132017372;
        public static final int ButtonsStyle = 2132017469;
        public static final int CircularProgressButtonStyle = 2132017474;
        public static final int EccFeedbackBottomSheetDialogTheme = 2132017677;
        public static final int FileDialogStyleTransparent = 2132017682;
        public static final int InputEditTextStyle = 2132017685;
        public static final int PopupMenu = 2132017736;
        public static final int ThemeOverlay_ChatCenter_Slider_Consult = 2132018252;
        public static final int ThemeOverlay_ChatCenter_Slider_Preview = 2132018253;
        public static final int ThemeOverlay_ChatCenter_Slider_User = 2132018254;
        public static final int ThreadsGalleryStyle = 2132018366;
        public static final int ThreadsStyle = 2132018367;
        public static final int ThreadsStyleConsultPage = 2132018368;
        public static final int ToolbarTitle = 2132018371;
        public static final int Translucent = 2132018372;
        public static final int Transparent = 2132018373;
        public static final int bottomButtonTransparent = 2132018793;
        public static final int consultBubble = 2132018794;
        public static final int menuItemTheme = 2132018795;
        public static final int menuItemThemeDark = 2132018796;
        public static final int timestamp = 2132018799;
        public static final int userBubble = 2132018800;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BubbleMessageTextView_last_line_extra_padding_symbols = 0;
        public static final int[] BubbleMessageTextView = new int[]{2130969455};
        public static final int CircularProgressButton_completed_drawable = 0;
        public static final int CircularProgressButton_in_progress_label = 1;
        public static final int CircularProgressButton_start_download_label = 2;
        public static final int[] CircularProgressButton = new int[]{2130968959, 2130969362, 2130970119};
        public static final int CustomFontEditText_android_hint = 0;
        public static final int[] CustomFontEditText = new int[]{16843088};
        public static final int ShimmerLayout_shimmer_angle = 0;
        public static final int ShimmerLayout_shimmer_center_width = 1;
        public static final int ShimmerLayout_shimmer_color = 2;
        public static final int ShimmerLayout_shimmer_duration = 3;
        public static final int ShimmerLayout_shimmer_width = 4;
        public static final int[] ShimmerLayout = new int[]{2130969962, 2130969966, 2130969968, 2130969972, 2130969984};
        public static final int VoiceRecordButton_mic_icon = 0;
        public static final int VoiceRecordButton_scale_up_to = 1;
        public static final int VoiceRecordButton_send_icon = 2;
        public static final int[] VoiceRecordButton = new int[]{2130969698, 2130969899, 2130969932};
        public static final int VoiceRecordLockView_circle_color = 0;
        public static final int VoiceRecordLockView_circle_locked_color = 1;
        public static final int VoiceRecordLockView_lock_color = 2;
        public static final int[] VoiceRecordLockView = new int[]{2130968854, 2130968855, 2130969571};
        public static final int VoiceRecordView_cancel_text = 0;
        public static final int VoiceRecordView_cancel_text_color = 1;
        public static final int VoiceRecordView_cancel_text_margin_right = 2;
        public static final int VoiceRecordView_counter_time_color = 3;
        public static final int VoiceRecordView_slide_to_cancel_arrow = 4;
        public static final int VoiceRecordView_slide_to_cancel_arrow_color = 5;
        public static final int VoiceRecordView_slide_to_cancel_bounds = 6;
        public static final int VoiceRecordView_slide_to_cancel_margin_right = 7;
        public static final int VoiceRecordView_slide_to_cancel_text = 8;
        public static final int[] VoiceRecordView = new int[]{2130968783, 2130968784, 2130968785, 2130969025, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int ecc_backup_rules = 2132148228;
        public static final int ecc_provider_paths = 2132148229;

        private xml() {
        }
    }
}
