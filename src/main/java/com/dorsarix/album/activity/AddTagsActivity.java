/*
 * Lets the user pin named tags onto a photo and hand them on for publishing. onCreate reads the
 * photo path and an optional Photo record from the extras and wires views, lists and listeners,
 * then onWindowFocusChanged sizes the tag container as a square and reloads the photo. Tapping the
 * container toggles the tab menu at the remembered anchor (startX, startY). A tab sets tagType and
 * opens the search panel, filled from TagStore, and addTagView drops a TTagView at the anchor and
 * closes the panel. Next turns every TTagView into JSON with relative coordinates and starts
 * PublishPhotoActivity for a result; an OK result writes the tags back to TagStore (except type 2)
 * and closes the screen.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.R;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.cache.TagStore;
import com.dorsarix.album.model.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.task.ListCallback;
import com.dorsarix.album.util.AndroidUtils;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.ImageLoadListener;
import com.dorsarix.album.widget.tag.TTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注标签
 */
public class AddTagsActivity extends WuliActivity implements View.OnClickListener, ListCallback {

    /**
     * Extra keys read in onCreate: PHOTO_KEY gives the path that is loaded into photoView and
     * forwarded to the publish screen, RECORD_KEY an optional serialized Photo.
     */
    public static final String PHOTO_KEY = "photo";
    public static final String RECORD_KEY = "record";
    
    /**
     * Request code for PublishPhotoActivity; onActivityResult matches it against the literal 100,
     * so both must change together.
     */
    private final int requestCode = 100;
    private AsyncImageView photoView;
    private View overlayView;
    View toolView;
    View menuView;
    private View leftTab;
    private View rightTab;
    private View panel;
    /**
     * Widths read from dimensions in onCreate and added to the measured text width in addTagView
     * to estimate a tag's full width: offsetRight for tagType 1, offsetLeft for any other type.
     */
    private int offsetLeft;
    private int offsetRight;

    private List searchResults;
    private static final List tagCache = new ArrayList();
    /**
     * Kind of tag being added: 1 from the left tab, 3 from the right tab, 2 from the bottom tab.
     * It filters the TagStore query and picks the width offset, and it is passed to each new
     * TTagView. Type 2 tags are not written back to TagStore after publishing.
     */
    private int tagType;

    /**
     * 记住标签区的位置
     */
    int startX;
    /**
     * With startX this is the anchor: addTagView places new tags here and the menu toggle moves
     * toolView here.
     */
    int startY;

    RelativeLayout tagContainer;
    private EditText searchInput;
    ListView searchList;
    ListView tagList;
    TagListAdapter searchAdapter;
    TagListAdapter tagAdapter;
    private TranslateAnimation menuShowAnim;
    private TranslateAnimation leftTabShowAnim;
    private TranslateAnimation menuHideAnim;
    private TranslateAnimation leftTabHideAnim;
    private TranslateAnimation rightTabShowAnim;
    private TranslateAnimation rightTabHideAnim;
    private TranslateAnimation panelShowAnim;
    private TranslateAnimation panelHideAnim;
    /**
     * Set when Back closes the search panel; onListLoaded then ignores any list that arrives.
     */
    boolean dismissed;

    private Photo record;
    private InputMethodManager inputMethodManager;
    private String photoPath;

