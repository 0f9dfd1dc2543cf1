package ru.drateria.dominogeneral;

/**
 * Класс R для Android ресурсов
 */
public final class R {
    
    private R() {
        // Приватный конструктор для предотвращения инстанцирования
    }
    
    public static final class color {
        private color() {}
        public static int colorPrimary = 0x7f05002c;
        public static int colorPrimaryDark = 0x7f05002d;
        public static int colorAccent = 0x7f05002b;
        public static int ic_launcher_background = 0x7f050056;
    }
    
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f070085;
        public static int ic_launcher_foreground = 0x7f070086;
        public static int splash = 0x7f0700e9;
    }
    
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0c001d;
    }
    
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }
    
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f0022;
        public static int custom_url_scheme = 0x7f0f0040;
        public static int package_name = 0x7f0f0081;
        public static int title_activity_main = 0x7f0f008a;
    }
    
    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f100005;
        public static int AppTheme_NoActionBar = 0x7f100006;
        public static int AppTheme_NoActionBarLaunch = 0x7f100007;
    }
    
    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f120002;
        public static int config = 0x7f120000;
        public static int network_security_config = 0x7f120003;
    }
}
