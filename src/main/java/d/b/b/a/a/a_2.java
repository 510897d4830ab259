/*
 * Holds int constants for drawable resources: the common sign-in button and icon variants, plus
 * two colour-variant icons.
 */
package d.b.b.a.a;

public final class a_2 {
    /**
     * These are static final ints, so javac copies each value into the classes that reference it.
     * Changing a value here requires recompiling those classes.
     */
    public static final int common_full_open_on_phone = 2131165364;
    public static final int common_google_signin_btn_icon_dark = 2131165365;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165366;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165367;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165368;
    public static final int common_google_signin_btn_icon_disabled = 2131165369;
    public static final int common_google_signin_btn_icon_light = 2131165370;
    public static final int common_google_signin_btn_icon_light_focused = 2131165371;
    public static final int common_google_signin_btn_icon_light_normal = 2131165372;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165373;
    public static final int common_google_signin_btn_text_dark = 2131165374;
    public static final int common_google_signin_btn_text_dark_focused = 2131165375;
    public static final int common_google_signin_btn_text_dark_normal = 2131165376;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165377;
    public static final int common_google_signin_btn_text_disabled = 2131165378;
    public static final int common_google_signin_btn_text_light = 2131165379;
    public static final int common_google_signin_btn_text_light_focused = 2131165380;
    public static final int common_google_signin_btn_text_light_normal = 2131165381;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165382;
    public static final int googleg_disabled_color_18 = 2131165438;
    public static final int googleg_standard_color_18 = 2131165439;
}
