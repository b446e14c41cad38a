/*
 * Holds package-wide constants in a package-private interface with no methods: a service name, a
 * temp-data path under external storage, a buffer size, a timeout and two families of int codes.
 * Classes that implement the interface can use these constants without qualifying them. Every int
 * and the service name are compile-time constants, so the compiler copies them into the classes
 * that use them, and changing one means those classes must be recompiled.
 */
package com.baidu.location;

import android.os.Environment;

interface LocationConfig {
    public static final String SERVICE_NAME =
            "baidu_location_service";
    /**
     * This is not a compile-time constant. The path is computed once, when the interface is first
     * initialized, from the external storage directory the platform reports at that moment, and it
     * is not read again if storage changes later.
     */
    public static final String TEMP_DATA_DIR =
            Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";

    /**
     * 5120 is 5 × 1024.
     */
    public static final int BUFFER_SIZE = 5120;
    public static final int TIMEOUT_MS = 12000;

    /**
     * Each value equals the number in its name. All are plain ints, so nothing stops a code being
     * passed where a type is expected; CODE_1 and TYPE_1 are both 1.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_11 = 11;
    public static final int CODE_13 = 13;
    public static final int CODE_15 = 15;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_31 = 31;
    public static final int CODE_41 = 41;
    public static final int CODE_42 = 42;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_63 = 63;
    public static final int CODE_64 = 64;
    public static final int CODE_65 = 65;
    public static final int CODE_71 = 71;
    public static final int CODE_81 = 81;
    public static final int CODE_91 = 91;
    public static final int CODE_101 = 101;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    public static final int CODE_208 = 208;
    public static final int CODE_209 = 209;
    /**
     * CODE_0 comes after the other codes, but its value 0 differs from every other CODE entry, so
     * the order of the declarations means nothing.
     */
    public static final int CODE_0 = 0;

    public static final int TYPE_1 = 1;
    public static final int TYPE_25 = 25;
    public static final int TYPE_26 = 26;
    public static final int TYPE_24 = 24;
    public static final int TYPE_12 = 12;
    public static final int TYPE_14 = 14;
    public static final int TYPE_92 = 92;
    public static final int TYPE_43 = 43;

}
