/*
 * Runs a customer-service chat screen: it loads past question and answer records through
 * ServiceFaqPresenter into a vertical RecyclerView, sends typed questions, and turns a picked or
 * camera photo into a scaled File posted on EventBus with tag "uploadphoto". The presenter drives
 * the screen by calling showDialog, showData, autoResponse, changeData and error, and showData
 * keeps the latest history so autoResponse can append the new question and reply to it. EventBus
 * registration spans onCreate to onDestroy, and an "updatefaq" event reloads the history. onAttach
 * must have set activity before initView, since the setup steps use it as their context.
 */
package cyvimex.pth.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cyvimex.pth.app.Model.ServiceFaqModel;
import cyvimex.pth.app.R;
import cyvimex.pth.app.common.BaseFragment;
import cyvimex.pth.app.mvp.presenters.ServiceFaqPresenter;
import cyvimex.pth.app.mvp.views.ServiceFaqView;
import cyvimex.pth.app.ui.adapter.FaqrecyclerAdapter;
import cyvimex.pth.app.ui.views.CustomDialog;
import cyvimex.pth.app.utils.PhotoUtils;
import cyvimex.pth.app.utils.UriUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.FileIoUtils;
import com.obdevo.library.commonlib.LoggerUtils;
import com.obdevo.library.commonlib.NetworkUtils;
import com.obdevo.library.commonlib.PreferenceHelper;
import com.obdevo.library.viewlib.TopView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ServiceReplyFragment extends BaseFragment implements ServiceFaqView {
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.recycler_talk)
    RecyclerView recycler_talk;
    @Bind(R.id.topview_replay)
    TopView topview_replay;
    @Bind(R.id.et_talk)
    EditText et_talk;
    @Bind(R.id.btn_photo)
    Button btn_photo;

    /**
     * Host activity chosen in onAttach; used as the context for presenter requests, dialogs,
     * toasts and the keyboard service.
     */
    Activity activity;

    ServiceFaqPresenter presenter;
    LinearLayoutManager layoutManager;
    /**
     * Created by the first showData with rows or the first autoResponse; after that, new lists go
     * through notifyData instead of a new adapter.
     */
    FaqrecyclerAdapter adapter;

    PhotoUtils photoUtils;
    Uri fileUri;//相机返回图片uri
    /**
     * Text of the last sent question, read in viewOnclick before the input is cleared, so
     * autoResponse can still show it above the reply.
     */
    String userAsk;

    private final int RESULT_CAMERA = 1001;   //拍摄完成后返回uri
    private final int RESULT_PICK = 1002;   //选取图片后返回uri

    /**
     * Last history list handed to showData; autoResponse copies it but never changes it.
     */
    List<ServiceFaqModel.DataEntity> dataEntityList;
    /**
     * Entry 0 opens the gallery and entry 1 the camera in choiceDialog; index is the last chosen
     * entry, preselected the next time the dialog opens.
     */
    CharSequence[] choiceItem = {"相册", "拍照"};
    int index = 0;

    @Override
    protected View CreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_servicereply, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        topview_replay.setTitleText(AppUtils.getString(R.string.str_msg_servicetitle));
        topview_replay.setLeftButtonVisibile(true);
        topview_replay.setrightButtonVisibile(false);
        // A stored "vip" value of 0, which is also the default when none is stored, gives the
        // normal hint; any other value gives the VIP hint.
        if (PreferenceHelper.readInt("vip", 0) == 0) {
            et_talk.setHint(AppUtils.getString(R.string.str_chatmsg_hint));
        } else {
            et_talk.setHint(AppUtils.getString(R.string.str_chatmsg_vip_hint));
        }
        topview_replay.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                activity.onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });
        et_talk.setFocusable(true);
        // The layout manager is set before the presenter starts, so the list already has one when
        // showData or autoResponse sets an adapter.
        initRecycler();
        initPresenter();
        // Touching the list hides the keyboard; returning false leaves the event to the list so it
        // still scrolls.
        recycler_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeInputMethod();
                }
                return false;
            }
        });
        et_talk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is emptied, for example by the clear after sending, the hint is
                // chosen again from the current "vip" value.
                if (TextUtils.equals(s, "")) {
                    if (PreferenceHelper.readInt("vip", 0) == 0) {
                        et_talk.setHint(AppUtils.getString(R.string.str_chatmsg_hint));
                    } else {
                        et_talk.setHint(AppUtils.getString(R.string.str_chatmsg_vip_hint));
                    }
                }
                recycler_talk.smoothScrollToPosition(Integer.MAX_VALUE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_talk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recycler_talk.post(new Runnable() {
                        @Override
                        public void run() {
                            recycler_talk.smoothScrollToPosition(Integer.MIN_VALUE);
                        }
                    });
                }
                return false;
            }
        });
        // onActivityResult uses photoUtils to scale each picked or captured image before it is
        // posted.
        photoUtils = new PhotoUtils(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() == null) {
            this.activity = activity;
        } else {
            this.activity = getActivity();
        }
    }

    private void initRecycler() {
        recycler_talk.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycler_talk.setLayoutManager(layoutManager);
    }

    /**
     * 初始化P层，并请求历史FAQ记录
     */
    private void initPresenter() {
        presenter = new ServiceFaqPresenter();
        presenter.setView(this);
        presenter.onViewCreate();
        // Without a network connection the loading dialog is dismissed and no history request is
        // sent, so the list stays empty until a later changeData call or "updatefaq" event.
        if (!NetworkUtils.isConnected()) {
            dialog.dismiss();
        } else {
            presenter.FaqRequest(activity);
        }
    }

    @Override
    public void showData(List<ServiceFaqModel.DataEntity> dataList) {
        // The loading dialog is closed and 1 is posted with tag "badge" on every call, even for an
        // empty list. An empty list changes nothing else, so any rows already shown stay.
        dialog.dismiss();
        dataEntityList = dataList;
        EventBus.getDefault().post(1, "badge");
        if (dataList.size() != 0) {
            if (adapter == null) {
                adapter = new FaqrecyclerAdapter(activity, dataList);
                recycler_talk.setAdapter(adapter);
                // Posted so the scroll waits until the new adapter has laid out its items; it goes
                // to the latest message at the bottom.
                recycler_talk.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_talk.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                });
            } else {
                // notifyData hands the whole new list to the existing adapter in place of building
                // a new one.
                adapter.notifyData(dataList);
                recycler_talk.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_talk.scrollToPosition(Integer.MAX_VALUE);
                    }
                });
            }
        }
    }

    @Override
    public void changeData() {
        // Reloads the whole history from the server rather than editing the current rows.
        presenter.FaqRequest(activity);
    }

    @Override
    public void autoResponse(String response) {
        // Builds a new list from the stored history plus two rows: the question with ReplayStatus
        // 0 and the reply with ReplayStatus 1. With 3 history rows the list has 5, with the
        // question at index 3 and the reply at 4. Because dataEntityList is not updated here, a
        // second autoResponse before the next showData shows only the newer pair after the
        // history.
        List<ServiceFaqModel.DataEntity> dataList = new ArrayList<>();
        // dataEntityList is only set by showData; while no history load has finished it is null
        // and only the new question and reply are shown.
        if (dataEntityList != null && dataEntityList.size() != 0) {
            dataList.addAll(dataEntityList);
        }
        ServiceFaqModel.DataEntity askdata = new ServiceFaqModel.DataEntity();
        askdata.setReplayStatus(0);
        askdata.setReplayContent(userAsk);
        askdata.setProblemType(0);
        dataList.add(askdata);

        ServiceFaqModel.DataEntity autodata = new ServiceFaqModel.DataEntity();
        autodata.setReplayStatus(1);
        autodata.setReplayContent(response);
        autodata.setProblemType(0);
        dataList.add(autodata);
        if (adapter == null) {
            adapter = new FaqrecyclerAdapter(activity, dataList);
            recycler_talk.setAdapter(adapter);
            recycler_talk.post(new Runnable() {
                @Override
                public void run() {
                    recycler_talk.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            });
        } else {
            adapter.notifyData(dataList);
            recycler_talk.post(new Runnable() {
                @Override
                public void run() {
                    recycler_talk.scrollToPosition(Integer.MAX_VALUE);
                }
            });
        }
    }

    @Override
    public void showDialog() {
        // Shows the loading dialog; showData, error and the offline branch of initPresenter are
        // the calls that close it.
        dialog.show();
    }

    @Override
    public void error() {
        dialog.dismiss();
    }

    /**
     * For the send button, empty text only shows a toast. Otherwise the keyboard is hidden, the
     * list jumps to its last row when an adapter exists, the text goes to talkRequest with 0 and
     * an empty string, and the field is cleared. The photo button opens the source dialog.
     */
    @OnClick({R.id.btn_send, R.id.btn_photo})
    void viewOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                userAsk = et_talk.getText().toString();
                if (TextUtils.equals(et_talk.getText().toString(), "")) {
                    Toast.makeText(activity, "请先输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    closeInputMethod();
                    if (adapter != null) {
                        recycler_talk.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    presenter.talkRequest(activity, et_talk.getText().toString(), 0, "");
                    // Cleared only after talkRequest has read the text; the change also triggers
                    // onTextChanged, which resets the hint.
                    et_talk.setText("");
                }
                break;
            case R.id.btn_photo:
                choiceDialog();
                break;
        }
    }

    /**
     * 关闭输入法键盘
     */
    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when isActive reports an active input method; the window
        // token of et_talk identifies the window to hide it from.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(et_talk.getWindowToken(), 0);
        }
    }

    /**
     * 获取相机输出返回的文件地址
     */
    private Uri getOutputMediaFileUri() {
        // Photos go under cyvimex/camera on external storage; if that folder cannot be created
        // this returns null and the camera starts with no output Uri.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "cyvimex/camera");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("obdevoCamera", "failed to create directory");
                return null;
            }
        }
        // The name is built from the time to the second: IMG_, then the yyyyMMdd_HHmmss stamp,
        // then .jpg. Two shots within the same second therefore share one path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(mediaFile);
    }

    /**
     * 选择对话框
     */
    private void choiceDialog() {
        // Shows a single-choice dialog. Choosing closes it and starts either the gallery picker
        // with RESULT_PICK or, for entry 1, the camera with RESULT_CAMERA.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("选择图片");
        builder.setSingleChoiceItems(choiceItem, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                index = which;
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setType("image/*");
                    startActivityForResult(intent, RESULT_PICK);
                } else {
                    // Any exception while preparing or starting the camera shows the permission
                    // toast instead of ending the fragment.
                    try {
                        if (!FileIoUtils.isSDCardAvaliable()) {
                            Toast.makeText(activity, "SD卡已拔出或不存在", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Kept in a field because onActivityResult reads the photo from this
                            // path; the camera result intent is not used to find the image.
                            fileUri = getOutputMediaFileUri();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                            startActivityForResult(intent, RESULT_CAMERA);
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, "请允许拍照权限!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A pick result is handled whenever data is non-null, without checking resultCode. The
        // image path comes from the DATA column, or from UriUtils when the query returns no
        // cursor, and the scaled File is posted with tag "uploadphoto".
        if (requestCode == RESULT_PICK) {
            if (data != null) {
                Uri imageuri = data.getData();
                Cursor mCursor = activity.getContentResolver().query(imageuri,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                        null, null, null);
                if (mCursor == null) {
                    try {
                        String image_path = UriUtils.getImageAbsolutePath(activity, imageuri);
                        Uri uri = Uri.parse(image_path);
                        File photoFile = photoUtils.scal(uri);
                        EventBus.getDefault().post(photoFile, "uploadphoto");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoggerUtils.logE("图片错误", e.toString());
                    }

                } else {
                    try {
                        int columnIndex = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // When the cursor has no rows, moveToFirst fails and the read throws; the
                        // catch closes the cursor and only logs it.
                        mCursor.moveToFirst();
                        String image_path = mCursor.getString(columnIndex);
                        LoggerUtils.logE("图片地址", image_path);
                        mCursor.close();
                        Uri uri = Uri.parse(image_path);
                        File photoFile = photoUtils.scal(uri);
                        EventBus.getDefault().post(photoFile, "uploadphoto");

                    } catch (Exception e) {
                        mCursor.close();
                        e.printStackTrace();
                        LoggerUtils.logE("图片错误", e.toString());
                    }
                }
            }

        } else if (requestCode == RESULT_CAMERA && resultCode == Activity.RESULT_OK && fileUri != null) {
            // Reached only with RESULT_OK and a stored fileUri; a null fileUri, left by a failed
            // folder creation, skips the upload.
            LoggerUtils.logE("相机拍摄地址", fileUri.getPath());
            try {
                File cameraFile = photoUtils.scal(fileUri);
                EventBus.getDefault().post(cameraFile, "uploadphoto");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The posted int is ignored; any "updatefaq" event reloads the full history through the
     * presenter.
     */
    @Subscriber(tag = "updatefaq")
    private void updateFaq(int result) {
        presenter.FaqRequest(activity);
    }

    @Override
    public void onDestroy() {
        // Unregistered before the parent teardown so no event reaches the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
