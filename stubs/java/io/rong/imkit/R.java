// Stands in for the RongCloud IM SDK kit's resource class (io.rong.imkit.R): each entry names the app's
// resource of the same name (src/main/res: values/ids_rong.xml, values/bools_rong.xml, drawable/rc_*, layout/rc_*).
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int rc_conversation_status = com.fy.aixuewen.R.id.rc_conversation_status;
        public static final int rc_layout = com.fy.aixuewen.R.id.rc_layout;
        public static final int rc_list = com.fy.aixuewen.R.id.rc_list;
        public static final int rc_time = com.fy.aixuewen.R.id.rc_time;
        public static final int rc_left_portrait = com.fy.aixuewen.R.id.rc_left_portrait;
        public static final int rc_right_portrait = com.fy.aixuewen.R.id.rc_right_portrait;
        public static final int rc_layout_item = com.fy.aixuewen.R.id.rc_layout_item;
        public static final int rc_title = com.fy.aixuewen.R.id.rc_title;
        public static final int rc_content = com.fy.aixuewen.R.id.rc_content;
        public static final int rc_text = com.fy.aixuewen.R.id.rc_text;
        public static final int rc_img = com.fy.aixuewen.R.id.rc_img;
        public static final int rc_voice_duration = com.fy.aixuewen.R.id.rc_voice_duration;
        public static final int rc_msg = com.fy.aixuewen.R.id.rc_msg;
        public static final int rc_conversation_title = com.fy.aixuewen.R.id.rc_conversation_title;
        public static final int rc_conversation_content = com.fy.aixuewen.R.id.rc_conversation_content;
        public static final int rc_conversation_time = com.fy.aixuewen.R.id.rc_conversation_time;
        public static final int rc_unread_message = com.fy.aixuewen.R.id.rc_unread_message;
        public static final int rc_switch = com.fy.aixuewen.R.id.rc_switch;
        public static final int rc_input_container = com.fy.aixuewen.R.id.rc_input_container;
        public static final int rc_plugin_toggle = com.fy.aixuewen.R.id.rc_plugin_toggle;
        public static final int rc_input_extend = com.fy.aixuewen.R.id.rc_input_extend;
        public static final int rc_text_back = com.fy.aixuewen.R.id.rc_text_back;
        public static final int rc_edit_text = com.fy.aixuewen.R.id.rc_edit_text;
        public static final int rc_emoticon_toggle = com.fy.aixuewen.R.id.rc_emoticon_toggle;
        public static final int rc_send = com.fy.aixuewen.R.id.rc_send;
        public static final int rc_audio_input_toggle = com.fy.aixuewen.R.id.rc_audio_input_toggle;
        public static final int rc_picsel_cancel = com.fy.aixuewen.R.id.rc_picsel_cancel;
        public static final int rc_picsel_ok = com.fy.aixuewen.R.id.rc_picsel_ok;
        public static final int rc_picsel_empty = com.fy.aixuewen.R.id.rc_picsel_empty;
        public static final int rc_picsel_grid = com.fy.aixuewen.R.id.rc_picsel_grid;
        public static final int rc_picsel_image = com.fy.aixuewen.R.id.rc_picsel_image;
        public static final int rc_picsel_check = com.fy.aixuewen.R.id.rc_picsel_check;
    }

    public static final class bool {
        public static final int rc_read_receipt = com.fy.aixuewen.R.bool.rc_read_receipt;
    }

    public static final class drawable {
        public static final int rc_conversation_list_msg_send_failure = com.fy.aixuewen.R.drawable.rc_conversation_list_msg_send_failure;
        public static final int rc_conversation_list_msg_sending = com.fy.aixuewen.R.drawable.rc_conversation_list_msg_sending;
        public static final int rc_ic_smiley = com.fy.aixuewen.R.drawable.rc_ic_smiley;
        public static final int rc_ic_smiley_selected = com.fy.aixuewen.R.drawable.rc_ic_smiley_selected;
        public static final int rc_bg_text_hover = com.fy.aixuewen.R.drawable.rc_bg_text_hover;
        public static final int rc_bg_text_normal = com.fy.aixuewen.R.drawable.rc_bg_text_normal;
        public static final int rc_ic_bubble_left = com.fy.aixuewen.R.drawable.rc_ic_bubble_left;
        public static final int rc_ic_bubble_right = com.fy.aixuewen.R.drawable.rc_ic_bubble_right;
        public static final int rc_default_portrait = com.fy.aixuewen.R.drawable.rc_default_portrait;
        public static final int rc_ic_picture = com.fy.aixuewen.R.drawable.rc_ic_picture;
    }

    public static final class layout {
        public static final int rc_fr_conversation = com.fy.aixuewen.R.layout.rc_fr_conversation;
        public static final int rc_item_message = com.fy.aixuewen.R.layout.rc_item_message;
        public static final int rc_item_text_message = com.fy.aixuewen.R.layout.rc_item_text_message;
        public static final int rc_item_image_message = com.fy.aixuewen.R.layout.rc_item_image_message;
        public static final int rc_item_voice_message = com.fy.aixuewen.R.layout.rc_item_voice_message;
        public static final int rc_item_information_notification_message = com.fy.aixuewen.R.layout.rc_item_information_notification_message;
        public static final int rc_item_conversation = com.fy.aixuewen.R.layout.rc_item_conversation;
        public static final int rc_wi_input = com.fy.aixuewen.R.layout.rc_wi_input;
        public static final int rc_wi_text_input = com.fy.aixuewen.R.layout.rc_wi_text_input;
        public static final int rc_wi_voice_input = com.fy.aixuewen.R.layout.rc_wi_voice_input;
        public static final int rc_picsel_activity = com.fy.aixuewen.R.layout.rc_picsel_activity;
        public static final int rc_picsel_item = com.fy.aixuewen.R.layout.rc_picsel_item;
    }
}
