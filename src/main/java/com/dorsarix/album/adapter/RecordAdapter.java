/*
 * Adapter behind a vertical list of memory rows, where each row is one area item (a group of
 * photos) under a day heading. Incoming records or day groups are merged into mRecordDayItemList,
 * which is kept in descending time order. notifyDataSetChanged(true) then flattens it into
 * mRecordAreaItemList and mCount, and row positions index into that flat list. getView lays out
 * each row's date label, upload controls, memo and a paged grid of picture tiles built by the
 * getRecordView helpers. Click, long-click, delete, drag and upload handlers change the shared
 * item state and then notify, either with or without a full rebuild.
 */
package com.dorsarix.album.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.EditStoryActivity;
import com.dorsarix.album.activity.HomeActivity;
import com.dorsarix.album.activity.MovieActivity;
import com.dorsarix.album.R;
import com.dorsarix.album.activity.RecordsMovieActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.asynctask.GetGeoInfoTask;
import com.dorsarix.album.asynctask.UploadStoryTask;
import com.dorsarix.album.bean.Record;
import com.dorsarix.album.bean.RecordAreaItem;
import com.dorsarix.album.bean.RecordDayItem;
import com.dorsarix.album.bean.User;
import com.dorsarix.album.cache.Config;
import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageOptions;
import com.dorsarix.album.image.ImageProcessorFactory;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.util.DeviceInfo;
import com.dorsarix.album.widget.AgeDateView;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.PortraitAsyncImageView;
import com.dorsarix.album.widget.WuliScrollLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 回忆流适配器
 */
public class RecordAdapter extends BaseAdapter implements GetGeoInfoTask.GetGeoInfoTaskListener {
	/**
	 * Called only from the "not registered" dialog in uploadListener, so it must be non-null
	 * before an unregistered user taps upload.
	 */
	private RegisterListener mRegisterListener;
	private DragListener mDragListener;
	/**
	 * When both are non-null they are the memo label and edit box currently being edited;
	 * hideKeyboard swaps them back and sets both to null.
	 */
	private TextView mCurTextView;
	private EditText mCurEditView;
	private InputMethodManager inputMethodManager;
	/**
	 * Area items whose upload succeeded, appended by upLoadImages, which also sets
	 * needUploadUserData to true.
	 */
	private List<RecordAreaItem> uploadUserData;
	boolean needUploadUserData;
	boolean isDraging;
	/**
	 * Held only for callers through setPosition and getPosition; nothing else in the adapter reads
	 * it.
	 */
	private int mPosition;
	/**
	 * Base size for every picture tile: screen width minus three default paddings. For example,
	 * width 720 and padding 20 give 660, so a full tile is 660, a half 330, a third 220 and two
	 * thirds 440.
	 */
	private int mWidth;
	/**
	 * Day groups, kept newest first by the insert loops in addRecords, addRecordDayItems and
	 * combineData.
	 */
	List<RecordDayItem> mRecordDayItemList;
	/**
	 * Flat list of area items in display order, rebuilt only by notifyDataSetChanged(true); every
	 * listener's position tag indexes into it.
	 */
	List<RecordAreaItem> mRecordAreaItemList;
	/**
	 * Running total of uploaded items; it only grows, through the synchronized updateUploadCount.
	 */
	private int uploadCount;
	/**
	 * Shared with the caller by reference. delClickListener appends to it, so setDeletedUrls must
	 * supply a mutable list before any delete tap.
	 */
	List<String> mDeletedUrls;
	/**
	 * Row count reported by getCount. It changes only in notifyDataSetChanged(true), so changes to
	 * the lists stay invisible to the list view until that call.
	 */
	int mCount;
	/**
	 * Prefix for image cache labels and cache groups, so each screen's images are grouped under
	 * their own key.
	 */
	String mTag;
	/**
	 * Set to true on the first delete tap and never cleared in this class.
	 */
	boolean hasDeleteImg;
	Context mContext;
	public RecordAdapter(Context context, String tag,DragListener dragListener,RegisterListener registerlistener) {
		mContext = context;
		this.mTag = tag;
		this.mDragListener = dragListener;
		this.mRegisterListener = registerlistener;
		inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		mRecordAreaItemList = new ArrayList<RecordAreaItem>();
		// Day list whose contains and indexOf match by time instead of equals. This lets
		// addRecords find a record's day by passing the Record itself; a null or unrelated object
		// gives false or -1.
		mRecordDayItemList = new ArrayList<RecordDayItem>() {
			@Override
			public boolean contains(Object object) {
				if (null != object) {
					for (int i = 0; i < this.size(); i++) {
						RecordDayItem dayItem = this.get(i);
						// A Record matches a day with the same getTime; the check below does the
						// same for a RecordDayItem.
						if (object instanceof Record && dayItem.getTime() == ((Record) object).getTime())
							return true;
						if (object instanceof RecordDayItem && dayItem.getTime() == ((RecordDayItem) object).getTime())
							return true;
					}
					return false;
				}
				return false;
			};

			@Override
			public int indexOf(Object object) {
				if (null != object) {
					for (int i = 0; i < this.size(); i++) {
						RecordDayItem dayItem = this.get(i);
						// && binds tighter than ||, so this reads as (Record with equal time) or
						// (RecordDayItem with equal time).
						if (object instanceof Record && dayItem.getTime() == ((Record) object).getTime()
								|| object instanceof RecordDayItem
								&& dayItem.getTime() == ((RecordDayItem) object).getTime())
							return i;
					}
					return -1;
				}
				return -1;
			};
		};
		uploadUserData = new ArrayList<RecordAreaItem>();
		// Measured once here, so mWidth keeps the display width from the moment the adapter was
		// built.
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int default_padding = (int) mContext.getResources().getDimension(R.dimen.Default_Padding);
		mWidth = display.getWidth() - default_padding * 3 ;
	}
	public int getUploadCount() {
		return uploadCount;
	}
	
	/**
	 * Adds a delta rather than setting a value; upload callbacks pass the count they uploaded, so
	 * the field accumulates.
	 */
	public synchronized void updateUploadCount(int uploadCount) {
		this.uploadCount += uploadCount;
	}
	
