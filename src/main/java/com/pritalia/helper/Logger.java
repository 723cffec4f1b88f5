/*
 * Wraps Android's Log behind a per-class tag and a static minimum level. Papertrail messages
 * always go to logcat; when a debug switch is on, they also go to a local file and an slf4j
 * logger. Instances come only from getLogger, which builds the tag from a fixed prefix and the
 * class's simple name.
 */
package com.pritalia.helper;

import android.content.Context;
import android.util.Log;

import com.pritalia.Const;
import com.pritalia.R;
import com.pritalia.ui.activity.ContainerActivity;
import com.pritalia.ui.utils.DateUtils;
import com.pritalia.ui.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Logger {

    /**
     * Levels are ordered by code. A message is emitted when the configured level's code is at most
     * the code of the message's level.
     */
    private enum LogLevel {
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARNING(3),
        ERROR(4);

        private int code;

        LogLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static org.slf4j.Logger mLogger;

    private static final String TAG_PREFIX = "unibailv3-";
    /**
     * With DEBUG (code 1), info, warning and error calls reach logcat, while verbose calls (code
     * 0) are dropped.
     */
    private static LogLevel logLevel = LogLevel.DEBUG;
    private String mTag = null;

    private Logger(Class cls, String tag) {
        mLogger = org.slf4j.LoggerFactory.getLogger(cls);
        mTag = tag;
    }

    public void i(String message, Throwable tr) {

        if (logLevel.getCode() <= LogLevel.INFO.getCode())
            Log.i(mTag, message, tr);
    }

    public void i(String message) {
        if (logLevel.getCode() <= LogLevel.INFO.getCode())
            Log.i(mTag, message);
    }

    public void d(String message, Throwable tr) {
    }

    public void d(String message) {
    }

    public void e(String message, Throwable tr) {
        if (logLevel.getCode() <= LogLevel.ERROR.getCode())
            Log.e(mTag, message, tr);
    }

    public void e(String message) {
        if (logLevel.getCode() <= LogLevel.ERROR.getCode())
            Log.e(mTag, message);
    }

    public void v(String message, Throwable tr) {
        if (logLevel.getCode() <= LogLevel.VERBOSE.getCode())
            Log.v(mTag, message, tr);
    }

    public void v(String message) {
        if (logLevel.getCode() <= LogLevel.VERBOSE.getCode())
            Log.v(mTag, message);
    }

    public void w(String message, Throwable tr) {
        if (logLevel.getCode() <= LogLevel.WARNING.getCode())
            Log.w(mTag, message, tr);
    }

    public void w(String message) {
        if (logLevel.getCode() <= LogLevel.WARNING.getCode())
            Log.w(mTag, message);
    }

    /**
     * For SDKUtils the tag becomes "unibailv3-SDKUtils".
     */
    public static Logger getLogger(Class cls) {
        return new Logger(cls, TAG_PREFIX + cls.getSimpleName());
    }

    /**
     * The logcat line is written on every call. The file and slf4j outputs happen only when
     * ContainerActivity.hasPolestarDebug() returns true, and both include the prefix before the
     * message.
     */
    public void papertrail(Context context, String msg, String prefix) {
        Log.d(mTag, "Papertrail - " + msg);
        if (ContainerActivity.hasPolestarDebug()) {
            logToFile(context, msg, prefix);
            mLogger.debug(context.getString(R.string.pritalia_app_name) + " 5.85.0 " + prefix + " " + msg);
        }
    }

    public void papertrail(Context context, String msg) {
        papertrail(context, msg, "");
    }

    /**
     * Skipped when BuildType.PROD's string is "release". Otherwise it appends one line of the form
     * "[dd/MM HH:mm:ss / prefix] msg" to logfile_<app_scheme>.txt, with the timestamp formatted in
     * the device's default locale.
     */
    private void logToFile(Context context, String msg, String prefix) {
        if (!"release".equals(Const.BuildType.PROD.toString())) {
            String fileName = "logfile_" + context.getString(R.string.app_scheme) + ".txt";
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault());
            FileUtils.writeTextToFile(context, "[" + DateUtils.getReadableTime(System.currentTimeMillis(), dateFormat) + " / " + prefix + "] " + msg + "\n", fileName);
        }
    }
}