    /**
     * Show animations start 60% of the parent's height above the view and end in place. Hide
     * animations move the view up by the same amount, and fillAfter keeps it there once they end.
     * Only menuHideAnim and rightTabHideAnim report to animationListener, so its callbacks fire
     * for both tabs when the menu is hidden.
     */
    private void initAnimations() {

        menuShowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -0.6f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        menuShowAnim.setDuration(300);
        menuShowAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        leftTabShowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -0.6f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        leftTabShowAnim.setDuration(400);
        leftTabShowAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        rightTabShowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -0.6f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        rightTabShowAnim.setDuration(400);
        rightTabShowAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        menuHideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                -0.6f);
        menuHideAnim.setFillAfter(true);
        menuHideAnim.setDuration(400);
        menuHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        leftTabHideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.6f);
        leftTabHideAnim.setFillAfter(true);
        leftTabHideAnim.setDuration(400);
        leftTabHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        menuHideAnim.setAnimationListener(animationListener);
        
        rightTabHideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -0.6f);
        rightTabHideAnim.setFillAfter(true);
        rightTabHideAnim.setDuration(300);
        rightTabHideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rightTabHideAnim.setAnimationListener(animationListener);
    }
    
    Animation.AnimationListener animationListener = new AddTagsAnimationListener(this);

    /**
     * Measures the name at the tag text size and adds the type's offset to get tagWidth. If startX
     * + tagWidth fits the container width, the tag is left-aligned (0). Otherwise it is
     * left-aligned only when startX is both under tagWidth and in the left half, else
     * right-aligned (1). With width 1000 and tagWidth 300, startX 500 gives 0 and startX 800 gives
     * 1; with tagWidth 900, startX 200 still gives 0.
     */
    void addTagView(ImageParams tag) {

        // calculate tag direction
        int size = (int) getResources().getDimension(R.dimen.TTagView_text_size);
        Paint p = new Paint();
        p.setTextSize(size);
        float textWidth = p.measureText(tag.getName());
        float tagWidth = textWidth + (tagType == 1 ? offsetRight : offsetLeft);
        boolean leftAlign = startX + tagWidth > tagContainer.getWidth() ? (startX < tagWidth
                && startX < tagContainer.getWidth() / 2 ? true : false) : true;

        TTagView tagView = new TTagView(this, leftAlign ? 0 : 1, tagType);

        // This timestamp is copied into the ImageParams saved in onActivityResult.
        tagView.setTimestamp(System.currentTimeMillis());
        TextView text = ((TextView) tagView.findViewById(R.id.tag_text2));
        text.setText(tag.getName());
        tagView.setBounds(tagContainer.getWidth(), tagContainer.getHeight());
        tagView.setPosition(startX, startY);
        // The remove button stores its own TTagView as its tag, so one shared listener can get the
        // tag view from whichever button was clicked.
        tagView.findViewById(R.id.remove).setTag(tagView);
        tagView.findViewById(R.id.remove).setOnClickListener(tagRemoveListener);
        tagContainer.addView(tagView);
        // hidePanel uses panel and panelHideAnim, which exist only after showPanel has run once.
        hidePanel();

        tagContainer.postInvalidate();
    }

    AdapterView.OnItemClickListener searchItemListener = new AddTagsItemClickListener(this);

    AdapterView.OnItemClickListener tagItemListener = new AddTagsItemClickListener2(this);

    View.OnClickListener tagRemoveListener = new DeleteTagClickListener(this);

    /**
     * Slides the tab menu away, then slides the search panel up from one panel height below its
     * place. The panel view, its cancel listener and both panel animations are created on the
     * first call only, and later calls reuse them. Each call shows the search list instead of the
     * edit list and clears the input, which notifies searchWatcher.
     */
    private void showPanel() {
        leftTab.startAnimation(menuHideAnim);
        rightTab.startAnimation(rightTabHideAnim);
        if (panel == null) {
            panel = findViewById(R.id.panel);
            View.OnClickListener listener = new AddTagsClickListener(this);
            panel.findViewById(R.id.cancel).setOnClickListener(listener);
            panelShowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                    1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);

            panelHideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);

            panelShowAnim.setDuration(300);
            panelHideAnim.setDuration(300);
            
            panelHideAnim.setAnimationListener(new AnimationEndListener2(this, panel));
        }

        searchList.setVisibility(View.VISIBLE);
        tagList.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(panelShowAnim);
        searchInput.setText(null);
    }

    /**
     * Starts the slide-down animation and closes the soft keyboard; panel visibility is not
     * changed here. It must not run before showPanel, or panel is null.
     */
    final void hidePanel() {
        panel.startAnimation(panelHideAnim);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    View.OnTouchListener touchListener = new TouchPositionListener(this);

    Handler handler = new TagsHandler(this);

    /**
     * Replaces the edit list's items with the loaded list and keeps the adapter's current first
     * item at index 0, which is the fixed add-new-tag entry from onCreate. The list passed in is
     * modified in place. This relies on the adapter already holding one item, which onCreate
     * ensures. Null lists and lists arriving after dismissal are ignored.
     */
    @Override
    public void onListLoaded(List list) {
        if (dismissed || list == null) {
            return;
        }
        list.add(0, (ImageParams)tagAdapter.getItem(0));
        tagAdapter.setItems(list);
        tagAdapter.notifyDataSetChanged();
    }
    
    /**
     * Drops the photo from the image cache first. The transition override must follow
     * super.finish() to apply to this exit.
     */
    @Override
    public void finish() {
        photoView.removeFromCache();
        super.finish();
        overridePendingTransition(R.anim.activity_backward_in, R.anim.activity_backward_out);
    }

    /**
     * Only an OK result for request 100 is handled; any other result leaves this screen open.
     * Unless tagType is 2, each TTagView becomes an ImageParams with its text, timestamp and
     * style. deleteTag is called with that name and type before save. Then OK is passed back and
     * the activity closes. The requestCode parameter hides the field of the same name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (tagType != 2) {
                        for (int i = 0; i < tagContainer.getChildCount(); i++) {
                            View child = tagContainer.getChildAt(i);
                            if (child instanceof TTagView) {
                                ImageParams tag = new ImageParams();
                                tag.setName(((TTagView)child).getText2());
                                tag.setTimestamp(((TTagView)child).getTimestamp());
                                tag.setType(((TTagView)child).getStyle());

                                TagStore.getInstance().deleteTag(tag.getName(), tag.getType());
                                TagStore.getInstance().save(tag);
                            }
                        }
                    }

                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Back closes the innermost open layer first: the tab menu, then the search panel (marking it
     * dismissed), and only then the activity.
     */
    @Override
    public void onBackPressed() {
        if (menuView.isShown()) {
            leftTab.startAnimation(menuHideAnim);
            rightTab.startAnimation(rightTabHideAnim);
        } else {
            if (panel != null && panel.isShown()) {
                dismissed = true;
                hidePanel();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.left_tab:
            case R.id.right_tab:
                int viewId = v.getId();
                // Left tab gives type 1 and right tab type 3. Stored tags of that type are listed
                // newest first by time_id.
                tagType = viewId == R.id.left_tab ? 1 : 3;
                showPanel();

                String[] params = new String[1];
                params[0] = String.valueOf(tagType);
                searchResults = TagStore.getInstance().findTags("type_id=? ORDER BY time_id DESC",
                        params);
                searchAdapter.setItems(searchResults);
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.bottom_tab:
                // Type 2 tags are listed the same way but are skipped when tags are saved after
                // publishing.
                tagType = 2;
                String[] params2 = new String[1];
                params2[0] = String.valueOf(tagType);
                searchResults = TagStore.getInstance().findTags("type_id=? ORDER BY time_id DESC",
                        params2);
                showPanel();
                searchAdapter.setItems(searchResults);
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.tags:
                // The container's own click toggles the menu; showing it also moves toolView to
                // the anchor.
                if (menuView.isShown()) {
                    leftTab.startAnimation(menuHideAnim);
                    rightTab.startAnimation(rightTabHideAnim);
                } else {
                    menuView.setVisibility(View.VISIBLE);
                    // The left tab reuses menuShowAnim (300 ms) while the right tab's animation
                    // runs 400 ms.
                    leftTab.startAnimation(menuShowAnim);
                    rightTab.startAnimation(rightTabShowAnim);
                    toolView.setVisibility(View.VISIBLE);
                    toolView.setX(startX);
                    toolView.setY(startY);
                }
                break;
            case R.id.next:
                // Each tag becomes {key, type, direct, x, y}. x and y are fractions of the
                // container's width and height, so the positions do not depend on its pixel size.
                JSONArray tags = new JSONArray();
                for (int i = 0; i < tagContainer.getChildCount(); i++) {
                    View child = tagContainer.getChildAt(i);
                    if (child instanceof TTagView) {
                        TTagView tagView = ((TTagView)child);
                        JSONObject json = new JSONObject();
                        json.put("key", tagView.getText2());
                        json.put("type", tagView.getStyle());
                        json.put("direct", tagView.getType());
                        
                        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams)tagView.getLayoutParams();
                        // For type 0, x is the tag's left edge; otherwise it is the right edge.
                        // For example, leftMargin 600 and width 200 in a 1000-wide container give
                        // 0.8.
                        if(tagView.getType() == 0) {
                            json.put("x", (float)params1.leftMargin / tagContainer.getWidth());
                        } else {
                            int childX = params1.leftMargin;
                            json.put("x", (float)(childX + child.getWidth()) / tagContainer.getWidth());
                        }
                        
                        json.put("y", (float)params1.topMargin / tagContainer.getHeight());
                        tags.add(json);
                    }
                }
                
                // Publishing needs at least one tag; with none, a dialog asks the user to add one.
                // The photo path, the record when present, and the JSON array as a string go to
                // PublishPhotoActivity.
                if(tags.size() > 0) {
                    tagContainer.buildDrawingCache();
                    Intent intent = new Intent();
                    intent.setClass(this, PublishPhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("photo", photoPath);
                    
                    if(record != null) {
                        bundle.putSerializable("RECORD", record);
                    }
                    bundle.putString("label", tags.toString());
                    intent.putExtras(bundle);
                    startActivityForResultWithTransition(intent, requestCode, R.anim.activity_forward_in, R.anim.activity_forward_out);
                } else {
                    AndroidUtils.showConfirmDialog(this, null, "请添加一个标签", "确定",
                            new AddTagsDismissListener(this), null, null, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Click and touch listeners are both set on tagContainer. The edit list starts with one fixed
     * add-new-tag entry, which onListLoaded keeps at index 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        toolView = findViewById(R.id.top);
        menuView = findViewById(R.id.menu);
        leftTab = findViewById(R.id.left_tab);
        rightTab = findViewById(R.id.right_tab);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        tagContainer = (RelativeLayout)this.findViewById(R.id.tags);
        photoView = (AsyncImageView)findViewById(R.id.draw);
        Bundle bundle = getIntent().getExtras();

        // Without extras, no photo is loaded and photoPath stays null.
        if (bundle != null) {
            if (bundle.containsKey(PHOTO_KEY)) {
                photoPath = bundle.getString(PHOTO_KEY);
                photoView.setImageUrl(photoPath);
                photoView.setSourceType(2);
                photoView.setLoadListener(new ImageLoadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }

            if (bundle.containsKey(RECORD_KEY)) {
                record = (Photo)bundle.getSerializable(RECORD_KEY);
            }
        }
        
        offsetLeft = (int) getResources().getDimension(R.dimen.TTagView_offset_left);
        offsetRight = (int) getResources().getDimension(R.dimen.TTagView_offset_right);
        tagContainer.setOnClickListener(this);
        tagContainer.setOnTouchListener(touchListener);
        initAnimations();
        searchInput = (EditText)findViewById(R.id.search);
        searchInput.addTextChangedListener(searchWatcher);
        searchList = (ListView)findViewById(R.id.search_list);
        tagList = (ListView)findViewById(R.id.edit_list);
        searchAdapter = new TagListAdapter(this);
        tagAdapter = new TagListAdapter(this);
        searchList.setAdapter(searchAdapter);
        tagList.setAdapter(tagAdapter);
        List list = new ArrayList();
        ImageParams tag = new ImageParams();
        tag.setName("添加新标签：");
        list.add(tag);
        tagAdapter.setItems(list);
        searchList.setOnItemClickListener(searchItemListener);
        tagList.setOnItemClickListener(tagItemListener);
    }

    Handler uiHandler = new HideViewHandler(this);

    private TextWatcher searchWatcher = new TagInputWatcher(this);

    /**
     * On each focus gain the container becomes a square whose side is the screen width reduced in
     * steps of 10 px. For example, width 1080 with root height 995 gives 990, while a width that
     * already fits is kept. The photo is then reloaded into the resized container.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            View root = findViewById(R.id.root);
            int topHeight = root.getHeight();
            ViewGroup.LayoutParams params = tagContainer.getLayoutParams();
            int rootWidth = displayMetrics.widthPixels;
            // shrink the square side in steps of 10 until it fits the root height
            for (; rootWidth > topHeight; rootWidth -= 10) {
            }
            params.width = rootWidth;
            params.height = rootWidth;
            tagContainer.setLayoutParams(params);
            photoView.reload();
        }
    }
}
