/*
 * Handles the confirm and cancel buttons of the activity's invite dialog. Confirm sends the mobile
 * number, the selected role and the typed message. If the current user owns a baby, it uses
 * FamilyInviteTask with the activity as callback; otherwise it uses ActionTask reporting to an
 * InviteCallback.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.ActionTask;
import com.dorsarix.album.task.FamilyInviteTask;

class RoleInviteClickListener implements View.OnClickListener {
	final SelectRoleActivity activity;
	RoleInviteClickListener(SelectRoleActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        // The dialog is dismissed first for every button, including unknown ids.
        activity.dialog.dismiss();
        if (v.getId() == R.id.confirm) {
        	if(WuliApplication.getInstance().getCurrentUser().hasOwnedBaby()){
        		new FamilyInviteTask(activity,
        				activity.mobileNumber,
        				activity.getSelectedRole(),
        				activity.messageInput.getText().toString(), activity).execute();
        	}else{
        		new ActionTask(activity,
        				activity.mobileNumber,
        				activity.getSelectedRole(),
        				activity.messageInput.getText().toString(),
                    new InviteCallback(this)).execute();
        	}
        } else if (v.getId() == R.id.cancel ){
        	activity.dialog.dismiss();
        }
	}

}
