/*
 * Loads the user's exam flow for a CourseView, with a file named flow.txt in the library cache
 * directory as a fallback. DataRequest takes one of two paths: with no network it sends error and
 * replays the cached reply; otherwise it posts the user id and, on failure, does the same replay,
 * while on a 200 reply it refreshes the cache before parsing. Each parse routes on data.code: 0
 * calls showData with the whole model, 3 calls noCourseData, and any other code calls error.
 * setView must run before DataRequest or onViewCreate.
 */
package cyvimex.pth.app.mvp.presenters;

import android.app.Activity;
import android.util.Log;

import cyvimex.pth.app.Model.CourseModel;
import cyvimex.pth.app.mvp.views.CourseView;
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

public class CoursePresenter implements Presenter<CourseView> {
    /**
     * Shared by DataRequest, its handler callbacks and the lifecycle methods; null until setView
     * runs.
     */
    CourseView courseView;
    public void DataRequest(Activity activity) {
        if(!NetworkUtils.isConnected()){
            // error is sent before the cache is read, so an offline view can get error followed by
            // showData or noCourseData from the cached copy.
            courseView.error();
            BufferedReader reader = null;
            try {
                // If no reply was ever cached, FileReader throws FileNotFoundException, which is
                // only printed, so the earlier error is the sole callback.
                File  mFile    =    new  File(FileIoUtils.getCacheDir()+ File.separator + "flow.txt");
                reader  =  new BufferedReader(new FileReader(mFile.getPath()));      
                    String  line;
                // Each line is parsed as its own JSON document and triggers its own callback; a
                // line that is not complete JSON falls into the JSONException branch and calls
                // error.
                while((line = reader.readLine())  !=  null)  {       
                    try {
                        JSONObject jsonObject=new JSONObject(line.toString());
                        if(jsonObject.getJSONObject("data").getInt("code")==0){
                            JSONObject jsondata=jsonObject.getJSONObject("data");
                            Gson gson=new Gson();
                            CourseModel jsonModel=gson.fromJson(jsondata.toString(),CourseModel.class);
                            courseView.showData(jsonModel);
                        }else if(jsonObject.getJSONObject("data").getInt("code")==3){
                            JSONObject jsondata=jsonObject.getJSONObject("data");
                            Gson gson=new Gson();
                            CourseModel model=gson.fromJson(jsondata.toString(),CourseModel.class);
                            courseView.noCourseData(model.getData().getUserExamTypeVO());
                        }
                        else {
                            courseView.error();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        courseView.error();
                    }
                }                                   
            }  catch (FileNotFoundException e) {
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
            RequestParams params=new RequestParams();
            // The flow request sends only the user id read from preferences with readLong.
            params.put("userId", PreferenceHelper.readLong("userid"));
            // Unlike the coupon endpoint, this path starts with its own slash before it is joined
            // to SERVER_URL.
            final String url= ConfUtils.SERVER_URL+"/userInfo/userExamFlow2";
            LoggerUtils.logE("流程参数",params.toString());
            HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Failure repeats the offline branch, error first and then a replay of
                    // flow.txt, so a cached flow can still be shown when the post fails.
                    BufferedReader reader = null;
                    try {
                        Log.e("流程json失败","statusCode"+statusCode+responseString);

                        courseView.error();
                        File  mFile    =    new  File(FileIoUtils.getCacheDir()+File.separator + "flow.txt");
                        reader  =  new BufferedReader(new FileReader(mFile.getPath()));      
                        String  line;
                        while((line = reader.readLine())  !=  null)  {       
                            try {
                                JSONObject jsonObject=new JSONObject(line.toString());
                                if(jsonObject.getJSONObject("data").getInt("code")==0){
                                    JSONObject jsondata=jsonObject.getJSONObject("data");
                                    Gson gson=new Gson();
                                    CourseModel jsonModel=gson.fromJson(jsondata.toString(),CourseModel.class);
                                    courseView.showData(jsonModel);
                                }else if(jsonObject.getJSONObject("data").getInt("code")==3){
                                    JSONObject jsondata=jsonObject.getJSONObject("data");
                                    Gson gson=new Gson();
                                    CourseModel model=gson.fromJson(jsondata.toString(),CourseModel.class);
                                    courseView.noCourseData(model.getData().getUserExamTypeVO());
                                }
                                else {
                                    courseView.error();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                courseView.error();
                            }
                        }                                   
                    }  catch (FileNotFoundException e) {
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

                    // Only status 200 is handled; any other success status gives the view no
                    // callback.
                    if(statusCode==200){
                        Log.e("流程json数据",responseString);
                        FileWriter  fw=null;
                        try {
                            // The raw response is cached only when its code is 0 or 3, so an error
                            // answer keeps the previous cache for offline replay.
                            int code=new JSONObject(responseString).getJSONObject("data").getInt("code");
                            if (code==0||code==3) {
                            // This path must match the one read by the offline and failure
                            // branches, or those branches find no file.
                            File  targetFile =new  File(FileIoUtils.getCacheDir()+File.separator + "flow.txt");
                            if  (!targetFile.exists())  {
                                targetFile.createNewFile();
                            }
                            // FileWriter is opened without the append flag, so each write replaces
                            // the whole file and the cache holds only the latest accepted reply.
                            fw=new  FileWriter(targetFile.getPath());       
                            BufferedWriter   bw=new  BufferedWriter(fw);         
                            bw.write(responseString);           
                            bw.close();
                            fw.close();
                            }
                        }   catch  (IOException | JSONException e) {
                            LoggerUtils.logE("创建文件失败",e.toString());
                            e.printStackTrace();
                        } finally {
                            if (fw!=null) {
                                try {
                                    fw.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The reply is parsed a second time for display, whether or not the cache
                        // write succeeded.
                        try {
                            JSONObject jsonObject=new JSONObject(responseString);
                            if(jsonObject.getJSONObject("data").getInt("code")==0){
                                JSONObject jsondata=jsonObject.getJSONObject("data");
                                Gson gson=new Gson();
                                CourseModel jsonModel=gson.fromJson(jsondata.toString(),CourseModel.class);
                                courseView.showData(jsonModel);
                            }else if(jsonObject.getJSONObject("data").getInt("code")==3){
                                JSONObject jsondata=jsonObject.getJSONObject("data");
                                Gson gson=new Gson();
                                CourseModel model=gson.fromJson(jsondata.toString(),CourseModel.class);
                                courseView.noCourseData(model.getData().getUserExamTypeVO());
                            }
                            else {
                                courseView.error();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            courseView.error();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setView(CourseView view) {
        this.courseView=view;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void onViewCreate() {

        // Only the dialog is shown at view creation; the request starts when the caller invokes
        // DataRequest.
        courseView.showDialog();

    }

    @Override
    public void onViewResume() {


    }

    @Override
    public void onViewDestroy() {
        // Teardown goes to HttpUtils.CancelHttpClient, while the coupon and detail presenters
        // leave onViewDestroy empty.
        HttpUtils.CancelHttpClient();


    }
}
