package com.zalmelia.probe;

public final class R {

    public static final class string {

        private string() {
            //no instance
        }

        public static final int app_name = 0x7f0e001d;
    }

    public static final class xml {

        private xml() {
            //no instance
        }

        public static final int probe_file_provider_paths = 0x7f110007;
    }
}
