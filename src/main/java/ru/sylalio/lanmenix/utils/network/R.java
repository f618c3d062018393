package ru.sylalio.lanmenix.utils.network;

public final class R {
    private R() {
    }

    public static final class raw {

        private raw() {
        }

        public static final int lanmenix_ru = 2131886085;
        public static final int cdn_lanmenix_ru = 2131886082;
        public static final int lanmenix_full_chain = 2131886083;
        public static final int lanmenix_root_ca = 2131886084;
        public static final int lanmenix_ru_2023_04_08 = 2131886086;
        public static final int rootca_ssl_rsa2022 = 2131886096;
        public static final int subca_mincifr = 2131886129;
    }

    public static final class xml {

        private xml() {
        }

        public static final int network_security_config = 2132148238;
    }
}
