/*
 * Holds a recording file path in the JVM's temp directory (java.io.tmpdir), computed once when the
 * class loads.
 */
package com.telvivo.base.lib.utils;

import java.io.File;

public class FileUtils {

    /**
     * The single voice recording file; a new recording replaces the old one.
     */
    public static final String RECORDER_PATH =
            new File(System.getProperty("java.io.tmpdir"), "libbase_recorder.amr").getPath();
}
