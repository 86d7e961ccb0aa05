/*
 * Runs a screen where the user picks a family role for another person, then sends that choice to
 * the server through background tasks. onCreate reads the target user, mobile number and two mode
 * values from the intent extras. It also locks the parent buttons that must not be chosen. onTouch
 * stores the touched enabled button in selectedView, and getSelectedRole turns it into a number
 * when "next" is pressed. Family mode updates the target's role; the other modes send a request
 * for mobileNumber. Results come back through onInviteAction or callback objects. When the SMS
 * composer or the custom-family screen returns, the activity closes with RESULT_OK.
 */
package com.dorsarix.album.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.ActionTask;
import com.dorsarix.album.task.FamilyInviteTask;
import com.dorsarix.album.task.FamilyListener;
import com.dorsarix.album.task.RoleUpdateTask;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.PortraitAsyncImageView;

import java.util.List;

/**
 * The activity is its own click listener for back, next and add-family, and its own touch listener
 * for the six role buttons. It is also the FamilyListener whose onInviteAction receives invite
 * statuses.
 */
public class SelectRoleActivity  extends WuliActivity implements View.OnClickListener,View.OnTouchListener,FamilyListener  {

    public final static String KEY_TYPE = "type";
    public final static String KEY_INVITE_TYPE = "invitetype";
    public final static String KEY_ROLE_TYPE = "role_type";
    /**
     * These values are compared against both the KEY_TYPE extra (held in userType) and the
     * KEY_ROLE_TYPE extra (held in roleType). MODE_FAMILY is checked on the first and MODE_SINGLE
     * on the second.
     */
    public final static int MODE_SINGLE = 1;
    public final static int MODE_PAIR = 2;
    public final static int MODE_FAMILY = 3;

    public final static int INVITE_TYPE_FIRST = 1;
    public final static int INVITE_TYPE_SECOND = 2;

    public final static String KEY_USER = "user";
    public final static String KEY_MOBILE = "mobile";
    public final static int SOURCE_LOCAL = 1;
    public final static int SOURCE_REMOTE = 2;
    /**
     * Request codes for the SMS composer and for the custom-family screen; onActivityResult
     * finishes on either one.
     */
    public static int REQUEST_SMS = 100;
    public static int REQUEST_ADD_FAMILY = 101;
    /**
     * The currently highlighted role button. It is null until a touch, unless single mode
     * preselects one in onCreate.
     */
    private View selectedView;
    private Album targetUser;
    /**
     * Read from the extras with a null default, and forwarded unchanged to tasks, the SMS uri and
     * the add-family screen.
     */
    String mobileNumber;
    private int userType;
    private int inviteType;
    private int roleType;// 角色类型

    Dialog dialog;
    EditText messageInput;


    /**
     * Maps the selected button id to the role number sent to tasks and used to pick the SMS text.
     * Mother is 1, father 2, and the four grandparent buttons 3 to 6 in the order below. It
     * returns -1 when nothing is selected, so values 1 and 2 mean a parent role.
     */
    final int getSelectedRole(){
        int role = -1;
        if (selectedView != null) {
            switch (selectedView.getId()) {
                case R.id.btn_mother:
                    role = 1;
                    break;
                case R.id.btn_father:
                    role = 2;
                    break;
                case R.id.btn_grandfather_paternal:
                    role = 3;
                    break;
                case R.id.btn_grandmother_paternal:
                    role = 4;
                    break;
                case R.id.btn_grandfather_maternity:
                    role = 5;
                    break;
                case R.id.btn_grandmother_maternity:
                    role = 6;
                    break;

            }

        }
        return role;
    }

