package com.valritix.sourcelife.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 可设置样式的自定义Dialog
 */

public class StyleFreedomDialog {

    //为接收和传出监听器以及Dialog句柄
    private static StyleFreedomDialog sfd;//自己
    private DialogViewListener dialogViewListener;//监听器
    private AlertDialog dialog;//dialog

    //本布局参数
    private LayoutInflater inflater;
    private Context context;
    private View view;

    //停留于界面顶部
    public static final int Open_Account_Dialog_Code = 5566;

    /**
     * One shared instance. dismiss and isCommonDialogShowing act on the dialog from the latest
     * showDialog call.
     */
    public static StyleFreedomDialog GetInstance() {
        if (sfd == null) {
            sfd = new StyleFreedomDialog();
        }
        return sfd;
    }

    private StyleFreedomDialog() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Once closed, the shared instance lets go of the screen that showed the dialog.
        dialog = null;
        dialogViewListener = null;
        inflater = null;
        context = null;
        view = null;
    }

    //查询dialog是否显示
    public boolean isCommonDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * @param canCancel 是否可取消
     */
    public void setCancelDismiss(boolean canCancel) {
        // Needs a showDialog call since the last dismiss; dialog is null otherwise.
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
    }

    /**
     * @param layoutId        布局id
     * @param listener        对布局内容的操作回调接口
     * @param dialogTheme     样式(默认)
     * @param dialogHight     高度
     * @param isBackKeyExit   返回按钮点击取消
     * @param isTouchTapExit  外部点击取消
     * @param putOutViewCount 视图回调标记
     */
    public void showDialog(final Context context,
                           int layoutId,
                           DialogViewListener listener,
                           int dialogTheme,
                           int dialogHight,
                           boolean isBackKeyExit,
                           boolean isTouchTapExit,
                           int putOutViewCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        //view初始化
        view = inflater.inflate(layoutId,null);

        // Each call builds a new dialog. One that is already showing is not dismissed here.
        dialog = new AlertDialog.Builder(context,dialogTheme).create();

        dialog.setCancelable(isBackKeyExit);
        dialog.setCanceledOnTouchOutside(isTouchTapExit);
        // Shown before the window is changed so the AlertDialog has built its own content, which
        // setContentView below then replaces.
        dialog.show();


        //窗口参数
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //如果要设置窗口高度
        if (dialogHight >0){
            params.height = dialogHight;
            window.setAttributes(params);
        }

        //如果是停留于顶部
        if (putOutViewCount == Open_Account_Dialog_Code){
            window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
            // Pixels below the top edge. It takes effect through the setAttributes call further
            // down.
            params.y = 100;
        }else {
            window.setGravity(Gravity.CENTER);
        }



        //接口传出，让调用者完成对其实视图的操作
        dialogViewListener = listener;
        // The listener must not be null. It receives the view before the view becomes the window
        // content.
        dialogViewListener.putOutDialogView(view,putOutViewCount);

        //展示
        window.setAttributes(params);
        window.setContentView(view);
    }


    /**
     * 对话框布局内容回调
     */
    public interface DialogViewListener {
        //此对话框内嵌布局的初始化(设置监听器等) 回调出去让activity进行处理
        void putOutDialogView(View view,int putOutViewCount);
    }


}
