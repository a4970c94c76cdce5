/*
 * Shows and edits the signed-in user's profile. initView sets up the top bar, shows the stored
 * phone number, requests the profile from the server and adds text watchers that change field
 * alignment. When a response arrives, showViews fills the form from the parsed userinfo and syncs
 * select. The sex row opens a single-choice dialog that updates select, ConfUtils.sex and an
 * EventBus "sex" event. The save button posts the form, and on a success code it publishes the new
 * user name and navigates back. userinfo and select are the state these paths share.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.Model.UserInfoModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.ConfUtils;
import cyvimex.pth.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UserInfoFragment extends BaseFragment {
    @Bind(R.id.topview_userinfo)
    TopView topview_userinfo;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.relative_sex)
    RelativeLayout relativeSex;

    /**
     * Holds the context for the dialog builder and both HTTP posts, and is the target of back
     * navigation. onAttach assigns it.
     */
    Activity  activity;
    /**
     * A list index doubles as the sex code: index 0 ("男") matches getSex() == 0 in showViews, and
     * index 1 ("女") covers every other value.
     */
    String[] items = {"男", "女"};
    UserInfoModel userinfo;
    /**
     * Index of the chosen sex, sent as "sex" by saveRequest. It starts at 0, so if the profile
     * never loads and the dialog is never used, save sends 0.
     */
    int select = 0;

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragemnt_userinfo, container, false);
    }

    @Override
    protected void initView() {
        topview_userinfo.setLeftButtonVisibile(true);
        topview_userinfo.setrightButtonVisibile(false);
        topview_userinfo.setTitleText("个人信息");
        topview_userinfo.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        // The phone number is shown before the profile request goes out. The watchers are added in
        // this same call, so text that showViews sets later also passes through them.
        initViews();
        getUserinfoRequest();
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets NO_GRAVITY, so the hint sits at the start. Any non-empty
                // text is centred, whether or not the profile has loaded and whether or not it
                // matches the stored name.
                if (s.toString().equals("")) {
                    etUsername.setGravity(Gravity.NO_GRAVITY);
                } else {
                    if (userinfo != null) {
                        if (userinfo.getUserName() != null) if (userinfo.getUserName().equals(s.toString())) {
                        }
                        etUsername.setGravity(Gravity.CENTER);
                    } else {
                        etUsername.setGravity(Gravity.CENTER);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty email field is centred horizontally only, while non-empty text gets
                // full CENTER, just as in the name watcher.
                if (s.toString().equals("")) {
                    etEmail.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    if (userinfo != null) {
                        if (userinfo.getEmail() != null) if (userinfo.getEmail().equals(s.toString())) {
                        }
                        etEmail.setGravity(Gravity.CENTER);
                    } else {
                        etEmail.setGravity(Gravity.CENTER);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The address watcher uses the same rule as email: empty text gets
                // CENTER_HORIZONTAL and any text gets CENTER.
                if (s.toString().equals("")) {
                    etAddress.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    if (userinfo != null) {
                        if (userinfo.getHomeAddress() != null) if (userinfo.getHomeAddress().equals(s.toString())) {
                        }
                        etAddress.setGravity(Gravity.CENTER);
                    } else {
                        etAddress.setGravity(Gravity.CENTER);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        // Reads the "mobile" preference with a default of "", so the field stays blank if it was
        // never stored. It is a TextView and is not sent by saveRequest.
        tvPhone.setText(PreferenceHelper.readString("mobile",""));
    }

    @OnClick({R.id.relative_sex, R.id.btn_save})
    public void viewOnclick(View view) {
        // Only the two ids bound to this method reach here. Any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.relative_sex:
                showSexDialog();
                break;
            case R.id.btn_save:
                saveRequest();
                break;
        }
    }

    @Override
    public void onAttach(Activity context) {
        if (context == null) {
            this.activity = context;
        } else {
            activity = getActivity();
        }
        super.onAttach(context);
    }

    private void showSexDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("性别");
        // The dialog opens with the current select checked. which is the tapped index, 0 or 1.
        builder.setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The choice goes to three places: the local select used by saveRequest, the
                // static ConfUtils.sex, and an EventBus event tagged "sex" that carries the int
                // index.
                select = which;
                ConfUtils.sex = select;
                EventBus.getDefault().post(which, "sex");
                tvSex.setText(items[which]);
            }
        });
        builder.show();
    }

    //获取个人信息*********************************************************************************
    void getUserinfoRequest() {
        RequestParams params = new RequestParams();
        // The user id comes from the "userid" preference.
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_PERSONAL + "userInfo";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("获取个人信息失败---", "" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("获取个人信息成功---", responseString);
                // Only HTTP 200 is parsed. Success means a nested data.code of 0, for example
                // {"data":{"code":0,"data":{...}}}, and the inner data object becomes userinfo.
                // Any other code is ignored, and missing keys throw a JSONException that is only
                // printed.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                            // Gson fills UserInfoModel by matching the JSON keys of the inner
                            // object against its field names.
                            userinfo = new Gson().fromJson(jsondata.toString(), UserInfoModel.class);
                            showViews();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //保存个人信息========================================================================================
    void saveRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        // userName is always sent, even when empty. email and homeAddress are left out of the
        // request when blank.
        params.put("userName", etUsername.getText().toString());
        if (!etEmail.getText().toString().equals("")) {
            params.put("email", etEmail.getText().toString());
        }
        if (!etAddress.getText().toString().equals("")) {
            params.put("homeAddress", etAddress.getText().toString());
        }
        // select is 0 or 1, coming from either the dialog or the stored profile.
        params.put("sex", select);
        String url = ConfUtils.SERVER_PERSONAL + "saveUser";
        HttpUtils.post(activity, url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("保存个人信息失败", "" + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("保存个人信息成功---", responseString);
                // Success is judged as in getUserinfoRequest. The entered name is published under
                // the "username" tag before the fragment navigates back.
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                            EventBus.getDefault().post(etUsername.getText().toString(),"username");
                            activity.onBackPressed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void showViews() {
        // A null userinfo leaves the form as it is. A null or empty string value shows a prompt
        // hint instead of text.
        if (userinfo != null) {
            if (userinfo.getUserName() != null && !userinfo.getUserName().equals("")) {
                etUsername.setText(userinfo.getUserName());
                etUsername.setGravity(Gravity.CENTER);
                // Puts the cursor after the loaded name.
                etUsername.setSelection(userinfo.getUserName().length());
            } else {
                etUsername.setHint("请输入您的姓名");
            }
            // Any nonzero sex value shows "女". For example, 2 displays "女" and sets select to 1.
            if (userinfo.getSex() == 0) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            if (userinfo.getEmail() != null && !userinfo.getEmail().equals("")) {
                etEmail.setText(userinfo.getEmail());
            } else {
                etEmail.setHint("请输入您的邮箱");
            }
            // Keeps select in line with the displayed sex, so saving without opening the dialog
            // resends the loaded value mapped to 0 or 1.
            if (userinfo.getSex() == 0) {
                select = 0;
            } else {
                select = 1;
            }
            if (userinfo.getHomeAddress() != null && !userinfo.getHomeAddress().equals("")) {
                etAddress.setText(userinfo.getHomeAddress());
            } else {
                etAddress.setHint("请输入您的地址");
            }
        }

    }
}
