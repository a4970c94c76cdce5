/*
 * Shows one study project, chosen by its name, and lets the user switch to it. newInstance puts
 * the name in the arguments. initView reads the name to set the title, image and button state,
 * then fills the slogan and detail text either from the server or, when offline, from a cached
 * copy of the last server response. Confirming the start button saves the user's project by
 * projectId. One second later the fragment logs in again with stored credentials, copies the
 * returned profile into ConfUtils statics and preferences, and opens the main screen, the
 * direction chooser or the login screen. projectId and the inherited dialog field are shared
 * across these steps.
 */
package cyvimex.pth.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cyvimex.pth.app.Model.LoginModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.activity.AppMainActivity;
import cyvimex.pth.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.pth.app.ui.activity.LoginActivity;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 项目页
 */

public class SwitchProFragment extends BaseFragment {

    @Bind(R.id.topview_switchpro)
    TopView topViewSwitchpro;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.btn_startpro)
    Button btnStartpro;
    @Bind(R.id.img_project)
    ImageView imgProject;
    @Bind(R.id.tv_projectoneword)
    TextView tvProjectoneword;
    @Bind(R.id.tv_projectdetail)
    TextView tvProjectdetail;
    @Bind(R.id.tv_projectad)
    TextView tvProjectad;
    /**
     * Set from a code 0 info payload, either from the server or from the cache file. It stays 0
     * until one of them supplies a value, and it is the id sent by projectRequest.
     */
    int projectId;
    /**
     * Created when the user confirms the start. onDestroyView dismisses it if it is still showing.
     */
    NormalDialog normalDialog;
    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switchpro, container, false);
    }

    /**
     * The name is the only argument. Every later lookup reads it back through getArguments(), so a
     * fragment created without this method has a null Bundle and those calls throw.
     */
    public static SwitchProFragment newInstance(String projectname) {
        Bundle args = new Bundle();
        args.putString("projectName", projectname);
        SwitchProFragment fragment = new SwitchProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Shown before either branch runs. The offline branch dismisses it at once, and the online
        // branch dismisses it when the info request finishes.
        dialog.show();
        topViewSwitchpro.setrightButtonVisibile(false);//隐藏右侧按钮
        topViewSwitchpro.setTitleText(getArguments().getString("projectName"));

        // The picture is picked by exact string match on the project name. Any name outside the
        // five listed, including null, falls through to the last image.
        if (TextUtils.equals(getArguments().getString("projectName"), "成人高考")) {
            imgProject.setImageResource(R.drawable.adultcert);
        } else if (TextUtils.equals(getArguments().getString("projectName"), "自学考试")) {
            imgProject.setImageResource(R.drawable.selfcert);
        } else if (TextUtils.equals(getArguments().getString("projectName"), "网络教育")) {
            imgProject.setImageResource(R.drawable.netcert);
        } else if (TextUtils.equals(getArguments().getString("projectName"), "开发教育(电大)")) {
            imgProject.setImageResource(R.drawable.opencert);
        } else if (TextUtils.equals(getArguments().getString("projectName"), "教师资格证")) {
            imgProject.setImageResource(R.drawable.teachercert);
        } else {
            imgProject.setImageResource(R.drawable.mandarincert);
        }
        // If the project named in the arguments is already the active one in
        // ConfUtils.projectName, the button is disabled and gray, so the same project can't be
        // started again. ConfUtils.projectName must be non-null here, or equals throws.
        if (ConfUtils.projectName.equals(getArguments().getString("projectName"))) {
            btnStartpro.setEnabled(false);
            btnStartpro.setText("已启用");
            btnStartpro.setBackgroundResource(R.drawable.shape_gray);
        } else {
            btnStartpro.setEnabled(true);
            btnStartpro.setText("启用");
            btnStartpro.setBackgroundResource(R.drawable.shape_pay);
        }
        topViewSwitchpro.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                // The left button of the top bar acts like the system back key. The right button
                // is hidden above, so its handler does nothing.
                getActivity().onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });//返回按钮
        tvProject.setText(getArguments().getString("projectName"));
        // Offline, the cached info response is read line by line. Each line that parses as a JSON
        // object with data.code 0 sets projectId and both texts, so if several lines qualify, the
        // last one wins. A missing file is only logged, which leaves the texts as laid out and
        // projectId at 0.
        if(!NetworkUtils.isConnected()) {
            dialog.dismiss();
            try {
                File file=new File(FileIoUtils.getCacheDir()+ File.separator+"projectinfo.txt");
                FileReader rd=new FileReader(file.getPath());
                BufferedReader br = new BufferedReader(rd);
                String inputLine = "";
                //循环读取文件内容
                while ((inputLine = br.readLine()) != null) {
                    // getJSONObject and getInt throw JSONException for bad JSON or a missing key.
                    // That line is then skipped, and reading moves on to the next one.
                    try {
                        JSONObject jsonObject = new JSONObject(inputLine.toString());
                        if(jsonObject.getJSONObject("data").getInt("code")==0){

                            JSONObject jsondata=jsonObject.getJSONObject("data").getJSONObject("data");

                            projectId=jsondata.getInt("projectId");

                            tvProjectoneword.setText(jsondata.getString("projectOneword"));
                            tvProjectdetail.setText(jsondata.getString("projectDetail"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{
            projectinfoRequest();
        }

    }

    /**
     * 项目信息接口
     */
    private void projectinfoRequest() {
        // Posts only the project name. The reply is read as data.code plus data.data holding
        // projectId, projectOneword and projectDetail.
        RequestParams params = new RequestParams();
        params.put("projectName", getArguments().getString("projectName"));

        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "projectInfo", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Closes the loading dialog opened in initView and shows an error alert. projectId
                // and the texts keep whatever values they had.
                LoggerUtils.logE("获取项目信息失败", "" + responseString);
                dialog.dismiss();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("获取项目信息失败")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("获取项目信息成功", "" + responseString);
                dialog.dismiss();
                if (statusCode == 200) {
                    try {
                        // The raw response is cached before it is parsed, so the offline branch of
                        // initView later reads exactly what the server sent, even when code is not
                        // 0. FileWriter opened on a path replaces the old contents, so the file
                        // only ever holds the latest response.
                        File file=new File(FileIoUtils.getCacheDir()+ File.separator+"projectinfo.txt");
                        if(!file.exists()){//判断文件是否存在
                            file.createNewFile();//创建文件
                        }
                        FileWriter fw=new FileWriter(file.getPath());
                        BufferedWriter bw=new BufferedWriter(fw);
                        bw.write(responseString);//写入内容
                        bw.close();
                        fw.close();
                    } catch (IOException e) {
                        LoggerUtils.logE("创建文件失败",e.toString());
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only code 0 updates projectId and the texts. Any other code leaves them
                        // unchanged and shows no message.
                        if(jsonObject.getJSONObject("data").getInt("code")==0){

                            JSONObject jsondata=jsonObject.getJSONObject("data").getJSONObject("data");

                        projectId=jsondata.getInt("projectId");

                        tvProjectoneword.setText(jsondata.getString("projectOneword"));
                        tvProjectdetail.setText(jsondata.getString("projectDetail"));
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Offline, only an error alert appears and nothing is sent. Online, a warning dialog names the
     * project, and cancelling just closes it. Confirming starts the save-then-relogin chain below.
     */
    @OnClick(R.id.btn_startpro)
    public void onClick() {
        if(!NetworkUtils.isConnected()){
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("请检查网络是否可用?")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }else{
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否确认开启?")
                    .setContentText("开启后将进入《" + getArguments().getString("projectName") + "》学习")
                    .setCancelText("取消")
                    .setConfirmText("确认开启")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // The same inherited loading dialog is reused with a new title. It
                            // stays open until LoginRequset finishes or projectRequest fails.
                            dialog.setTitleText("正在启用...");
                            dialog.show();
                            // Subscribers registered under the tag "appmain" receive the string
                            // "finish". The event is posted before the save request is sent, so it
                            // goes out even if saving fails afterwards.
                            EventBus.getDefault().post("finish", "appmain");

                            normalDialog = new NormalDialog(getActivity());
                            projectRequest();
                        }
                    })
                    .show();
        }
    }

    /**
     * 选择项目接口
     */
    private void projectRequest() {
        // Sends the stored user id and the current projectId. That id is whatever initView loaded,
        // or 0 if neither the server nor the cache supplied one.
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("projectId", projectId);
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "saveUserProject", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存项目信息失败", "" + responseString);
                // On failure only the loading dialog closes. No alert is shown and the relogin
                // step does not run.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("保存项目信息成功", "" + responseString);
                // For status 200, the current user id is posted as a string under the tag
                // "fangxiang", and the loading dialog stays up until LoginRequset handles its
                // reply.
                if (statusCode == 200) {
                    EventBus.getDefault().post(String.valueOf(PreferenceHelper.readLong("userid")), "fangxiang");
                    // The Runnable is queued on the button's view, so it runs on the UI thread
                    // 1000 ms after the save succeeds.
                    btnStartpro.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginRequset();
                        }
                    }, 1000);//延迟1秒

                }
            }
        });
    }

    /**
     * 重新登录(自动登录)
     */
    private void LoginRequset() {
        // Logs in again with the mobile number and password saved in preferences (empty strings if
        // absent), the device model and the system version. It then rebuilds session state from
        // the profile under data.data, parsed with Gson into LoginModel. The new
        // ConfUtils.projectName set here is the value initView compares against to mark a project
        // as already enabled.
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_URL + "/userInfo/newLogin3";
        params.put("password", PreferenceHelper.readString("pwd", ""));
        params.put("mobile", PreferenceHelper.readString("mobile", ""));
        params.put("equipmentType", 0);
        params.put("equipmentModel", AppUtils.getMobileMode());
        params.put("systemVersion", AppUtils.getSystemVersion());
        params.put("softVersion", "2.0");
        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed login closes the loading dialog and shows an alert naming the project
                // that could not be started.
                Log.e("登录json失败", "statusCode" + statusCode + responseString);
                dialog.dismiss();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("启动" + getArguments().getString("projectName") + "失败")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only status 200 is parsed. The loading dialog is closed before parsing, so every
                // route below runs with it dismissed.
                if (statusCode == 200) {
                    LoggerUtils.logE("登录json数据", responseString);
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code")== 0) {
                            // A code 0 reply with a null data.data changes nothing and opens no
                            // screen.
                            if(!jsonObject.getJSONObject("data").isNull("data")){
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                Gson gson=new Gson();
                                LoginModel mode=gson.fromJson(jsondata.toString(),LoginModel.class);
                                LoggerUtils.logE("用户id", "" + mode.getId());
                                // The returned id overwrites both the static ConfUtils.UserId and
                                // the stored userid preference that projectRequest reads.
                                ConfUtils.UserId = mode.getId();
                                PreferenceHelper.write("userid", mode.getId());
                                ConfUtils.vip = mode.getVipFee();
                                ConfUtils.examTypeId = mode.getExamTypeId();
                                ConfUtils.projectName = mode.getProjectName();
                                ConfUtils.projectOneword = mode.getProjectOneword();

                                // A null or empty user name is stored as an empty string, so
                                // ConfUtils.username is never null after this branch.
                                if (mode.getUserName() != null && !mode.getUserName().equals("")) {
                                    ConfUtils.username = mode.getUserName();
                                } else {
                                    ConfUtils.username = "";
                                }
                                ConfUtils.SERVER_DATAURL = mode.getAccessUrl();
                                ConfUtils.sex = mode.getSex();


                                // mine_direct joins the type name and the direction with a tab.
                                // For example, type "A" with direction "B" gives "A\tB". With no
                                // direction, it is the type name alone.
                                if(mode.getExamDirection() != null && !mode.getExamDirection().equals("")){
                                    PreferenceHelper.write("mine_direct", mode.getExamTypeName()+"\t"+mode.getExamDirection());
                                }else{
                                    PreferenceHelper.write("mine_direct", mode.getExamTypeName());
                                }
                                // Province and city are joined with a tab. If either part is null,
                                // string concatenation writes the text "null" in its place.
                                PreferenceHelper.write("mine_city", mode.getProvinceName()+"\t"+mode.getCityName());
                                String degree;
                                // userType 0 picks the in-school label, and any other value picks
                                // the graduate label. mine_degree is written only when education
                                // is non-empty, so otherwise the previously stored value remains.
                                if (mode.getUserType() ==0) {
                                    degree = "在校生";
                                } else {
                                    degree = "毕业生";
                                }
                                if (mode.getEducation() != null && !mode.getEducation().equals("")) {
                                    PreferenceHelper.write("mine_degree", mode.getEducation()+"\t"+degree);
                                }

                                // Any nonzero openSmsRemind value turns reminders on.
                                if (0 == mode.getOpenSmsRemind()) {
                                    ConfUtils.openSmsRemind = false;
                                } else {
                                    ConfUtils.openSmsRemind = true;
                                }

                                //vip: 1表示VIP用户,0表示普通用户,2表示过期用户
                                ConfUtils.vipDate = mode.getVipDate();
                                // The vip preference becomes 0 when there is no VIP date. When
                                // there is one, days comes from getIntervalDays(vipDate,
                                // currentDate): a negative value gives 2, and anything else gives
                                // 1 with vipday set to days. If either date fails to parse, days
                                // stays 0, which gives vip 1 and vipday 0.
                                if (mode.getVipDate() == null) {
                                    PreferenceHelper.write("vip", 0);//普通用户
                                    PreferenceHelper.write("vipday", 0);//vip天数
                                } else {
                                    int days = 0;
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                                    try {
                                        Date date1 = sdf1.parse(mode.getVipDate());
                                        Date date2 = sdf2.parse(mode.getCurrentDate());
                                        days = AppUtils.getIntervalDays(date1, date2);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    LoggerUtils.logE("days天数", "" + days);
                                    if (days < 0) {
                                        PreferenceHelper.write("vip", 2);//过期用户
                                        PreferenceHelper.write("vipday", 0);//vip天数
                                    } else {
                                        PreferenceHelper.write("vip", 1);//VIP用户
                                        PreferenceHelper.write("vipday", days);//vip天数
                                    }
                                }

                                // There are three routes. With both a city and an exam type, a
                                // success alert appears, and its confirm button leaves this screen
                                // and launches AppMainActivity. With a city but no type, the
                                // direction chooser opens with islogin true and type "direct".
                                // With no city, the stored city and direction are removed and the
                                // login screen opens.
                                if (mode.getCityName()!= null
                                        && !mode.getCityName().equals("")) {
                                    if (mode.getExamTypeName() != null && !mode.getExamTypeName().equals("")) {
                                        //当城市名和方向名都不为空时，直接进入我要学习
                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("启动" + getArguments().getString("projectName")+"成功")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sweetAlertDialog.dismiss();
                                                        // onBackPressed runs before the launch. Both calls
                                                        // use the same getActivity() reference obtained
                                                        // inside this click.
                                                        getActivity().onBackPressed();
                                                        AppUtils.LanuchActivity(getActivity(), AppMainActivity.class);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), ChooseDirectDegreeAcitivty.class);
                                        intent.putExtra("islogin",true);//自动登录
                                        intent.putExtra("type", "direct");
                                        startActivity(intent);
                                    }
                                } else {
                                    //城市名为空则删除数据并重新登录
                                    PreferenceHelper.remove("mine_city");
                                    // The direction is cleared together with the city, so the
                                    // login flow starts with neither value stored.
                                    PreferenceHelper.remove("mine_direct");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);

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
    @Override
    public void onDestroyView() {
        // Either dialog may still be showing if a request is in flight when the view is torn down,
        // so each is dismissed before super.onDestroyView runs.
        if (normalDialog != null && normalDialog.isShowing()) {
            normalDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

}
