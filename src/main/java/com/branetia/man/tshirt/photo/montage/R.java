package com.branetia.man.tshirt.photo.montage;

public final class R {
    public static final class anim {
        public static final int fab_press_elevation=0x7f040000;
        public static final int fab_scale_down=0x7f040001;
        public static final int fab_scale_up=0x7f040002;
        public static final int fab_slide_in_from_left=0x7f040003;
        public static final int fab_slide_in_from_right=0x7f040004;
        public static final int fab_slide_out_to_left=0x7f040005;
        public static final int fab_slide_out_to_right=0x7f040006;
        public static final int footer_appear=0x7f040007;
        public static final int footer_disappear=0x7f040008;
    }
    public static final class attr {
        public static final int fab_colorDisabled=0x7f010003;
        public static final int fab_colorNormal=0x7f010001;
        public static final int fab_colorPressed=0x7f010000;
        public static final int fab_colorRipple=0x7f010002;
        public static final int fab_shadow=0x7f010004;
        public static final int fab_type=0x7f010005;
    }
    public static final class color {
        public static final int material_blue_500=0x7f060000;
        public static final int floating_camera_n=0x7f060013;
        public static final int floating_camera_p=0x7f060014;
        public static final int floating_camera_r=0x7f060015;
        public static final int floating_flash_n=0x7f06000a;
        public static final int floating_flash_p=0x7f06000b;
        public static final int floating_flash_r=0x7f06000c;
        public static final int floating_retake_n=0x7f06000d;
        public static final int floating_retake_p=0x7f06000e;
        public static final int floating_retake_r=0x7f06000f;
        public static final int floating_save_n=0x7f060010;
        public static final int floating_save_p=0x7f060011;
        public static final int floating_save_r=0x7f060012;
        public static final int floating_saved_n=0x7f060001;
        public static final int floating_saved_p=0x7f060002;
        public static final int floating_saved_r=0x7f060003;
        public static final int floating_share_n=0x7f060016;
        public static final int floating_share_p=0x7f060017;
        public static final int floating_share_r=0x7f060018;
        public static final int floating_swap_n=0x7f060007;
        public static final int floating_swap_p=0x7f060008;
        public static final int floating_swap_r=0x7f060009;
        public static final int floating_gallery_n=0x7f060004;
        public static final int floating_gallery_p=0x7f060005;
        public static final int floating_gallery_r=0x7f060006;
    }
    public static final class dimen {
        public static final int fab_elevation_lollipop=0x7f070003;
        public static final int fab_press_translation_z=0x7f070004;
        public static final int fab_shadow_size=0x7f070002;
        public static final int fab_size_mini=0x7f070001;
        public static final int fab_size_normal=0x7f070000;
        public static final int layout_padding_top=0x7f070005;
        public static final int logo_left=0x7f070006;
        public static final int logo_left_most=0x7f070008;
        public static final int logo_top=0x7f070007;
    }
    public static final class drawable {
        public static final int h_facebook_icon=0x7f020000;
        public static final int h_gallery_icon=0x7f020001;
        public static final int h_our_app_icon=0x7f020002;
        public static final int h_rate_us_icon=0x7f020003;
        public static final int h_saved_icon=0x7f020004;
        public static final int home_float_bg=0x7f020005;
        public static final int home_logo=0x7f020006;
        public static final int ic_arrow_back=0x7f020007;
        public static final int ic_camera=0x7f020008;
        public static final int ic_camera_front=0x7f020009;
        public static final int ic_camera_rear=0x7f02000a;
        public static final int ic_capture=0x7f02000b;
        public static final int ic_delete=0x7f02000c;
        public static final int ic_done=0x7f02000d;
        public static final int ic_fab_bg_shadow=0x7f02000e;
        public static final int ic_fab_bg_shadow_mini=0x7f02000f;
        public static final int ic_flash_off=0x7f020010;
        public static final int ic_flash_on=0x7f020011;
        public static final int ic_folder=0x7f020012;
        public static final int ic_gallery=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int ic_left=0x7f020015;
        public static final int ic_retake=0x7f020016;
        public static final int ic_right=0x7f020017;
        public static final int ic_save=0x7f020018;
        public static final int ic_share=0x7f020019;
        public static final int ic_switch_camera=0x7f02001a;
        public static final int ic_switch_camera_white_36dp=0x7f02001b;
        public static final int ic_whatsapp=0x7f02001c;
        public static final int image_empty=0x7f02001d;
        public static final int logo_bg=0x7f02001e;
        public static final int logo_icon_2=0x7f02001f;
        public static final int suit1=0x7f020020;
        public static final int suit10=0x7f020021;
        public static final int suit11=0x7f020022;
        public static final int suit12=0x7f020023;
        public static final int suit13=0x7f020024;
        public static final int suit14=0x7f020025;
        public static final int suit15=0x7f020026;
        public static final int suit16=0x7f020027;
        public static final int suit17=0x7f020028;
        public static final int suit18=0x7f020029;
        public static final int suit19=0x7f02002a;
        public static final int suit2=0x7f02002b;
        public static final int suit20=0x7f02002c;
        public static final int suit3=0x7f02002d;
        public static final int suit4=0x7f02002e;
        public static final int suit5=0x7f02002f;
        public static final int suit6=0x7f020030;
        public static final int suit7=0x7f020031;
        public static final int suit8=0x7f020032;
        public static final int suit9=0x7f020033;
    }
    public static final class id {
        public static final int ads=0x7f0a000f;
        public static final int emptyView=0x7f0a0012;
        public static final int fab=0x7f0a0019;
        public static final int fab_camera_back=0x7f0a0009;
        public static final int fab_camera_flash=0x7f0a0007;
        public static final int fab_camera_gallery=0x7f0a0004;
        public static final int fab_camera_retake=0x7f0a000d;
        public static final int fab_camera_save=0x7f0a000c;
        public static final int fab_camera_saved=0x7f0a0005;
        public static final int fab_camera_share=0x7f0a000e;
        public static final int fab_camera_swap=0x7f0a0006;
        public static final int frame_preview=0x7f0a0002;
        public static final int gd_saved=0x7f0a0011;
        public static final int ib_back=0x7f0a0014;
        public static final int ib_camera_capute=0x7f0a0008;
        public static final int ib_delete=0x7f0a0016;
        public static final int ib_left=0x7f0a000a;
        public static final int ib_right=0x7f0a000b;
        public static final int ib_share=0x7f0a0018;
        public static final int ib_whatsapp=0x7f0a0017;
        public static final int image=0x7f0a0021;
        public static final int imgSelect=0x7f0a0022;
        public static final int imgZoomView=0x7f0a0024;
        public static final int img_logo=0x7f0a001b;
        public static final int lin_developer=0x7f0a001f;
        public static final int lin_footer_saved=0x7f0a0013;
        public static final int lin_gallery=0x7f0a001d;
        public static final int lin_rate=0x7f0a0020;
        public static final int lin_saved=0x7f0a001e;
        public static final int menu_delete=0x7f0a0025;
        public static final int menu_share=0x7f0a0027;
        public static final int menu_whatsapp=0x7f0a0026;
        public static final int mini=0x7f0a0000;
        public static final int normal=0x7f0a0001;
        public static final int pager=0x7f0a0010;
        public static final int tv=0x7f0a001a;
        public static final int tv_facebook=0x7f0a001c;
        public static final int tv_selected=0x7f0a0015;
        public static final int viewImage=0x7f0a0003;
        public static final int viewSwicher=0x7f0a0023;
    }
    public static final class layout {
        public static final int activity_camera=0x7f030000;
        public static final int activity_image=0x7f030001;
        public static final int activity_saved=0x7f030002;
        public static final int activiy_main=0x7f030003;
        public static final int row_grid_image=0x7f030004;
        public static final int row_image=0x7f030005;
    }
    public static final class menu {
        public static final int menu_saved=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int app_version=0x7f080002;
        public static final int app_version_name=0x7f080001;
        public static final int home_free=0x7f080006;
        public static final int home_gallery=0x7f080004;
        public static final int home_rate=0x7f080007;
        public static final int home_saved=0x7f080005;
        public static final int like_fb=0x7f080003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050003;
        public static final int AppTheme=0x7f050004;
        public static final int Home=0x7f050000;
        public static final int Home_ImageView=0x7f050001;
        public static final int Home_TextView=0x7f050002;
        public static final int SavedBaseTheme=0x7f050005;
        public static final int SavedTheme=0x7f050006;
    }
    public static final class styleable {
        public static final int[] FloatingActionButton = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        public static final int FloatingActionButton_fab_colorDisabled = 3;
        public static final int FloatingActionButton_fab_colorNormal = 1;
        public static final int FloatingActionButton_fab_colorPressed = 0;
        public static final int FloatingActionButton_fab_colorRipple = 2;
        public static final int FloatingActionButton_fab_shadow = 4;
        public static final int FloatingActionButton_fab_type = 5;
    };
}
