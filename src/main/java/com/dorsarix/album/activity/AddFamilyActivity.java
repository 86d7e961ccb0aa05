/*
 * Lets the user pick one of six family roles and then either search for a family member by mobile
 * number with that role, or move on to AddCustomFamilyActivity to invite them. Touching a role
 * view records it in selectedView and highlights it. The search button turns that view into a
 * numeric role code through getRoleType and runs ActionTask. The father and mother choices may be
 * disabled in onCreate, based on the user passed in the extras. If the invite screen returns
 * RESULT_OK, this screen passes roletype 3 back to its caller and closes.
 */
package com.dorsarix.album.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.task.ActionTask;
import com.dorsarix.album.util.AndroidUtils;

public class AddFamilyActivity extends WuliActivity implements View.OnClickListener,View.OnTouchListener {
	public static final String EXTRA_MOBILE = "mobile";
	public static final String EXTRA_USER = "user";
	/**
	 * Holds the role view that is currently highlighted. It is null until the first touch, and
	 * both the search guard and getRoleType read it.
	 */
	private View selectedView;
	String mobile;
	private Album user;
	/**
	 * Request code for the invite screen; onActivityResult acts only on results for this code.
	 */
	public static int REQUEST_CODE=100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_family);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		findViewById(R.id.invite_address_book).setOnClickListener(this);
		findViewById(R.id.father).setOnTouchListener(this);
		findViewById(R.id.mother).setOnTouchListener(this);
		findViewById(R.id.son).setOnTouchListener(this);
		findViewById(R.id.daughter).setOnTouchListener(this);
		findViewById(R.id.grandfather).setOnTouchListener(this);
		findViewById(R.id.grandmother).setOnTouchListener(this);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			this.mobile = args.getString(EXTRA_MOBILE,null);
			if(args.containsKey(EXTRA_USER)){
				this.user = (Album)args.getSerializable(EXTRA_USER);
			}
		}
		if (user != null) {
			// Roles are disabled as follows: a parent id above 0 disables both father and mother,
			// otherwise gender 2 disables mother and gender 1 disables father, and any other
			// gender leaves all six enabled. Android does not call touch listeners on disabled
			// views, so these roles cannot be selected.
			if (user.getParentId() > 0) {
				View f = findViewById(R.id.mother);
				f.setEnabled(false);
				TextView d = (TextView)f.findViewById(R.id.txt);
				d.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
				View m = findViewById(R.id.father);
				m.setEnabled(false);
				TextView dd = (TextView)m.findViewById(R.id.txt);
				dd.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
			} else {
				if (user.getGender() == 2) {
					View f = findViewById(R.id.mother);
					f.setEnabled(false);
					TextView d = (TextView)f.findViewById(R.id.txt);
					d.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
				} else if (user.getGender() == 1) {
					View m = findViewById(R.id.father);
					m.setEnabled(false);
					TextView d = (TextView)m.findViewById(R.id.txt);
					d.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
				}
			}
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the invite screen ends this screen; a cancelled invite keeps the
		// role picker open.
		if(resultCode ==RESULT_OK && requestCode==REQUEST_CODE){
			Intent intent = new Intent();
			Bundle args = new Bundle();
			args.putInt("roletype", 3);
			intent.putExtras(args);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	
	/**
	 * Converts the selected view into a role code: father 1, mother 2, son 3, daughter 4,
	 * grandfather 5, grandmother 6. It returns -1 when nothing is selected or the id is not one of
	 * these.
	 */
	final int getRoleType() {
		if(this.selectedView != null){
			switch (selectedView.getId()) {
			case R.id.mother:
				return 2;
			case R.id.father:
				return 1;
			case R.id.grandfather:
				return 5;
			case R.id.grandmother:
				return 6;
			case R.id.son:
				return 3;
			case R.id.daughter:
				return 4;
			default:
				break;
			}
		} 
		return -1;
	}
	
	private void selectRole(View view){
		// Choosing the view that is already selected does nothing; otherwise the previous view
		// goes back to the hint color and the new one turns white.
		if(view !=this.selectedView){
			if (this.selectedView != null) {
				TextView textView = ((TextView) selectedView.findViewById(R.id.txt));
				textView.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
				selectedView.setSelected(false);
			}
			selectedView = view;
			TextView textView = ((TextView) selectedView.findViewById(R.id.txt));
			textView.setTextColor(Color.WHITE);
			selectedView.setSelected(true);
		}
	}
	
	Dialog dialog;
	private EditText hintInput;
	/**
	 * 显示首次邀请家人的提示窗口。
	 */
	private void showInviteDialog() {
		// The dialog and its hint input are built once and reused, so the hint chosen from the
		// user's owned baby is fixed at the first show.
		if(dialog == null){
			// The dialog is 90% of the screen width, for example 972 px on a 1080 px display, and
			// dims the content behind it to 0.7.
			dialog = new Dialog(this, R.style.Theme_Cloudmusic_dialog_Transparent);
			LayoutInflater inflater  = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.widget_invite_first_time, null);
			DisplayMetrics display = getResources().getDisplayMetrics();
			dialog.setContentView(view);
			hintInput = ((EditText)view.findViewById(R.id.hint_input));
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lay = window.getAttributes();
			lay.alpha = 0.97f;
			lay.dimAmount=0.7f;
			lay.width = (int) (display.widthPixels * 0.9f);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setWindowAnimations(R.style.dialogWindowAnim);
			dialog.setCanceledOnTouchOutside(true);
			// A single listener instance handles both the confirm and the ignore buttons.
			AddFamilyClickListener listener = new AddFamilyClickListener(this);
			dialog.findViewById(R.id.confirm).setOnClickListener(listener);
			dialog.findViewById(R.id.ignore).setOnClickListener(listener);
			Album user  = WuliApplication.getInstance().getCurrentUser();
			if(user.hasOwnedBaby()){
				hintInput.setHint("他是");
			}else{
				hintInput.setHint("我是");
			}
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_button:
			// A search needs a role code, so without a selection a toast is shown and no task
			// starts.
			if(selectedView == null)
			{
				AndroidUtils.showToast(this,"你必选选择一个角色才能继续查找家人");
				return ;
			}
			// ActionTask receives the mobile from the extras, the role code and a null fourth
			// argument; its outcome goes to AddFamilyRequestListener.
			new ActionTask(AddFamilyActivity.this,mobile,getRoleType(),null,new AddFamilyRequestListener(this)).execute();
			break;
		case R.id.invite_address_book:
			Intent intent = new Intent();
			// Only the mobile is forwarded, with no type extra, so AddCustomFamilyActivity never
			// takes its direct role-update path from here.
			intent.setClass(this, AddCustomFamilyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(AddCustomFamilyActivity.EXTRA_MOBILE, this.mobile);
			intent.putExtras(bundle);
			startActivityForResultWithTransition(intent, REQUEST_CODE, R.anim.leave_in, R.anim.leave_out);
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Selection changes on ACTION_DOWN alone, even if the gesture is later cancelled. Touching
		// the selected view again simply reapplies the highlight.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (selectedView != null) {
				TextView textView = ((TextView) selectedView.findViewById(R.id.txt));
				textView.setTextColor(getResources().getColor(R.color.textHintAndLabelColor));
				selectedView.setSelected(false);
			}
			selectedView = v;
			TextView textView = ((TextView) selectedView.findViewById(R.id.txt));
			textView.setTextColor(getResources().getColor(R.color.textSelectedColor));
			selectedView.setSelected(true);
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles its own pressed
		// and click behaviour.
		return false;
	}
}
