/*
 * Loads the study screen's course data for a StudyView. When the network is connected it posts to
 * the server, and when it is not it reads a cached copy of the last good response. A reply whose
 * data.code is 0 is written to study.txt in the cache directory. Its inner data object is parsed
 * by Gson into a SubjectModel for showData. setView must run before DataRequest or onViewCreate,
 * because both use the stored view.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;

import cyvimex.pth.app.Model.SubjectModel;
import cyvimex.pth.app.mvp.views.StudyView;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyPresenter implements Presenter<StudyView> {
    /**
     * Set by setView; every method here reads it without a null check, so it must be assigned
     * first.
     */
    StudyView studyView;

    /**
     * Returns nothing: results reach the view only through callbacks, synchronously when offline
     * and later from the HTTP handler when online.
     */
    public void DataRequest(Activity activity, int examTypeId, String examDirection) {
        if (!NetworkUtils.isConnected()) {
            // error() is sent before the cache is read, so the view can get error() followed by
            // one or more showData calls.
            studyView.error();
            // 离线时从缓存文件读取
            BufferedReader reader = null;
            try {
                // Same file the online handler writes; if it does not exist yet, the
                // FileNotFoundException is only printed and the view keeps the error state.
                reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/study.txt"));
                String inputLine;
                // Each line is parsed as its own JSON document; a line that fails to parse is
                // skipped, and every line whose data.code is 0 triggers a separate showData.
                while (((inputLine = reader.readLine()) != null)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(inputLine.toString());
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            // The payload is nested one level down: the top-level data object
                            // holds both code and another data object, as in
                            // {"data":{"code":0,"data":{...}}}.
                            JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                            Gson gson = new Gson();
                            SubjectModel subjectModel = gson.fromJson(jsondata.toString(), SubjectModel.class);
                            // 更新数据
                            studyView.showData(subjectModel);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            RequestParams params = new RequestParams();
            params.put("examTypeId", examTypeId);
            // The user id is read as a long from the key userid; examTypeName comes from
            // mine_direct and is an empty string when unset.
            params.put("userId", PreferenceHelper.readLong("userid"));
            LoggerUtils.logE("类型", PreferenceHelper.readString("mine_direct", ""));
            params.put("examTypeName", PreferenceHelper.readString("mine_direct", ""));
            String url = ConfUtils.SERVER_URL + "/learn/userAllCourse2";
            LoggerUtils.logE("学习页面参数", params.toString());
            // The handler runs after this method has returned, and both of its callbacks report
            // through studyView, so the view must still be set when the reply arrives.
            HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LoggerUtils.logE("学习json失败", "" + responseString);
                    // Same fallback as the offline branch: error() first, then any cached lines
                    // with code 0 are shown.
                    studyView.error();
                    // 请求失败时从缓存文件读取
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/study.txt"));
                        String inputLine;
                        while (((inputLine = reader.readLine()) != null)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(inputLine.toString());
                                if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                                    JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                    Gson gson = new Gson();
                                    SubjectModel subjectModel = gson.fromJson(jsondata.toString(), SubjectModel.class);
                                    // 更新数据
                                    studyView.showData(subjectModel);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Any other success status falls through with no callback at all, so the view
                    // is not updated.
                    if (statusCode == 200) {
                        LoggerUtils.logE("学习json", responseString);
                        FileWriter fw = null;
                        try {
                            // The raw body is cached only when its code is 0, so a failed answer
                            // keeps the last good cache.
                            if (new JSONObject(responseString).getJSONObject("data").getInt("code") == 0) {
                                // Concatenating the File uses its path, so this is the same
                                // study.txt the readers open; FileWriter without append replaces
                                // the old cache.
                                fw = new FileWriter(FileIoUtils.getCacheDir() + "/study.txt");
                                BufferedWriter bw = new BufferedWriter(fw);
                                bw.write(responseString);
                                // Closing the BufferedWriter flushes the buffered body into the
                                // file.
                                bw.close();
                                fw.close();
                            }
                        } catch (IOException | JSONException e) {
                            LoggerUtils.logE("创建文件失败", e.toString());
                            e.printStackTrace();
                        } finally {
                            // This close covers a write that throws before the explicit closes
                            // above are reached.
                            if (fw != null) {
                                try {
                                    fw.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        JSONObject jsonObject;
                        try {
                            // The body is parsed again, separately from the cache write, so a
                            // failed write does not stop the data from being shown.
                            jsonObject = new JSONObject(responseString);
                            if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                Gson gson = new Gson();
                                SubjectModel subjectModel = gson.fromJson(jsondata.toString(), SubjectModel.class);
                                // 更新数据
                                studyView.showData(subjectModel);

                            } else {
                                // A non-zero code reaches the view only as error(); unlike
                                // onFailure, no cached data is shown in this case.
                                studyView.error();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON, or a missing data or code key (getJSONObject and
                            // getInt throw), is reported to the view as error().
                            studyView.error();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setView(StudyView view) {
        // Stores the view that DataRequest and onViewCreate use; call this before either of them.
        studyView = view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {
        // Only shows the loading dialog; it does not start DataRequest.
        studyView.showDialog();
    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }

}
