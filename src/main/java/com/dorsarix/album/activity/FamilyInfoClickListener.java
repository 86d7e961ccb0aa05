/*
 * Routes bottom-sheet clicks on FamilyInfoActivity: one button opens SelectRoleActivity for a
 * result, another starts RemoveFamilyMemberTask, and share only closes the dialog.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;

class FamilyInfoClickListener implements View.OnClickListener {

    final FamilyInfoActivity activity;

    FamilyInfoClickListener(FamilyInfoActivity activity) {
    	this.activity = activity;
    }
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.change_family_member_btn:
    	{
    		Intent intent = new Intent();
	    	intent.setClass(activity,
	    			SelectRoleActivity.class);
	    	Bundle bundle = new Bundle();
	    	if(activity.member != null) {
	    		bundle.putSerializable("user", activity.member);
	    	}
	    	// Extras carry type 3, the member's mobile and role_type 2; request code 100
	    	// identifies the result when it returns.
	    	bundle.putSerializable("type", 3);
	    	bundle.putSerializable("mobile", activity.member.getMobile());
	    	bundle.putInt("role_type", 2);
	    	intent.putExtras(bundle);
	    	activity.startActivityForResultWithTransition(intent, 100,
	    			R.anim.left_in, R.anim.right_out);
	    	// In each handled case the dialog is closed after the action is launched.
	    	activity.dialog.dismiss();
    	}
	    	break;
    	case R.id.remove_family_member_btn:
    	{
    		(new RemoveFamilyMemberTask(activity)).execute(new Void[0]);
    		activity.dialog.dismiss();
    	}
	    	break;
    	case R.id.magnifier_bottom_sheet_share:
    	{
    		activity.dialog.dismiss();
    	}
	    	break;
    	}
    }
}
