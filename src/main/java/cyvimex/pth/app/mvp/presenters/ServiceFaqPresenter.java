/*
 * Loads customer-service question-and-answer replies for a ServiceFaqView and sends new questions.
 * FaqRequest posts the user id to serviceReplays. A 200 reply is cached whole in faq.txt and, when
 * data.code is 0, parsed into ServiceFaqModel and shown. After a request failure, the same file is
 * read back line by line. talkRequest posts a question with an optional picture to
 * saveServiceReplay and passes the string in data.data to autoResponse. onViewCreate shows a
 * dialog, and onViewDestroy cancels requests through HttpUtils.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;
import android.util.Log;

import cyvimex.pth.app.Model.ServiceFaqModel;
import cyvimex.pth.app.mvp.views.ServiceFaqView;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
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

/**
 * 客服问题
 */

public class ServiceFaqPresenter implements Presenter<ServiceFaqView> {
    /**
     * Set by setView. It is used by onViewCreate and every callback without a null check, so it
     * must be set first.
     */
    ServiceFaqView serviceFaqView;
    @Override
    public void setView(ServiceFaqView view) {
        this.serviceFaqView = view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {
      serviceFaqView.showDialog();
    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {
        //取消网络请求
        HttpUtils.CancelHttpClient();
    }
    /**
     * 客服问题
     */
    public void FaqRequest(Activity activity) {
        RequestParams params = new RequestParams();
        // The user id is read from preferences as a long under "userid", the same key
        // NewsPresenter uses.
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_INFORMATION + "serviceReplays";
        LoggerUtils.logE("流程参数", params.toString());
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("json失败", "statusCode" + statusCode + responseString);
                // error() is reported before any cached data. The view can get error() and then
                // showData for each cached line with code 0.
                serviceFaqView.error();
                BufferedReader reader = null;
                try {
                    // 缓存给你数据吧
                    reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/faq.txt"));
                    String inputLine;
                    while ((inputLine = reader.readLine()) != null) {
                        //读取一行数据是String型。
                        try {
                            JSONObject jsonObject = new JSONObject(inputLine.toString());
                            int code = jsonObject.getJSONObject("data").getInt("code");
                            if (code == 0) {
                                JSONObject jsondata = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                ServiceFaqModel faqModel = gson.fromJson(jsondata.toString(), ServiceFaqModel.class);
                                serviceFaqView.showData(faqModel.getData());
                            }else {
                                serviceFaqView.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            serviceFaqView.error();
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
                if (statusCode == 200) {
                    Log.e("客服问答json数据", responseString);
                    try {
                        // 存储数据的文件
                        // 创建要写入的文件
                        FileWriter fw = new FileWriter(FileIoUtils.getCacheDir() + "/faq.txt");
                        // 字符缓冲区
                        BufferedWriter bw = new BufferedWriter(fw);
                        bw.write(responseString);
                        bw.close();
                        fw.close();
                    } catch (IOException e) {
                        // A write failure is only logged. The fresh reply is still parsed and
                        // shown.
                        LoggerUtils.logE("创建文件失败", e.toString());
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            Gson gson = new Gson();
                            ServiceFaqModel faqModel = gson.fromJson(jsondata.toString(), ServiceFaqModel.class);
                            serviceFaqView.showData(faqModel.getData());
                        } else {
                            serviceFaqView.error();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        serviceFaqView.error();

                    }
                }
            }
        });
    }
    /**
     * 发送客服问题
     */

    public void talkRequest(Activity activity, String replayContent, int problemType, String problemPicture) {
        // problemPicture must be non-null because equals is called on it. Passing an empty string
        // leaves the picture parameter out.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("replayContent", replayContent);
        params.put("problemType", problemType);
        if (!problemPicture.equals("")) {
            params.put("problemPicture", problemPicture);
        }
        String url = ConfUtils.SERVER_INFORMATION + "saveServiceReplay";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Sending a question has no cache fallback, so a failed request only reports
                // error().
                serviceFaqView.error();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    Log.e("发送问答json数据", responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        // Only code 0 reaches the view here. A nonzero code produces neither
                        // autoResponse nor error().
                        if (code == 0) {
                            // The reply text sits directly in data.data as a string, not as an
                            // object as in the other requests.
                            String content = jsonObject.getJSONObject("data").getString("data");
                            serviceFaqView.autoResponse(content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        serviceFaqView.error();

                    }
                }
            }
        });
    }
}
