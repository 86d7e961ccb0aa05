/*
 * Feeds a list view with one row per User, showing a round portrait sized to a sixth of the
 * display width, the user's open name and an add button. Tapping the button opens a confirm
 * dialog; confirming runs ParentBindTask for that row's user, and its success callback calls the
 * listener's bound() and then starts a SendPushTask addressed to the returned master user.
 * setUsers swaps the backing list without calling notifyDataSetChanged, so callers must do that
 * themselves.
 */
package com.dorsarix.album.bean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.asynctask.ParentBindTask;
import com.dorsarix.album.asynctask.SendPushTask;
import com.dorsarix.album.image.ImageOptions;
import com.dorsarix.album.image.ImageProcessorFactory;
import com.dorsarix.album.widget.PortraitAsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class BoundUserAdapter extends BaseAdapter {
	/**
	 * Backing list, empty until setUsers is called, so getCount starts at 0; setUsers keeps the
	 * caller's list reference rather than a copy.
	 */
	List<User> mUsers;
	Context mContext;
	/**
	 * Used as the portrait cache group key for every row.
	 */
	String mTag;
	public BoundUserAdapter(Context context, String tag,BindUserListener listener){
		mContext = context;
		mTag = tag;
		mUsers = new ArrayList<User>();
		this.mListener = listener;
	}
	/**
	 * Told after a bind succeeds, before the push task starts.
	 */
	private BindUserListener mListener;
	public interface BindUserListener{
		public void bound();
	}
	public void setUsers(List<User> users) {
		this.mUsers = users;
	}

	@Override
	public int getCount() {
		return mUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return mUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Portrait sizing, image processor and options are set only when a row view is first
		// inflated, and stay with that view while it is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bounduser_item, null);
			ViewTag holder = new ViewTag();
			convertView.setTag(holder);
			Display display = ((WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Example: a 1080 px wide display gives a 180 px portrait; with a 10 px border the
			// processor gets (180 - 10) / 2 = 85 and the border width is 5.
			int portraitBorder = (int) this.mContext.getResources().getDimension(R.dimen.menu_header_portrait_border);
			//设置头像大小
			PortraitAsyncImageView portrait = (PortraitAsyncImageView) convertView.findViewById(R.id.portrait);
			ViewGroup.LayoutParams layoutParams=portrait.getLayoutParams();
			layoutParams.width= display.getWidth()/6;
			layoutParams.height = layoutParams.width;
			portrait.setLayoutParams(layoutParams);
			portrait
					.setImageProcessor(ImageProcessorFactory
					.getSuperPortraitProcessor((layoutParams.width - portraitBorder)/2));
			portrait.setCacheGroup(this.mTag);
			portrait.setBorderWidth(portraitBorder/2);
			ImageOptions imageOptions = new ImageOptions();
			imageOptions.setWidth(layoutParams.width);
			imageOptions.setHeight(layoutParams.height);
			imageOptions.setShape("circle");
			portrait.setImageOptions(imageOptions);
			portrait.setCacheGroup(mTag+"small_picture");
		}
		ViewTag holder = (ViewTag) convertView.getTag();
		User bounduser  = mUsers.get(position);
		// Compares by reference, so a recycled view that already shows this same User object skips
		// reloading the image and texts.
		if (bounduser != holder.bounduser) {
			holder.bounduser = bounduser;
			PortraitAsyncImageView imageview = (PortraitAsyncImageView) convertView
					.findViewById(R.id.portrait);
			// A null or empty profile image leaves the portrait showing whatever it held before.
			if (!TextUtils.isEmpty(bounduser.getProfileImg())){
				imageview.setImageUrl(bounduser.getProfileImg());
			}
			TextView username = (TextView) convertView.findViewById(R.id.username);
			username.setText(bounduser.getOpenName());
			
			TextView bind = (TextView) convertView.findViewById(R.id.bind);
			// The User rides on the button's tag so the one shared click listener knows which row
			// was tapped.
			bind.setTag(bounduser);
			bind.setOnClickListener(bindlistener);
			bind.setText("添加");
		}
		return convertView;
	}

	/**
	 * Shared by every row's button; it reads the User from the tapped view's tag and asks for
	 * confirmation before binding.
	 */
	View.OnClickListener bindlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final User bounduser = (User) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);    
			builder.setTitle("提示");
			builder.setMessage("添加Ta，将我们手机中宝宝的照片整合在一起，让宝宝成长历程更完整");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int which) {  
			    	dialog.dismiss();
					// The push goes to the master user returned by the task, with a message built
					// from that user's open name.
					new ParentBindTask(mContext,bounduser,new ParentBindTask.ParentBindListener() {
						@Override
						public void onSucessed(User masteruser) {
							mListener.bound();
							//发推送
							new SendPushTask(masteruser.getUserId(), 2, null, masteruser.getOpenName()+"已成功添加你为家人，赶快整理手机中的照片，让宝宝的成长历程更完整",0).execute();
							
						}
					}).execute();
			    }  
			}); 
			// Cancel only closes the dialog; no task runs.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int which) {//响应事件    
			    	dialog.dismiss();
			    }
			});
			builder.create().show();
		}
	};
	

	/**
	 * Remembers which User a recycled row last showed, for the reference check in getView.
	 */
	private class ViewTag {
		User bounduser;
	}
}
