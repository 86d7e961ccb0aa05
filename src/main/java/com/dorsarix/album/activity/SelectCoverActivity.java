/*
 * Lets the user choose and edit a cover for a story (a Spot) and returns the story to the caller.
 * onCreate reads the story, gives it the first cover element from CoverViewBuilder if it has none,
 * builds that cover into coverContainer and adds a thumbnail per available cover to
 * coverListLayout. Label listeners are stored in coverViewMap under "editTitle" and "switchPhoto"
 * and passed to CoverViewBuilder.buildCover. The edit panel's done button copies the typed text
 * into editingTextView. onWindowFocusChanged fits the cover into the remaining screen height, and
 * the right header button returns the story with RESULT_OK.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.util.ValidatorUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.cover.CTextView;
import com.dorsarix.album.widget.cover.LabelClickListener;

import java.io.IOException;
import java.util.Hashtable;

public class SelectCoverActivity extends WuliActivity implements View.OnClickListener{

    /**
     * Intent extra key under which the caller passes the Spot.
     */
    public static final String STORY_EXTRA = "story";

    Spot story;

    /**
     * Current cover element; populateCoverList marks the thumbnail whose coverId equals its
     * coverId.
     */
    ElementMap selectedCover;

    /**
     * Built on the first showCoverDialog call and reused afterwards.
     */
    Dialog coverDialog;
    private int touchSlop;
    private DisplayMetrics displayMetrics;
    /**
     * Maps a label String to its LabelClickListener; handed to buildCover.
     */
    Hashtable coverViewMap;
    InputMethodManager inputMethodManager;

    /**
     * Enlarges the selected thumbnail to 107%, pivoting on its horizontal centre and the bottom of
     * the parent; fill-after keeps it enlarged.
     */
    ScaleAnimation selectedAnimation;
    View selectedView;

    ViewGroup coverContainer;

    View editPanel;
    EditText titleEditText;
    /**
     * Label whose text the done button replaces; it must be set before done is pressed and is
     * cleared afterwards.
     */
    CTextView editingTextView;
    private TextView wordCountView;
    private ViewGroup coverListLayout;

    /**
     * These listeners are created during field initialisation, before onCreate runs, and each
     * holds this activity.
     */
    private View.OnClickListener coverClickListener = new CoverSelectClickListener(this);
    private LabelClickListener titleSelectListener = new CoverTextClickListener(this);
    private LabelClickListener photoSelectListener = new CoverEditClickListener(this);
    CoverTextWatcher textWatcher = new CoverTextWatcher(this);

    /**
     * Returns 2 when the photo has no image key, otherwise 1.
     */
    final int coverTypeOf(Photo photo){
        return ValidatorUtils.isEmpty(photo.getImageKey())? 2: 1;
    }

    /**
     * Adds one tappable thumbnail per cover map; the view tag carries the ElementMap that
     * coverClickListener receives.
     */
    private void populateCoverList(){
        for(int i=0; i<CoverViewBuilder.getCoverMaps().size(); i++) {
            ElementMap cover = CoverViewBuilder.getCoverMaps().get(i);
            final View view = LayoutInflater.from(this).inflate(R.layout.cover_item, null);

            AsyncImageView coverImage = (AsyncImageView)view.findViewById(R.id.cover_image);
            ViewGroup.LayoutParams p = coverImage.getLayoutParams();
            // Thumbnail is a sixth of the screen width at a 3:4 ratio, e.g. 1080 px gives 180 by
            // 240.
            p.width = displayMetrics.widthPixels/6;
            p.height = p.width *4/3;
            coverImage.setLayoutParams(p);
            coverImage.setCacheGroup(tag);

            // Only local covers get source type 3 and their path before loading.
            if (cover.isLocal()){
                coverImage.setSourceType(3);
                coverImage.setImageUrl(cover.getPath());
            }
            coverImage.loadImage(false);
            view.setTag(cover);
            view.setOnClickListener(coverClickListener);

            coverListLayout.addView(view);

            // Needs selectedCover to be set, which onCreate does only when the intent carries
            // extras.
            if(cover.getCoverId() == selectedCover.getCoverId()){
                selectedView = view;
                selectedView.setSelected(true);
                selectedView.findViewById(R.id.cover_item_optional).setBackgroundResource(R.drawable.border_orange);
                selectedView.startAnimation(selectedAnimation);
            }
        }
    }

    /**
     * Opens a full-screen grid of the story's image photos; the dialog, adapter and click
     * listeners are set up only on the first call.
     */
    final void showCoverDialog(){
        if (coverDialog == null) {
            coverDialog = new Dialog(this, R.style.AlbumDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View coverView = inflater.inflate(R.layout.gridview_cover_dialog, null);

            coverDialog.setContentView(coverView);

            Window window = coverDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.97f;
            lp.dimAmount = 0.50f;
            lp.width = displayMetrics.widthPixels;
            lp.height = displayMetrics.heightPixels;
            lp.x = 0;
            // Height equals the screen height, so y works out to 0.
            lp.y = displayMetrics.heightPixels-lp.height;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.fullAnimation);
            coverDialog.setCanceledOnTouchOutside(true);

            coverDialog.findViewById(R.id.header_left_btn).setOnClickListener(new CoverDialogDismissListener(this));

            GridView coverGridView = (GridView) coverDialog.findViewById(R.id.gv_cover);
            // Each grid column is a third of the screen width.
            coverGridView.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 3);

            CoverListAdapter adapter = new CoverListAdapter(this);
            adapter.setItems(story.getImagePhotos());

            coverGridView.setAdapter(adapter);

            coverGridView.setOnItemClickListener(new CoverItemClickListener(this));
        }
        coverDialog.show();
    }

    final void showEditPanel(EditText textview){
        editPanel.setVisibility(View.VISIBLE);
        textview.requestFocus();
        // The panel is shown and focused first, then ShowKeyboardRunnable4 runs with the field
        // after 500 ms.
        new Handler().postDelayed(new ShowKeyboardRunnable4(this, textview), 500);
    }

    final void hideEditPanel(EditText textview){
        // Hides the keyboard before hiding the panel, while the field still has a window token.
        inputMethodManager.hideSoftInputFromWindow(textview.getWindowToken(), 0);
        editPanel.setVisibility(View.GONE);
    }

    final void updateWordCount(CTextView view){
        // Shows "count/typeCode", e.g. 5 characters and a type code of 12 give "5/12".
        wordCountView.setText(textWatcher.countChars()+"/"+ view.getTypeCode());
    }

    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.out_to_left, R.anim.up_out);
    }

    public void onBackPressed(){
        // Back closes an open edit panel first and leaves the screen only when it is hidden.
        if(editPanel.isShown())
            hideEditPanel(titleEditText);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left_btn:
                finish();
                break;
            case R.id.header_right_btn:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The story is returned under "storyid", not under STORY_EXTRA.
                bundle.putSerializable("storyid", story);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.done_btn:
                // Copies the typed title into the label being edited.
                editingTextView.setText(titleEditText.getText().toString());
                editingTextView = null;
                hideEditPanel(titleEditText);
                break;
        }
    }

    protected void onCreate(Bundle  savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_select);

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        coverViewMap = new Hashtable();

        titleSelectListener.setLabel("editTitle");
        photoSelectListener.setLabel("switchPhoto");
        coverViewMap.put(titleSelectListener.getLabel(), titleSelectListener);
        coverViewMap.put(photoSelectListener.getLabel(), photoSelectListener);

        coverContainer = (ViewGroup)findViewById(R.id.cover_container);
        coverListLayout = (ViewGroup)findViewById(R.id.cover_change_list);

        editPanel = findViewById(R.id.cover_edit);
        titleEditText = (EditText) findViewById(R.id.edit);
        wordCountView = (TextView)findViewById(R.id.word_count);

        displayMetrics = getResources().getDisplayMetrics();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        touchSlop = (int) (touchSlop * displayMetrics.density);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            story = (Spot)bundle.getSerializable(STORY_EXTRA);
            // A story without a creator gets the first cover element and uses the first selected
            // photo's id as the cover key. This requires at least one selected photo.
            selectedCover = story.getCoverResource();

            // Also sets the story's cover photo to the first image photo's id before fillElements,
            // so the story needs at least one image photo.
            if(selectedCover == null){
                selectedCover = CoverViewBuilder.getCoverMaps().get(0);
                story.setCoverResource(selectedCover);
                story.setCoverPhotoId(((Photo)story.getImagePhotos().get(0)).getPhotoId());
                CoverViewBuilder.fillElements(selectedCover, story);
            }

            try {
                // Built with mode 1 and the label listeners; an IOException is only logged,
                // leaving the container empty.
                coverContainer.addView(CoverViewBuilder.buildCover(this, selectedCover, 1, coverViewMap, null));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Must exist before populateCoverList, which starts it on the selected thumbnail.
        selectedAnimation = new ScaleAnimation(1f, 1.07f, 1f, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);
        selectedAnimation.setDuration(150);
        selectedAnimation.setFillAfter(true);

        findViewById(R.id.header_left_btn).setOnClickListener(this);
        findViewById(R.id.header_right_btn).setOnClickListener(this);
        findViewById(R.id.done_btn).setOnClickListener(this);

        populateCoverList();
    }

    /**
     * Runs on each focus gain, after layout, so the header and list heights are measured.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            int statusBarHeight = (int)getResources().getDimension(R.dimen.statusbar_height);
            int bottomBarHeight = (int)getResources().getDimension(R.dimen.bottombar_height);

            int cellHeight = findViewById(R.id.header).getHeight();
            ViewGroup.LayoutParams p = coverContainer.getLayoutParams();
            int coverWidth = displayMetrics.widthPixels;
            int coverHeight = coverWidth*4/3;

            // Space left after the header, cover list and status bar, minus the bottom bar only on
            // Flyme; e.g. 1920 − 100 − 300 − 50 = 1470.
            int maxHeight = displayMetrics.heightPixels - cellHeight - coverListLayout.getHeight()  - statusBarHeight - (WuliApplication.getInstance().isFlyme()? bottomBarHeight:0);
            // shrink the 3:4 cover until it fits into the remaining screen height
            while(coverHeight > maxHeight){
                // Steps down 10 px at a time, e.g. width 1200 (height 1600) against 1470 ends at
                // width 1100, height 1466.
                coverWidth -=10;
                coverHeight = coverWidth*4/3;
            }
            p.width = coverWidth;
            p.height = coverHeight;
            coverContainer.setLayoutParams(p);
        }
    }
}
