/*
 * Builds Android view trees for album covers from JSON layout descriptions stored under
 * covers/<id>/ in the app assets, then fills them with per-cover element data. buildCover picks an
 * asset file by role and parses it, or takes it from jsonCache, which preloadCovers fills with
 * each local default cover's small layout. It hands the root object to buildFromJson, which
 * recurses through buildByTag to create each view and apply its attributes. Element data flows in
 * two steps: fillElements writes a spot's location, cover photo, date and memo into an ElementMap,
 * and applyElements later pushes those texts and image URLs into an already built tree.
 * getCoverMaps lazily loads the six default cover maps, and all state is static.
 */
package com.dorsarix.album.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.Element2;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.model.element.ImageElement;
import com.dorsarix.album.model.element.TextElement;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.widget.cover.CEditText;
import com.dorsarix.album.widget.cover.CImageView;
import com.dorsarix.album.widget.cover.CLinearLayout;
import com.dorsarix.album.widget.cover.CRelativeLayout;
import com.dorsarix.album.widget.cover.CSwitchCoverPhotoButtom;
import com.dorsarix.album.widget.cover.CTextView;
import com.dorsarix.album.widget.cover.CoverBackgroundView;
import com.dorsarix.album.widget.cover.CoverImageLoader;
import com.dorsarix.album.widget.cover.CoverImageView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so its caches are shared by every caller in the process.
 */
public class CoverViewBuilder {

	/**
	 * Maps an asset path such as covers/3/cover_small to its parsed root JSONObject. Only
	 * preloadCovers stores into it; buildCover reads it first and parses the asset itself on a
	 * miss. Hashtable rejects null keys, so every lookup needs a non-null path.
	 */
	private static final Hashtable jsonCache = new Hashtable();

	/**
	 * Keys read from each JSON node: a node's tag picks the view class, components holds its child
	 * nodes, and the remaining keys feed the apply*Attributes methods.
	 */
	private static final String ATTR_COMPONENTS = "components";
	private static final String ATTR_TAG = "tag";
	private static final String ATTR_COMPONENT_ID = "componentid";
	private static final String ATTR_ID = "id";
	private static final String ATTR_WIDTH = "width";
	private static final String ATTR_HEIGHT = "height";
	private static final String ATTR_BACKGROUND = "background";
	private static final String ATTR_LAYOUT_WEIGHT = "layout_weight";
	private static final String ATTR_PADDING = "layout_padding";
	private static final String ATTR_PADDING_LEFT = "layout_paddingLeft";
	private static final String ATTR_PADDING_TOP = "layout_paddingTop";
	private static final String ATTR_PADDING_RIGHT = "layout_paddingRight";
	private static final String ATTR_PADDING_BOTTOM = "layout_paddingBottom";
	private static final String ATTR_MARGIN = "layout_margin";
	private static final String ATTR_MARGIN_LEFT = "layout_marginLeft";
	private static final String ATTR_MARGIN_TOP = "layout_marginTop";
	private static final String ATTR_MARGIN_RIGHT = "layout_marginRight";
	private static final String ATTR_MARGIN_BOTTOM = "layout_marginBottom";
	@SuppressWarnings("unused")
	private static final String ATTR_VISIBILITY = "visibility";
	@SuppressWarnings("unused")
	private static final String ATTR_ADD_ON_CLICK_LISTENER = "addOnClickListener";
	private static final String ATTR_PATH_RADII = "path_radii";
	private static final String ATTR_ON_CLICK = "onClick";
	// the attributes of relativelayout
	private static final String ATTR_ALIGN_PARENT_TOP = "layout_alignParentTop";
	private static final String ATTR_ALIGN_PARENT_LEFT = "layout_alignParentLeft";
	private static final String ATTR_ALIGN_PARENT_RIGHT = "layout_alignParentRight";
	private static final String ATTR_ALIGN_PARENT_BOTTOM = "layout_alignParentBottom";
	private static final String ATTR_CENTER_IN_PARENT = "layout_centerInParent";
	private static final String ATTR_CENTER_HORIZONTAL = "layout_centerHorizontal";
	private static final String ATTR_CENTER_VERTICAL = "layout_centerVertical";
	/**
	 * The relative-position keys take the integer id of a sibling. That sibling must have set the
	 * same value through its own id key, because applyLayoutAttributes passes these ids straight
	 * to RelativeLayout rules.
	 */
	private static final String ATTR_ABOVE = "above";
	private static final String ATTR_BELOW = "below";
	private static final String ATTR_TO_RIGHT_OF = "toRightOf";
	private static final String ATTR_TO_LEFT_OF = "toLeftOf";
	private static final String ATTR_CENTER = "center";
	// the attributes of linearlayout
	private static final String ATTR_ORIENTATION = "layout_orientation";
	private static final String ATTR_GRAVITY = "gravity";
	// the attributes of textview
	private static final String ATTR_TEXT_COLOR = "textColor";
	private static final String ATTR_TEXT_SIZE = "textSize";
	private static final String ATTR_TYPE_FACE = "typeFace";
	private static final String ATTR_TEXT = "text";
	private static final String ATTR_SINGLE_LINE = "singleLine";
	private static final String ATTR_MAX_LINES = "maxLines";
	private static final String ATTR_LINE_SPACE = "lineSpace";
	private static final String ATTR_CURSOR_VISIBLE = "cursorVisible";
	private static final String ATTR_LINES = "lines";
	private static final String ATTR_MAX_LENGTH = "maxLength";
	// the attributes of image view
	private static final String ATTR_SRC = "src";
	private static final String ATTR_DST = "dst";
	private static final String ATTR_SCALE_TYPE = "scaleType";
	/**
	 * Role passed to buildCover that selects the full-size covers/<id>/cover layout.
	 */
	public static final int ROLE_TYPE_KEY = 1;
	private static final String ATTR_URL_TYPE = "urlType";
	private static final String ATTR_IMAGE_TYPE = "imageType";
	// the gravity of the linearlayout
	private static final String GRAVITY_CENTER_VERTICAL = "center_vertical";
	private static final String GRAVITY_CENTER_HORIZONTAL = "center_horizontal";
	private static final String GRAVITY_CENTER = "center";
	private static final String GRAVITY_RIGHT = "right";
	private static final String GRAVITY_LEFT = "left";
	private static final String GRAVITY_TOP = "top";
	private static final String GRAVITY_BOTTOM = "bottom";
	// the scale type of the image view
	private static final String SCALE_MATRIX = "matrix";
	private static final String SCALE_FIT_XY = "fit_xy";
	private static final String SCALE_FIT_START = "fit_start";
	private static final String SCALE_FIT_CENTER = "fit_center";
	private static final String SCALE_FIT_END = "fit_end";
	private static final String SCALE_CENTER = "center";
	private static final String SCALE_CENTER_CROP = "center_crop";
	private static final String SCALE_CENTER_INSIDE = "center_inside";

