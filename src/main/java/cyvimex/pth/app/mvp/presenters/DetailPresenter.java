/*
 * Requests one course's learning detail and hands the DetailView both a DetailModel and the raw
 * JSON object it was mapped from. Without a network, or when the post fails, it sends error and
 * then replays the cache file for that course id. A 200 reply whose data.code is 0 rewrites that
 * file before the data is shown. Unlike the course flow presenter, the replay ignores non-zero
 * codes and malformed lines without a second error. setView must run before DeatailDataRequest or
 * onViewCreate.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;

import cyvimex.pth.app.Model.DetailModel;
import cyvimex.pth.app.mvp.views.DetailView;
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads learning detail for one course, caching each course's last good server response to a
 * file for offline use.
 */
public class DetailPresenter implements Presenter<DetailView> {
    /**
     * Null until setView runs; the handler callbacks and onViewCreate use it unchecked.
     */
    DetailView detailView;
    /**
     * courseId is final because the anonymous handler uses it to name the cache file; for courseId
     * 42 the file is 42_learndetail.txt in the cache directory.
     */
    public void DeatailDataRequest(Activity activity, final int courseId){
        if(!NetworkUtils.isConnected()){
            detailView.error();
            BufferedReader reader = null;
            try {
                // The reader builds the path from getPath() and the writer from the File's string
                // form; for java.io.File both give the same text, so both name one file.
                File  mFile    =    new  File( FileIoUtils.getCacheDir().getPath() +"/"+courseId+"_learndetail.txt");
                reader  =  new BufferedReader(new FileReader(mFile.getPath()));      
                    String  line;
                while((line = reader.readLine())  !=  null)  {       
                    try {
                        JSONObject jsonObject=new JSONObject(line.toString());
                        // Only code 0 lines reach the view; other codes and malformed lines are
                        // skipped silently, since error was already sent above.
                        if(jsonObject.getJSONObject("data").getInt("code")==0){
                            // The payload sits two levels deep: data.data is mapped onto
                            // DetailModel and also passed to showData unmapped.
                            JSONObject jsondata=jsonObject.getJSONObject("data").getJSONObject("data");
                            Gson gson=new Gson();
                            DetailModel model=gson.fromJson(jsondata.toString(),DetailModel.class);
                            detailView.showData(model,jsondata);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }                                   
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }  catch (IOException e)  {
                e.printStackTrace();
            }  finally  {
                try {
                    if  (reader  !=  null)  {
                        reader.close();                   
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }         
            }

        }else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferenceHelper.readLong("userid"));
            // The course id goes with the user id, so the reply matches the per-course cache file
            // it is written to.
            params.put("courseId", courseId);
            final String url = ConfUtils.SERVER_URL + "/learn/courseLearn";
            HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    BufferedReader reader = null;
                    try {
                        // Same replay as the offline branch: error first, then the last cached
                        // detail for this course if a file exists.
                        detailView.error();
                        File  mFile    =    new  File( FileIoUtils.getCacheDir().getPath() +"/"+courseId+"_learndetail.txt");
                        reader  =  new BufferedReader(new FileReader(mFile.getPath()));      
                            String  line;
                        while((line = reader.readLine())  !=  null)  {       
                            try {
                                JSONObject jsonObject=new JSONObject(line.toString());
                                if(jsonObject.getJSONObject("data").getInt("code")==0){
                                    JSONObject jsondata=jsonObject.getJSONObject("data").getJSONObject("data");
                                    Gson gson=new Gson();
                                    DetailModel model=gson.fromJson(jsondata.toString(),DetailModel.class);
                                    detailView.showData(model,jsondata);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }                                   
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }  catch (IOException e)  {
                        e.printStackTrace();
                    }  finally  {
                        try {
                            if  (reader  !=  null)  {
                                reader.close();                   
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }         
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LoggerUtils.logE("课程详情json", responseString);
                    // A success callback with a status other than 200 produces no callback on the
                    // view.
                    if (statusCode == 200) {
                        FileWriter fw = null;
                        try {
                            // The cache is overwritten only by a 200 response whose code is 0, so
                            // a failed answer keeps the last good detail.
                            if (new JSONObject(responseString).getJSONObject("data").getInt("code") == 0) {
                                // Opened without append, so each course's file keeps only its
                                // latest good reply.
                                fw=new  FileWriter(FileIoUtils.getCacheDir() +"/"+courseId+"_learndetail.txt");       
                                BufferedWriter   bw=new  BufferedWriter(fw);         
                                bw.write(responseString);           
                                bw.close();
                                fw.close();
                            }
                        }   catch  (IOException | JSONException e) {
                            LoggerUtils.logE("创建文件失败",e.toString());
                            e.printStackTrace();
                        } finally {
                            if (fw != null) {
                                try {
                                    fw.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                Gson gson = new Gson();
                                DetailModel model = gson.fromJson(jsondata.toString(), DetailModel.class);
                                detailView.showData(model,jsondata);
                            } else {
                                detailView.error();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            detailView.error();
                        }
                    }
                }
            });

        }
    }
    @Override
    public void setView(DetailView view) {
        this.detailView=view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {

        // Only the dialog is shown here; loading starts when DeatailDataRequest is called.
        detailView.showDialog();

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewDestroy() {

    }
}
