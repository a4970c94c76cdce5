/*
 * Loads message lists for a NewsView, either from the server or, when offline or after a failed
 * request, from a text file in the cache directory. NewsRequest appends its method name to
 * ConfUtils.SERVER_INFORMATION. For "newMsgs" and "sysInfos", a 200 reply is written whole to
 * news.txt or sysinfo.txt, and the fallback paths read the same files back line by line. Replies
 * with data.code 0 are parsed with Gson into NewsModel and shown. The exception is
 * "noReadInfoCount", whose data goes through JsonModel into the badge count.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cyvimex.pth.app.Model.JsonModel;
import cyvimex.pth.app.Model.NewsModel;
import cyvimex.pth.app.mvp.views.NewsView;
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

/**
 * 消息
 */

public class NewsPresenter implements Presenter<NewsView> {
    /**
     * Set by setView and used by onViewCreate and every callback without a null check.
     */
    NewsView newsView;
    @Override
    public void setView(NewsView view) {
        this.newsView = view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {
      // The view is called directly here, so setView must come before onViewCreate.
      newsView.showDialog();
    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }

    /**
     * 消息请求，没网或请求失败时读取缓存
     */

    public void NewsRequest(Activity activity, final String method) {
        // When offline, the cache is read at once and no request is sent. When online, the cache
        // is only consulted from onFailure.
        if (!NetworkUtils.isConnected()) {
            //没网拿缓存数据
            newsView.error();
            // 创建一个BufferReader用来检索本地缓存数据
            BufferedReader reader = null;
            // A missing cache file, which is the case before the first successful fetch, raises
            // FileNotFoundException below. That exception is only printed, because the view
            // already got error().
            try {
                // 缓存给你数据吧
                if (method.equals("newMsgs")) {
                    reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/news.txt"));
                } else if (method.equals("sysInfos")) {
                    reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/sysinfo.txt"));
                }
                String inputLine;
                if (reader != null) {
                    // Each line is parsed as a complete reply. A line that fails to parse is
                    // printed and skipped, and each line with code 0 shows its data once.
                    while ((inputLine = reader.readLine()) != null) {
                        //读取一行数据是String型。
                        try {
                            JSONObject jsonObject = new JSONObject(inputLine.toString());
                            int code = jsonObject.getJSONObject("data").getInt("code");
                            if (code == 0) {
                                // The same outer "data" object as in the online path is mapped
                                // into NewsModel, so cached and fresh replies reach the view
                                // identically.
                                JSONObject jsondata = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                NewsModel newsModel = gson.fromJson(jsondata.toString(), NewsModel.class);
                                newsView.showMsgsSysInfo(newsModel.getData());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed on every path. It is null when the method has no cache file
                // or when opening the file failed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            //有网
            RequestParams params = new RequestParams();
            // The request body carries only the user id, read from preferences as a long under
            // "userid".
            params.put("userId", PreferenceHelper.readLong("userid"));
            // The method name is appended with no separator; for example, "newMsgs" gives
            // SERVER_INFORMATION + "newMsgs".
            String url = ConfUtils.SERVER_INFORMATION + method;
            LoggerUtils.logE("新闻参数", params.toString());
            HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // The failure path repeats the offline branch: error() first, then any cached
                    // lines for the two cached methods.
                    Log.e("json失败", "statusCode" + statusCode + responseString);
                    newsView.error();
                    // 创建一个BufferReader用来检索本地缓存数据
                    BufferedReader reader = null;
                    try {
                        // 缓存给你数据吧
                        if (method.equals("newMsgs")) {
                            reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/news.txt"));
                        } else if (method.equals("sysInfos")) {
                            reader = new BufferedReader(new FileReader(FileIoUtils.getCacheDir().getPath() + "/sysinfo.txt"));
                        }
                        String inputLine;
                        if (reader != null) {
                            while ((inputLine = reader.readLine()) != null) {
                                //读取一行数据是String型。
                                try {
                                    JSONObject jsonObject = new JSONObject(inputLine.toString());
                                    int code = jsonObject.getJSONObject("data").getInt("code");
                                    if (code == 0) {
                                        JSONObject jsondata = jsonObject.getJSONObject("data");
                                        Gson gson = new Gson();
                                        NewsModel newsModel = gson.fromJson(jsondata.toString(), NewsModel.class);
                                        newsView.showMsgsSysInfo(newsModel.getData());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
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
                    // Only status 200 is handled. Other 2xx statuses neither cache, show nor
                    // report an error.
                    if (statusCode == 200) {
                        Log.e("新闻json数据", responseString);
                        try {
                            // 存储数据的文件
                            if (method.equals("newMsgs")) {
                                // 创建要写入的文件
                                FileWriter fw = new FileWriter(FileIoUtils.getCacheDir() + "/news.txt");
                                // 字符缓冲区
                                BufferedWriter bw = new BufferedWriter(fw);
                                bw.write(responseString);
                                bw.close();
                                fw.close();
                            } else if (method.equals("sysInfos")) {
                                // 创建要写入的文件
                                FileWriter fw = new FileWriter(FileIoUtils.getCacheDir() + "/sysinfo.txt");
                                // 字符缓冲区
                                BufferedWriter bw = new BufferedWriter(fw);
                                bw.write(responseString);
                                bw.close();
                                fw.close();
                            }
                        } catch (IOException e) {
                            // A write failure is only logged. Parsing and display below still go
                            // ahead with the fresh body.
                            LoggerUtils.logE("创建文件失败", e.toString());
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            int code = jsonObject.getJSONObject("data").getInt("code");
                            if (code == 0) {
                                JSONObject jsondata = jsonObject.getJSONObject("data");
                                // "noReadInfoCount" replies are not cached. Their data is mapped
                                // to JsonModel and passed to badgeNum instead of the message list.
                                if (TextUtils.equals(method, "noReadInfoCount")) {
                                    Gson gson = new Gson();
                                    JsonModel jsonModel = gson.fromJson(jsondata.toString(), JsonModel.class);
                                    newsView.badgeNum(jsonModel.getData());
                                } else {
                                    Gson gson = new Gson();
                                    NewsModel newsModel = gson.fromJson(jsondata.toString(), NewsModel.class);
                                    newsView.showMsgsSysInfo(newsModel.getData());
                                }
                            } else {
                                // A nonzero code from the server reports error() but does not fall
                                // back to the cache.
                                newsView.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            newsView.error();
                        }
                    }
                }
            });
        }
    }

}
