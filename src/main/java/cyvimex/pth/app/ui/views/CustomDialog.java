/*
 * Builds dialogs from one shared layout. The Builder collects a title, a message, up to two
 * buttons, a list of items or a custom view; create() inflates the layout, fills or hides each
 * part, and wires every tap either to a listener or to dismissing the dialog. A list or custom
 * view takes the message's place, and the button row is dropped when neither button has text. The
 * dialog itself adds one option, widening its window to the full screen width when it starts.
 */
package cyvimex.pth.app.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvimex.pth.app.R;

import com.obdevo.library.commonlib.AppUtils;
import com.obdevo.library.commonlib.BaseAdapterHelper;
import com.obdevo.library.commonlib.CommonAdapter;

import java.util.Arrays;

public class CustomDialog extends Dialog {


    /**
     * Applied in onStart, so it must be set before show; create copies the builder's flag here.
     */
    private boolean mForceFullScreenWidth = false;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable,
                           OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onStart() {
        super.onStart();

        // The current window attributes are copied first so that only width and height change:
        // full width, and height fitted to the content.
        if (mForceFullScreenWidth) {
            final android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            Window window = this.getWindow();
            lp.copyFrom(window.getAttributes());

            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setForceFullScreenWidth(boolean full) {
        mForceFullScreenWidth = full;
    }

    /**
     * Holds settings until create(); each create call inflates a new dialog, and the builder then
     * points at the newest one.
     */
    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private OnClickListener mBtnPositiveOnClickListener;
        private OnClickListener mBtnNegativeOnClickListener;
        private CharSequence[] mItemArray;
        private OnClickListener mItemClickListener;
        /**
         * Row that shows the check image; starts at 0 and follows the last tapped row.
         */
        private int mSelectedItemtIndex = 0;
        /**
         * Set only by setSingleChoiceItems; without it no row shows a check.
         */
        private boolean mIsSingleChoice = false;

        /**
         * Dialog from the last create call; every listener the builder installs dismisses or
         * reports this dialog.
         */
        private CustomDialog mDialog;
        private View viewContent;
        private View mCustomView;
        private Button mBtnPositive;
        private Button mBtnNegative;
        private ListView mListView;
        private boolean mForceFullScreenWidth = false;

        private TextView tvClose;
        private int pos;


        public Builder(Context context) {
            this.mContext = context;
        }


        /**
         * Tap handler that dismisses the dialog built by create; its stored position and text view
         * do not affect that.
         */
        class LinearOnclick implements View.OnClickListener {
            int pos;
            TextView tv;

            public LinearOnclick(int i, TextView textView) {
                pos = i;
                tv = textView;
            }

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(CharSequence tilte) {
            mTitle = tilte;
            return this;
        }

        /**
         * Empty or null text hides the positive button, whatever listener is given.
         */
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            mPositiveText = text;
            mBtnPositiveOnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            mNegativeText = text;
            mBtnNegativeOnClickListener = listener;
            return this;
        }

        public Builder setView(View v) {
            this.mCustomView = v;
            return this;
        }


        /**
         * Loads the items from a string array resource; a tapped row calls the listener with its
         * position.
         */
        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {

            mItemArray = mContext.getResources().getStringArray(itemsId);
            mItemClickListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {

            mItemArray = items;
            mItemClickListener = listener;
            return this;
        }

        /**
         * Replaces the item array but keeps any listener set by an earlier call.
         */
        public Builder setItems(CharSequence[] items) {

            mItemArray = items;
            return this;
        }

        /**
         * checkedItem marks the row checked at first, for example 2 checks the third row; the list
         * also runs in single choice mode.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            mItemArray = items;
            mItemClickListener = listener;
            mSelectedItemtIndex = checkedItem;
            mIsSingleChoice = true;

            return this;
        }

        /**
         * Copied to the dialog in create, where onStart applies it.
         */
        public Builder setForceFullScreenWidth(boolean full) {
            mForceFullScreenWidth = full;

            return this;
        }


        /**
         * The order matters: mDialog and viewContent are set before the show helpers and listeners
         * run, because those read both fields. Title, message and close are filled first; the list
         * and custom view then take the message's place, and the button row is handled last.
         */
        public CustomDialog create() {
            final CustomDialog customAlertDialog = new CustomDialog(mContext, R.style.CustomDialog);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A view passed to setView is shown below in the content area, in place of the message.
            viewContent = inflater.inflate(R.layout.custom_dialog, null);
            customAlertDialog.setContentView(viewContent);
            customAlertDialog.setForceFullScreenWidth(mForceFullScreenWidth);
            mDialog = customAlertDialog;


            showTitle();
            showMessage();
            showClose();

            if (null != mItemArray) {
                CommonAdapter<CharSequence> adapter = new CommonAdapter<CharSequence>(mContext, Arrays.asList(mItemArray), R.layout.select_item) {
                    @Override
                    protected void convertView(final BaseAdapterHelper viewholder, CharSequence item) {
                        viewholder.setText(R.id.tv_item_content, item);
                        // Rows are recycled, so the check is hidden on every row before the
                        // selected one shows it again.
                        viewholder.setinVisible(R.id.img_item_choice, false);
                        // Only in single-choice mode, the row at mSelectedItemtIndex shows the
                        // check image.
                        if (mIsSingleChoice && mSelectedItemtIndex == viewholder.getPosition()) {
                            viewholder.setinVisible(R.id.img_item_choice, true);
                            viewholder.setBackground(R.id.img_item_choice, AppUtils.getDrawable(R.drawable.pay_select_pressed));
                        }
                    }
                };
                LinearLayout content = (LinearLayout) viewContent.findViewById(R.id.linear_content);
                // The list takes the message's place in the content area, so a message set
                // together with items is not shown.
                content.removeView(viewContent.findViewById(R.id.tv_dialogmessage));

                mListView = new ListView(mContext);
                mListView.setChoiceMode(mIsSingleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
                // 0 is a transparent hint, so scrolling does not paint a solid background behind
                // the rows.
                mListView.setCacheColorHint(0);
                mListView.setSelector(AppUtils.getDrawable(R.drawable.linearlayout_bg_selector));
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The check image moves to the tapped row. setItems(CharSequence[]) leaves
                        // mItemClickListener unset; the tap then only dismisses the dialog.
                        mSelectedItemtIndex = position;
                        // Redraws the rows so that convertView moves the check to the new index.
                        adapter.notifyDataSetChanged();
                        if (mItemClickListener != null) {
                            // With a listener the dialog stays open; closing it is left to the
                            // listener.
                            mItemClickListener.onClick(mDialog, position);
                        } else {
                            mDialog.dismiss();
                        }
                    }
                });
                // The list fills the remaining space of the content area.
                content.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            }
            if (null != mCustomView) {
                LinearLayout content = (LinearLayout) viewContent.findViewById(R.id.linear_content);
                content.removeView(viewContent.findViewById(R.id.tv_dialogmessage));
                // Added after any list, so when both are set the custom view sits below the list.
                content.addView(mCustomView);
            }
            // Without any button text the whole button row leaves the layout, so no empty space
            // remains below the content.
            if (!showButton()) {
                View buttonPanel = viewContent.findViewById(R.id.linear_button);
                buttonPanel.setVisibility(View.GONE);
                ((ViewGroup) viewContent).removeView(buttonPanel);
            }
            return mDialog;
        }

        /**
         * Fills the message only when it has text; otherwise the view keeps what the layout
         * defines. create does not use the result.
         */
        private boolean showMessage() {
            boolean isMessage = false;
            if (!TextUtils.isEmpty(mMessage)) {
                TextView tv_dialogmessage = (TextView) viewContent.findViewById(R.id.tv_dialogmessage);
                tv_dialogmessage.setText(mMessage);
                isMessage = true;
            }
            return isMessage;
        }

        private boolean showButton() {

            // Each visible button sets one bit: positive alone gives 1, negative alone 2, both 3,
            // and 0 means no button row.
            final int BIT_BUTTON_POSITIVE = (1 << 0);
            final int BIT_BUTTON_NEGATIVE = (1 << 1);

            int whichButtons = 0;
            mBtnPositive = (Button) viewContent.findViewById(R.id.btn_ok);
            // Listeners are attached even to buttons that end up hidden, which cannot be tapped
            // while gone.
            mBtnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button that has text but no listener just dismisses the dialog.
                    if (mBtnPositiveOnClickListener == null) {
                        mDialog.dismiss();
                    } else {
                        mBtnPositiveOnClickListener.onClick(mDialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            if (TextUtils.isEmpty(mPositiveText)) {
                mBtnPositive.setVisibility(View.GONE);
            } else {
                mBtnPositive.setText(mPositiveText);
                mBtnPositive.setVisibility(View.VISIBLE);
                whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
            }

            mBtnNegative = (Button) viewContent.findViewById(R.id.btn_cancel);
            mBtnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnNegativeOnClickListener == null) {
                        mDialog.dismiss();
                    } else {
                        mBtnNegativeOnClickListener.onClick(mDialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            if (TextUtils.isEmpty(mNegativeText)) {
                mBtnNegative.setVisibility(View.GONE);
            } else {
                mBtnNegative.setVisibility(View.VISIBLE);
                mBtnNegative.setText(mNegativeText);
                whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;

            }
            // Only the empty case matters to create, which then removes the button row.
            return whichButtons != 0;
        }

        /**
         * Depends on text the layout itself gives the close view, since the builder has no setter
         * for it: with text, a tap dismisses the dialog; without text, the view is hidden.
         */
        private boolean showClose() {

            TextView close = (TextView) viewContent.findViewById(R.id.tv_close);
            boolean isMessage = false;
            if (!TextUtils.isEmpty(close.getText())) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                isMessage = true;
            } else {
                close.setVisibility(View.GONE);
            }
            return isMessage;
        }

        /**
         * Without a title the whole title bar is hidden, not only its text.
         */
        private boolean showTitle() {

            boolean isTitle = false;
            if (!TextUtils.isEmpty(mTitle)) {
                TextView txtTitle = (TextView) viewContent.findViewById(R.id.tv_dialogtitle);
                txtTitle.setText(mTitle);
                isTitle = true;

            } else {
                RelativeLayout relativeTitle = (RelativeLayout) viewContent.findViewById(R.id.relative_title);
                relativeTitle.setVisibility(View.GONE);
            }
            return isTitle;
        }

        /**
         * Builds a fresh dialog and shows it at once, so calling it twice shows two dialogs.
         */
        public CustomDialog show() {

            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
