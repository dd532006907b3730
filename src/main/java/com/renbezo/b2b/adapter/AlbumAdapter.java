/*
 * Lists photo folders for a picker. Each row shows the folder's first image as a cover, plus the
 * folder name and image count. getView loads the cover from its local path through the shared
 * ImageLoader with the application's image options, or shows a fixed placeholder when the folder
 * has no images. The list is held by reference and replaced through setAlbums.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Album;
import com.renbezo.b2b.bean.AlbumImage;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Photo folders: the first image as cover and the folder name with its image count, e.g.
 * "Camera(12)".
 */
public class AlbumAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Album> albums;
	private Holder holder;
	private B2BApplication b2bApplication;

	/**
	 * context must be an Activity, for the application cast.
	 */
	public AlbumAdapter(Context context, List<Album> albums) {
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		// Fetched once here so getView can pass the application's shared display options to every
		// cover load.
		b2bApplication = (B2BApplication) ((Activity) context).getApplication();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Album getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.album_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.ablum_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.ablum_item_name);
			// The holder is stored on the row so a recycled row skips the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Album album = albums.get(position);
		List<AlbumImage> albumImages = album.getAlbumImages();
		// A folder whose image list is null counts as 0, so it shows as e.g. Name(0) with the
		// placeholder.
		int count = albumImages == null ? 0 : albumImages.size();
		// "所有图片" is empty when the device has no images; it then shows the placeholder.
		if (count > 0) {
			ImageLoader.getInstance().displayImage("file://" + albumImages.get(0).getImagePath(), holder.img,
					b2bApplication.getImageOptions());
		} else {
			holder.img.setImageResource(com.renbezo.core.R.drawable.default294x294);
		}
		holder.name.setText(album.getFileName() + "(" + count + ")");
		return convertView;
	}

	public List<Album> getAlbums() {
		return albums;
	}

	/**
	 * Does not redraw; AlbumActivity calls notifyDataSetChanged afterwards.
	 */
	public void setAlbums(List<Album> albums) {
		this.albums = albums;
	}

	private static class Holder {
		ImageView img;
		TextView name;
	}
}
