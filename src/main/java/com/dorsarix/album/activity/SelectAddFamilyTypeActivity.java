/*
 * Lets the user add a family member either by picking a phone contact or by opening
 * AddFamilyByUniqueCodeActivity, and returns RESULT_OK to its caller when a member is added. The
 * contact path runs from onClick to the system contact picker and back into onActivityResult,
 * which collects the contact's valid mobile numbers. Several numbers open a chooser dialog, and
 * exactly one goes straight to requestFamilyInfo, which runs a LoginTask for that number.
 * onInviteAction, the FamilyListener method, either finishes or opens an SMS invite. The
 * phoneNumber field is shared by these steps: it must be set before requestFamilyInfo and is read
 * again for the SMS address.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.FamilyListener;
import com.dorsarix.album.task.LoginTask;
import com.dorsarix.album.util.ValidatorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAddFamilyTypeActivity extends WuliActivity implements View.OnClickListener, FamilyListener{
    /**
     * Request code for AddFamilyByUniqueCodeActivity; a RESULT_OK reply finishes this activity
     * with RESULT_OK as well.
     */
    private final int addFamilyRequestCode = 100;
    /**
     * Request code for the system contact picker started in onClick; onActivityResult reads the
     * picked contact under this code.
     */
    public static int contactPickRequest = 101;
    /**
     * Request code for the SMS compose screen; no branch in onActivityResult matches it.
     */
    public static int smsRequestCode = 102;
    /**
     * Built on the first showContactChooser call and kept; later calls only swap the list adapter.
     */
    Dialog contactDialog;
    private ListView contactListView;
    /**
     * Read from the "role_type" extra with a default of 2, but stays 0 when the intent has no
     * extras at all; a value of 1 changes the title in onCreate.
     */
    int roleType;
    /**
     * Number used by requestFamilyInfo and as the SMS recipient in onInviteAction;
     * onActivityResult sets it when a contact has exactly one valid number.
     */
    String phoneNumber;

    /**
     * Runs a LoginTask for the current phoneNumber, so the field must be set first; the callback
     * is given this activity.
     */
    final void requestFamilyInfo(){
        LoginTask loginTask = new LoginTask(this, phoneNumber, new AddFamilyResultCallback(this));
        loginTask.execute();
    }

    /**
     * Shows the picked contact's numbers for the user to choose one; the dialog and its item click
     * listener are set up once, and each call binds the new list.
     */
    private void showContactChooser(List<Map<String, Object>> contacts) {
        if (contactDialog == null) {
            contactDialog = new Dialog(this, R.style.AlbumDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View contactView = inflater.inflate(R.layout.contact_list, null);
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            contactDialog.setContentView(contactView);
            contactListView = (ListView) contactView.findViewById(R.id.contacts_list);

            Window window = contactDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.97f;
            lp.dimAmount = 0.70f;
            // Dialog takes 90% of the screen width, e.g. 1080 px gives 972 px.
            lp.width = (int) (metrics.widthPixels * 0.90f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.retoutAnimation);
            // Touches outside do not close the dialog.
            contactDialog.setCanceledOnTouchOutside(false);

            contactListView.setOnItemClickListener(new FamilyTypeItemClickListener(this));

        }

        // Each map must hold its number under the key "contact", which is bound to the contact_tel
        // view of each row.
        contactListView.setAdapter(new SimpleAdapter(this, contacts, R.layout.contact_item, new String[]{"contact"}, new int[]{R.id.contact_tel}));
        contactDialog.show();
    }

    @Override
    public void onInviteAction(int action, String result) {
        // Action 1 ends this screen with RESULT_OK, action 2 opens an SMS invite, and any other
        // value does nothing.
        if(action == 1){
            setResult(Activity.RESULT_OK);
            finish();
        }else if(action == 2){
            // The current user is used without a null check, so this branch needs a signed-in
            // user.
            Album user = WuliApplication.getInstance().getCurrentUser();

            Uri smsUri = Build.VERSION.SDK_INT > 11 ? Uri.parse("smsto:" + phoneNumber) :  Uri.parse("smsto://" + phoneNumber);

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            String body;
            // Users who own babies get a text with the joined baby names and their unique code;
            // others get a generic text.
            if(user.hasOwnedBaby()){
                List<MediaItem> items = user.getOwnedBabies();
                String names = "";
                // Joins the names of the owned babies with "、" and no trailing separator, e.g.
                // A and B give "A、B".
                for(int i=0; i<items.size(); i++){
                    MediaItem mediaItem = items.get(i);
                    names += mediaItem.getName();
                    if(i < items.size()-1)
                        names += "、";
                }
                body="亲爱的，我正在使用“宝宝故事相册”整理"+names+"的照片我的亲情号是：" + user.getUniqueCode() + "，快来把你手机中宝宝的照片和我的汇聚在一起，让宝宝成长故事更完整！安卓手机下载：http://dwz.cn/rMIGI\t苹果手机下载：http://dwz.cn/rMI2m";
            }else{
                body="亲爱的，我正在使用“宝宝故事相册”整理宝宝的照片，快来把你手机中宝宝的照片和我的汇聚在一起，让宝宝成长故事更完整！安卓手机下载：http://dwz.cn/rMIGI\t苹果手机下载：http://dwz.cn/rMI2m";
            }


            sendIntent.putExtra("sms_body", body);
            // Started for a result under smsRequestCode.
            startActivityForResult(sendIntent, smsRequestCode);
        }
    }

    public void finish(){
        super.finish();
        // Applies the exit animation on every finish, including those triggered from
        // onActivityResult and onInviteAction.
        overridePendingTransition(R.anim.push_to_left_out, R.anim.push_to_right_out);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addFamilyRequestCode) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == contactPickRequest) {
                final Uri contractData = data.getData();
                // Queries the picked contact's URI; every returned row is processed.
                final Cursor cursorPhone = getContentResolver().query(contractData, null, null, null, null);
                if (cursorPhone != null) {
                    while (cursorPhone.moveToNext()) {
                        String id = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasPhone = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER comes back as a numeric string; contacts without a
                        // number are skipped with no message.
                        if (Integer.parseInt(hasPhone) > 0) {
                            // Loads every phone row stored for this contact id.
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(id)}, null);
                            Map<String, Object> contactItem;
                            List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
                            if (phones != null && phones.getCount() > 0) {
                                while (phones.moveToNext()) {
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if(TextUtils.isEmpty(phoneNumber)){
                                        continue;
                                    }
                                    // Strips spaces and dashes, e.g. " 138 0013-8000" becomes
                                    // "13800138000".
                                    phoneNumber = phoneNumber.trim();
                                    phoneNumber = phoneNumber.replace(" ", "");
                                    phoneNumber = phoneNumber.replace("-", "");

                                    // drop a three-character country prefix such as "+86"
                                    if (phoneNumber.startsWith("+")) {
                                        // The length check leaves a bare "+86" unchanged, while
                                        // "+8613800138000" becomes "13800138000".
                                        if (phoneNumber.length() > 3) {
                                            phoneNumber = phoneNumber.substring(3);
                                        }
                                    }

                                    // Only numbers passing isMobilePhone are kept; duplicates are
                                    // not merged, so the same number stored twice opens the
                                    // chooser.
                                    if(ValidatorUtils.isMobilePhone(phoneNumber)){
                                        contactItem = new HashMap<String, Object>();
                                        contactItem.put("contact", phoneNumber);
                                        contacts.add(contactItem);
                                    }
                                }
                                phones.close();
                            }
                            // More than one number opens the chooser, exactly one starts the
                            // request at once, and none shows a toast.
                            if(contacts.size()>1){
                                showContactChooser(contacts);
                            }else if(contacts.size()>0){
                                // this. is needed because the loop's local phoneNumber hides the
                                // field.
                                this.phoneNumber = (String) contacts.get(0).get("contact");
                                requestFamilyInfo();
                            }else{
                                Toast.makeText(this, "抱歉，您没有联系人的消息记录", 3000).show();
                            }
                        }
                    }
                    // Closed after all picked-contact rows are handled; the phones cursor is
                    // closed inside the loop.
                    cursorPhone.close();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_btn:
                finish();
                break;
            case R.id.btn_add_by_contact: {
                Intent addIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back to onActivityResult under contactPickRequest.
                startActivityForResultWithTransition(addIntent, SelectAddFamilyTypeActivity.contactPickRequest,
                        R.anim.push_from_bottom_in, R.anim.none);
            } break;
            case R.id.btn_add_by_unique_code: {
                Intent addIntent = new Intent();
                addIntent.setClass(this, AddFamilyByUniqueCodeActivity.class);
                Bundle bundle = new Bundle();
                // roleType is passed on under the same "role_type" key.
                bundle.putInt("role_type", roleType);
                addIntent.putExtras(bundle);

                startActivityForResultWithTransition(addIntent, addFamilyRequestCode,
                        R.anim.in_from_right, R.anim.out_to_left);
            } break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_select);
        findViewById(R.id.header_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_add_by_contact).setOnClickListener(this);
        findViewById(R.id.btn_add_by_unique_code).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            roleType = bundle.getInt("role_type", 2);

        TextView title = (TextView)findViewById(R.id.header_title);
        // This default title is replaced only when roleType is 1 and the user owns a baby.
        title.setText("查找家人");
        // For roleType 1 with an owned baby, the title picks one of the two invite labels by
        // comparing the first owned baby's getMotherId with the user's getUserId.
        if(roleType == 1){
            Album user = WuliApplication.getInstance().getCurrentUser();
            if(user.hasOwnedBaby()){
                MediaItem mediaItem = user.getOwnedBabies().get(0);
                if(mediaItem.getMotherId() == user.getUserId()){
                    title.setText("邀请爸爸");
                }else {
                    title.setText("邀请妈妈");
                }

            }
        }
    }
}
