// Stand-in for FlycoDialog (com.flyco.dialog.widget.NormalDialog): an alert dialog with a title,
// a content text and up to three buttons, built in code.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Buttons are left, middle and right. btnText, btnTextColor and setOnBtnClickL map one argument
 * to the middle button, two to the left and right ones and three to all; btnNum(1) shows only
 * the middle button, btnNum(2) (the default) the left and right ones. A button with a listener
 * only calls it (the listener dismisses); a button without one dismisses the dialog. Listeners
 * and texts may be set before or after show().
 */
public class NormalDialog extends Dialog {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private final float density;
    private final GradientDrawable background = new GradientDrawable();
    private final TextView titleView;
    private final TextView contentView;
    private final TextView[] buttons = new TextView[3];
    private final OnBtnClickL[] listeners = new OnBtnClickL[3];
    private float widthScale = 0.88f;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        background.setColor(Color.WHITE);
        background.setCornerRadius(3 * density);
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setText("温馨提示");
        titleView.setTextColor(Color.parseColor("#61AEDC"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setPadding(dp(15), dp(15), dp(15), 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#383838"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        contentView.setMinHeight(dp(68));
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(dp(15), dp(10), dp(15), dp(10));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        String[] texts = {"取消", "确定", "确定"};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(Color.parseColor("#8A000000"));
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons[i] = button;
            bar.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btnNum(2);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public NormalDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public NormalDialog titleTextSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public NormalDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }

    /** STYLE_ONE puts the title on the left, STYLE_TWO centres it. */
    public NormalDialog style(int style) {
        titleView.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        return this;
    }

    /**
     * slots clamps a count outside 1 to 3 into that range here (0 shows the middle button, 5 shows
     * all three). FlycoDialog throws IllegalStateException for such a count.
     */
    public NormalDialog btnNum(int num) {
        boolean[] shown = slots(num);
        for (int i = 0; i < 3; i++) {
            buttons[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public NormalDialog btnText(String... texts) {
        int[] at = positions(texts.length);
        for (int i = 0; i < at.length; i++) {
            buttons[at[i]].setText(texts[i]);
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        int[] at = positions(colors.length);
        for (int i = 0; i < at.length; i++) {
            buttons[at[i]].setTextColor(colors[i]);
        }
        return this;
    }

    /** Radius in dp. */
    public NormalDialog cornerRadius(float radius) {
        background.setCornerRadius(radius * density);
        return this;
    }

    /** Dialog width as a share of the screen width. */
    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        int[] at = positions(onBtnClickLs.length);
        for (int i = 0; i < at.length; i++) {
            listeners[at[i]] = onBtnClickLs[i];
        }
    }

    /** Button indexes (0 left, 1 middle, 2 right) that n arguments address. */
    private static int[] positions(int n) {
        if (n == 1) {
            return new int[]{1};
        }
        if (n == 2) {
            return new int[]{0, 2};
        }
        return n >= 3 ? new int[]{0, 1, 2} : new int[0];
    }

    private static boolean[] slots(int num) {
        boolean[] shown = new boolean[3];
        for (int i : positions(Math.max(1, Math.min(3, num)))) {
            shown[i] = true;
        }
        return shown;
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
