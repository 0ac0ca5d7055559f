package com.melrabex.hsp825002gko;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f040000;
    }
    public static final class string {
        public static final int app_market=0x7f030001;
        public static final int app_name=0x7f030006;
        public static final int gcm_sender_id=0x7f030002;
        public static final int igaworks_app_key=0x7f030003;
        public static final int igaworks_hash_key=0x7f030004;
        public static final int igaworks_market_info=0x7f030005;
        public static final int tapjoy_key=0x7f030000;
    }
}
