/*
 * Shows the images of one Album in a grid of recycled rows, each with a check mark and a grey
 * overlay that follow the image's check state. Tapping either the image or the check mark toggles
 * that state, but a new selection is refused once currentCount has reached maxCount. Each accepted
 * toggle is reported to the Handler as a message with what 1 carrying the AlbumImage. currentCount
 * is not changed here, so the owner has to call setCurrentCount after handling that message for
 * the limit check to stay accurate.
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
import android.widget.Toast;

import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Album;
import com.renbezo.b2b.bean.AlbumImage;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumDetailAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private Album album;
  private Holder holder;
  private Handler handler;
  private B2BApplication b2bApplication;
  /**
   * Upper limit on selected images, given by the creator.
   */
  private int maxCount;
  private int currentCount;
  
  private static class Holder
  {
    ImageView img;
    ImageView imgCheck;
    ImageView grey;
  }
  
  public AlbumDetailAdapter(Context context, Album album, Handler handler, int currentCount, int maxCount)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.album = album;
    this.handler = handler;
    // The context must be an Activity whose application is a B2BApplication, or this cast fails.
    this.b2bApplication = ((B2BApplication)((Activity)context).getApplication());
    this.maxCount = maxCount;
    this.currentCount = currentCount;
  }
  
  public int getCount()
  {
    // A null album yields an empty grid rather than an error. getItem still needs a non-null
    // album.
    return this.album != null ? this.album.getAlbumImages().size() : 0;
  }
  
  public AlbumImage getItem(int position)
  {
    return this.album.getAlbumImages().get(position);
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
      convertView = this.inflater.inflate(R.layout.album_detail_item, null);
      this.holder.img = ((ImageView)convertView.findViewById(R.id.album_detail_item_img));
      this.holder.imgCheck = ((ImageView)convertView.findViewById(R.id.album_detail_item_checked));
      this.holder.grey = ((ImageView)convertView.findViewById(R.id.album_detail_item_grey));
      convertView.setTag(this.holder);
    }
    else
    {
      this.holder = ((Holder)convertView.getTag());
    }
    // Both branches set the check icon and the overlay, so a recycled row does not keep the
    // previous image's state.
    if (getItem(position).isCheck())
    {
      this.holder.imgCheck.setImageResource(R.mipmap.be5);
      this.holder.grey.setVisibility(View.VISIBLE);
    }
    else
    {
      this.holder.imgCheck.setImageResource(R.mipmap.be6);
      this.holder.grey.setVisibility(View.GONE);
    }
    ImageLoader.getInstance().displayImage("file://" + getItem(position).getImagePath(), this.holder.img, this.b2bApplication.getImageOptions());
    this.holder.imgCheck.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        AlbumDetailAdapter.this.linkage(position);
      }
    });
    this.holder.img.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        AlbumDetailAdapter.this.linkage(position);
      }
    });
    return convertView;
  }
  
  // Toggles the selection of an image, refusing new selections once maxCount is reached
  private void linkage(int position)
  {
    if (getItem(position).isCheck())
    {
      getItem(position).setCheck(false);
    }
    else
    {
      // Example: with maxCount 9 and currentCount 9, checking another image shows a toast and
      // returns before any message is sent. Unchecking is always allowed.
      if (this.currentCount >= this.maxCount)
      {
        Toast.makeText(this.context, "最多只能选择" + this.maxCount + "图片", Toast.LENGTH_LONG).show();
        return;
      }
      getItem(position).setCheck(true);
    }
    Message msg = this.handler.obtainMessage();
    msg.what = 1;
    msg.obj = getItem(position);
    this.handler.sendMessage(msg);
    notifyDataSetChanged();
  }
  
  public Album getAlbum()
  {
    return this.album;
  }
  
  public void setCurrentCount(int currentCount)
  {
    this.currentCount = currentCount;
  }
}