    //弹出邀请对话框
    private void showRoleDialog(){
        // Built once and then reused: later calls only show the same dialog again, until onDestroy
        // drops the reference.
        if(dialog==null){

            dialog = new Dialog(this, R.style.role_dialog);
            final View container = LayoutInflater.from(this).inflate(R.layout.dialog_role, null);

            DisplayMetrics dm = getResources().getDisplayMetrics();

            dialog.setContentView(container);
            messageInput = (EditText) container.findViewById(R.id.invite_desc_et);

            //调整dialog背景大小
             Window dialogWindow = dialog.getWindow();
             WindowManager.LayoutParams lp = dialogWindow.getAttributes();
             lp.alpha = 0.97f; // 透明度
             lp.dimAmount = 0.7f; // 黑暗度
             // The dialog width is 90% of the screen width, e.g. a 1080 px wide screen gives 972
             // px.
             lp.width = (int) (dm.widthPixels * 0.9f);

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setWindowAnimations(R.style.role_ainm);
            dialog.setCanceledOnTouchOutside(true);

            // Both dialog buttons share one listener object, built around this activity.
            View.OnClickListener listener = new RoleInviteClickListener(this);
            dialog.findViewById(R.id.btn_send_sms).setOnClickListener(listener);
            dialog.findViewById(R.id.btn_skip).setOnClickListener(listener);

            // The hint depends on whether the current user already has an owned baby, matching the
            // question shown in onCreate.
            if (WuliApplication.getInstance().getCurrentUser().hasOwnedBaby()) {
                messageInput.setHint("他是");
            } else {
                messageInput.setHint("我是");
            }
        }

        dialog.show();
    }




