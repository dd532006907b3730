/*
 * Backs a photo-picking grid with one cell per selected local image path, followed by a trailing
 * cell that opens the picture-source screen to add more. The cancel button on a photo removes it
 * from the path list in place and refreshes. The add cell checks the current count against
 * maxCount and tells the picker how many more images may be chosen. The action string and the
 * optional pos go to that screen as extras.
 */
package com.renbezo.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.PicSourceAcitvity_;
import com.renbezo.b2b.application.B2BApplication;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    B2BApplication b2bApplication;
    private LayoutInflater inflater;
    private List<String> checkedPhoto;
    private AddImgHolder addImgHolder;
    private Holder holder;
    private Context context;
    private int maxCount;
    /**
     * -1 means no position. The four-argument constructor leaves it at -1, and the add cell only
     * sends a pos extra when it differs.
     */
    private int pos = -1;
    private String action;

    public PhotoAdapter(Context context, List<String> checkedPhoto, int maxCount, int pos, String action) {
        inflater = LayoutInflater.from(context);
        this.checkedPhoto = checkedPhoto;
        // Casting the context to Activity means both constructors require an Activity context.
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
        this.context = context;
        this.maxCount = maxCount;
        this.pos = pos;
        this.action = action;
    }

    public PhotoAdapter(Context context, List<String> checkedPhoto, int maxCount, String action) {
        inflater = LayoutInflater.from(context);
        this.checkedPhoto = checkedPhoto;
        b2bApplication = (B2BApplication) ((Activity) context).getApplication();
        this.context = context;
        this.maxCount = maxCount;
        this.action = action;
    }

    @Override
    public int getCount() {
        // Always one more than the photo count, for the add cell, so with no photos only that cell
        // shows. The list must be non-null.
        return checkedPhoto.size() + 1;
    }

    // 1 = a selected photo, 2 = the trailing "add image" cell
    @Override
    public int getItemViewType(int position) {
        return position < checkedPhoto.size() ? 1:2;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public String getItem(int position) {
        // Only valid for positions below the photo count; the add cell's position has no item.
        return checkedPhoto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and attaches new listeners; convertView is not read.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                holder = new Holder();
                convertView = inflater.inflate(R.layout.photo_item, null);
                holder.img = (ImageView) convertView.findViewById(R.id.photo_item_img);
                holder.cancel = (ImageView) convertView.findViewById(R.id.photo_item_cancel);

                ImageLoader.getInstance().displayImage("file://" + getItem(position),holder.img, b2bApplication.getImageOptions());

                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "setOnClickListener", Toast.LENGTH_LONG).show();
                    }
                });

                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the photo at the position this cell was built for, then
                        // refreshes so every cell is rebuilt with current positions. For example,
                        // cancelling the second of three photos removes index 1, leaving two
                        // photos plus the add cell.
                        checkedPhoto.remove(position);
                        PhotoAdapter.this.notifyDataSetChanged();
                    }
                });

                break;
            case 2:
                addImgHolder = new AddImgHolder();
                convertView = inflater.inflate(R.layout.add_img, null);
                addImgHolder.imgLayout = (LinearLayout) convertView.findViewById(R.id.add_img_layout);

                addImgHolder.imgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCount equals maxCount + 1 exactly when the photo count has reached
                        // maxCount. In that case a toast says at most maxCount images may be
                        // uploaded, and no screen opens.
                        if (getCount() == maxCount + 1) {
                            Toast.makeText(context, "最多只能上传" + maxCount + "张图片", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("action", action);
                            // The allowance sent is maxCount minus the current photo count. For
                            // example, maxCount 9 with 4 photos gives getCount 5 and sends 9 - (5
                            // - 1) = 5.
                            intent.putExtra("checkedMaxCount", maxCount - (getCount() - 1));
                            if (-1 != pos) {
                                intent.putExtra("pos", pos);
                            }
                            // The picture-source screen is started for a result with request code
                            // 1, so its result comes back to the hosting Activity.
                            PicSourceAcitvity_
                                    .intent(context)
                                    .extras(intent)
                                    .startForResult(1);
                        }
                    }
                });

        }
        return convertView;
    }


    private static class Holder {
        ImageView img;
        ImageView cancel;
    }

    private static class AddImgHolder {
        LinearLayout imgLayout;
    }

    /**
     * Replaces the list without a refresh; notifyDataSetChanged must follow.
     */
    public void setCheckedPhoto(List<String> checkedPhoto) {
        this.checkedPhoto = checkedPhoto;
    }

    public List<String> getCheckedPhoto() {
        return checkedPhoto;
    }
}
