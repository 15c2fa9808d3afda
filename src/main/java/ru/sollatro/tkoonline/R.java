package ru.sollatro.tkoonline;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int arrow = 2131165304;

    public static int baseline_check_24 = 2131165307;

    public static int baseline_qr_code_scanner_24 = 2131165308;

    public static int black_point = 2131165309;

    public static int camera_button = 2131165318;

    public static int faceid = 2131165343;

    public static int flash_off = 2131165344;

    public static int flash_on = 2131165345;

    public static int ic_add_photo = 2131165348;

    public static int ic_android_black_24dp = 2131165349;

    public static int ic_arrow_drop_down_48dp = 2131165476;

    public static int ic_btn_volume_minus = 2131165477;

    public static int ic_btn_volume_plus = 2131165478;

    public static int ic_bus = 2131165351;

    public static int ic_change_cnt = 2131165358;

    public static int ic_cleaning = 2131165359;

    public static int ic_close = 2131165362;

    public static int ic_close_48dp = 2131165479;

    public static int ic_dialog_close = 2131165363;

    public static int ic_g_med = 2131165366;

    public static int ic_hamburger = 2131165367;

    public static int ic_invent = 2131165368;

    public static int ic_load = 2131165370;

    public static int ic_menu_back = 2131165374;

    public static int ic_phone = 2131165380;

    public static int ic_place_cnt = 2131165381;

    public static int ic_remove_cnt = 2131165382;

    public static int ic_return = 2131165383;

    public static int ic_selector_up = 2131165385;

    public static int ic_stat_notify_bw = 2131165386;

    public static int ic_value_down = 2131165387;

    public static int ic_value_up = 2131165388;

    public static int ic_ya_arrow = 2131165389;

    public static int ic_ya_menu = 2131165390;

    public static int ic_ya_minus = 2131165391;

    public static int ic_ya_plus = 2131165392;

    public static int login_bgs = 2131165393;

    public static int logo = 2131165480;

    public static int logo_white = 2131165394;

    public static int meatballs_menu = 2131165417;

    public static int outline_commit_24 = 2131165469;

    public static int outline_image_not_supported_24 = 2131165470;

    public static int warnings_triangle = 2131165474;

    public static int yandex_navigator = 2131165475;
  }

  public static final class font {
    private font() {}

    public static int roboto_bold = 2131230720;

    public static int roboto_italic = 2131230721;

    public static int roboto_light = 2131230722;

    public static int roboto_medium = 2131230723;

    public static int roboto_regular = 2131230724;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;
  }

  public static final class plurals {
    private plurals() {}

    public static int d_d_codes = 2131689472;

    public static int d_d_containers = 2131689473;

    public static int d_d_tasks = 2131689474;
  }

  public static final class string {
    private string() {}

    public static int add_container = 2131820571;

    public static int add_container_params = 2131820572;

    public static int address = 2131820573;

    public static int all_changes_will_lost = 2131820574;

    public static int all_not_saved_photos_will_lost = 2131820575;

    public static int app_name = 2131820579;

    public static int are_you_want_to_set_location = 2131820581;

    public static int available_dispatchers = 2131820582;

    public static int back = 2131820583;

    public static int ble_debug_elements = 2131820584;

    public static int ble_settings = 2131820585;

    public static int ble_turn_off = 2131820586;

    public static int ble_turn_on_message = 2131820587;

    public static int button_ok = 2131820593;

    public static int camera_top_title = 2131820601;

    public static int can_not_started_yandex_map = 2131820602;

    public static int cancel = 2131820603;

    public static int canceled_task = 2131820604;

    public static int check_location_state = 2131820608;

    public static int check_location_state_or_manual = 2131820609;

    public static int close_dialog = 2131820611;

    public static int close_without_sending = 2131820614;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820615;

    public static int com_google_firebase_crashlytics_version_control_info = 2131820616;

    public static int comment = 2131820617;

    public static int completed_task = 2131820636;

    public static int count_label = 2131820637;

    public static int create_container = 2131820638;

    public static int customer = 2131820639;

    public static int delete_data = 2131820642;

    public static int delete_photo = 2131820643;

    public static int did_you_end_the_route = 2131820644;

    public static int distance = 2131820645;

    public static int do_complete_task = 2131820646;

    public static int download_new_version = 2131820647;

    public static int downloaded = 2131820648;

    public static int end_route = 2131820650;

    public static int error_already_did_login = 2131820652;

    public static int error_auth_did_reset = 2131820653;

    public static int error_auth_error = 2131820654;

    public static int error_bad_request = 2131820655;

    public static int error_http_not_found = 2131820656;

    public static int error_illegal_login_password = 2131820658;

    public static int error_request_error = 2131820659;

    public static int error_version_should_be_greater = 2131820660;

    public static int error_with_code_and_message = 2131820661;

    public static int field_selector_error = 2131820665;

    public static int field_selector_not_selected = 2131820666;

    public static int free_tasks_are_denied_alert = 2131820667;

    public static int from_time = 2131820668;

    public static int garbage_source_details_address = 2131820669;

    public static int garbage_source_details_area = 2131820670;

    public static int garbage_source_details_complete_task = 2131820671;

    public static int garbage_source_details_containers = 2131820672;

    public static int garbage_source_details_contract_id = 2131820673;

    public static int garbage_source_details_contract_validity = 2131820674;

    public static int garbage_source_details_export_plan = 2131820675;

    public static int garbage_source_details_kp = 2131820676;

    public static int garbage_source_details_last_service = 2131820677;

    public static int garbage_source_details_legal_entity = 2131820678;

    public static int garbage_source_details_rate = 2131820679;

    public static int garbage_source_details_source_id = 2131820680;

    public static int garbage_source_details_source_type = 2131820681;

    public static int garbage_source_details_tasks_header = 2131820682;

    public static int garbage_source_details_title = 2131820683;

    public static int garbage_source_types_deselect_all = 2131820684;

    public static int garbage_source_types_select_all = 2131820685;

    public static int garbage_source_types_title = 2131820686;

    public static int garbage_sources_map_selected_title = 2131820687;

    public static int gcm_defaultSenderId = 2131820688;

    public static int google_api_key = 2131820689;

    public static int google_app_id = 2131820690;

    public static int google_crash_reporting_api_key = 2131820691;

    public static int google_storage_bucket = 2131820692;

    public static int hide = 2131821003;

    public static int hide_dialog = 2131820694;

    public static int hide_server_preferences = 2131820695;

    public static int is_send_logs = 2131820699;

    public static int kilometers_label = 2131820701;

    public static int landfill_select_distance = 2131820702;

    public static int landfill_select_error = 2131820703;

    public static int landfill_select_not_selected = 2131820704;

    public static int location_not_found_title = 2131820705;

    public static int location_not_found_twice_title = 2131820706;

    public static int location_waiting = 2131820707;

    public static int logout_button = 2131820708;

    public static int logout_diaog_text = 2131820709;

    public static int long_tap_to_change_size = 2131820710;

    public static int material_unknown = 2131820816;

    public static int meters_label = 2131820818;

    public static int ml_number = 2131820819;

    public static int no_containers_message = 2131820889;

    public static int no_dispatchers_message = 2131820890;

    public static int no_tasks_message = 2131820891;

    public static int open_task = 2131820893;

    public static int permission_show_installation_settings = 2131820899;

    public static int permissions_all_permissions_title = 2131820900;

    public static int permissions_ble = 2131820901;

    public static int permissions_camera = 2131820902;

    public static int permissions_geolocation = 2131820903;

    public static int permissions_geolocation_back_settings = 2131820904;

    public static int permissions_geolocation_background = 2131820905;

    public static int permissions_ignore_battery_optimization = 2131820906;

    public static int permissions_installation = 2131820907;

    public static int permissions_network_state = 2131820908;

    public static int permissions_phone = 2131820909;

    public static int permissions_phone_state = 2131820910;

    public static int permissions_read_phone_numbers = 2131820911;

    public static int permissions_settings_title = 2131820912;

    public static int permissions_show_all_settings = 2131820913;

    public static int permissions_title = 2131820914;

    public static int phone_number_is_required_dialog_text = 2131820915;

    public static int phone_number_is_required_dialog_title = 2131820916;

    public static int photo_of_task_zone = 2131820917;

    public static int plate_number = 2131820918;

    public static int project_id = 2131820919;

    public static int qr_scanner = 2131820920;

    public static int route_start_title = 2131820923;

    public static int save = 2131820924;

    public static int save_photo = 2131820925;

    public static int scan_login_qr_code = 2131820926;

    public static int searchable_dropdown_not_found_label = 2131820928;

    public static int searchable_dropdown_not_selected_label = 2131820929;

    public static int seconds_left = 2131820933;

    public static int select_route = 2131820934;

    public static int select_task_type = 2131820935;

    public static int select_zone_address_with_distance = 2131820936;

    public static int select_zone_title = 2131820937;

    public static int send_logs = 2131820939;

    public static int send_logs_question = 2131821004;

    public static int sending_logs = 2131820940;

    public static int service_tracking_started = 2131820941;

    public static int set_location_manually = 2131820942;

    public static int set_location_title = 2131820943;

    public static int settings_changes_message = 2131820944;

    public static int settings_close = 2131820945;

    public static int settings_filter_gps_available_speed = 2131820946;

    public static int settings_filter_gps_stars = 2131820947;

    public static int settings_filter_gps_stars_distance = 2131820948;

    public static int settings_filter_gps_stars_min_speed = 2131820949;

    public static int settings_invalid_phone = 2131820950;

    public static int settings_invalid_url = 2131820951;

    public static int settings_kiosk_mode = 2131820952;

    public static int settings_kiosk_mode_off = 2131820953;

    public static int settings_kiosk_mode_on = 2131820954;

    public static int settings_main_server = 2131820955;

    public static int settings_permissions = 2131820956;

    public static int settings_phone = 2131820957;

    public static int settings_phone_hint = 2131821005;

    public static int settings_phone_number = 2131820958;

    public static int settings_save_phone_number = 2131820959;

    public static int settings_save_server_url = 2131820960;

    public static int settings_set_down_kiosk_pin_code = 2131820961;

    public static int settings_set_prod_server = 2131820962;

    public static int settings_set_test_server = 2131820963;

    public static int settings_set_up_kiosk_pin_code = 2131820964;

    public static int settings_setting = 2131820965;

    public static int settings_telemetry_server = 2131820966;

    public static int settings_title = 2131820967;

    public static int settings_zones_max_count_on_map = 2131820968;

    public static int settings_zones_visibility_radius_on_map = 2131820969;

    public static int show_server_preferences = 2131820970;

    public static int sort_by_distance = 2131820974;

    public static int sort_by_priority = 2131820975;

    public static int start_route = 2131820976;

    public static int task_cancel_alert_title = 2131820983;

    public static int task_complete_alert_field = 2131820984;

    public static int task_complete_alert_title = 2131820985;

    public static int task_will_lost_data_title = 2131821006;

    public static int task_will_lost_photos_title = 2131821007;

    public static int task_would_close_title = 2131821008;

    public static int title_activity_main = 2131820987;

    public static int to_task_list = 2131820988;

    public static int to_time = 2131820989;

    public static int today = 2131820990;

    public static int too_large_distance = 2131820991;

    public static int total_volume = 2131820994;

    public static int try_again = 2131820995;

    public static int wait_for_near_location = 2131820996;

    public static int war_enter_float_value = 2131820997;

    public static int war_enter_int_value = 2131820998;

    public static int work_without_route = 2131820999;

    public static int works_without_route = 2131821000;

    public static int yesterday = 2131821001;

    public static int zone_not_found_label = 2131821002;
  }

  public static final class style {
    private style() {}

    public static int Theme_RecycleDriverApp = 2131886780;
  }

  public static final class xml {
    private xml() {}

    public static int device_admin_receiver = 2132017152;

    public static int provider_paths = 2132017157;
  }
}
