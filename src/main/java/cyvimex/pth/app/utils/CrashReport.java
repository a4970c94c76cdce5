/*
 * Installs one process-wide handler for uncaught exceptions. When it fires, it can write a crash
 * log file, then stops a registered background service, then passes the exception to the handler
 * that was installed before it. initAndService installs the handler, and setParam turns on
 * logging. Unless mode is 1 and a directory is set, only the service stop and the hand-off happen.
 */
package cyvimex.pth.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 程序崩溃日志捕捉：把未捕获的异常写进日志目录，然后交给系统原来的处理器。
 */
public class CrashReport implements Thread.UncaughtExceptionHandler {

    private static CrashReport instance = new CrashReport();

    private Context context;
    private Class<?> serviceClass;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private int mode;
    private String logDir;

    private CrashReport() {
    }

    public static CrashReport getInstance() {
        return instance;
    }

    /**
     * 注册为默认的异常处理器，并记下崩溃时要停止的后台服务
     */
    public void initAndService(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
        // Skipping this step when the handler is already installed keeps defaultHandler from
        // pointing at this object. Otherwise uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * mode 为 1 时把日志保存到 dir
     */
    public void setParam(int mode, String dir) {
        this.mode = mode;
        this.logDir = dir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while logging or stopping the service is caught, so the exception still
        // reaches the previous handler.
        try {
            if (mode == 1 && logDir != null) {
                saveLog(ex);
            }
            if (context != null && serviceClass != null) {
                context.stopService(new Intent(context, serviceClass));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveLog(Throwable ex) throws Exception {
        File dir = new File(logDir);
        // If the directory can't be created, no log is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name carries the crash time to the second, as
        // crash-year-month-day-hour-minute-second.log. The file holds the time, device model, SDK
        // level and stack trace.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
        pw.println("time=" + time);
        pw.println("model=" + Build.MODEL);
        pw.println("sdk=" + Build.VERSION.SDK_INT);
        ex.printStackTrace(pw);
        pw.close();
    }
}
