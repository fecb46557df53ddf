/*
 * Subclasses the support library FileProvider without adding or overriding any behavior.
 */
package com.torbelia.rmlogger;

import android.support.v4.content.FileProvider;

public final class RMFileProvider extends FileProvider {
}
