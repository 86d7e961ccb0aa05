/*
 * Fragment pager over the photos of a Spot. getItem wraps the photo at a position in a
 * PhotoFragment, passing it through the fragment's arguments bundle. getCount takes its size from
 * the Spot's photo count, which must not exceed the length of its photo list or getItem goes out
 * of range.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

	private Spot photoSet;

	private Context context;
	private String title;

	public PhotoPagerAdapter(FragmentManager fragmentManager, Context context,
			Spot photoSet, String title) {
		super(fragmentManager);
		this.context = context;
		this.photoSet = photoSet;
		this.title = title;
	}

	public static class PhotoFragment extends Fragment {

		Photo photo;

		/**
		 * The no-argument constructor lets the framework recreate the fragment on restore; the
		 * photo then comes back from the arguments.
		 */
		public PhotoFragment() {
			// Empty constructor
		}

		/**
		 * It's not recommended to pass non-default
		 * parameters here,Fragment.setArguments(Bundle) should
		 * be called instead.
		 */
		static PhotoFragment newInstance(Photo photo) {
			PhotoFragment fragment = new PhotoFragment();
			Bundle args = new Bundle();
			// Photo must be Serializable to be stored under the key record, which onCreate reads
			// back.
			args.putSerializable("record", photo);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getArguments() != null) {
				photo = (Photo) getArguments().getSerializable("record");
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			View view = inflater.inflate(R.layout.layout_photo_pager, container,
					false);

			return view;
		}
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no existing fragment for the position,
		// so a new fragment is built just for positions not yet created.
		Photo tmpCfg = photoSet.getPhotos().get(position);
		return PhotoFragment.newInstance(tmpCfg);
	}

	@Override
	public int getCount() {
		return photoSet.getPhotoCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoFragment fragment = (PhotoFragment)getItem(position);
		
		return super.instantiateItem(container, position);
	}
	@Override
	public boolean isViewFromObject(View pager, Object fragment) {
		return super.isViewFromObject(pager, fragment);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
