/*
 * A background service that talks to the app's server and keeps shared lookup lists in
 * ObdevoApplication up to date. On creation it registers for EventBus events and requests the
 * province/city list. It also builds the photo upload manager and requests an upload signature.
 * Later work arrives as tagged EventBus events: loading exam types and directions, saving the
 * user's exam type or city, and uploading a photo whose URL is then reported to the server. Each
 * server reply is read as JSON whose "data" object holds a "code", and 0 is treated as success.
 * Every step runs only on HTTP 200 and code 0. Several successes post further EventBus events for
 * other screens. Call order matters: "uploaddirect" only finds matches after "fangxiang" has
 * filled the exam-type lists, and a photo upload uses whatever signature PhotoSign has stored by
 * then.
 */
package cyvimex.pth.app.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import cyvimex.pth.app.Model.ExamDirectModel;
import cyvimex.pth.app.Model.ProvinceCityModel;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.DLTaskListener;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ObdevoService extends Service {
    /**
     * Set to the application context in onCreate. PhotoSign and the download code in checkVesion
     * use it.
     */
    Context context;

    /**
     * Built once in onCreate. uploadPhoto queues its tasks on it.
     */
    private UploadManager mPhotoUploadManager;
    public static Const.ServerEnv ENVIRONMENT;
    /**
     * Signature text stored by PhotoSign. It stays null until that request returns code 0.
     * uploadPhoto passes its current value as the task's auth.
     */
    String sign;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding gives callers no interface. All work reaches this service
        // through EventBus subscriber methods.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the @Subscriber methods below receive tagged events for the life
        // of the service. onDestroy undoes this.
        EventBus.getDefault().register(this);
        context = getApplicationContext();
        // 请求自己平台所需要的全国省份
        provincecityRequest();

        // The manager must exist before any "uploadphoto" event arrives, because uploadPhoto calls
        // it without a null check.
        mPhotoUploadManager = new UploadManager(context, ConfUtils.QCLOUD_APPID,
                Const.FileType.Photo, "shixuephoto");
        ENVIRONMENT = Const.ServerEnv.NORMAL;
        // The request is asynchronous, so sign is filled in some time after onCreate returns.
        PhotoSign();
    }

    /**
     * 将版本与服务器版本比对，是否更新版本
     */
    private void checkVesion() {
        RequestParams params = new RequestParams();
        // The server is asked for equipment info with equipmentType 0.
        params.put("equipmentType", 0);
        final String url = ConfUtils.SERVER_URL + "/equipment/equipmentInfo";
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("检查版本成功", responseString + "");
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The status code sits under "data.code", and the payload one level deeper
                        // under "data.data".
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            String vesionCode = jsonObject.getJSONObject("data")
                                    .getJSONObject("data").getString("version");
                            final String contnent = jsonObject.getJSONObject("data")
                                    .getJSONObject("data")
                                    .getString("updateContent");
                            // Compares the server's version string, parsed as an integer, with the
                            // installed versionCode. For example, server "12" against local 11
                            // starts a download, while "11" does nothing.
                            int localVesion = context.getPackageManager().getPackageInfo(
                                    context.getPackageName(), 0).versionCode;
                            if (Integer.valueOf(vesionCode) > localVesion) {
                                String updateuUrl = jsonObject.getJSONObject("data")
                                        .getJSONObject("data")
                                        .getString("equipmentPath");
                                // The download URL is SERVER_DATAURL with equipmentPath appended,
                                // and the file is saved into the app's "apk" download directory.
                                DLManager.getInstance(context).dlStart(ConfUtils.SERVER_DATAURL
                                                + updateuUrl,
                                        FileIoUtils
                                                .getDownloadDir(ObdevoService.this.getApplicationContext(),
                                                        "apk").getPath(),
                                        new DLTaskListener() {
                                            @Override
                                            public void onStart(String fileName, String realUrl) {
                                                super.onStart(fileName, realUrl);
                                                LoggerUtils.logE("下载apkurl和文件名",
                                                        fileName + "\n" + realUrl);
                                            }

                                            @Override
                                            public void onFinish(File file) {
                                                super.onFinish(file);
                                                LoggerUtils.logE("下载apk完成", file.getPath() + "");
                                                // The update text is posted under "updateapk" only
                                                // once the file has fully downloaded, so subscribers
                                                // can rely on the file being present.
                                                EventBus.getDefault().post(contnent, "updateapk");
                                            }

                                            @Override
                                            public void onError(String error) {
                                                super.onError(error);
                                            }

                                            @Override
                                            public void onProgress(int percent) {
                                                super.onProgress(percent);
                                                LoggerUtils
                                                        .logE("下载apk进度", "===" + percent);

                                            }
                                        });

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 获取腾讯云的签名
     */
    private void PhotoSign() {
        // The signature endpoint is posted with no parameters.
        String url = ConfUtils.SERVER_INFORMATION + "sign";
        HttpUtils.post(context, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            // On code 0 the signature is the string directly under "data.data",
                            // and it replaces any earlier value.
                            sign = jsonObject.getJSONObject("data").getString("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 获取方向信息
     */
    @Subscriber(tag = "fangxiang")
    void examdirect(String userid) {
        LoggerUtils.logE("更新方向", "-----------");
        // Fetches the exam types and their directions for the given user id. The user id comes as
        // the event payload.
        String url = ConfUtils.SERVER_PERSONAL + "examTypeAndDirect3";
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                LoggerUtils.logE("获取方向失败", responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                if (statusCode == 200) {
                    LoggerUtils.logE("获取方向成功", responseString + "");
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            // The whole "data" object is handed to Gson, so ExamDirectModel must
                            // match its shape, including the nested "data" list.
                            ExamDirectModel ex = gson.fromJson(jsonObject.getJSONObject("data")
                                    .toString(), ExamDirectModel.class);
                            // All three lists are cleared together, and each entry below appends
                            // exactly one element to each of them. This keeps them parallel: index
                            // i in ORIENTATION, ORIENTATION_COURSE and examType always describes
                            // the same exam type, and uploadDirect depends on that.
                            ObdevoApplication.getInstance().ORIENTATION.clear();
                            ObdevoApplication.getInstance().ORIENTATION_COURSE
                                    .clear();
                            ObdevoApplication.getInstance().examType.clear();
                            for (ExamDirectModel.DataEntity e : ex.getData()) {

                                // The displayed type name is trimmed before it is stored, so
                                // uploadDirect's equals comparison matches the trimmed text.
                                ObdevoApplication.getInstance().ORIENTATION.add(e
                                        .getExamTypeName().trim().toString());
                                if (e.getExamDirections() != null
                                        && e.getExamDirections().size() > 0) {
                                    // Copies the direction list into an array of exactly its size.
                                    String[] sz = e.getExamDirections().toArray(
                                            new String[e.getExamDirections().size()]);
                                    ObdevoApplication.getInstance().ORIENTATION_COURSE
                                            .add(sz);
                                    ObdevoApplication.getInstance().examType.add(e
                                            .getExamType());
                                } else {
                                    // An exam type with null or empty directions still gets an
                                    // entry, an empty array, so the lists stay aligned.
                                    ObdevoApplication.getInstance().ORIENTATION_COURSE
                                            .add(new String[0]);
                                    ObdevoApplication.getInstance().examType.add(e
                                            .getExamType());
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * * 请求省份城市 *
     */
    private void provincecityRequest() {
        // Requests every province with its cities. onCreate calls this once.
        String url = ConfUtils.SERVER_PERSONAL + "provinceAndCityName";
        HttpUtils.post(this, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                LoggerUtils.logE("获取省份城市失败", statusCode + responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("获取省份城市", responseString + "");
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            ProvinceCityModel ex = gson.fromJson(jsonObject.getJSONObject("data")
                                    .toString(), ProvinceCityModel.class);
                            // An empty list leaves the previously stored PROVINCE and CITY
                            // untouched instead of clearing them.
                            if (ex.getData().size() == 0) {
                            } else {
                                // PROVINCE and CITY are parallel: each province adds one CITY
                                // array at the same index, an empty one when it has no cities.
                                ObdevoApplication.getInstance().PROVINCE.clear();
                                ObdevoApplication.getInstance().CITY.clear();
                                for (ProvinceCityModel.DataEntity e : ex.getData()) {
                                    ObdevoApplication.getInstance().PROVINCE
                                            .add(e.getProvince());
                                    if (e.getCities().size() == 0) {
                                        ObdevoApplication.getInstance().CITY.add(new String[0]);
                                    } else {
                                        String[] sz = new String[e.getCities()
                                                .size()];
                                        for (int i = 0; i < e.getCities()
                                                .size(); i++) {
                                            // Each city element is turned into text with toString.
                                            sz[i] = e.getCities().get(i).toString();
                                        }
                                        ObdevoApplication.getInstance().CITY
                                                .add(sz);
                                    }


                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Subscriber(tag = "savedirect")
    void savedirect(String array) {
        // A null or empty payload sends nothing.
        if (array == null || array.equals("")) {
        } else {
            // The payload is read as "name;id". For example, "Math;3" sends examTypeName "Math"
            // and examTypeId "3".
            String[] strings = array.split(";");

            RequestParams params = new RequestParams();
            // The user id comes from the stored "userid" preference, not from the event.
            params.put("userId", PreferenceHelper.readLong("userid"));
            params.put("examTypeId", strings[1]);
            params.put("examTypeName", strings[0]);
            LoggerUtils.logE("修改项目参数", params.toString());
            String url = ConfUtils.SERVER_PERSONAL + "saveUserExamType2";
            HttpUtils.post(url, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    LoggerUtils.logE("修改方向失败", "!!!" + responseString);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    try {
                        // Success is only logged; no follow-up event is posted.
                        if (statusCode == 200) {
                            JSONObject jsonObject = new JSONObject(
                                    responseString);
                            int dataCode = jsonObject.getJSONObject("data")
                                    .getInt("code");
                            if (dataCode == 0) {
                                LoggerUtils.logE("修改方向成功", "!!!");

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    @Subscriber(tag = "uploaddirect")
    private void uploadDirect(String type) {
        // A tab in the payload means "typeName\tdirection". For example, "A\tB" finds "A" in
        // ORIENTATION and sends the examType at that index with direction "B". Only the first
        // match is used.
        if (type.contains("\t")) {
            String[] types = type.split("\t");
            // The loop is bounded by examType but reads ORIENTATION at the same index, which
            // relies on the parallel lists that examdirect builds. If "fangxiang" has not filled
            // them yet, both lists are empty and nothing is sent.
            for (int i = 0; i < ObdevoApplication.getInstance().examType.size(); i++) {
                if (ObdevoApplication.getInstance().ORIENTATION.get(i).equals(types[0])) {
                    saveUserExamType(ObdevoApplication.getInstance().examType.get(i),
                            types[1]);
                    return;
                }
            }


        } else {
            for (int i = 0; i < ObdevoApplication.getInstance().examType.size(); i++) {
                if (ObdevoApplication.getInstance().ORIENTATION.get(i).equals(type)) {
                    // For this one project name the direction is passed as "", so saveUserExamType
                    // leaves out examDirection. Otherwise the type name itself is sent as the
                    // direction.
                    if (ConfUtils.projectName.equals("教师资格证")) {
                        saveUserExamType(ObdevoApplication.getInstance().examType.get(i), "");
                    } else {
                        saveUserExamType(ObdevoApplication.getInstance().examType.get(i), type);
                    }
                    break;
                }
            }


        }

    }


    /**
     * 上传方向信息 *
     */

    private void saveUserExamType(int examTypeId, String direct) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("examTypeId", examTypeId);
        // examDirection is only added when the direction is non-empty.
        if (!direct.equals("")) {
            params.put("examDirection", direct);
        }
        String mineDirect;
        // examTypeName comes from the "mine_direct" preference, taking the part before the first
        // tab. For example, "A\tB" gives "A", while a value without a tab is used whole. The
        // direction argument is used only when the preference is null.
        if (PreferenceHelper.readString("mine_direct") == null) {
            mineDirect = direct;
        } else {
            if (PreferenceHelper.readString("mine_direct").contains("\t")) {
                mineDirect = PreferenceHelper.readString("mine_direct").split("\t")[0];
            } else {
                mineDirect = PreferenceHelper.readString("mine_direct");
            }
        }
        params.put("examTypeName", mineDirect);
        String url = ConfUtils.SERVER_PERSONAL + "saveUserExamType2";
        HttpUtils.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                LoggerUtils.logE("修改方向失败", "!!!" + responseString);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            LoggerUtils.logE("修改成功", "!!!");
                            // The follow-up events go out only when the "loginFirst" flag is
                            // false, and false is also the default when it is unset.
                            if (!PreferenceHelper.readBoolean("loginFirst", false)) {
                                EventBus.getDefault().post("", "refresh");
                                EventBus.getDefault().post(true, "homeTop");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Subscriber(tag = "uploadcity")
    private void uploadCity(String type) {
        // The payload is split on tabs, and the second part is the city name. For example, "P\tC"
        // saves "C".
        String[] types = type.split("\t");
        String cityname = types[1];
        // 上传城市信息
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        // The detail endpoint takes parallel columnNames/columnValues, and here a single column,
        // cityName, is set.
        params.put("columnNames", "cityName");
        params.put("columnValues", cityname);
        String url = ConfUtils.SERVER_PERSONAL + "saveUserDetail";
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("城市保存失败", responseString + "");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("城市保存成功", responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            // Under the same "loginFirst" rule as saveUserExamType, five events
                            // refresh other parts of the app once the city has been saved.
                            if (!PreferenceHelper.readBoolean("loginFirst", false)) {
                                EventBus.getDefault().post(true, "wechatDialog");
                                EventBus.getDefault().post("", "refresh");
                                EventBus.getDefault().post(0, "badge");
                                EventBus.getDefault().post(1, "refreshNews");
                                EventBus.getDefault().post(true, "homeTop");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 上传照片至腾讯云
     */
    @Subscriber(tag = "uploadphoto")
    private void uploadPhoto(File outFile) {
        // A null file is ignored and nothing is queued.
        if (outFile != null) {
            UploadTask photoTask = new PhotoUploadTask(
                    outFile.getPath(), new IUploadTaskListener() {

                @Override
                public void onUploadSucceed(FileInfo result) {
                    //上传成功
                    LoggerUtils.logE("图片上传成功", "upload succeed: " + result.url);
                    // Only after the cloud upload succeeds is the resulting URL sent on to the app
                    // server.
                    uploadPic(result.url);

                }

                @Override
                public void onUploadFailed(int errorCode, String errorMsg) {
                    LoggerUtils.logE("图片上传失败", "error: " + errorCode + "msg:" + errorMsg);
                }

                @Override
                public void onUploadProgress(long totalSize, long sendSize) {
                    // The ratio is computed in float and then truncated. For example, 256 of 1024
                    // bytes gives 25.
                    long progress = (long) (100 * sendSize / (totalSize * 1.0f));
                    LoggerUtils.logE("上传进度", "----" + progress + "%");
                }

                @Override
                public void onUploadStateChange(ITask.TaskState state) {
                }
            });
            // Bucket and auth must be set before the task is handed to the manager. Auth is the
            // sign field as it stands at this moment.
            photoTask.setBucket("cyvimex");
            photoTask.setAuth(sign);
            mPhotoUploadManager.upload(photoTask);
        }
    }


    /**
     * 上传图片地址至服务端
     */

    private void uploadPic(String picUrl) {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        // The picture is filed as problem type 1 for the stored user.
        params.put("problemType", 1);
        params.put("problemPicture", picUrl);
        String url = ConfUtils.SERVER_INFORMATION + "saveServiceReplay";
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("上传图片至服务器", "error" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("上传图片至服务器", "ok" + responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            // Posting on "updatefaq" tells subscribers that the new picture has
                            // been saved on the server.
                            EventBus.getDefault().post(1, "updatefaq");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed service.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
