package com.githang.android.actionsheet;

public final class R {
    public static final class anim {
        public static final int translate_down = 2131034141;
        public static final int translate_up = 2131034142;
    }

    public static final class attr {
        public static final int ActionSheetCancel = 2130771968;
        public static final int ActionSheetItem = 2130771969;
        public static final int ActionSheetList = 2130771970;
    }

    public static final class color {
        public static final int menu_item_normal = 2131427433;
        public static final int menu_item_pressed = 2131427434;
        public static final int menu_text = 2131427435;
    }

    public static final class dimen {
        public static final int list_corner = 2131230814;
    }

    public static final class drawable {
        public static final int menu_item_bottom = 2130837667;
        public static final int menu_item_middle = 2130837668;
        public static final int menu_item_single = 2130837669;
        public static final int menu_item_top = 2130837670;
    }

    public static final class id {
        public static final int menu_cancel = 2131558649;
        public static final int menu_items = 2131558648;
    }

    public static final class layout {
        public static final int dialog_action_sheet = 2130968648;
        public static final int menu_item = 2130968704;
    }

    public static final class style {
        public static final int ActionSheetCancel = 2131296415;
        public static final int ActionSheetDialog = 2131296416;
        public static final int ActionSheetItem = 2131296419;
        public static final int ActionSheetList = 2131296420;
        public static final int Theme_MenuTheme = 2131296552;
    }
}
