/*
 * Shows the paths of the photos picked so far as a row of thumbnails loaded from local files, each
 * with a cancel button. Cancelling sends the path to the Handler as a message with what 2, then
 * removes it from the list this adapter holds. That list is the object the caller passed in or
 * set, so the removal is visible to the caller too.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renbezo.b2b.application.B2BApplication;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumHorizontalAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private Holder holder;
  B2BApplication b2bApplication;
  private List<String> checkedPhoto;
  private Handler handler;
  
  private static class Holder
  {
    ImageView img;
    ImageView cancel;
  }
  
  public AlbumHorizontalAdapter(Context context, List<String> checkedPhoto, Handler handler)
  {
    this.inflater = LayoutInflater.from(context);
    this.checkedPhoto = checkedPhoto;
    // The context must be an Activity whose application is a B2BApplication, or this cast fails.
    this.b2bApplication = ((B2BApplication)((Activity)context).getApplication());
    this.handler = handler;
  }
  
  public int getCount()
  {
    // A null list counts as empty, but getItem and the cancel handler still need a non-null list.
    return this.checkedPhoto == null ? 0 : this.checkedPhoto.size();
  }
  
  public String getItem(int position)
  {
    return this.checkedPhoto.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      this.holder = new Holder();
      convertView = this.inflater.inflate(R.layout.album_horizontal_item, null);
      this.holder.img = ((ImageView)convertView.findViewById(R.id.album_horizontal_item_img));
      this.holder.cancel = ((ImageView)convertView.findViewById(R.id.album_horizontal_item_cancel));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((Holder)convertView.getTag());
    }
    ImageLoader.getInstance().displayImage("file://" + getItem(position), this.holder.img, this.b2bApplication.getImageOptions());
    this.holder.cancel.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Message msg = AlbumHorizontalAdapter.this.handler.obtainMessage();
        msg.what = 2;
        // The path is read before removal, so the message carries the cancelled entry and not the
        // one that shifts into its slot.
        msg.obj = AlbumHorizontalAdapter.this.checkedPhoto.get(position);
        AlbumHorizontalAdapter.this.handler.sendMessage(msg);
        AlbumHorizontalAdapter.this.checkedPhoto.remove(position);
        // Redrawing rebinds each row with its new position. The position captured in this listener
        // is only valid until then.
        AlbumHorizontalAdapter.this.notifyDataSetChanged();
      }
    });
    return convertView;
  }
  
  public void setCheckedPhoto(List<String> checkedPhoto)
  {
    this.checkedPhoto = checkedPhoto;
  }
  
  public List<String> getCheckedPhoto()
  {
    return this.checkedPhoto;
  }
}