	// the type of the url
	private static final String URL_TYPE_LOCAL = "local";
	private static final String URL_TYPE_NETWORK = "network";
	private static final String URL_TYPE_ASSETS = "assets";
	// the destination of the image
	private static final String DST_SRC = "src";
	private static final String DST_BACKGROUND = "background";

	/**
	 * Built once by getCoverMaps with one entry per default cover, 1 to 6, in that order. An entry
	 * is null when its resource asset failed to load.
	 */
	private static List<ElementMap> defaultCovers;
	private static int coverCount = 0;

	/**
	 * textSize values that pick an inflated layout in buildByTag. "small" is matched as a literal,
	 * and any other size falls back to a plain CTextView.
	 */
	private static final String TEXT_SIZE_LARGE = "large";
	private static final String TEXT_SIZE_MEDIUM = "medium";

	/**
	 * ROLE_TYPE_MEMBER selects cover_small; STYLE_LARGE selects cover_large, with a
	 * device-specific variant for covers 1 and 2.
	 */
	public static final int ROLE_TYPE_MEMBER = 2;
	public static final int STYLE_LARGE = 3;

	/**
	 * Returns the root view for coverMap's layout, or null when the map is not local. role must be
	 * ROLE_TYPE_KEY, ROLE_TYPE_MEMBER or STYLE_LARGE; any other value leaves fileName null, and
	 * the Hashtable lookup then throws NullPointerException. For example, cover id 4 with
	 * ROLE_TYPE_MEMBER reads covers/4/cover_small, which preloadCovers may already have cached.
	 * elements is passed down to every node so that onClick names can be resolved to listeners.
	 */
	public static View buildCover(Context context, ElementMap coverMap,
			int role, Hashtable elements, CoverImageLoader coverImageLoader) throws IOException {
		JSONObject root = null;
		View coverRoot = null;
		if (coverMap.isLocal()) {
			String fileName = null;
			if (role == ROLE_TYPE_KEY) {
				fileName = "covers/" + coverMap.getCoverId() + "/cover";
			} else if (role == ROLE_TYPE_MEMBER) {
				fileName = "covers/" + coverMap.getCoverId() + "/cover_small";
			} else if (role == STYLE_LARGE) {
				if (coverMap.getCoverId() == 1 || coverMap.getCoverId() == 2) {
					// Covers 1 and 2 use a separate large layout when the device model is exactly
					// M355; a null model gets the ordinary file.
					if (DeviceInfo.getDeviceModel() != null && DeviceInfo.getDeviceModel().equals(
							"M355")) {
						fileName = "covers/" + coverMap.getCoverId()
							+ "/cover_large_M355";
					} else {
						fileName = "covers/" + coverMap.getCoverId()
								+ "/cover_large";
					}
				} else {
					fileName = "covers/" + coverMap.getCoverId()
							+ "/cover_large";
				}
			}
			// A hit skips the asset read. On a miss the file is read and parsed here, and the
			// result serves only this call.
			root = (JSONObject) jsonCache.get(fileName);
			if (root == null) {
				InputStream in = context.getAssets().open(fileName);
				// The buffer is sized from available() and filled with a single read, and the
				// bytes are decoded with the platform default charset.
				byte[] datas = new byte[in.available()];
				in.read(datas);
				String json = new String(datas);
				root = JSONObject.parseObject(json);
			}
		}
		// root stays null for a non-local map, and the method then returns null without building
		// anything.
		if (root != null) {
			coverRoot = buildFromJson(root, context, coverMap, null, elements, coverImageLoader);
		}
		return coverRoot;
	}

	/**
	 * A node without a tag key produces no view and returns null. parent is the container already
	 * created for this node, or null for the root, and it decides which LayoutParams the new view
	 * receives.
	 */
	private static View buildFromJson(JSONObject root, Context context,
			ElementMap coverMap, View parent, Hashtable elements, CoverImageLoader coverImageLoader) {
		View view = null;
		if (root.containsKey(ATTR_TAG)) {
			String tag = root.getString(ATTR_TAG);
			view = buildByTag(root, context, tag, coverMap, parent, elements, coverImageLoader);
		}
		return view;
	}

