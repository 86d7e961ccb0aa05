/*
 * Wraps each cover-flow item in a FancyCoverFlowItemWrapper so the parent FancyCoverFlow can apply
 * its reflection settings to it; subclasses supply only the content view through getCoverFlowItem,
 * and getView is final so every item passes through the wrapper, whose layout params are copied
 * from that content view.
 */
package com.dorsarix.album.adapter.coverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorsarix.album.widget.coverflow.FancyCoverFlow;
import com.dorsarix.album.widget.coverflow.FancyCoverFlowItemWrapper;

public abstract  class CoverFlowAdapter  extends BaseAdapter  {
	
	
	 @Override
	 public final View getView(int position, View convertView, ViewGroup parent) {
	        FancyCoverFlowItemWrapper coverFlowItem;
	        View actualContentView = null;
	        // The parent must be a FancyCoverFlow, and a recycled convertView must be a wrapper
	        // made here, or these casts throw ClassCastException.
	        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;

	        if (convertView != null) {
	            coverFlowItem = (FancyCoverFlowItemWrapper) convertView;
	            actualContentView = coverFlowItem.getChildAt(0);
	            // The old content is detached so the subclass may hand it back and addView can
	            // reattach it to this wrapper.
	            coverFlowItem.removeAllViews();
	        } else {
	            coverFlowItem = new FancyCoverFlowItemWrapper(parent.getContext());
	        }

	        View view = getCoverFlowItem(position, actualContentView, parent);

	        if (view == null) {
	            throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
	        }

	        boolean reflectionEnabled = fancyCoverFlow.isReflectionEnabled();
	        coverFlowItem.setReflectionEnabled(reflectionEnabled);
	        if (reflectionEnabled) {
	            coverFlowItem.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
	            coverFlowItem.setReflectionGap(fancyCoverFlow.getReflectionGap());
	        }

	        coverFlowItem.addView(view);
	        coverFlowItem.setLayoutParams(view.getLayoutParams());
	        return coverFlowItem;
	    }

	    public abstract View getCoverFlowItem(int position, View convertView, ViewGroup parent);

}
