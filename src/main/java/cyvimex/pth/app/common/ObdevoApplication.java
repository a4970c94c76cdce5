/*
 * Application subclass that records itself as a static singleton on start, sets up LitePal
 * storage, a preference store named user_info and crash reporting that writes under external
 * storage, and on low memory closes activities through ActivityManager. Its public lists and map
 * are shared by any code that reaches getInstance.
 */
package cyvimex.pth.app.common;

import android.app.Application;
import android.os.Environment;

import cyvimex.pth.app.utils.CrashReport;

import com.obdevo.library.commonlib.ActivityManager;
import com.obdevo.library.commonlib.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePalApplication;

public class ObdevoApplication extends Application {

    public List<String> ORIENTATION = new ArrayList<>();
    public List<String[]> ORIENTATION_COURSE = new ArrayList<>();
    public List<Integer> examType = new ArrayList<>();
    public List<String> PROVINCE = new ArrayList<>();
    public List<String[]> CITY = new ArrayList<>();
    public HashMap<Integer, Boolean> choiceMap = new HashMap<>();
    static ObdevoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePalApplication.initialize(this);
        PreferenceHelper.newInstance(this,"user_info" );

        //初始化程序崩溃日志捕捉
        CrashReport catchHandler = CrashReport.getInstance();
        catchHandler.initAndService(getApplicationContext(), ObdevoService.class);
        //初始化日志保存路径
        catchHandler.setParam(1, Environment.getExternalStorageDirectory().getPath() + "/cyvimex/errorlog");

    }

    /**
     * Returns null until onCreate has run.
     */
    public static ObdevoApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Closes activities tracked by ActivityManager when the system reports low memory.
        ActivityManager.getInstance().exitActivity();
    }
}
