/*
 * Splash screen that gates entry to the game on consent to a privacy policy and a user agreement.
 * onCreate reads the "privacy" preferences. If "status" is already true, it shows a notice image,
 * then after two seconds starts MainActivity and finishes. Otherwise it builds a non-cancelable
 * dialog with two tabs, each a scroll view whose offset is saved on every scroll and restored when
 * the tab is shown again. Agreeing stores "status" and takes the notice path; refusing ends the
 * process after three seconds.
 */
package com.obsalio.x3dgame.lvzhou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.x3dgame.alpha.R;

import java.util.List;

public class PrivacyActivity extends Activity implements
        View.OnClickListener,
        lvzPermissionHelper.dialogCallBack,
        PrivacyScrollView.PrivacyScrollViewListener,
        UserScrollView.UserScrollViewListener{
    private Dialog dialog;
    private Dialog permission_dialog;
    private String privacyContent,agreeContent;
    private TextView privacy_yinsi;
    private TextView privacy_user_agreement;
    private TextView privacy_title;
    private TextView privacy_content;
    private TextView user_content;
    private Button agree_button;
    private Button refuse_button;
    private Button btn_know;
    private Button btn_request;
    private CheckBox dialog_cb;
    /**
     * Holds the consent flag, the "never_mind" flag and both saved scroll offsets; the single
     * editor below serves every write, each followed by apply().
     */
    private SharedPreferences privacy_sp;
    private SharedPreferences.Editor editor;
    private boolean is_agree;
    private boolean per_dialog_never_mind;
    private View privacyView;
    private View permissionDialogView;
    private int drawableId;
    private ImageView gongGaoView;
    private ScrollView privacy_scrollview;
    private ScrollView user_scrollview;
    private ScrollView privacyScrollView;
    private RecyclerView permissionReView;
    /**
     * Offsets last read from preferences; the posted scroll runnables read these fields when they
     * run.
     */
    private int privacy_y = 0;
    private int user_y = 0;
    /**
     * Tab last chosen in onClick, either "privacy" or "user".
     */
    private String type = "privacy";
    private int widthPixels;
    private int heightPixels;
    private List<String> dialog_all_permission_list;
    private List<String> setting_permission_list;
    /**
     * Filled by initPermission from the "permission_array" resource before being handed to
     * lvzPermissionHelper.
     */
    private static String[] permissionArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        openFullScreenModel();
        // openFullScreenModel has to run before this call, because requestWindowFeature is
        // rejected once content has been added.
        setContentView(R.layout.x3dprivacy_splash);
        gongGaoView = findViewById(R.id.at_splash);
        //获取手机屏幕尺寸
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        widthPixels = metric.widthPixels;
        // Screen size in pixels of the default display.
        heightPixels = metric.heightPixels;
        Log.e("phone", "widthPixels = "+widthPixels+",heightPixels = "+heightPixels);

        //显示滚动条位置
        PrivacyScrollView.setPrivacyScrollViewListener(this);
        // Both setters overwrite a static field, so scroll events from every PrivacyScrollView and
        // UserScrollView in the process reach whichever activity registered last.
        UserScrollView.setUserScrollViewListener(this);
        //******************权限请求设置Callback******************************//
        lvzPermissionHelper.setDialogCallBack(this);
        //******************权限请求设置Callback******************************//
        //sharedPreferences设置用户是否勾选同意
        privacy_sp = this.getSharedPreferences("privacy",MODE_PRIVATE);
        editor = privacy_sp.edit();
        // Defaults to false, so a first launch with nothing stored shows the consent dialog.
        is_agree = privacy_sp.getBoolean("status",false);
        per_dialog_never_mind = privacy_sp.getBoolean("never_mind", false);
        if (is_agree) {
            //若用户已勾选同意，则跳过用户协议部分
            showGonggao();
        }else{
            //加载协议布局，之后放入dialog显示
            privacyView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.x3dprivacy_layout_dialog,null,false);

            user_scrollview = privacyView.findViewById(R.id.user_scrollview);
            privacy_scrollview = privacyView.findViewById(R.id.privacy_scrollview);

            privacy_title = privacyView.findViewById(R.id.privacy_title);
            privacy_title.setSelected(true);
            privacy_user_agreement = privacyView.findViewById(R.id.privacy_user);
            privacy_yinsi = privacyView.findViewById(R.id.privacy_yinsi);
            privacy_content = privacyView.findViewById(R.id.privacy_content);
            user_content = privacyView.findViewById(R.id.user_content);
            agree_button = privacyView.findViewById(R.id.privacy_agree);
            refuse_button = privacyView.findViewById(R.id.privacy_refuse);

            // All four controls go to onClick, which switches on the view id.
            agree_button.setOnClickListener(this);
            refuse_button.setOnClickListener(this);
            privacy_yinsi.setOnClickListener(this);
            privacy_user_agreement.setOnClickListener(this);

            //内容
            privacyContent = AssetUtils.getStringFromAsset(this, "user_pricy.txt");
            // Only the privacy text is set here; the agreement text waits in agreeContent until
            // its tab is chosen.
            privacy_content.setText(privacyContent);
            // Privacy is the starting tab; this also hides the agreement view and restores the
            // saved privacy offset.
            showPrivacy();

            agreeContent = AssetUtils.getStringFromAsset(this, "user_agreement.txt");

            dialog = new Dialog(this, R.style.x3d_dialog);
            //不可取消
            dialog.setCancelable(false);
            dialog.setContentView(privacyView);
            // Dialog.create() exists only from API 21, hence the guard; it builds the dialog's
            // content ahead of show().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.create();
            }
            //延迟500ms显示dialog
            GameApplication.getsHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Back within the delay finishes this activity; its window can no longer show a dialog.
                    if (isFinishing()) return;
                    dialog.show();
                    dialog.getWindow().setWindowAnimations(R.style.x3d_dialog_windowAnim);
                }
            },500);

            // 设置沉浸模式相关
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    //系统栏显示状态变化时重新隐藏状态栏和底部导航
                    dialog.getWindow().getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            |  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }

            });
        }
    }

    /**
     * Acts only on API 28 and later: drops the title, lets the window extend into the display
     * cutout along the short edges, and ORs fullscreen and hide-navigation flags into the current
     * system UI flags. Below API 28 the window is left as it is.
     */
    public void openFullScreenModel(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//不要绘制标题
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            int flag = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    /**
     * Reads the saved "privacy_y" (0 if none), swaps visibility and scrolls after layout; for
     * example, if the user last stopped at y=640, choosing this tab again posts scrollTo(0, 640).
     */
    private void showPrivacy(){
        privacy_y = privacy_sp.getInt("privacy_y",0);
        privacy_scrollview.setVisibility(View.VISIBLE);
        user_scrollview.setVisibility(View.GONE);
        // Posted, so the offset is applied after layout; before it scrollTo clamps to 0.
        privacy_scrollview.post(new Runnable() {
            @Override
            public void run() {
                privacy_scrollview.scrollTo(0,privacy_y);
            }
        });
    }

    /**
     * Same steps for the agreement tab, using the "user_y" key and the same posted scroll.
     */
    private void showUser(){
        user_y = privacy_sp.getInt("user_y",0);
        privacy_scrollview.setVisibility(View.GONE);
        user_scrollview.setVisibility(View.VISIBLE);
        user_scrollview.post(new Runnable() {
            @Override
            public void run() {
                user_scrollview.scrollTo(0,user_y);
            }
        });
    }

    /**
     * Reached on launch when consent is stored (dialog is still null then) or from the agree
     * button. Shows the "gongao" drawable, looked up by name at run time, in the splash image,
     * then starts MainActivity after 2000 ms.
     */
    private void showGonggao(){
        if (dialog != null){
            dialog.dismiss();
        }
        drawableId = this.getResources().getIdentifier("gongao","drawable", getPackageName());
        gongGaoView.setImageResource(drawableId);
        //延迟2000ms进入主页面
        GameApplication.getsHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMain();
            }
        }, 2000L);
    }

    /**
     * Loads the "permission_array" string array by name. lvzPermissionHelper.init must come before
     * checkPermission, since the check runs against the stored activity.
     */
    private void initPermission() {
        permissionArray = getResources().getStringArray(
                getResources().getIdentifier("permission_array", "array", getPackageName()));
        //*****************初始化******************//
        lvzPermissionHelper.init(this);
        //*****************检查必须权限*****************//
        lvzPermissionHelper.checkPermission(permissionArray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.privacy_agree:
                // After apply() the flag is true for later reads, so the next launch goes straight
                // to the notice image.
                editor.putBoolean("status",true);
                editor.apply();
                if (dialog != null)
                    dialog.dismiss();
                showGonggao();
                break;
            case R.id.privacy_refuse:
                // The toast says the game will exit in three seconds, matching the 3000 ms delay;
                // System.exit(0) ends the whole process, not only this activity.
                Toast.makeText(this, "3秒后游戏将自动退出", Toast.LENGTH_LONG).show();
                if (dialog != null)
                    dialog.dismiss();
                GameApplication.getsHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 3000L);
                break;
            // Dismisses the permission dialog if one exists. It stores "never_mind" only when the
            // value read at startup is already true, then leaves for MainActivity.
            case R.id.per_btn_know:
                if (permission_dialog != null) {
                    permission_dialog.dismiss();
                }
                if (per_dialog_never_mind){
                    editor.putBoolean("never_mind", true);
                    editor.apply();
                }
                gotoMain();
                break;
            // Agreement tab: the text is set again on each choice, the two labels swap orange and
            // grey, and showUser restores the saved offset.
            case R.id.privacy_user:
                type = "user";
                user_content.setText(agreeContent);
                privacy_user_agreement.setTextColor(getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_orange));
                privacy_yinsi.setTextColor(getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_grey_0));
                showUser();
                break;
            // Privacy tab, the mirror of the case above.
            case R.id.privacy_yinsi:
                type = "privacy";
                privacy_content.setText(privacyContent);
                privacy_yinsi.setTextColor(getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_orange));
                privacy_user_agreement.setTextColor(getResources().getColor(com.xzg.x3dgame.R.color.x3dgame_color_grey_0));
                showPrivacy();
                break;
        }
    }

    private void gotoMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    public void showPermissionDialog(List<String> allList, List<Integer> statusList) {
        // lvzPermissionHelper calls this when not every permission was granted; the lists are
        // ignored and the game starts anyway.
        gotoMain();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper, which made the request through this activity, can sort the
        // results.
        lvzPermissionHelper.onRequestPermissionsResult(requestCode,permissions, grantResults);
    }

    //记录隐私政策的滚动条位置
    @Override
    public void onScrollChanged(PrivacyScrollView scrollView, int x, int y, int oldx, int oldy){
        Log.e("onScrollChanged", "onScrollChanged: privacy y"+y);
        // Runs on every scroll step, and each y overwrites the last, so the stored value is the
        // final offset reached.
        editor.putInt("privacy_y", y);
        editor.apply();
    }

    //记录用户协议的滚动条位置
    @Override
    public void onScrollChanged(UserScrollView scrollView, int x, int y, int oldx, int oldy){
        Log.e("onScrollChanged", "onScrollChanged: user y"+y);
        // Same as for the privacy view, under "user_y".
        editor.putInt("user_y", y);
        editor.apply();
    }
}
