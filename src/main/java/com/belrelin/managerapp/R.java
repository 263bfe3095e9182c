package com.belrelin.managerapp;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int black = 0x7f0601ba;
        public static int colorPrimary = 0x7f0601ce;
        public static int colorPrimaryVariant = 0x7f0601cf;
        public static int darkGrayNightAndWhiteLight = 0x7f0601db;
        public static int red = 0x7f060533;
        public static int teal_200 = 0x7f060549;
        public static int teal_700 = 0x7f06054a;
        public static int white = 0x7f06055e;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int btn_selector = 0x7f08024d;
        public static int ctrl_btn_selector = 0x7f080266;
        public static int dialog_rounded = 0x7f080278;
        public static int equal_btn_selector = 0x7f08027b;
        public static int ic_baseline_attach_file_24 = 0x7f08029e;
        public static int ic_baseline_calculate_24 = 0x7f08029f;
        public static int ic_baseline_close_24 = 0x7f0802a0;
        public static int ic_baseline_cloud_upload_24 = 0x7f0802a1;
        public static int ic_baseline_control_point_24 = 0x7f0802a2;
        public static int ic_baseline_delete_sweep_24 = 0x7f0802a3;
        public static int ic_baseline_keyboard_arrow_down_24 = 0x7f0802a4;
        public static int ic_baseline_keyboard_arrow_up_24 = 0x7f0802a5;
        public static int ic_baseline_menu_open_24 = 0x7f0802a6;
        public static int ic_baseline_note_add_24 = 0x7f0802a7;
        public static int ic_baseline_pause_24 = 0x7f0802a8;
        public static int ic_baseline_play_arrow_24 = 0x7f0802a9;
        public static int ic_baseline_replay_24 = 0x7f0802aa;
        public static int ic_baseline_timer_24 = 0x7f0802ab;
        public static int op_btn_selector = 0x7f080416;
        public static int trash_can = 0x7f080453;
    }

    public static final class id {

        private id() {
        }

        public static int CalculatorResultText = 0x7f0a0005;
        public static int aboutClose = 0x7f0a0013;
        public static int aboutSettings = 0x7f0a0018;
        public static int aboutTitle = 0x7f0a001d;
        public static int buttons = 0x7f0a0288;
        public static int checkBtn = 0x7f0a0298;
        public static int checkNumber = 0x7f0a0299;
        public static int checkTimeText = 0x7f0a029a;
        public static int clearBtn = 0x7f0a029f;
        public static int expandTimeCheckNote = 0x7f0a030c;
        public static int exportBtn = 0x7f0a030f;
        public static int fl_banner_ads = 0x7f0a0321;
        public static int fragmentsContainer = 0x7f0a0327;
        public static int main = 0x7f0a04ab;
        public static int mainToolbar = 0x7f0a04ac;
        public static int removeTimeCheck = 0x7f0a060f;
        public static int resetBtn = 0x7f0a0612;
        public static int startStopBtn = 0x7f0a067d;
        public static int tabsLayout = 0x7f0a068e;
        public static int timeCheckInfoLayout = 0x7f0a06b8;
        public static int timeCheckNoteEdit = 0x7f0a06b9;
        public static int timeChecksRV = 0x7f0a06ba;
        public static int timeChecksRVDivider = 0x7f0a06bb;
        public static int timeText = 0x7f0a06bc;
        public static int timerLayoutRoot = 0x7f0a06bd;
        public static int watermarkText = 0x7f0a06fc;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_main = 0x7f0d001d;
        public static int dialog_about_app = 0x7f0d0175;
        public static int fragment_calculator = 0x7f0d0177;
        public static int fragment_timer = 0x7f0d0179;
        public static int time_check_rv = 0x7f0d0251;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int app_icon = 0x7f100000;
    }

    public static final class raw {

        private raw() {
        }

        public static int aboutlibraries = 0x7f130000;
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 0x7f1400de;
        public static int title_activity_settings = 0x7f14028d;
    }

    public static final class style {

        private style() {
        }

        public static int MainAppTheme = 0x7f15013f;
        public static int MaterialAlertDialogButtonStyle = 0x7f150154;
        public static int MaterialAlertDialogStyle = 0x7f150155;
        public static int calculatorBtn = 0x7f1504cc;
        public static int calculatorClearBtn = 0x7f1504cd;
        public static int calculatorCtrlBtn = 0x7f1504ce;
        public static int calculatorEqualBtn = 0x7f1504cf;
        public static int calculatorOperatorBtn = 0x7f1504d0;
    }
}