	/**
	 * Dispatches on the tag, which must equal one of the matched class simple names, such as
	 * LinearLayout or CoverImageView; an unknown tag returns null. Containers apply their own
	 * attributes before building children, because each child's applyLayoutAttributes checks its
	 * parent's type to pick LinearLayout or RelativeLayout params.
	 */
	private static View buildByTag(JSONObject rootObject, Context context,
			String tag, ElementMap elementMap, View parentView, Hashtable elements, CoverImageLoader coverImageLoader) {
		View view = null;
		if (tag.equals(LinearLayout.class.getSimpleName())) {
			view = new CLinearLayout(context);
			applyLinearAttributes(rootObject, view, parentView, elements);
			// components is optional for a LinearLayout, which is then left empty.
			if (rootObject.containsKey(ATTR_COMPONENTS)) {
				JSONArray array = rootObject.getJSONArray(ATTR_COMPONENTS);
				for (int i = 0; i < array.size(); i++) {
					JSONObject nextObject = array.getJSONObject(i);
					// The new container is passed as the parent, so its children get
					// LinearLayout.LayoutParams and may use layout_weight.
					View reView = buildFromJson(nextObject, context, elementMap,
							view, elements, coverImageLoader);
					((CLinearLayout) view).addView(reView);
				}
			}
		} else if (tag.equals(RelativeLayout.class.getSimpleName())) {
			view = new CRelativeLayout(context);
			applyLayoutAttributes(rootObject, view, parentView, elements);
			// This branch has no containsKey check, unlike the LinearLayout branch, so a
			// RelativeLayout node must carry a components array.
			JSONArray array = rootObject.getJSONArray(ATTR_COMPONENTS);
			for (int i = 0; i < array.size(); i++) {
				JSONObject nextObject = array.getJSONObject(i);
				View reView = buildFromJson(nextObject, context, elementMap, view, elements, coverImageLoader);
				((CRelativeLayout) view).addView(reView);
			}
		} else if (tag.equals(TextView.class.getSimpleName())) {
			// textSize is required on TextView nodes, because equals is called on its value.
			// applyTextAttributes casts the inflated layouts to CTextView, so each of those
			// layouts must have a CTextView root.
			String size = rootObject.getString(ATTR_TEXT_SIZE);
			if (size.equals(TEXT_SIZE_LARGE)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.cover_text_large, null);
			} else if (size.equals(TEXT_SIZE_MEDIUM)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.cover_text_medium, null);
			} else if (size.equals("small")) {
				view = LayoutInflater.from(context).inflate(
						R.layout.cover_text_small, null);
			} else {
				view = new CTextView(context);
			}
			applyTextAttributes(rootObject, view, elementMap, parentView, elements);
		} else if (tag.equals(ImageView.class.getSimpleName())) {
			view = new CImageView(context);
			applyImageAttributes(rootObject, view, elementMap, parentView, elements, coverImageLoader);
		} else if (tag.equals(CSwitchCoverPhotoButtom.class.getSimpleName())) {
			// The inflated layout gets only layout attributes, applied with the parent-based
			// rules.
			view = LayoutInflater.from(context).inflate(
					R.layout.cover_photo_buttom, null);
			applyLayoutAttributes(rootObject, view, parentView, elements);
		} else if (tag.equals(EditText.class.getSimpleName())) {
			// Only "large" inflates a layout here; any other size falls back to a plain CEditText.
			String size = rootObject.getString(ATTR_TEXT_SIZE);
			if (size.equals(TEXT_SIZE_LARGE)) {
				view = LayoutInflater.from(context).inflate(
						R.layout.cover_text_large_edit, null);
			} else {
				view = new CEditText(context);
			}
			// applyEditTextAttributes casts the view to CEditText, so the inflated large layout
			// must have a CEditText root.
			applyEditTextAttributes(rootObject, view, elementMap, parentView, elements);
		} else if(tag.equals(CoverImageView.class.getSimpleName())){
			// Built like ImageView; the image branches later give a CoverImageView the larger size
			// suffix and a different preset.
			view=new CoverImageView(context);
			applyImageAttributes(rootObject, view, elementMap, parentView, elements, coverImageLoader);
		}
		return view;
	}

	/**
	 * Loads and parses covers/<number>/coverResource into an ElementMap for numbers 1 to 6. Any
	 * other number, or an IOException while reading, returns null. Assets come from the
	 * application context, so no caller context is needed.
	 */
	private static ElementMap loadCoverMap(int number) {
		ElementMap map = null;
		Context context = WuliApplication.getInstance()
				.getApplicationContext();
		AssetManager manager = context.getAssets();
		switch (number) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			try {
				InputStream in = manager.open("covers/" + number + "/coverResource");
				byte[] data = new byte[in.available()];
				in.read(data);
				String json = new String(data);
				JSONObject root = JSONObject.parseObject(json);
				// The parser is obtained by code 15 and its result is cast to ElementMap, so that
				// code must yield a parser producing one.
				ResponseParser parser = ResponseParser
						.createParser(15);
				map = (ElementMap) parser.parse(root);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return map;
	}

	/**
	 * The first call loads covers 1 through 6 in order and keeps the list, and later calls get the
	 * same list instance. Entries can be null where loadCoverMap failed, so callers that
	 * dereference entries must allow for that.
	 */
	public static List<ElementMap> getCoverMaps() {
		if (defaultCovers == null) {
			defaultCovers = new ArrayList<ElementMap>();
			for (int i = 1; i < 7; i++) {
				ElementMap map = loadCoverMap(i);
				defaultCovers.add(map);
			}
		}
		return defaultCovers;
	}

	/**
	 * Caches the small-layout JSON of each local default cover, so later buildCover calls with
	 * ROLE_TYPE_MEMBER skip the asset read. Each list entry is dereferenced, so every default
	 * cover must have loaded. An asset read failure propagates as IOException and stops the loop,
	 * and only the entries stored before it stay cached.
	 */
	public static void preloadCovers(Context context) throws IOException {
		getCoverMaps();
		List<ElementMap> list = getCoverMaps();
		Iterator<ElementMap> firstRunIterator = list.iterator();
		while (firstRunIterator.hasNext()) {
			ElementMap id = firstRunIterator.next();
			if (id.isLocal()) {
				if (id.isLocal()) {
					// The key built here has the same form that buildCover computes for
					// ROLE_TYPE_MEMBER, which is what lets that method find the entry.
					StringBuilder fileName = new StringBuilder();
					fileName.append("covers/");
					fileName.append(id.getCoverId());
					fileName.append("/cover_small");
					InputStream in = context.getAssets().open(fileName.toString());
					byte[] data = new byte[in.available()];
					in.read(data);
					String json = new String(data);
					JSONObject root = JSONObject.parseObject(json);
					jsonCache.put(fileName.toString(), root);
				}
			}
		}
	}

	/**
	 * Walks the tree depth-first and updates each leaf from the map's elements, recursing into
	 * nested ViewGroups with the same map. This method never passes a container itself to
	 * applyElement, so only leaf views change. A null elements table leaves the tree untouched.
	 */
	public static void applyElements(View view, ElementMap elementMap) {
		Hashtable elements = elementMap.getElements();
		if (elements != null) {
			if (view instanceof ViewGroup) {
				ViewGroup group = ((ViewGroup) view);
				for (int i = 0; i < group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					if (child instanceof ViewGroup) {
						applyElements(child, elementMap);
					} else {
						applyElement(child, elements);
					}
				}
			} else {
				applyElement(view, elements);
			}
		}
	}

	/**
	 * Each leaf is matched by the key it stored while being built: a CTextView by its label, a
	 * CEditText by its hint text, and a CImageView by getRotationDegrees. A missing or empty key,
	 * or a key absent from the table, leaves the view as it is.
	 */
	private static void applyElement(View view, Hashtable elements) {
		if (view instanceof CTextView) {
			CTextView textView = (CTextView) view;
			String id = textView.getLabel();
			if (!TextUtils.isEmpty(id)) {
				if (elements.containsKey(id)) {
					// The stored value is cast to ImageElement here, so entries keyed by text
					// components must be of that type.
					ImageElement element = (ImageElement) elements.get(id);
					textView.setText(element.getText());
				}
			}
		} else if (view instanceof CEditText) {
			CEditText editText = (CEditText) view;
			String id = editText.getHintText();
			if (!TextUtils.isEmpty(id)) {
				if (elements.containsKey(id)) {
					ImageElement element = (ImageElement) elements.get(id);
					editText.setText(element.getText());
				}
			}
		} else if (view instanceof CImageView) {
			CImageView imageView = (CImageView) view;
			String id = imageView.getRotationDegrees();
			if (!TextUtils.isEmpty(id)) {
				if (elements.containsKey(id)) {
					// Image entries are cast to TextElement. reset is called before the view's
					// URL, source type and preset are replaced.
					TextElement element = (TextElement) elements.get(id);
					imageView.reset();
					boolean cover = (imageView instanceof CoverImageView);
					String v=element.getText();
					// network images get a size suffix, the larger one for the cover image
					if (v.startsWith("http://")) {
						imageView.setSourceType(1);
						if (cover) {
							v=v+"!px640";
						} else {
							v=v+"!px320";
						}
						imageView.setImageUrl(v);
					} else {
						imageView.setSourceType(2);
						imageView.setImageUrl(v);
					}
					if(imageView instanceof CoverImageView){
						// The cover image uses the rect preset with 0, and other images use it
						// with 1.
						imageView.setOrientationListener(ImageParams.createPreset("rect", 0));
					}else{
						imageView.setOrientationListener(ImageParams.createPreset("rect",
								1));
					}
					imageView.setCoverPath(element.getId());
					// WuliActivity.currentActivity must be set, because its tag names the cache
					// group. Lazy loading is set on here, whereas applyImageAttributes turns it
					// off and calls loadImage.
					imageView.setCacheGroup(WuliActivity.currentActivity.tag);
					imageView.setDisplayMode(1);
					imageView.setLazyLoad(true);
				}
			}
		}
	}

	/**
	 * Adds orientation and gravity on top of the shared layout attributes. layout_orientation is
	 * passed straight to setOrientation, so it must use LinearLayout's integer values, 0 for
	 * horizontal and 1 for vertical.
	 */
	private static void applyLinearAttributes(JSONObject rootObject, View view,
			View parentView, Hashtable elements) {
		applyLayoutAttributes(rootObject, view, parentView, elements);
		if (rootObject.containsKey(ATTR_ORIENTATION)) {
			int orientation = rootObject.getIntValue(ATTR_ORIENTATION);
			((CLinearLayout) view).setOrientation(orientation);
		}
		if (rootObject.containsKey(ATTR_GRAVITY)) {
			String tag = rootObject.getString(ATTR_GRAVITY);
			// Only center_vertical, center_horizontal and center are recognized; any other gravity
			// string falls back to center vertical.
			int gravity = Gravity.CENTER_VERTICAL;
			if (tag.equals(GRAVITY_CENTER_VERTICAL)) {
				gravity = Gravity.CENTER_VERTICAL;
			} else if (tag.equals(GRAVITY_CENTER_HORIZONTAL)) {
				gravity = Gravity.CENTER_HORIZONTAL;
			} else if (tag.equals(GRAVITY_CENTER)) {
				gravity = Gravity.CENTER;
			} else {
				gravity = Gravity.CENTER_VERTICAL;
			}
			((CLinearLayout) view).setGravity(gravity);
		}
		if (rootObject.containsKey(ATTR_PATH_RADII)) {
			JSONArray pathRadiis = rootObject.getJSONArray(ATTR_PATH_RADII);
		}
	}

	/**
	 * The view must be a CEditText. Attributes are applied in a fixed order, and the bound
	 * element's text is set last, so it replaces any literal text key.
	 */
	private static void applyEditTextAttributes(JSONObject root, View view,
			ElementMap elementMap, View parent, Hashtable elements) {
		applyLayoutAttributes(root, view, parent, elements);
		CEditText editText = (CEditText) view;
		// componentid is stored as the hint text, the key applyElement later uses to find this
		// view's element, and the element under that id becomes the style.
		if (root.containsKey(ATTR_COMPONENT_ID)) {
			String id = root.getString(ATTR_COMPONENT_ID);
			editText.setHintText(id);
			editText.setStyle((ImageElement) elementMap.getElement(id));
		}
		if (root.containsKey(ATTR_TEXT_COLOR)) {
			String color = root.getString(ATTR_TEXT_COLOR);
			// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
			// for an unknown string.
			int intColor = Color.parseColor(color);
			editText.setTextColor(intColor);
		}
		if (root.containsKey(ATTR_TYPE_FACE)) {
			String fontType = root.getString(ATTR_TYPE_FACE);
			// typeFace is a path inside the app assets.
			Typeface typeFace = Typeface.createFromAsset(view.getResources()
					.getAssets(), fontType);
			editText.setTypeface(typeFace);
		}
		if (root.containsKey(ATTR_TEXT)) {
			String text = root.getString(ATTR_TEXT);
			editText.setText(text);
		}
		if (root.containsKey(ATTR_GRAVITY)) {
			String gravity = root.getString(ATTR_GRAVITY);
			if (gravity.equals(GRAVITY_CENTER_VERTICAL)) {
				editText.setGravity(Gravity.CENTER_VERTICAL);
			} else if (gravity.equals(GRAVITY_CENTER_HORIZONTAL)) {
				editText.setGravity(Gravity.CENTER_HORIZONTAL);
			} else if (gravity.equals(GRAVITY_CENTER)) {
				editText.setGravity(Gravity.CENTER);
			}
		}
		if (root.containsKey(ATTR_CURSOR_VISIBLE)) {
			// Only 1 turns the option on, and every other value turns it off; singleLine below
			// follows the same rule.
			int cursorVisible = root.getIntValue(ATTR_CURSOR_VISIBLE);
			if (cursorVisible == 1) {
				editText.setCursorVisible(true);
			} else {
				editText.setCursorVisible(false);
			}
		}
		if (root.containsKey(ATTR_SINGLE_LINE)) {
			int singleLine = root.getIntValue(ATTR_SINGLE_LINE);
			if (singleLine == 1) {
				editText.setSingleLine(true);
			} else {
				editText.setSingleLine(false);
			}
		}
		if (root.containsKey(ATTR_MAX_LENGTH)) {
			int maxlength = root.getIntValue(ATTR_MAX_LENGTH);
			// maxLength is handed to setTypeCode as is.
			editText.setTypeCode(maxlength);
		}
		if (root.containsKey(ATTR_MAX_LINES)) {
			int maxLines = root.getIntValue(ATTR_MAX_LINES);
			editText.setMaxLines(maxLines);
		}
		if (root.containsKey(ATTR_LINES)) {
			int lines = root.getIntValue(ATTR_LINES);
			editText.setLines(lines);
		}
		// lineSpace is in dp; for example, 4 on a density-3.0 screen adds 12 px between lines.
		// With no key, the extra spacing is reset to 0 while the multiplier stays 1.
		float space = 0;
		if (root.containsKey(ATTR_LINE_SPACE)) {
			int lineSpace = root.getIntValue(ATTR_LINE_SPACE);
			float density = editText.getResources().getDisplayMetrics().density;
			space = lineSpace * density;
		}
		editText.setLineSpacing(space, 1.00f);
		// A non-empty style text overrides both the text key and any earlier text.
		if (editText.getStyle() != null) {
			if (!TextUtils.isEmpty(editText.getStyle().getText())) {
				editText.setText(editText.getStyle().getText());
			}
		}
	}

	/**
	 * The view must be a CImageView. JSON keys are applied first. If a bound element exists, its
	 * text then replaces the src URL, source type and display mode set from JSON, and the image is
	 * requested right away.
	 */
	private static void applyImageAttributes(JSONObject root, View view,
			ElementMap elementMap, View parent, Hashtable elements, CoverImageLoader coverImageLoader) {
		applyLayoutAttributes(root, view, parent, elements);
		CImageView imageView = (CImageView) view;
		// coverImageLoader becomes the draw listener of every image view in the tree.
		imageView.setDrawListener(coverImageLoader);
		if (root.containsKey(ATTR_COMPONENT_ID)) {
			String id = root.getString(ATTR_COMPONENT_ID);
			// The element is bound only when the map holds componentid, and getElements must not
			// return null here.
			if (elementMap.getElements().containsKey(id)) {
				imageView.setCoverPath(id);
				TextElement element = (TextElement) elementMap.getElement(id);
				imageView.setSource(element);
			}
		}
		if (root.containsKey(ATTR_IMAGE_TYPE)) {
			int type = root.getIntValue(ATTR_IMAGE_TYPE);
			// imageType is passed to rotationToDegrees as an integer code.
			imageView.rotationToDegrees(type);
		}
		if (root.containsKey(ATTR_URL_TYPE)) {
			String urlType = root.getString(ATTR_URL_TYPE);
			if (urlType.equals(URL_TYPE_LOCAL)) {
				imageView.setSourceType(2);
			} else if (urlType.equals(URL_TYPE_NETWORK)) {
				imageView.setSourceType(1);
			} else if (urlType.equals(URL_TYPE_ASSETS)) {
				imageView.setSourceType(3);
			}
		}
		if (root.containsKey(ATTR_DST)) {
			String dst = root.getString(ATTR_DST);
			if (dst.equals(DST_SRC)) {
				imageView.setDisplayMode(1);
			} else if (dst.equals(DST_BACKGROUND)) {
				imageView.setDisplayMode(2);
			}
		}
		// A literal src is loaded lazily, and the bound element's text may replace it below.
		if (root.containsKey(ATTR_SRC)) {
			String src = root.getString(ATTR_SRC);
			imageView.setImageUrl(src);
			imageView.setCacheGroup(WuliActivity.currentActivity.tag);
			imageView.setLazyLoad(true);
		}
		if (root.containsKey(ATTR_SCALE_TYPE)) {
			String scaleType = root.getString(ATTR_SCALE_TYPE);
			if (scaleType.equals(SCALE_MATRIX)) {
				imageView.setScaleType(ScaleType.MATRIX);
			} else if (scaleType.equals(SCALE_FIT_XY)) {
				imageView.setScaleType(ScaleType.FIT_XY);
			} else if (scaleType.equals(SCALE_FIT_START)) {
				imageView.setScaleType(ScaleType.FIT_START);
			} else if (scaleType.equals(SCALE_FIT_CENTER)) {
				imageView.setScaleType(ScaleType.FIT_CENTER);
			} else if (scaleType.equals(SCALE_FIT_END)) {
				imageView.setScaleType(ScaleType.FIT_END);
			} else if (scaleType.equals(SCALE_CENTER)) {
				imageView.setScaleType(ScaleType.CENTER);
			} else if (scaleType.equals(SCALE_CENTER_CROP)) {
				imageView.setScaleType(ScaleType.CENTER_CROP);
			} else if (scaleType.equals(SCALE_CENTER_INSIDE)) {
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
			}
		}
		// getSource is non-null only when componentid matched an element above. An empty element
		// text leaves the JSON settings in place.
		if (imageView.getSource() != null) {
			imageView.reset();
			boolean cover = (imageView instanceof CoverImageView);
			String v=imageView.getSource().getText();
			if (!TextUtils.isEmpty(v)) {
				// network images get a size suffix, the larger one for the cover image
				if (v.startsWith("http://")) {
					imageView.setSourceType(1);
					if (cover) {
						v=v+"!px640";
					} else {
						v=v+"!px320";
					}
					imageView.setImageUrl(v);
				} else {
					imageView.setSourceType(2);
					imageView.setImageUrl(v);
				}
				if(imageView instanceof CoverImageView){
					// Same preset choice as applyElement: 0 for the cover image, 1 for other
					// images.
					imageView.setOrientationListener(ImageParams.createPreset("rect", 0));
				}else{
					imageView.setOrientationListener(ImageParams.createPreset("rect",
							1));
				}
				imageView.setCoverPath(imageView.getSource().getId());
				imageView.setCacheGroup(WuliActivity.currentActivity.tag);
				imageView.setDisplayMode(1);
				imageView.setLazyLoad(false);
				// requested, so the image loads when the view is first drawn
				imageView.loadImage(false);
			}
		}
	}

	/**
	 * Writes a spot's data into the map's elements before the tree is built or refreshed: location
	 * text, cover photo URL or path plus photo id, the formatted date, and the cover photo's memo.
	 * Elements are matched by their own getId, not by the table key, and elements with other ids
	 * are left unchanged.
	 */
	public static void fillElements(ElementMap coverMap, Spot spot) {
		Hashtable elements = coverMap.getElements();
		if (elements != null) {
			Enumeration<String> keys = elements.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				Element2 element = (Element2) elements.get(key);
				// Each element must have a non-null id.
				if (element.getId().equals("location")) {
					element.setText(spot.getReverseGeoLocation());
				}
				if (element.getId().equals("cover")) {
					Photo photo=spot.getCoverPhoto();
					// Without a cover photo, the cover element keeps its previous text and photo
					// id. continue also skips the date and memo checks, which cannot match this
					// element anyway.
					if(photo==null){
						continue;
					}
					if(!TextUtils.isEmpty(photo.getImageKey())){
						StringBuilder builder=new StringBuilder();
						builder.append("http://");
						builder.append("photos.example");
						builder.append("/");
						builder.append("photos");
						builder.append("/");
						builder.append(photo.getCaption());
						builder.append("/");
						builder.append(photo.getImageKey());
						element.setText(builder.toString());
					}else{
						element.setText(photo.getImagePath());
					}
					((TextElement) element).setPhotoId(photo.getPhotoId());
				}
				if (element.getId().equals("date")) {
					// Formats dayTime as milliseconds since the epoch in yyyy/MM/dd, using the
					// device's default time zone.
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
					element.setText(format.format(new Date(spot.getDayTime())));
				}
				if (element.getId().equals("memo")) {
					Photo memoPhoto = spot.getCoverPhoto();
					// Without a cover photo, the memo element keeps its earlier text.
					if (memoPhoto != null) {
						element.setText(memoPhoto.getMemo());
					}
				}
			}
		}
	}

	/**
	 * Applies id, size and params, background, padding, margin and click listener, in that order.
	 * Params are chosen from the parent's type; a root view with no parent gets params only when
	 * it is itself a CLinearLayout or CRelativeLayout. Sizes and spacing are in dp, scaled by the
	 * screen density and truncated toward zero.
	 */
	private static void applyLayoutAttributes(JSONObject root, View view,
			View parent, Hashtable elements) {
		// The id lets siblings in a RelativeLayout refer to this view through the above, below,
		// toLeftOf and toRightOf keys.
		if (root.containsKey(ATTR_ID)) {
			int id = root.getIntValue(ATTR_ID);
			view.setId(id);
		}
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		int width = root.getIntValue(ATTR_WIDTH);
		int height = root.getIntValue(ATTR_HEIGHT);
		// Only positive sizes are scaled. 0 stays 0, and negative values pass through unchanged,
		// so -1 and -2 keep their meanings of MATCH_PARENT and WRAP_CONTENT. For example, width
		// 100 at density 1.5 becomes 150 px, and a missing width reads as 0.
		if (width > 0) {
			width = (int) (width * metrics.density);
		}
		if (height > 0) {
			height = (int) (height * metrics.density);
		}
		if (parent instanceof CLinearLayout) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
					height);
			if (root.containsKey(ATTR_LAYOUT_WEIGHT)) {
				float weight = root.getFloatValue(ATTR_LAYOUT_WEIGHT);
				layoutParams.weight = weight;
			}
			view.setLayoutParams(layoutParams);
		} else if (parent instanceof CRelativeLayout) {
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
					height);
			// Each boolean rule is added only when its key is present and true; a false value adds
			// nothing.
			if (root.containsKey(ATTR_ALIGN_PARENT_TOP)) {
				boolean b = root.getBooleanValue(ATTR_ALIGN_PARENT_TOP);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				}
			}
			if (root.containsKey(ATTR_ALIGN_PARENT_LEFT)) {
				boolean b = root.getBooleanValue(ATTR_ALIGN_PARENT_LEFT);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}
			}
			if (root.containsKey(ATTR_ALIGN_PARENT_RIGHT)) {
				boolean b = root.getBooleanValue(ATTR_ALIGN_PARENT_RIGHT);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
			}
			if (root.containsKey(ATTR_ALIGN_PARENT_BOTTOM)) {
				boolean b = root.getBooleanValue(ATTR_ALIGN_PARENT_BOTTOM);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
			}
			if (root.containsKey(ATTR_CENTER_HORIZONTAL)) {
				boolean b = root.getBooleanValue(ATTR_CENTER_HORIZONTAL);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
			}
			if (root.containsKey(ATTR_CENTER_VERTICAL)) {
				boolean b = root.getBooleanValue(ATTR_CENTER_VERTICAL);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.CENTER_VERTICAL);
				}
			}
			if (root.containsKey(ATTR_CENTER_IN_PARENT)) {
				boolean b = root.getBooleanValue(ATTR_CENTER_IN_PARENT);
				if (b) {
					((RelativeLayout.LayoutParams) layoutParams)
							.addRule(RelativeLayout.CENTER_IN_PARENT);
				}
			}
			// Anchor rules are added whenever the key is present, using the integer id of the
			// sibling.
			if (root.containsKey(ATTR_BELOW)) {
				int anchor = root.getIntValue(ATTR_BELOW);
				((RelativeLayout.LayoutParams) layoutParams).addRule(
						RelativeLayout.BELOW, anchor);
			}

			if (root.containsKey(ATTR_TO_RIGHT_OF)) {
				int anchor = root.getIntValue(ATTR_TO_RIGHT_OF);
				((RelativeLayout.LayoutParams) layoutParams).addRule(
						RelativeLayout.RIGHT_OF, anchor);
			}
			if (root.containsKey(ATTR_TO_LEFT_OF)) {
				int anchor = root.getIntValue(ATTR_TO_LEFT_OF);
				((RelativeLayout.LayoutParams) layoutParams).addRule(
						RelativeLayout.LEFT_OF, anchor);
			}
			if (root.containsKey(ATTR_ABOVE)) {
				int anchor = root.getIntValue(ATTR_ABOVE);
				((RelativeLayout.LayoutParams) layoutParams).addRule(
						RelativeLayout.ABOVE, anchor);
			}
			view.setLayoutParams(layoutParams);
		} else if (view instanceof CLinearLayout) {
			LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
					height);
			int weight = root.getIntValue(ATTR_LAYOUT_WEIGHT);
			((LinearLayout.LayoutParams) layoutParams).weight = weight;
			view.setLayoutParams(layoutParams);
		} else if (view instanceof CRelativeLayout) {
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
					height);
			view.setLayoutParams(layoutParams);
		}
		// layout_weight is applied again as an integer, replacing the float set above, so only
		// whole-number weights take effect. The cast needs LinearLayout params, so this key
		// belongs only on children of a CLinearLayout or on a CLinearLayout root.
		if (root.containsKey(ATTR_LAYOUT_WEIGHT)) {
			LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) view
					.getLayoutParams());
			layoutParams.weight = root.getIntValue(ATTR_LAYOUT_WEIGHT);
			view.setLayoutParams(layoutParams);
		}
		if (root.containsKey(ATTR_BACKGROUND)) {
			String backgroundValue = root.getString(ATTR_BACKGROUND);
			// Values starting with # are colors such as #FFFFFF. Anything else is treated as an
			// asset background name, which requires the view to be a CoverBackgroundView.
			if (backgroundValue.startsWith("#")) {
				int color = Color.parseColor(backgroundValue);
				view.setBackgroundColor(color);
			} else {
				((CoverBackgroundView) view).setAssetBackground(backgroundValue);
			}
		}
		// layout_padding sets all four sides and makes the per-side keys ignored; without it, each
		// missing side becomes 0. For example, layout_padding 5 at density 1.5 gives 7 px on each
		// side.
		if (root.containsKey(ATTR_PADDING)) {
			int padding = root.getIntValue(ATTR_PADDING);
			int scalePadding = (int) (padding * metrics.density);
			view.setPadding(scalePadding, scalePadding, scalePadding,
					scalePadding);
		} else {
			int paddingLeft = 0;
			if (root.containsKey(ATTR_PADDING_LEFT)) {
				paddingLeft = (int) (root.getIntValue(ATTR_PADDING_LEFT) * metrics.density);
			}
			int paddingTop = 0;
			if (root.containsKey(ATTR_PADDING_TOP)) {
				paddingTop = (int) (root.getIntValue(ATTR_PADDING_TOP) * metrics.density);
			}
			int paddingRight = 0;
			if (root.containsKey(ATTR_PADDING_RIGHT)) {
				paddingRight = (int) (root.getIntValue(ATTR_PADDING_RIGHT) * metrics.density);
			}
			int paddingBottom = 0;
			if (root.containsKey(ATTR_PADDING_BOTTOM)) {
				paddingBottom = (int) (root.getIntValue(ATTR_PADDING_BOTTOM) * metrics.density);
			}
			view.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}
		// The margin code needs non-null MarginLayoutParams from the branches above. The view must
		// therefore have a parent of either container type, or be one itself.
		LayoutParams layoutParams = view.getLayoutParams();
		MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
		// layout_margin overrides the per-side margin keys. Without it, sides not listed keep
		// their current values, which are 0 for freshly created params.
		if (root.containsKey(ATTR_MARGIN)) {
			int margin = root.getIntValue(ATTR_MARGIN);
			int scaleMargin = (int) (margin * metrics.density);
			(marginLayoutParams).leftMargin = scaleMargin;
			(marginLayoutParams).topMargin = scaleMargin;
			(marginLayoutParams).rightMargin = scaleMargin;
			(marginLayoutParams).bottomMargin = scaleMargin;
		} else {
			if (root.containsKey(ATTR_MARGIN_LEFT)) {
				marginLayoutParams.leftMargin = (int) (root.getIntValue(ATTR_MARGIN_LEFT) * metrics.density);
			}
			if (root.containsKey(ATTR_MARGIN_TOP)) {
				marginLayoutParams.topMargin = (int) (root.getIntValue(ATTR_MARGIN_TOP) * metrics.density);
			}
			if (root.containsKey(ATTR_MARGIN_RIGHT)) {
				marginLayoutParams.rightMargin = (int) (root.getIntValue(ATTR_MARGIN_RIGHT) * metrics.density);
			}
			if (root.containsKey(ATTR_MARGIN_BOTTOM)) {
				marginLayoutParams.bottomMargin = (int) (root.getIntValue(ATTR_MARGIN_BOTTOM) * metrics.density);
			}
		}
		if(root.containsKey(ATTR_ON_CLICK)){
			// The onClick value names an entry in elements, which must hold an OnClickListener
			// under that name; a missing name sets a null listener.
			OnClickListener listener = (OnClickListener) elements.get(root.getString(ATTR_ON_CLICK));
			view.setOnClickListener(listener);
		}
		// Setting the params again makes the margin changes take effect on the view.
		view.setLayoutParams(marginLayoutParams);
	}

	/**
	 * The view must be a CTextView. Layout attributes are applied first, then text styling; a
	 * non-empty style text is set last and replaces any literal text key.
	 */
	private static void applyTextAttributes(JSONObject root, View view,
			ElementMap elementMap, View parent, Hashtable elements) {
		applyLayoutAttributes(root, view, parent, elements);
		CTextView textView = (CTextView) view;
		if (root.containsKey(ATTR_COMPONENT_ID)) {
			String id = root.getString(ATTR_COMPONENT_ID);
			// componentid is stored as the label, the key applyElement later uses. The style is
			// set only when the map holds that id.
			textView.setLabel(id);
			if (elementMap.getElements().containsKey(id)) {
				ImageElement element = (ImageElement) elementMap.getElement(id);
				textView.setStyle(element);
			}
		}
		if (root.containsKey(ATTR_TEXT_COLOR)) {
			String color = root.getString(ATTR_TEXT_COLOR);
			int intColor = Color.parseColor(color);
			textView.setTextColor(intColor);
		}
		if (root.containsKey(ATTR_TYPE_FACE)) {
			String fontType = root.getString(ATTR_TYPE_FACE);
			Typeface typeFace = Typeface.createFromAsset(view.getResources()
					.getAssets(), fontType);
			textView.setTypeface(typeFace);
		}
		if (root.containsKey(ATTR_TEXT)) {
			String text = root.getString(ATTR_TEXT);
			textView.setText(text);
		}
		if (root.containsKey(ATTR_GRAVITY)) {
			// Unlike the LinearLayout case, an unknown gravity string leaves the gravity unchanged
			// here.
			String tag = root.getString(ATTR_GRAVITY);
			if (tag.equals(GRAVITY_CENTER_VERTICAL)) {
				textView.setGravity(Gravity.CENTER_VERTICAL);
			} else if (tag.equals(GRAVITY_CENTER_HORIZONTAL)) {
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else if (tag.equals(GRAVITY_CENTER)) {
				textView.setGravity(Gravity.CENTER);
			} else if (tag.equals(GRAVITY_RIGHT)) {
				textView.setGravity(Gravity.RIGHT);
			} else if (tag.equals(GRAVITY_LEFT)) {
				textView.setGravity(Gravity.LEFT);
			}
		}
		if (root.containsKey(ATTR_SINGLE_LINE)) {
			int singleLine = root.getIntValue(ATTR_SINGLE_LINE);
			if (singleLine == 1) {
				textView.setSingleLine(true);
			} else {
				textView.setSingleLine(false);
			}
		}
		if (root.containsKey(ATTR_MAX_LINES)) {
			int maxLines = root.getIntValue(ATTR_MAX_LINES);
			textView.setMaxLines(maxLines);
		}
		if (root.containsKey(ATTR_MAX_LENGTH)) {
			int maxlength = root.getIntValue(ATTR_MAX_LENGTH);
			// maxLength is handed to setTypeCode as is, the same as for edit texts.
			textView.setTypeCode(maxlength);
		}
		if (root.containsKey(ATTR_LINES)) {
			int lines = root.getIntValue(ATTR_LINES);
			textView.setLines(lines);
		}
		float space = 0;
		if (root.containsKey(ATTR_LINE_SPACE)) {
			int lineSpace = root.getIntValue(ATTR_LINE_SPACE);
			float density = textView.getResources().getDisplayMetrics().density;
			space = lineSpace * density;
		}
		
		// This second pass handles bottom, which the chain above does not recognize; right and
		// left are simply set again.
		if (root.containsKey(ATTR_GRAVITY)) {
			String tag = root.getString(ATTR_GRAVITY);
			if (tag.equals(GRAVITY_RIGHT)) {
				textView.setGravity(Gravity.RIGHT);
			}
			if (tag.equals(GRAVITY_LEFT)) {
				textView.setGravity(Gravity.LEFT);
			}
			if (tag.equals(GRAVITY_RIGHT)) {
				textView.setGravity(Gravity.RIGHT);
			}
			if(tag.equals(GRAVITY_BOTTOM)){
				textView.setGravity(Gravity.BOTTOM);
			}
		}
		// Extra line spacing is lineSpace dp scaled by density, or 0 when the key is absent, with
		// a multiplier of 1.
		textView.setLineSpacing(space, 1.00f);
		if (textView.getStyle() != null) {
			if (!TextUtils.isEmpty(textView.getStyle().getText())) {
				textView.setText(textView.getStyle().getText());
			}
		}
	}
}