    @Override
    public void onInviteAction(int status, String msg) {
        // Status 1 closes the screen with RESULT_OK and status 2 opens the SMS composer. Any other
        // status does nothing, so the screen stays open.
        if (status == 1) {
            setResult(RESULT_OK);
            finish();
        }else if (status==2){
            //发送短信

            Album user = WuliApplication.getInstance().getCurrentUser();



            Uri smsToUri;
            if (Build.VERSION.SDK_INT > 11) {
                smsToUri = Uri.parse("smsto:" + mobileNumber);
            } else {
                smsToUri = Uri.parse("smsto://" + mobileNumber);
            }
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);


            // Picks one of four texts: whether the user has an owned baby, crossed with whether
            // the role is a parent role. Only the owned-baby texts include the baby names and the
            // user's unique code.
            String smsBody = "";

            if (user.hasOwnedBaby()) {


                // Joins the owned baby names with "、", e.g. babies A and B give "A、B", with no
                // trailing separator.
                List<MediaItem> pages = user.getOwnedBabies();
                String name = "";
                for (int i = 0; i < pages.size(); i++) {
                    MediaItem item = pages.get(i);
                    name += item.getName();
                    if (i < pages.size() - 1) {
                        name += "、";
                    }
                }

                // Roles 1 and 2 (mother, father) get the partner text. The value -1 would also
                // land here, since it is below 2.
                if (getSelectedRole() <= 2) {
                    smsBody = "亲爱的，我正在使用“宝宝故事相册”整理" + name + "的照片我的亲情号是："
                            + user.getUniqueCode()
                            + "，快来把你手机中宝宝的照片和我的汇聚在一起，让宝宝成长故事更完整！安卓手机下载：http://download.example/android\t苹果手机下载：http://download.example/ios";
                } else {
                    smsBody = "我正在使用“宝宝故事相册”整理" + name + "的照片，下载安装后查找我的亲情号" + user.getUniqueCode() + "，就能随时看到宝宝的成长故事了！安卓手机下载：http://download.example/android\t苹果手机下载：http://download.example/ios";
                }


            } else {

                if (getSelectedRole() <= 2) {
                    smsBody = "亲爱的，我正在使用“宝宝故事相册”整理宝宝的照片，快来把你手机中宝宝的照片和我的汇聚在一起，让宝宝成长故事更完整！安卓手机下载：http://download.example/android\t苹果手机下载：http://download.example/ios";
                } else {
                    smsBody = "我正在使用一款叫“宝宝故事相册”手机应用。可以简单地将手机里的宝宝照片汇聚整理成有趣的宝宝成长故事，赶快下载安装吧！安卓手机下载：http://download.example/android\t苹果手机下载：http://download.example/ios";
                }
            }

            // "sms_body" is the extra the standard SMS composer reads to prefill its text.
            mIntent.putExtra("sms_body", smsBody);
            // Started for a result, so coming back from the composer ends this screen through
            // onActivityResult.
            startActivityForResult(mIntent, REQUEST_SMS);
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Every exit, including those from onInviteAction and onActivityResult, plays this
        // transition pair.
        overridePendingTransition(R.anim.s_to_l, R.anim.l_to_r);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so backing out of the composer or the add-family screen still
        // reports RESULT_OK.
        if (requestCode == REQUEST_SMS) {
            setResult(RESULT_OK);
            finish();

        }else if (requestCode==REQUEST_ADD_FAMILY){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // This early return keeps getSelectedRole from passing -1 to the tasks, except
                // when single mode preselected a button.
                if (selectedView == null) {
                    AndroidUtils.showToast(this, "你必须选择一个角色才能继续查找家人");
                    return;
                }
                Album user = WuliApplication.getInstance().getCurrentUser();
                // In family mode the role of the already-known targetUser is updated by its local
                // id. Otherwise a request is sent for mobileNumber, and the task depends on
                // whether the current user has an owned baby.
                if (userType == SelectRoleActivity.MODE_FAMILY) {
                    // Each of the three tasks gets the number from getSelectedRole and null as its
                    // fourth argument.
                    new RoleUpdateTask(SelectRoleActivity.this, targetUser.getUserId(), null, getSelectedRole(),
                            new RoleDoneCallback(SelectRoleActivity.this)).execute();
                } else {
                    if (user.hasOwnedBaby()) {
                        // The activity is passed as the last argument; it is the object whose
                        // onInviteAction handles statuses 1 and 2.
                        FamilyInviteTask roleRequestTask = new FamilyInviteTask(SelectRoleActivity.this,mobileNumber,getSelectedRole(),null,SelectRoleActivity.this);
                        roleRequestTask.execute();
                    }else {
                        ActionTask actionTask = new ActionTask(SelectRoleActivity.this, mobileNumber, getSelectedRole(), null, new RoleRequestCallback(SelectRoleActivity.this));
                        actionTask.execute();
                    }

                }
                break;
            case R.id.btn_add_family:
                // The mobile number is always forwarded. The "type" flag 1 and the target user go
                // along only in family mode.
                Intent intent = new Intent();
                intent.setClass(SelectRoleActivity.this,AddCustomFamilyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(AddCustomFamilyActivity.EXTRA_MOBILE,mobileNumber);
                if(userType==SelectRoleActivity.MODE_FAMILY){
                    bundle.putInt("type",1);
                    bundle.putSerializable("target_user",targetUser);

                }
                intent.putExtras(bundle);
                startActivityForResultWithTransition(intent,REQUEST_ADD_FAMILY,R.anim.push_up_in,R.anim.push_down_out_9);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        findViewById(R.id.btn_back).setOnClickListener(this);

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_add_family).setOnClickListener(this);
        // The role buttons get touch listeners, not click listeners, so selection happens in
        // onTouch on ACTION_DOWN.
        findViewById(R.id.btn_father).setOnTouchListener(this);
        findViewById(R.id.btn_mother).setOnTouchListener(this);
        findViewById(R.id.btn_grandfather_paternal).setOnTouchListener(this);
        findViewById(R.id.btn_grandmother_paternal).setOnTouchListener(this);
        findViewById(R.id.btn_grandfather_maternity).setOnTouchListener(this);
        findViewById(R.id.btn_grandmother_maternity).setOnTouchListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The literal "user" is the same string as KEY_USER.
            if (bundle.containsKey("user")) {
                targetUser = (Album) bundle.getSerializable(KEY_USER);
            }
            mobileNumber = bundle.getString(KEY_MOBILE, null);
            // getInt returns 0 when the extra is absent, and 0 matches none of the MODE values.
            userType = bundle.getInt(KEY_TYPE);
            if (userType == SelectRoleActivity.MODE_FAMILY) {
                TextView titleTextView = (TextView) findViewById(R.id.tv_title);
                titleTextView.setText("选择角色");
            }
            // The defaults are the second invite type and MODE_PAIR, so single mode applies only
            // when the caller passes it.
            inviteType = bundle.getInt(KEY_INVITE_TYPE, SelectRoleActivity.INVITE_TYPE_SECOND);
            roleType = bundle.getInt(KEY_ROLE_TYPE,SelectRoleActivity.MODE_PAIR);
        }

        Album user = WuliApplication.getInstance().getCurrentUser();
        // A non-null activeUser locks both parent buttons in each branch below that checks it.
        Album activeUser = WuliApplication.getInstance().getParent();
        TextView roleQuestion = (TextView) findViewById(R.id.tv_role_question);
        if (user.hasOwnedBaby()){
            roleQuestion.setText("Ta是我宝宝的?");
        }else {
            roleQuestion.setText("我是Ta宝宝的?");
        }
        // With no target, the family row is hidden and buttons are locked using only the current
        // user's data.
        if(targetUser == null){
            findViewById(R.id.rl_family).setVisibility(View.GONE);
            if (activeUser != null ) {
                View fatherBtn = findViewById(R.id.btn_father);
                fatherBtn.setEnabled(false);
                TextView fatherText = (TextView) fatherBtn.findViewById(R.id.tv_role_name);
                // A locked button is disabled and greyed out. onTouch ignores disabled views, so a
                // locked button cannot be selected by touch.
                fatherText.setTextColor(getResources().getColor(R.color.light_white));

                View motherBtn = findViewById(R.id.btn_mother);
                motherBtn.setEnabled(false);
                TextView motherText = (TextView) motherBtn.findViewById(R.id.tv_role_name);
                motherText.setTextColor(getResources().getColor(R.color.light_white));
            } else {
                if(user.hasOwnedBaby()){
                    // Reads only the first page. The parent role whose page file size equals the
                    // user's id is taken as already filled and is locked.
                    MediaItem media = user.getBabies().get(0);
                    if (activeUser == null ) {
                        View btn = null;
                        if (media.getFatherId() == user.getUserId()) {
                            btn = findViewById(R.id.btn_father);
                        } else {
                            btn = findViewById(R.id.btn_mother);
                        }
                        btn.setEnabled(false);
                        TextView textView = (TextView) btn.findViewById(R.id.tv_role_name);
                        textView.setTextColor(getResources().getColor(R.color.light_white));
                    }
                }
            }
        }else{
            // The avatar side is a quarter of the screen width minus three spacings, e.g. 1080 px
            // with 16 px spacing gives 270 - 48 = 222 px. The height is set to match.
            int spacing = (int) getResources().getDimension(R.dimen.margin_small);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            PortraitAsyncImageView albumImageView =(PortraitAsyncImageView) findViewById(R.id.iv_avatar);
            ViewGroup.LayoutParams imageLp = albumImageView.getLayoutParams();
            imageLp.width = (dm.widthPixels / 4) - spacing * 3;
            imageLp.height = imageLp.width;

            albumImageView.setLayoutParams(imageLp);

            //创建圆切角的图
            albumImageView.setBitmapProcessor(ShapeCache.getShape(imageLp.width, imageLp.height,
                    imageLp.width / 2));
            albumImageView.setCacheGroup(tag);
            albumImageView.setDefaultResource(0);
            albumImageView.setOrientationListener(ImageParams.createPreset("circle", 2));

            if(!TextUtils.isEmpty(targetUser.getProfileImg())){
                String url = targetUser.getProfileImg();
                // Any value starting with "http", https included, is used as is. Any other value
                // is treated as a path on the storage host.
                if(!url.startsWith("http")){
                    url = "http://storage.example"+targetUser.getProfileImg();
                }
                albumImageView.setImageUrl(url);
                albumImageView.loadImage(true);
            }
            TextView albumName = (TextView) findViewById(R.id.tv_album_name);
            if(!TextUtils.isEmpty(targetUser.getDisplayName())){
                albumName.setText(targetUser.getDisplayName());
            }

            // With a target, both parent buttons lock when activeUser exists or when the target's
            // parent id is positive.
            if (activeUser != null || targetUser.getParentId() > 0) {
                View fatherBtn = findViewById(R.id.btn_father);
                fatherBtn.setEnabled(false);
                TextView fatherText = (TextView) fatherBtn.findViewById(R.id.tv_role_name);
                fatherText.setTextColor(getResources().getColor(R.color.light_white));

                View motherBtn = findViewById(R.id.btn_mother);
                motherBtn.setEnabled(false);
                TextView motherText = (TextView) motherBtn.findViewById(R.id.tv_role_name);
                motherText.setTextColor(getResources().getColor(R.color.light_white));
            }else{
                // In this branch, the first page's father id decides which single parent button is
                // locked for the current user.
                if(user.hasOwnedBaby()){
                    MediaItem media = user.getBabies().get(0);
                    if (activeUser == null ) {
                        View btn = null;
                        if (media.getFatherId() == user.getUserId()) {
                            btn = findViewById(R.id.btn_father);
                        } else {
                            btn = findViewById(R.id.btn_mother);
                        }
                        btn.setEnabled(false);
                        TextView textView = (TextView) btn.findViewById(R.id.tv_role_name);
                        textView.setTextColor(getResources().getColor(R.color.light_white));
                    }
                }else{
                    // For a target without an owned baby, status 2 locks the father button and
                    // status 1 locks the mother button. Other status values lock neither.
                    if (targetUser.getGender() == 2 ){
                        View btn = findViewById(R.id.btn_father);
                        btn.setEnabled(false);
                        TextView textView = (TextView)  btn.findViewById(R.id.tv_role_name);
                        textView.setTextColor(getResources().getColor(R.color.light_white));
                    } else if ( targetUser.getGender() == 1){
                        View btn = findViewById(R.id.btn_mother);
                        btn.setEnabled(false);
                        TextView textView = (TextView)  btn.findViewById(R.id.tv_role_name);
                        textView.setTextColor(getResources().getColor(R.color.light_white));
                    }
                }
            }
        }
        // This runs after the bundle block, so it replaces the family-mode title set there. Only
        // single mode, below, changes the title again.
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText("查找家人");
        // Single mode preselects the partner role without a touch, so "next" works at once. The
        // comparison here uses the first owned baby's mother id against the user id. The role
        // question and the grandparent, invitation and custom-family controls are hidden.
        if(roleType == SelectRoleActivity.MODE_SINGLE){
            Album currentUser = WuliApplication.getInstance().getCurrentUser();
            if(currentUser.hasOwnedBaby()){
                // This reads getOwnedBabies, while the locking code above reads getBabies. With no
                // owned baby, selectedView stays null and "next" shows the toast.
                MediaItem media = currentUser.getOwnedBabies().get(0);
                if(media.getMotherId() == currentUser.getUserId()){
                    titleTextView.setText("邀请爸爸");
                    // Preselection only sets the field. The button gets neither the selected state
                    // nor the green text that onTouch applies.
                    selectedView = findViewById(R.id.btn_father);
                }else{
                    titleTextView.setText("邀请妈妈");
                    selectedView = findViewById(R.id.btn_mother);
                }
            }
            roleQuestion.setVisibility(View.GONE);
            findViewById(R.id.ll_set).setVisibility(View.GONE);
            findViewById(R.id.rl_invitation).setVisibility(View.GONE);
            findViewById(R.id.rl_grandfather).setVisibility(View.GONE);
            findViewById(R.id.btn_add_family).setVisibility(View.GONE);
        }

        // Runs last, so in family mode both parent buttons end up locked and the family row
        // hidden, whatever the branches above decided.
        if(userType == SelectRoleActivity.MODE_FAMILY){
            findViewById(R.id.rl_family).setVisibility(View.GONE);
            View fatherBtn = findViewById(R.id.btn_father);
            fatherBtn.setEnabled(false);
            TextView fatherText = (TextView) fatherBtn.findViewById(R.id.tv_role_name);
            fatherText.setTextColor(getResources().getColor(R.color.light_white));

            View motherBtn = findViewById(R.id.btn_mother);
            motherBtn.setEnabled(false);
            TextView motherText = (TextView) motherBtn.findViewById(R.id.tv_role_name);
            motherText.setTextColor(getResources().getColor(R.color.light_white));

        }

    }

    @Override
    protected void onDestroy() {
        // Only the reference is cleared here; showRoleDialog rebuilds the dialog whenever the
        // field is null.
        dialog = null;
        super.onDestroy();
    }

    /**
     * On a press of an enabled button, resets the previous button to white text and unselected,
     * then marks the new one green and selected. Returns false, so the event is not consumed and
     * the view's own touch handling goes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(v.isEnabled()){
                    if (selectedView != null) {
                        TextView text = (TextView) selectedView.findViewById(R.id.tv_role_name);
                        text.setTextColor(getResources().getColor(R.color.text_white));
                        selectedView.setSelected(false);
                    }
                    selectedView = v;
                    TextView text = (TextView) selectedView.findViewById(R.id.tv_role_name);
                    text.setTextColor(getResources().getColor(R.color.text_green_medium));
                    selectedView.setSelected(true);
                }
            // ACTION_DOWN falls through to here and stops at this break; the move and up cases do
            // nothing.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

}
