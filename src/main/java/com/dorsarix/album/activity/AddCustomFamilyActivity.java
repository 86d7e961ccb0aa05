/*
 * Collects a name for a new family member and, when its button is pressed, starts one of three
 * background tasks: a role update, an invite, or sending a code to a mobile number. The choice
 * depends on the launch extras and on whether the current user owns a baby. The mobile, type and
 * target-user fields are read once in onCreate and used later by the click handler and the
 * callbacks. Each task reports back through one of the implemented callbacks, which either
 * finishes with RESULT_OK, shows a dialog, or opens the SMS composer; the result from the composer
 * also ends this screen through onActivityResult.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.FamilyRequestCallback;
import com.dorsarix.album.task.InviteCallback;
import com.dorsarix.album.task.InviteTask;
import com.dorsarix.album.task.RoleCallback;
import com.dorsarix.album.task.RoleUpdateTask;
import com.dorsarix.album.task.SendCodeCallback;
import com.dorsarix.album.task.SendCodeTask;
import com.dorsarix.album.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送短信，并创建一个家人.
 * @see AddFamilyActivity
 * @see AddFamilyByUniqueCodeActivity
 */
public class AddCustomFamilyActivity extends WuliActivity implements View.OnClickListener,FamilyRequestCallback,RoleCallback,InviteCallback,SendCodeCallback{
	/**
	 * Extra key for the phone number; the value is passed to the invite and send-code tasks and
	 * used as the SMS recipient.
	 */
	public static String EXTRA_MOBILE = "mobile";
	public final static String EXTRA_TYPE = "type";
	public static int REQUEST_CODE = 100;

	String mobile;
	int type;
	Album targetUser;
	public final static String EXTRA_TARGET_USER = "target_user";
	/**
	 * Only a type extra equal to 1 selects the role-update path; any other value, including a
	 * missing extra, uses the invite or send-code path.
	 */
	public final static int TYPE_DIRECT = 1;

	EditText nameInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom_family);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			this.mobile = args.getString(EXTRA_MOBILE,null);
			// getInt returns 0 when the key is absent, so a launch without this extra is never
			// treated as TYPE_DIRECT.
			this.type = args.getInt(EXTRA_TYPE);
			if(args.containsKey(EXTRA_TARGET_USER)){
				// targetUser is set only when this extra is present, but the TYPE_DIRECT branch in
				// onClick dereferences it, so a direct launch must supply it.
				this.targetUser = (Album)args.getSerializable(EXTRA_TARGET_USER);
			}
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		nameInput = (EditText)findViewById(R.id.name_input);
        // Without an owned baby the hint asks which role the user is to the baby.
        if(!WuliApplication.getInstance().getCurrentUser().hasOwnedBaby()){
        	nameInput.setHint("我是宝宝的？");
        }
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every exit path calls finish, so closing this screen always plays the back animations.
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this request, including a cancelled SMS screen, is reported to the caller
		// as RESULT_OK and closes this screen.
		if(requestCode == REQUEST_CODE){
			setResult(RESULT_OK);
			finish();
		}
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.right_button:
			String name = nameInput.getText().toString();
			// An empty or null name stops here, so none of the three tasks starts.
			if(TextUtils.isEmpty(name)){
				AndroidUtils.showToast(this,"家人名称不能为空");
				return ;
			} else{
				Album user  = WuliApplication.getInstance().getCurrentUser();
				// Three paths: direct role update, invite when the current user has an owned baby,
				// otherwise send a code to the mobile number.
				if(type == TYPE_DIRECT){
					// The target's existing role is passed back unchanged; only the name is new.
					new RoleUpdateTask(AddCustomFamilyActivity.this,targetUser.getUserId(),name,targetUser.getRole(),this).execute();
				} else if(user.hasOwnedBaby()){
					new InviteTask(AddCustomFamilyActivity.this,mobile,name,this).execute(new Void[0]);
				}else{
					new SendCodeTask(AddCustomFamilyActivity.this,mobile,name,this).execute(new Void[0]);
				}
			}

		}
	}

	@Override
	public void onSuccess() {
		AndroidUtils.showToast(this,"家人请求已成功发送，请等待对方同意。");
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onSuccessWithMessage(String message) {
		AlertDialog.Builder b =  new AlertDialog.Builder(this);
		// A null or empty message falls back to a fixed text saying neither side has added baby
		// information.
		if(!TextUtils.isEmpty(message)){
			b.setMessage(message);
		}else{
			b.setMessage("您和对方都没有添加宝宝信息，请确认至少一方有宝宝后才能添加为家人");
		}
		b.setPositiveButton("我知道了", new AddCustomFamilyConfirmListener(this));
		b.create().show();
	}


	@Override
	public void onRoleUpdated() {
		
		setResult(RESULT_OK);
		finish();
	}


	@Override
	public void onUserRoleLoaded(Album user) {
		List<Album> families = WuliApplication.getInstance().getFamilies();
		if(families == null){
			families = new ArrayList<Album>();
		}
		families.add(user);
		setResult(RESULT_OK);
		finish();

	}

	@Override
	public void onInvited(int status,String message) {
		String inviteMessage = "我正在使用“宝宝故事相册”整理";
		// Status 1 finishes with RESULT_OK, status 2 opens the SMS composer, and any other status
		// does nothing, so the screen stays open.
		if(status ==1){
			setResult(RESULT_OK);
			finish();
		}else if(status == 2){
			//跳转到短信发送界面。
			Album user = WuliApplication.getInstance().getCurrentUser();
			Uri smsToUri = null;
			int apiVersion = Build.VERSION.SDK_INT;
			if(apiVersion >11){
				smsToUri = Uri.parse("smsto:" + mobile);
			}else{
				smsToUri = Uri.parse("smsto://" + mobile);
			}
			Intent intent = new Intent(Intent.ACTION_SENDTO,smsToUri);
			// With an owned baby the shared sentence is completed with the baby name; otherwise the
			// whole text is replaced.
			if(user.hasOwnedBaby()){
				// With an owned baby, the opening sentence is completed with
				// getCurrentBaby().getName().
				inviteMessage +=user.getCurrentBaby().getName()+ "的照片，下载安装后，就能随时看到宝宝的成长故事了！安卓手机下载：http://app.example/android\t苹果手机下载：http://app.example/ios";
			}else{
				inviteMessage = "我正在使用一款叫“宝宝故事相册”手机应用。可以简单地将手机里的宝宝照片汇聚整理成有趣的宝宝成长故事，赶快下载安装吧！安卓手机下载：http://app.example/android\t苹果手机下载：http://app.example/ios";
			}
			// The "sms_body" extra pre-fills the composer with the chosen text.
			intent.putExtra("sms_body",inviteMessage);
			// When the composer returns, onActivityResult sees REQUEST_CODE and closes this screen
			// with RESULT_OK.
			startActivityForResult(intent, REQUEST_CODE);
		}
	}
}