	/**
	 * 隐藏素材
	 * @param position
	 * @param url
	 */
	public void hideView(int position, String url) {
		// Marks the first record in the row whose URI equals url as dragging, so the tile helpers
		// hide it with hideNoRecycle. No match leaves everything unchanged. The plain notify keeps
		// the row count as it is.
		RecordAreaItem areaitem = mRecordAreaItemList.get(position);
		for (Record record : areaitem.getRecords()) {
			if (record.getUri().equals(url)) {
				record.setDraging(true);
				areaitem.setNeedtorefresh(true);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * 显示素材
	 * @param position
	 * @param url
	 */
	public void showView(int position, String url) {
		// Reverse of hideView: clears the dragging flag on the matching record so its tile shows
		// again on the next getView.
		RecordAreaItem areaitem = mRecordAreaItemList.get(position);
		for (Record record : areaitem.getRecords()) {
			if (record.getUri().equals(url)) {
				record.setDraging(false);
				areaitem.setNeedtorefresh(true);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * Same as showView but without notifying; the caller has to call notifyDataSetChanged for the
	 * tile to reappear.
	 */
	public void resetDragAreaItem(int srcposition, String srcurl) {
		RecordAreaItem srcitem = mRecordAreaItemList.get(srcposition);
		for (Record record : srcitem.getRecords()) {
			if(record.getUri().equals(srcurl)) {
				record.setDraging(false);
				srcitem.setNeedtorefresh(true);
				break;
			}
		}
	}
	
	/**
	 * Moves the dragged record into a new area item cloned from its source and placed in the
	 * source's day group. Position comes from dstposition: appended if the target shows its tail
	 * marker, otherwise inserted before the target.
	 */
	public void createAreaItem(int srcposition, String srcurl, int dstposition) {
		sendUmengEvent("createNewStory");
		RecordAreaItem srcitem = (RecordAreaItem)mRecordAreaItemList.get(srcposition);
		// getItem gives the same element as mRecordAreaItemList.get, except that it returns null
		// when the flat list is empty.
		RecordAreaItem dstitem = (RecordAreaItem)getItem(dstposition);
		RecordDayItem dayitem = null;
		// Finds the day group that holds the source item; later steps need it to be non-null.
		for(RecordDayItem item : mRecordDayItemList) {
			if(item.getItems().contains(srcitem)) {
				dayitem = item;
				break;
			}
		}
		Record srcrecord = null;
		for (Record record : srcitem.getRecords()) {
			if(record.getUri().equals(srcurl)) {
				srcrecord = record;
				srcrecord.setDraging(false);
				break;
			}
		}
		
		RecordAreaItem newareaitem = srcitem.clone();
		// The new item receives the dragged record; it is removed from the source further down.
		newareaitem.addRecord(srcrecord);
		
		if(dstitem.isShowTail()) {
			dayitem.getItems().add(newareaitem);
		} else {
			// Example: the day holds [A, B, C] and the target is B, so insertpos is 1 and the
			// result is [A, new, B, C]. If the target is not in this day, indexOf returns -1 and
			// the new item goes first.
			int insertpos = dayitem.getItems().indexOf(dstitem);
			if (insertpos == -1) 
				insertpos = 0;
			dayitem.getItems().add(insertpos, newareaitem);
		}
		// Clears the target's insert-indicator state after the drop.
		dstitem.reset();
		
		srcitem.removeRecord(srcrecord);
		// An area left with no records is dropped from its day so that no empty row is drawn.
		if (srcitem.getRecordsCount() == 0) {
			dayitem.getItems().remove(srcitem);
		}
		srcitem.setNeedtorefresh(true);
		// A full rebuild is needed because an area item was added and another may have been
		// removed, so positions and mCount change.
		notifyDataSetChanged(true);
		
	}
	
	/**
	 * 拖动的时候交换素材位置
	 * @param srcposition
	 * @param srcurl
	 * @param dstposition
	 * @param dsturl
	 */
	public void insertView(int srcposition, String srcurl, int dstposition, String dsturl) {
		// Handles a tile dropped on another tile: a swap inside one row, or a move into another
		// row in front of the target tile.
		sendUmengEvent("dragPhotos");
		RecordAreaItem srcitem = mRecordAreaItemList.get(srcposition);
		RecordAreaItem dstitem = mRecordAreaItemList.get(dstposition);
		Record srcrecord = null;
		Record dstrecord = null;
		int srcpos = 0; // 拖动源的现有位置
		int dstpos = 0; // 拖动源的目标位置
		// srcpos and dstpos end as the index of the matching record, or as the list size if no URI
		// matches.
		for (Record record : srcitem.getRecords()) {
			if (record.getUri().equals(srcurl)) {
				srcrecord = record;
				srcrecord.setDraging(false);
				break;
			}
			srcpos++;
		}
		
		for (Record record : dstitem.getRecords()) {
			if (record.getUri().equals(dsturl)) {
				dstrecord = record;
				break;
			}
			dstpos++;
		}
		boolean refreshall = false;
		if (srcitem == dstitem) {
			// Swap by replace. Example: [a, b, c] with src a (0) and dst c (2) becomes [c, b, c]
			// after the first pair and [c, b, a] after the second.
			if(srcpos != dstpos) {
				srcitem.getRecords().remove(srcpos);
				srcitem.getRecords().add(srcpos, dstrecord);
				
				srcitem.getRecords().remove(dstpos);
				srcitem.getRecords().add(dstpos, srcrecord);
			}
			srcitem.setNeedtorefresh(true);
		} else {
			// Moving across rows: the record leaves its row, and an emptied row is removed from
			// the flat list and its day, which forces a full rebuild.
			srcitem.removeRecord(srcrecord);
			if (srcitem.getRecordsCount() == 0) {
				mRecordAreaItemList.remove(srcposition);
				for(RecordDayItem dayitem : mRecordDayItemList) {
					if(dayitem.getItems().contains(srcitem)) {
						dayitem.getItems().remove(srcitem);
						break;
					}
				}
				refreshall = true;
			}
			srcitem.setNeedtorefresh(true);
			dstitem.setNeedtorefresh(true);
			// The moved record takes the target record's time and day-area id so that it belongs
			// to the target row's group. It is then inserted at dstpos, just before the target
			// record.
			srcrecord.setTime(dstrecord.getTime());
			srcrecord.setUserDayAreaId(dstrecord.getUserDayAreaId());
			dstitem.getRecords().add(dstpos, srcrecord);
		}
		// An already uploaded target row has changed, so it is flagged for upload again. It is
		// uploaded now only when WuliActivity.isSupportWifi is set; otherwise it stays flagged as
		// ready.
		if(dstitem.isUploaded()) {
			dstitem.setReadyToUpload(true);
			if (WuliActivity.isSupportWifi) {
				new UploadStoryTask(dstitem, mContext, new UploadStoryTask.UploadStoryListener() {
					@Override
					public void onSucess(int uploadCount) {
						RecordAdapter.this.updateUploadCount(uploadCount);
						// Clears the ready flag only after success, so a failed or skipped upload
						// leaves the row showing its waiting state.
						dstitem.setReadyToUpload(false);
					}
				}).execute();
			}
		}
		// refreshall is true only when a row disappeared; otherwise the current flat list and
		// count stay valid.
		notifyDataSetChanged(refreshall);
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public int getPosition() {
		return this.mPosition;
	}
	
	public boolean isDraging() {
		return isDraging;
	}
	
	/**
	 * Starting a drag commits any memo being typed to its item (the edit box's tag must be a
	 * RecordAreaItem), copies it to the label, then closes the keyboard.
	 */
	public void setDraging(boolean isDraging) {
		this.isDraging = isDraging;
		if(isDraging) {
			if(mCurEditView != null) {
				RecordAreaItem item = (RecordAreaItem) mCurEditView.getTag();
				item.setMemo(mCurEditView.getText().toString());
				if(mCurTextView != null) {
					mCurTextView.setText(item.getMemo());
				}
			}
			hideKeyboard();
		}
	}
	
	public List<RecordAreaItem> getUploadUserData() {
		return uploadUserData;
	}

	public boolean isNeedUploadUserData() {
		return needUploadUserData;
	}

	public void setNeedUploadUserData(boolean needUploadUserData) {
		this.needUploadUserData = needUploadUserData;
	}

	/**
	 * Flags every row to rebuild its tiles on the next getView; it does not notify by itself.
	 */
	public void show() {
		for(RecordAreaItem item : mRecordAreaItemList) {
			item.setNeedtorefresh(true);
		}
	}
	
	/**
	 * 直接获取回忆数据
	 */
	public List<RecordDayItem> getRecordDayItems() {
		// Returns the live list, so callers that change it must then call
		// notifyDataSetChanged(true).
		return mRecordDayItemList;
	}

	/**
	 * 删除的消息
	 * 
	 * @param mDeletedUrls
	 */
	public void setDeletedUrls(List<String> mDeletedUrls) {
		this.mDeletedUrls = mDeletedUrls;
	}

	/**
	 * 获取已经删除的图片消息
	 * 
	 * @return
	 */
	public List<String> getDeletedUrls() {
		return mDeletedUrls;
	}
	
	/**
	 * 上传作品
	 */
	private View.OnClickListener uploadListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Unregistered users get a registration prompt instead of an upload. Registered users
			// may first see a one-off family-invite hint; the upload then runs right away on WiFi,
			// or is marked ready to wait for a later WiFi launch.
			User user = WuliApplication.getInstance().getCurrentUser();
			if (!user.haslogin()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("您还没有注册，马上注册？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mRegisterListener.selectLoginType();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				User bindUser = WuliApplication.getInstance().getBoundUser();
				
				// getView stores the row's area item as this button's tag.
				final RecordAreaItem item = (RecordAreaItem) v.getTag();
				// The hint appears only when no bound user exists and the prompt setting is still
				// on; its positive button turns the setting off for good.
				if (bindUser == null && Config.getInstance().isShowUploadPrompt()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("邀请家人成功后，家人就可以阅读这个故事了！");
					builder.setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Config.getInstance().setIsShowUploadPrompt(false);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				
				// The share button is hidden before starting, so the row redraws in its uploading
				// state without a full rebuild.
				if (WuliActivity.isSupportWifi) {
					item.setShowShareBtn(false);
					notifyDataSetChanged(false);
					upLoadImages(item);
				} else {
					if (Config.getInstance().showWIFIState()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setMessage("为了节省您的流量，将在下次有WiFi情况下打开应用时自动上传");
						builder.setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Config.getInstance().setShowWIFIState(false);
								dialog.dismiss();
							}
						});
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
					// Without WiFi the item is only flagged ready; getView then shows the waiting
					// label in place of the button.
					item.setReadyToUpload(true);
					RecordAdapter.this.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * 上传图片
	 * 
	 * @param item
	 */
	private void upLoadImages(final RecordAreaItem item) {
		// Both flags are set before the task starts. getView checks uploading before ready, so the
		// row shows the in-progress text.
		item.setUploading(true);
		item.setReadyToUpload(true);
		new UploadStoryTask(item, mContext, new UploadStoryTask.UploadStoryListener() {

			@Override
			public void onSucess(int uploadCount) {
				sendUmengEvent("shareUserCount");
				item.setUploaded(true);
				item.setReadyToUpload(false);
				// Gives the item a new time flag of the form "<date>.<current millis>".
				// updateRecordAreaItem later matches rows by this flag.
				item.setTimeFlag(item.getDate() + "." + System.currentTimeMillis());
				needUploadUserData = true;
				uploadUserData.add(item);
				// Once the item is uploaded, getView hides both the upload button and the state
				// label for it.
				notifyDataSetChanged(false);
				updateUploadCount(uploadCount);
				item.setUploading(false);
				// The toast is skipped when the task reports zero uploaded images.
				if (uploadCount > 0) {
					Toast.makeText(mContext, "上传成功", 2000).show();
				}
			}
		}).execute();
	}

	private View.OnClickListener delClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {					
			sendUmengEvent("deletePhotos");
			
			// Tag layout set in getView's shaking branch: {row position, Record, list of tile
			// views}.
			Object[] params = (Object[])v.getTag();
			int position = (Integer)params[0];
			Record record = (Record)params[1];
			mDeletedUrls.add(record.getUri());
			hasDeleteImg = true;
			RecordAreaItem item = (RecordAreaItem)mRecordAreaItemList.get(position);
			item.removeRecord(record);
			
			// An emptied row is removed from the flat list and its day, and an emptied day is
			// removed too. The loop breaks right after removing, so the iterator is not advanced
			// again, which would otherwise throw ConcurrentModificationException.
			if (item.getRecordsCount() == 0) {
				mRecordAreaItemList.remove(position);
				for(RecordDayItem dayitem : mRecordDayItemList) {
					if(dayitem.getItems().contains(item)) {
						dayitem.getItems().remove(item);
						if (dayitem.getItems().size() == 0) {
							mRecordDayItemList.remove(dayitem);
						}
						break;
					}
				}
				notifyDataSetChanged(true);
			} else {
				// The row still has records, so only its tiles are rebuilt and row positions stay
				// the same.
				item.setNeedtorefresh(true);
				notifyDataSetChanged(false);
			}
		}
	};
	
	private View.OnClickListener editClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Opens the story editor for this row, passing the item and a flag saying it came from
			// the home list. The result comes back to WuliActivity.mCurActivity under
			// HomeActivity.REQUEST_EDIT_STORY.
			final RecordAreaItem item = (RecordAreaItem) view.getTag();
			
			Intent editintent = new Intent();
			editintent.setClass(mContext, EditStoryActivity.class);
			Bundle editintentbundle = new Bundle();
			editintentbundle.putSerializable("cur_story", item);
			editintentbundle.putBoolean("from_homeview", true);
			editintent.putExtras(editintentbundle);
			WuliActivity.mCurActivity.startActivityForResult(editintent, HomeActivity.REQUEST_EDIT_STORY, R.anim.right_in, R.anim.left_out);
			
		}
	};
	
	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {
			// Shaking (delete mode) starts only for rows whose openUIID equals the configured
			// Youpai path. Returning true consumes the long press, so clickListener does not fire
			// as well.
			Object[] params = (Object[])view.getTag();
			List<View> views = (List<View>)params[2];
			int position = (Integer)params[0];
			RecordAreaItem area = mRecordAreaItemList.get(position);
			User user = WuliApplication.getInstance().getCurrentUser();
			if(Config.getInstance().getYoupaiPath().equals(area.getOpenUIID())){
				area.setShaking(true);
				area.setNeedtorefresh(true);
				notifyDataSetChanged();
			}
			
			return true;
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped tile's delete icon is visible only while its row is shaking, so this test
			// tells whether the tap ends delete mode or opens the viewer.
			ImageView delicon = (ImageView)v.findViewById(R.id.del_icon);
			if (delicon.isShown()) {
				Object[] params = (Object[])v.getTag();
				List<View> views = (List<View>)params[2];
				// Ends delete mode on every tile of the row, then clears the row's shaking flag so
				// a later rebuild does not restart it.
				for(View childview : views) {
					delicon = (ImageView)childview.findViewById(R.id.del_icon);
					delicon.setVisibility(View.GONE);
					childview.clearAnimation();
				}
				
				int position = (Integer)params[0];
				Record record = (Record)params[1];
				RecordAreaItem area = mRecordAreaItemList.get(position);
				area.setNeedtorefresh(true);
				area.setShaking(false);
				notifyDataSetChanged(false);
			} else {		
				Object[] params = (Object[])v.getTag();
				int position = (Integer)params[0];
				Record record = (Record)params[1];
				RecordAreaItem area = mRecordAreaItemList.get(position);
				List<Record> records = area.getRecords();
				int index = records.indexOf(record);
				
				
				Intent recordlistintent = new Intent();
				recordlistintent.setClass(mContext, RecordsMovieActivity.class);
				Bundle recordlistintentbundle = new Bundle();
				recordlistintentbundle.putSerializable("cur_areaitem", area);
				// The viewer receives the position counted from the end. Example: 5 records with
				// the third tapped (index 2) gives 5 - 2 = 3.
				recordlistintentbundle.putInt("index", area.getRecordsCount() - index);
				recordlistintent.putExtras(recordlistintentbundle);
				WuliActivity.mCurActivity.startActivityForResult(recordlistintent, HomeActivity.REQUEST_EDIT_STORY, R.anim.fade_out, R.anim.fade_in);
			}
		}
	};
	
	public boolean isHasDeleteImg() {
		return hasDeleteImg;
	}

	/**
	 * 清空相关数据
	 */
	public void clearRecords() {
		// Leaves mCount unchanged; follow with notifyDataSetChanged(true) so the list reports zero
		// rows.
		mRecordAreaItemList.clear();
		mRecordDayItemList.clear();
	}

	public void addRecords(List<Record> recordList) {
		
		User user = WuliApplication.getInstance().getCurrentUser();
		// Groups records by time into day groups. A new day is placed before the first day older
		// than the record, which keeps the list newest first.
		for (Record record : recordList) {
			if (mRecordDayItemList.contains(record)) {
				int i = mRecordDayItemList.indexOf(record);
				RecordDayItem item = mRecordDayItemList.get(i);
				// How the record is placed into an area item inside its day is left to
				// RecordDayItem.addItem.
				item.addItem(record);
			} else {
				RecordDayItem sDate = new RecordDayItem();
				sDate.addItem(record);
				sDate.setTime(record.getTime());
				// Days created here belong to the current device's Youpai path.
				sDate.setOpenUIID(Config.getInstance().getYoupaiPath());
				int insertpos = 0;
				for(RecordDayItem dayitem : mRecordDayItemList) {
					// Example: days at times [300, 200, 100] and a record at 250; the loop stops
					// at 200 with insertpos 1, giving [300, 250, 200, 100].
					if(record.getTime() > dayitem.getTime()) {
						break;
					}
					insertpos++;
				}
				mRecordDayItemList.add(insertpos, sDate);
			}
		}
	}
	
	/**
	 * 直接复制过来
	 * @param list
	 */
	public void copyRecordDayItems(List<RecordDayItem> list) {
		// Appends the given days as they are, with no merging or sorting, so a day already present
		// can appear twice.
		if (list != null) {
			for (RecordDayItem dayItem : list) {
				mRecordDayItemList.add(dayItem);
			}
		}
	}
	
	/**
	 * 合并新获取的时间线 recordList
	 * @param recordList
	 */
	public void addRecordDayItems(List<RecordDayItem> recordList) {
		if (recordList != null) {
			for (RecordDayItem record : recordList) {
				// A day already present by time takes all of the incoming day's area items;
				// otherwise the incoming day object itself is inserted.
				if (mRecordDayItemList.contains(record)) {
					int i = mRecordDayItemList.indexOf(record);
					RecordDayItem item = mRecordDayItemList.get(i);
					for(int m = 0; m < record.getItems().size(); m++){
						item.addItem(record.getItems().get(m));
					}
				} else {
					int index = 0;
					for(index = 0; index < mRecordDayItemList.size(); index++){
						RecordDayItem item = mRecordDayItemList.get(index);
						// Inserts before the first day that is not newer. An equal time cannot
						// happen here because contains would have matched. Example: [300, 100]
						// with 200 gives index 1.
						if(item.getTime() <= record.getTime()){
							break;
						}
					}
					mRecordDayItemList.add(index, record); 
				}
			}
		}
	}

	/**
	 * Like addRecordDayItems, but an incoming area item whose lat/long exactly equals an existing
	 * area's is merged into it with combineRecords rather than added as a separate row.
	 */
	public void combineData(List<RecordDayItem> recordList) {
		if(recordList != null) {
			for (RecordDayItem record : recordList) {
				if (mRecordDayItemList.contains(record)) {
					int i = mRecordDayItemList.indexOf(record);
					RecordDayItem item = mRecordDayItemList.get(i);
					for(int m = 0; m < record.getItems().size(); m++){
						RecordAreaItem areaitem1 = record.getItems().get(m);
						float[] latlong1 = areaitem1.getLatlong();
						boolean added = false;
						for(int n = 0; n < item.getItems().size(); n++) {
							RecordAreaItem areaItem2 = item.getItems().get(n);
							float[] latlong2 = areaItem2.getLatlong();
							// Compares floats exactly and reads the first two entries, so both
							// latlong arrays must be non-null with at least two values.
							if(latlong1[0] == latlong2[0] && latlong1[1] == latlong2[1]){
								added = true;
								areaItem2.combineRecords(areaitem1);
								break;
							}
						}
						if(!added){
							// The second argument of addItem is passed as false here, unlike the
							// one-argument call in addRecordDayItems.
							item.addItem(areaitem1,false);
						}
					}
				} else {
					int index = 0;
					for(index = 0; index < mRecordDayItemList.size(); index++){
						RecordDayItem item = mRecordDayItemList.get(index);
						if(item.getTime() <= record.getTime()){
							break;
						}
					}
					mRecordDayItemList.add(index, record); 
				}
			}
		}
	}
	
	public void removeRecordAreaItems(List<RecordAreaItem> removedList){
		for (RecordAreaItem areaitem : removedList) {
			// Membership here uses RecordAreaItem's own equals. A removed row also removes its
			// emptied day, but mCount stays unchanged until notifyDataSetChanged(true).
			if(mRecordAreaItemList.contains(areaitem)) {
				int pos = mRecordAreaItemList.indexOf(areaitem);
				if(pos > -1) {
					RecordAreaItem area = mRecordAreaItemList.get(pos);
					mRecordAreaItemList.remove(pos);
					for(RecordDayItem dayitem : mRecordDayItemList) {
						if(dayitem.getItems().contains(area)) {
							dayitem.getItems().remove(area);
							if(dayitem.getItems().size() == 0){
								mRecordDayItemList.remove(dayitem);
							}
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the flat list is empty; a position past the end throws from
		// List.get.
		return mRecordAreaItemList.size() > 0 ? mRecordAreaItemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	/**
	 * With refreshall, rebuilds the flat list from the day groups, sets each item's head flag and
	 * index within its day, and resets mCount. Example: days [[A, B], [C]] give [A, B, C], heads A
	 * and C, indexes 0, 1, 0, and mCount 3.
	 */
	public void notifyDataSetChanged(boolean refreshall) {
		if (refreshall) {
			// 重新整理状态
			mRecordAreaItemList.clear();
			for (RecordDayItem dayitem : mRecordDayItemList) {
				int index = 0;
				for (RecordAreaItem item : dayitem.getItems()) {
					item.setNeedtorefresh(true);
					item.setHead(index == 0);
					item.setIndex(index);
					index++;
					mRecordAreaItemList.add(item);
				}
			}
			mCount = mRecordAreaItemList.size();
		}
		// Always runs, so a call with false still redraws the visible rows using their current
		// flags.
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final User user = WuliApplication.getInstance().getCurrentUser();
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int padding = (int) mContext.getResources().getDimension(R.dimen.Default_Padding);
		ViewTag tag;
		// One-time setup of an inflated row: the round portrait at 1/7 of the screen width, the
		// container width, the separator sized to a sample date string, and a bold day number.
		// Recycled rows skip all of this.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.record_container_new, null);
			tag = new ViewTag();
			convertView.setTag(tag);
			
			// 头像
			PortraitAsyncImageView portrait = (PortraitAsyncImageView)convertView.findViewById(R.id.userphoto);
			ViewGroup.LayoutParams params = portrait.getLayoutParams();
			params.width = display.getWidth() / 7;
			params.height = params.width;
			portrait.setLayoutParams(params);			
			portrait.setImageProcessor(ImageProcessorFactory.getActivityImageProcessor(params.width, params.height, params.width / 2));
			portrait.setBorderWidth(0);
			portrait.setLayoutParams(params);
			ImageOptions options = new ImageOptions();
			options.setWidth(params.width);
			options.setHeight(params.height);
			options.setShape("circle");
			portrait.setImageOptions(options);
			portrait.setCacheGroup(mTag);
			portrait.setCacheGroup(mTag + "small_picture");
			
			View record_container = (View)convertView.findViewById(R.id.record_container);
			params = record_container.getLayoutParams();
			params.width = display.getWidth() - padding * 3 / 2;
			record_container.setLayoutParams(params);
			
			TextView timelabel = (TextView)convertView.findViewById(R.id.monthandyear);
			Paint paint = new Paint();
			paint.setTextSize(timelabel.getTextSize());
			// Sizing the separator by the measured width of a sample label keeps it as wide as a
			// month.year text at the label's font size.
			int width = (int)paint.measureText("05.2013");
			ImageView sep = (ImageView)convertView.findViewById(R.id.sepline);
			params = sep.getLayoutParams();
			params.width = width;
			sep.setLayoutParams(params);
			
			TextView view = (TextView)convertView.findViewById(R.id.day);
			// Any failure in turning on fake bold is ignored, and the row still renders.
			try {
				TextPaint tp = view.getPaint(); 
				tp.setFakeBoldText(true);
			} catch (Throwable e) {
			}
		} else {
			tag = (ViewTag)convertView.getTag();
		}
		
		// Only the first row gets top padding. Rows are recycled, so the else branch must reset it
		// to zero.
		if(position == 0){
			int paddingTop = (int) mContext.getResources().getDimension(R.dimen.Default_Padding);
			convertView.setPadding(0, paddingTop ,0, 0);
		}else{
			convertView.setPadding(0, 0 ,0, 0);
		}
		
				
		RecordAreaItem item = (RecordAreaItem)getItem(position);
		boolean refresh = true;
		// Tile rebuilding is skipped only when this recycled view last showed this same item and
		// the item has not been flagged since; the flag is then cleared for the next pass.
		if (tag.recordItem == item && item.isNeedtorefresh() == false) {
			refresh = false;
		}
		tag.recordItem = item;
		item.setNeedtorefresh(false);
		
		ImageView head_line =(ImageView)convertView.findViewById(R.id.head_insert_frame);
		ImageView tail_line =(ImageView)convertView.findViewById(R.id.tail_insert_frame);
		View container_parent = convertView.findViewById(R.id.container_border);
		if(item.isShowHead()){
			head_line.setVisibility(View.VISIBLE);
		}else{
			head_line.setVisibility(View.GONE);
		}
		
		if(item.isShowTail()){
			tail_line.setVisibility(View.VISIBLE);
		}else{
			tail_line.setVisibility(View.GONE);
		}
		
		if(item.isInsert()){
			container_parent.setBackgroundResource(R.drawable.record_border);
		}else{
			container_parent.setBackgroundColor(Color.TRANSPARENT);
		}

		// 上传状态
		TextView upload_state = (TextView) convertView.findViewById(R.id.upload_state);
		// 上传按钮
		ImageView upload = (ImageView)convertView.findViewById(R.id.upload);
		
		// 已上传的故事不再显示上传按钮和状态
		if((TextUtils.isEmpty(item.getOpenUIID()) || Config.getInstance().getYoupaiPath().equals(item.getOpenUIID())) && !item.isUploaded()){
			
			if(item.isUploaded()){
				upload.setVisibility(View.GONE);
				upload_state.setVisibility(View.VISIBLE);
				upload_state.setText("已上传");
			}else if(item.isUploading()){
				upload.setVisibility(View.GONE);
				upload_state.setVisibility(View.VISIBLE);
				upload_state.setText("上传中");
			}else if(item.isReadyToUpload()) {
				upload.setVisibility(View.GONE);
				upload_state.setVisibility(View.VISIBLE);
				upload_state.setText("待上传");
			}else{
				upload_state.setVisibility(View.GONE);
				upload.setVisibility(View.VISIBLE);
				upload.setTag(item);
				upload.setOnClickListener(uploadListener);
			}
		}else{
			upload.setVisibility(View.GONE);
			upload_state.setVisibility(View.GONE);
		}
		
		// 日期
		View timelabel = (View)convertView.findViewById(R.id.time_label);
		// Only the first row of each day shows the date. Calendar months start at 0, so a MONTH of
		// 4 is shown as 5.
		if (item.isHead()) {
			timelabel.setVisibility(View.VISIBLE);
			long time = item.getDate();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			
			TextView day = (TextView)convertView.findViewById(R.id.day);
			day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));			
			
			TextView monthandyear = (TextView)convertView.findViewById(R.id.monthandyear);
			monthandyear.setText(calendar.get(Calendar.MONTH) + 1 + "." + calendar.get(Calendar.YEAR));
			
			AgeDateView age = (AgeDateView)convertView.findViewById(R.id.age);
			if (!TextUtils.isEmpty(user.getBabyName())) {
				age.setVisibility(View.VISIBLE);
				// Dates before the baby's birthday get fixed text with a zeroed date and birthday;
				// otherwise the age view gets the item date and the birthday.
				if (item.getDate() < user.getBabyBirthday()) {
					age.setDefaultText("宝宝出生前");
					age.setDate(0);
					age.setBirthday(0);
				} else {
					age.setBabyName("");
					age.setDate(item.getDate());
					age.setBirthday(user.getBabyBirthday());
				}
			} else {
				age.setVisibility(View.GONE);
			}
		} else {
			timelabel.setVisibility(View.GONE);
		}
		
		
		View memo_container = (View)convertView.findViewById(R.id.memo_container);
		
		
		float[] latlong = item.getLatlong();
		
		final TextView memo = (TextView)convertView.findViewById(R.id.memo);
		final EditText text = (EditText)convertView.findViewById(R.id.edit_memo);
		ImageView edit_icon = (ImageView)convertView.findViewById(R.id.edit_icon);
		
		// Only the device's own rows open the editor; other rows clear the listener, because this
		// view may be recycled from an own row.
		if(TextUtils.isEmpty(item.getOpenUIID()) || Config.getInstance().getYoupaiPath().equals(item.getOpenUIID())) {
			memo_container.setTag(item);
			memo_container.setOnClickListener(editClickListener);
		} else {
			memo_container.setOnClickListener(null);
		}
		
		// A memo is shown whenever it exists. An own row with no memo still shows the container
		// with the other edit icon, and a foreign row with no memo hides it.
		if(!TextUtils.isEmpty(item.getMemo())) {
			memo.setText(item.getMemo());
			edit_icon.setImageResource(R.drawable.edit_icon_);
			memo_container.setVisibility(View.VISIBLE);
		}else if (TextUtils.isEmpty(item.getOpenUIID()) || item.getOpenUIID().equals(Config.getInstance().getYoupaiPath())) {
			memo.setText(null);
			memo_container.setVisibility(View.VISIBLE);
			edit_icon.setImageResource(R.drawable.edit_icon);
		} else {
			memo_container.setVisibility(View.GONE);
		}		
		
		if(refresh) {
			List<Record> records = item.getRecords();
			final List<View> views = new ArrayList<View>();
			WuliScrollLayout scrolllayout = (WuliScrollLayout)convertView.findViewById(R.id.scrolllayout);
			ViewGroup.LayoutParams scrolllayout_params = scrolllayout.getLayoutParams();
			scrolllayout_params.width = display.getWidth() - padding * 3 / 2;
			
			int totalcount = records.size();

			// The pager height follows the first page's layout. For mWidth 660: 1, 4 or more than
			// 5 records give 660; 2 give 330; 3 give 440; 5 give 440 + 330 = 770.
			if (totalcount == 1 || totalcount == 4 || totalcount > 5) {
				scrolllayout_params.height = mWidth;
			} else if (totalcount == 2) {
				scrolllayout_params.height = mWidth / 2;
			} else if (totalcount == 3) {
				scrolllayout_params.height = mWidth * 2 / 3;
			} else if(totalcount == 5){
				scrolllayout_params.height = mWidth * 2 / 3 + mWidth / 2;
			}
			
			scrolllayout.setLayoutParams(scrolllayout_params);
			scrolllayout.removeAllViews();
			ImageView tail = (ImageView)convertView.findViewById(R.id.shuxiantail);
			// The tail line is hidden only on the last row of the flat list.
			if(position == mRecordAreaItemList.size() -1){
				tail.setVisibility(View.GONE);
			}else{
				tail.setVisibility(View.VISIBLE);
			}
		

			// Six records per page, rounded up: 13 records give 2 full pages plus 1, so 3 pages.
			int pagenum = records.size() / 6;
			if (records.size() % 6 != 0) 
				pagenum++;
			// Pulls the saved page back to the last page when it equals pagenum, for example after
			// a delete shrinks the row from 2 pages to 1.
			if (item.getCurPage() == pagenum) {
				item.setCurPage(pagenum - 1);
			}
			
			// Page indicator with one 20-pixel column per page and a grid exactly that wide; it is
			// hidden when there is only one page.
			final GridView icons = (GridView)convertView.findViewById(R.id.icons);
			final IndexIconsAdapter iconAdapter = new IndexIconsAdapter(mContext, pagenum);
			icons.setNumColumns(pagenum);
			
			int columns = pagenum, columnWidth = 20;
			ViewGroup.LayoutParams gridparams = icons.getLayoutParams();
			gridparams.width = columns * columnWidth;
			icons.setLayoutParams(gridparams);
			
			icons.setColumnWidth(columnWidth);
			icons.setStretchMode(GridView.NO_STRETCH);
			icons.setNumColumns(columns);
			icons.setAdapter(iconAdapter);
			
			if (pagenum == 1) {
				convertView.findViewById(R.id.index_parent).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.index_parent).setVisibility(View.VISIBLE);
			}
						
			
			for (int i = 0; i < pagenum; i++) {
				List<Record> tempRecords = null;
				int size = 0;
				// size picks the layout in the switch: 6 * (i + 1) for pages before the last and
				// the remainder for the last. Example with 13 records: sizes 6, 12 and 1, so the
				// first two pages use the default layout.
				if (i < pagenum - 1) {
					size = 6 * (i + 1);
					tempRecords = records.subList(6 * i, 6 * (i + 1));
				} else {
					size = records.size() -  6 * i;
					tempRecords = records.subList(6 * i, records.size());
				}
				LinearLayout container = new LinearLayout(mContext);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				container.setOrientation(LinearLayout.VERTICAL);
				container.setLayoutParams(params1);
				container.setGravity(Gravity.CENTER_HORIZONTAL);
				
				switch (size) {
				case 1:
					View child1 = getRecordView1(position, tempRecords, views);
					container.addView(child1);
					break;
				case 2:
					child1 = getRecordView2(position, tempRecords, views);
					container.addView(child1);
					break;
				case 3:
					child1 = getRecordView3(position, tempRecords, views);
					container.addView(child1);
					break;
				case 4:
					// Four records: a half-width pair, then a second pair from _getRecordView2,
					// which uses a smaller bottom gap.
					List<Record> subRecord = tempRecords.subList(0, 2);
					child1 = getRecordView2(position, subRecord, views);
					container.addView(child1);
				
					subRecord = tempRecords.subList(2, 4);
					child1 = _getRecordView2(position, subRecord, views);
					container.addView(child1);					
					break;
				case 5 : 
					subRecord = tempRecords.subList(0, 3);
					View child = getRecordView3(position, subRecord, views);
					container.addView(child);
					
					subRecord = tempRecords.subList(3, 5);
					// Five records: a big tile with two small ones beside it, then the last two as
					// a half-width pair on the first page or as a row of thirds on later pages.
					if (i == 0) {
						child = getRecordView2(position, subRecord, views);
					} else {
						child = getRecordView4_(position, subRecord, 0, views);
					}
					container.addView(child);
					break;
				default:
					// Six or more: a 2/3 tile beside two 1/3 tiles, then rows of three from index
					// 3. getRecordView4 stops at the end of the list, so a short last row is
					// allowed.
					child1 = getRecordView3(position, tempRecords, views);
					container.addView(child1);
					
					for (int startpos = 3; startpos < tempRecords.size(); startpos += 3) {
						child = getRecordView4(position, tempRecords, startpos, views);
						container.addView(child);
					}
					break;
				}
				
				
				scrolllayout.addView(container);
				
					
				 final View record_container = convertView.findViewById(R.id.record_container);
                 int left = record_container.getPaddingLeft();
                 int top = record_container.getPaddingTop();
                 int right = record_container.getPaddingRight();
                 int bottom = record_container.getPaddingBottom();
				
				 // Bottom padding is dropped when the memo is shown or there is only one page;
				 // otherwise it leaves room for the page indicator.
				 if(memo_container.isShown() || pagenum <= 1){
					 record_container.setPadding(left, top, right, 0);
				 }else{
					 record_container.setPadding(left, top, right, padding);
				 }
				
			}
			
			final RecordAreaItem item2 = item;		
			// Swiping stores the new page on the item so a rebuild returns to it, and moves the
			// indicator highlight.
			scrolllayout.setListener(new WuliScrollLayout.ViewChangedListener() {
				
				@Override
				public void viewChanged(WuliScrollLayout scrolllayout, int preScreen, int newScreen) {
					item2.setCurPage(newScreen);
					iconAdapter.setCurPosition(newScreen);
					iconAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void scrollx() {
					
				}
			});
			// Restores the saved page each time the tiles are rebuilt.
			scrolllayout.setToScreen(item.getCurPage());
			
			// Each tile swings ±1 degree about its centre in an endless back-and-forth loop and
			// shows a delete icon. views is filled in record order across pages, so recordindex
			// pairs each tile with its own Record.
			if (item.isShaking()) {
				int recordindex = 0;
				for(View childview : views) {
					ImageView delicon = (ImageView)childview.findViewById(R.id.del_icon);
					RotateAnimation rotate = new RotateAnimation(-1, 1, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(180);
					rotate.setRepeatMode(Animation.REVERSE);
					rotate.setRepeatCount(-1);
					childview.startAnimation(rotate);
					delicon.setVisibility(View.VISIBLE);
					delicon.setTag(new Object[]{position,item.getRecords().get(recordindex++),views});
					delicon.setOnClickListener(delClickListener);
				}
			}
		}		
		return convertView;
	}
	
	/**
	 * 当素材只有一个的时候
	 * @param position
	 * @param records
	 * @return
	 */
	private View getRecordView1(final int position,List<Record> records,final List<View> views) {
		// Single record: one square tile of the full mWidth, with half padding above and below.
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_1, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		
		AsyncImageView picture = (AsyncImageView)recordview.findViewById(R.id.picture);
		View container = recordview.findViewById(R.id.picture_container);
		ImageView delicon =  (ImageView)container.findViewById(R.id.del_icon);
		delicon.setVisibility(View.GONE);
		
		Record record = records.get(0);
		picture.setActivity(mTag);
		picture.setImageCacheLabel(mTag + "big_picture");
		// Type 1 builds a remote address from a fixed prefix, the record's Youpai URI and a fixed
		// suffix; otherwise the local URI is used.
		picture.setUrlType(getUrlType(record));
		if (picture.getUrlType() == 1) {
			picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
		} else {
			picture.setUrl(record.getUri());
		}
		
		// An orientation of -1 means it has not been read yet. The EXIF value is read once from
		// the chosen source and stored on the record for later rebuilds.
		if (record.getOrientation() == -1) {
			String path = picture.getUrl();
			int orientation = getOrientation(path);
			record.setOrientation(orientation);
		}
		picture.setOrientation(record.getOrientation());
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = mWidth;
		params.height = params.width;
		container.setLayoutParams(params);
		container.setPadding(0, padding/2, 0, padding/2);
		ImageOptions options = new ImageOptions();
		options.setWidth(params.width);
		options.setHeight(params.height);
		options.setShape("rect");
		picture.setImageOptions(options);
		picture.show();
		views.add(container);
		// Same tag layout as delClickListener reads: {row position, Record, tiles of this row}.
		container.setTag(new Object[]{position,record,views});
		container.setOnLongClickListener(longClickListener);	
		container.setOnClickListener(clickListener);
		// A record being dragged keeps its slot but is hidden, so the drag shadow looks like it
		// has lifted the picture.
		if (record.isDraging()) {
			picture.hideNoRecycle();
		} else {
			picture.show();
		}
		return recordview;
	}
	
	
	/**
	 * 当素材有2个的时候
	 * @param position
	 * @param records
	 * @return
	 */
	private View getRecordView2(final int position, List<Record> records, final List<View> views) {
		// Two half-width squares side by side with a full padding below; used for 2 records and as
		// the top pair of a 4-record page.
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_2, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		for (int i = 0; i < records.size(); i++) {
			AsyncImageView picture = null;
			View container = null;
			switch (i) {
			case 0:
				picture = (AsyncImageView)recordview.findViewById(R.id.picture1);
				container = recordview.findViewById(R.id.picture1_container);
				container.setPadding(padding / 2, 0, padding / 2, padding);
				break;
			case 1:
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture2);
				container = recordview.findViewById(R.id.picture2_container);
				container.setPadding(padding / 2, 0, padding / 2, padding);
				break;
			}
			
			ImageView delicon = (ImageView)container.findViewById(R.id.del_icon);
			delicon.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = container.getLayoutParams();
			params.width = mWidth / 2;
			params.height = params.width;
			container.setLayoutParams(params);
			
			Record record = records.get(i);
			picture.setActivity(mTag);
			picture.setImageCacheLabel(mTag + "big_picture");
			picture.setUrlType(getUrlType(record));
			if (picture.getUrlType() == 1) {
				picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
			} else {
				picture.setUrl(record.getUri());
			}
			if (record.getOrientation() == -1) {
				String path = picture.getUrl();
				int orientation = getOrientation(path);
				record.setOrientation(orientation);
			}
			picture.setOrientation(record.getOrientation());
			ImageOptions options = new ImageOptions();
			options.setWidth(params.width);
			options.setHeight(params.height);
			options.setShape("rect");
			picture.setImageOptions(options);
			picture.show();
			views.add(container);
			container.setTag(new Object[]{position,record,views});
			container.setOnLongClickListener(longClickListener);
			container.setOnClickListener(clickListener);
			
			
			if (record.isDraging()) {
				picture.hideNoRecycle();
			} else {
				picture.show();
			}
		}
		return recordview;
	}
	/**
	 * Same as getRecordView2 except for a half padding below; used as the bottom pair of a
	 * 4-record page.
	 */
	private View _getRecordView2(final int position, List<Record> records, final List<View> views) {
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_2, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		for (int i = 0; i < records.size(); i++) {
			AsyncImageView picture = null;
			View container = null;
			switch (i) {
			case 0:
				picture = (AsyncImageView)recordview.findViewById(R.id.picture1);
				container = recordview.findViewById(R.id.picture1_container);
				container.setPadding(padding / 2, 0, padding / 2, padding / 2);
				break;
			case 1:
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture2);
				container = recordview.findViewById(R.id.picture2_container);
				container.setPadding(padding / 2, 0, padding / 2, padding / 2);
				break;
			}
			
			ImageView delicon = (ImageView)container.findViewById(R.id.del_icon);
			delicon.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = container.getLayoutParams();
			params.width = mWidth / 2;
			params.height = params.width;
			container.setLayoutParams(params);
			
			Record record = records.get(i);
			picture.setActivity(mTag);
			picture.setImageCacheLabel(mTag + "big_picture");
			picture.setUrlType(getUrlType(record));
			if (picture.getUrlType() == 1) {
				picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
			} else {
				picture.setUrl(record.getUri());
			}
			if (record.getOrientation() == -1) {
				String path = picture.getUrl();
				int orientation = getOrientation(path);
				record.setOrientation(orientation);
			}
			picture.setOrientation(record.getOrientation());
			ImageOptions options = new ImageOptions();
			options.setWidth(params.width);
			options.setHeight(params.height);
			options.setShape("rect");
			picture.setImageOptions(options);
			picture.show();
			views.add(container);
			container.setTag(new Object[]{position,record,views});
			container.setOnLongClickListener(longClickListener);
			container.setOnClickListener(clickListener);
			
			
			if (record.isDraging()) {
				picture.hideNoRecycle();
			} else {
				picture.show();
			}
		}
		return recordview;
	}
	
	/**
	 * 当素材有3个的时候
	 * @param position
	 * @param records
	 * @return
	 */
	private View getRecordView3(final int position, List<Record> records, final List<View> views) {
		// Needs at least three records: the first as a 2/3-width square, then two 1/3-width
		// squares in the slots beside it.
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_3, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		AsyncImageView picture = (AsyncImageView)recordview.findViewById(R.id.picture);
		View container = recordview.findViewById(R.id.picture_container);
		container.findViewById(R.id.del_icon).setVisibility(View.GONE);
		
		Record record = records.get(0);
		picture.setActivity(mTag);
		picture.setImageCacheLabel(mTag + "big_picture");
		picture.setDst(1);
		picture.setUrlType(getUrlType(record));
		if (picture.getUrlType() == 1) {
			picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
		} else {
			picture.setUrl(record.getUri());
		}
		if (record.getOrientation() == -1) {
			String path = picture.getUrl();
			int orientation = getOrientation(path);
			record.setOrientation(orientation);
		}
		picture.setOrientation(record.getOrientation());
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = mWidth * 2 / 3;
		params.height = params.width;
		container.setLayoutParams(params);
		container.setPadding(0, padding/2, padding/2, padding);
		ImageOptions options = new ImageOptions();
		options.setWidth(params.width);
		options.setHeight(params.height);
		options.setShape("rect");
		picture.setImageOptions(options);
		picture.show();
		views.add(container);
		container.setTag(new Object[]{position,record,views});
		container.setOnLongClickListener(longClickListener);
		container.setOnClickListener(clickListener);
		if (record.isDraging()) {
			picture.hideNoRecycle();
		} else {
			picture.show();
		}
		for (int i = 1; i < 3; i++) {
			switch (i) {
			case 1:
				picture = (AsyncImageView)recordview.findViewById(R.id.picture1);
				container = recordview.findViewById(R.id.picture1_container);
				container.setPadding(padding/2, padding/2, 0, padding);
				break;
			case 2:
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture2);
				container = recordview.findViewById(R.id.picture2_container);
				container.setPadding(padding/2, 0, 0, padding);
				break;
			}
			
			container.findViewById(R.id.del_icon).setVisibility(View.GONE);
			
			 params = container.getLayoutParams();
			 params.width = mWidth / 3;
			 params.height = params.width;
			 container.setLayoutParams(params);
			
			record = records.get(i);
			picture.setActivity(mTag);
			picture.setImageCacheLabel(mTag + "big_picture");
			picture.setDst(1);
			picture.setUrlType(getUrlType(record));
			if (picture.getUrlType() == 1) {
				picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
			} else {
				picture.setUrl(record.getUri());
			}
			if (record.getOrientation() == -1) {
				String path = picture.getUrl();
				int orientation = getOrientation(path);
				record.setOrientation(orientation);
			}
			picture.setOrientation(record.getOrientation());
			ImageOptions options1 = new ImageOptions();
			options1.setWidth(params.width);
			options1.setHeight(params.height);
			options1.setShape("rect");
			picture.setImageOptions(options1);
			picture.show();
			views.add(container);
			container.setTag(new Object[]{position,record,views});
			container.setOnLongClickListener(longClickListener);
			container.setOnClickListener(clickListener);
			if (record.isDraging()) {
				picture.hideNoRecycle();
			} else {
				picture.show();
			}
		}
		return recordview;
	}
	/**
	 * A row of up to three 1/3-width tiles starting at startpos. Only slots that get a record are
	 * made visible, and its padding differs from getRecordView4.
	 */
	private View getRecordView4_(final int position, List<Record> records, int startpos, final List<View> views) {
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_4_, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		for (int i = startpos; i < startpos + 3 && i < records.size(); i++) {
			AsyncImageView picture = null;
			View container = null;
			if (i == startpos) {
				picture = (AsyncImageView)recordview.findViewById(R.id.picture1);
				container = recordview.findViewById(R.id.picture1_container);
				container.setPadding(padding / 2, 0, padding / 2, padding / 2);
			} else if (i == startpos + 1) {
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture2);
				container = recordview.findViewById(R.id.picture2_container);
				container.setPadding(padding / 2, 0, padding / 2, padding / 2);
			} else if (i == startpos + 2) { 
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture3);
				container = recordview.findViewById(R.id.picture3_container);
				container.setPadding(padding / 2, 0, 0, padding / 2);
			}
			container.setVisibility(View.VISIBLE);
			ImageView delicon = (ImageView)container.findViewById(R.id.del_icon);
			delicon.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = container.getLayoutParams();
			params.width = mWidth / 3;
			params.height = params.width;
			container.setLayoutParams(params);
			
			Record record = records.get(i);
			picture.setActivity(mTag);
			picture.setImageCacheLabel(mTag + "big_picture");
			picture.setDst(1);
			picture.setUrlType(getUrlType(record));
			if (picture.getUrlType() == 1) {
				picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
			} else {
				picture.setUrl(record.getUri());
			}
			if (record.getOrientation() == -1) {
				String path = picture.getUrl();
				int orientation = getOrientation(path);
				record.setOrientation(orientation);
			}
			picture.setOrientation(record.getOrientation());
			ImageOptions options = new ImageOptions();
			options.setWidth(params.width);
			options.setHeight(params.height);
			picture.setImageOptions(options);
			picture.show();
			views.add(container);
			container.setTag(new Object[]{position,record,views});
			container.setOnLongClickListener(longClickListener);
			container.setOnClickListener(clickListener);
			if (record.isDraging()) {
				picture.hideNoRecycle();
			} else {
				picture.show();
			}
		}
		return recordview;
	}
	
	
	
	/**
	 * Finds the day whose time equals the item's date, then the area with the same time flag, and
	 * copies the memo and audio fields onto it. It stops at the first match, and an already
	 * uploaded match is uploaded again.
	 */
	public void updateRecordAreaItem(RecordAreaItem item) {
		outer:
		for(RecordDayItem dayitem : mRecordDayItemList) {
			if(dayitem.getTime() == item.getDate()) {
				for(RecordAreaItem _areaitem : dayitem.getItems()) {
					if(item.getTimeFlag().equals(_areaitem.getTimeFlag())) {
						_areaitem.setMemo(item.getMemo());
						// The analytics event fires only when a non-null local audio URL differs
						// from the stored one.
						if(item.getLocalAudioUrl()!=null&&!item.getLocalAudioUrl().equals(_areaitem.getLocalAudioUrl())){
							sendUmengEvent("add_sound_memo");
						}
						_areaitem.setLocalAudioUrl(item.getLocalAudioUrl());
						_areaitem.setDuration(item.getDuration());
						_areaitem.setMusicUrl(item.getMusicUrl());
						_areaitem.setRecordTime(item.getRecordTime());
						notifyDataSetChanged();
						if (_areaitem.isUploaded()) {
							new UploadStoryTask(_areaitem, mContext, new UploadStoryTask.UploadStoryListener() {
								@Override
								public void onSucess(int uploadCount) {

								}
							}).execute();
						}
						break outer;
					}
				}
			}
		}
	}
	
	/**
	 * 每行三个素材，从startpos开始
	 * @param position
	 * @param records
	 * @return
	 */
	private View getRecordView4(final int position, List<Record> records, int startpos, final List<View> views) {
		// A row of up to three 1/3-width tiles starting at startpos; the loop also stops at the
		// end of the list, so fewer than three are allowed.
		View recordview = LayoutInflater.from(mContext).inflate(R.layout.record_item_4, null);
		int padding = (int) mContext.getResources().getDimension(R.dimen.record_padding);
		for (int i = startpos; i < startpos + 3 && i < records.size(); i++) {
			AsyncImageView picture = null;
			View container = null;
			if (i == startpos) {
				picture = (AsyncImageView)recordview.findViewById(R.id.picture1);
				container = recordview.findViewById(R.id.picture1_container);
				container.setPadding(0, 0, padding / 2, padding / 2);
			} else if (i == startpos + 1) {
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture2);
				container = recordview.findViewById(R.id.picture2_container);
				container.setPadding(padding / 2, 0, padding / 2, padding / 2);
			} else if (i == startpos + 2) { 
				picture =  (AsyncImageView)recordview.findViewById(R.id.picture3);
				container = recordview.findViewById(R.id.picture3_container);
				container.setPadding(padding / 2, 0, 0, padding / 2);
			}
			container.setVisibility(View.VISIBLE);
			ImageView delicon = (ImageView)container.findViewById(R.id.del_icon);
			delicon.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = container.getLayoutParams();
			params.width = mWidth / 3;
			params.height = params.width;
			container.setLayoutParams(params);
			
			Record record = records.get(i);
			picture.setActivity(mTag);
			picture.setImageCacheLabel(mTag + "big_picture");
			picture.setDst(1);
			picture.setUrlType(getUrlType(record));
			if (picture.getUrlType() == 1) {
				picture.setUrl("http://storage.example"+record.getYoupaiUri() + "!px640");
			} else {
				picture.setUrl(record.getUri());
			}
			if (record.getOrientation() == -1) {
				String path = picture.getUrl();
				int orientation = getOrientation(path);
				record.setOrientation(orientation);
			}
			picture.setOrientation(record.getOrientation());
			ImageOptions options = new ImageOptions();
			options.setWidth(params.width);
			options.setHeight(params.height);
			picture.setImageOptions(options);
			picture.show();
			views.add(container);
			container.setTag(new Object[]{position,record,views});
			container.setOnLongClickListener(longClickListener);
			container.setOnClickListener(clickListener);
			if (record.isDraging()) {
				picture.hideNoRecycle();
			} else {
				picture.show();
			}
		}
		return recordview;
	}
	
	// 1为又拍云地址
	// 2为本地地址
	private int getUrlType(Record record) {
		// Returns 2 (local) when the record belongs to this path and that path equals the device
		// IMEI, or when it has no Youpai URI. Otherwise it returns 1 (remote). openUDID must be
		// non-null.
		String openUDID = record.getOpenUIID();
		String myYoupaiPath = Config.getInstance().getYoupaiPath();
		if (openUDID.equals(myYoupaiPath) && myYoupaiPath.equals(DeviceInfo.getImei())
				|| TextUtils.isEmpty(record.getYoupaiUri())) {
			return 2;
		} else {
			return 1;
		}
	}

	private int getOrientation(String url) {
		String path = url;
		// Addresses with the http scheme are mapped to their cached file in the ImageLoader cache,
		// so EXIF is read from a local file.
		if (url.startsWith("http://")) {
			path = ImageLoader.getInstance().getImageCache().getImagePath(url);
		}
		int orientation = ImageUtil.getExifOrientation(path);
		return orientation;
	}
	private void hideKeyboard(){
		// Does nothing unless both views are set. Afterwards the label is shown again, the edit
		// box is hidden and emptied, and both references are cleared.
		if(mCurEditView != null && mCurTextView != null) {
			inputMethodManager.hideSoftInputFromWindow(mCurEditView.getWindowToken(), 0);
			mCurTextView.setVisibility(View.VISIBLE);
			mCurEditView.setVisibility(View.GONE);
			mCurEditView.setText(null);
			mCurEditView = null;
			mCurTextView = null;
		}
	}
	
	
	
	View.OnKeyListener editKeyListener =new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The edit box's tag must be its RecordAreaItem.
			RecordAreaItem item = (RecordAreaItem) v.getTag();
			// Acts only on key release: Enter saves the text as the memo and closes editing, Back
			// just closes it. Returning false lets other handlers still see the key.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					String str = ((EditText) v).getText().toString();
					item.setMemo(str);
					mCurTextView.setText(str);					
					hideKeyboard();
					sendUmengEvent("addTextUserCount");
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
					hideKeyboard();
				}
			}
			return false;
		}
	};
	
	/**
	 * Callback interface for drag state; the adapter stores one in mDragListener.
	 */
	public static interface DragListener{
		public void setDraging(boolean draging);
	}
	
	/**
	 * Callback interface used when an unregistered user chooses to register from the upload
	 * prompt.
	 */
	public static interface RegisterListener{
		public void selectLoginType();
	}
	
	/**
	 * Stored as the row view's tag so getView can tell whether a recycled view already shows the
	 * same item.
	 */
	private class ViewTag {
		RecordAreaItem recordItem;
	}
	/**
	 * Sends the analytics event on a new thread after a 3-second pause. An interrupt is only
	 * printed, and the event is still sent.
	 */
	private void sendUmengEvent(final String eventid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MobclickAgent.onEvent(mContext, eventid);
			}
		}).start();
	}
	/**
	 * Geo lookup finished; a plain redraw shows the new data without rebuilding the flat list.
	 */
	@Override
	public void getGeoInfoSucessed() {
		this.notifyDataSetChanged();
	}
	
}
