/*
 * Shows one album as a grid with a horizontal strip of the photos picked so far, and keeps a
 * picked/limit counter in sync. Both adapters share the handler and report taps as messages.
 * ALBUM_MSG carries a grid image whose check state was just toggled. HORIZONTAL_MSG carries the
 * path removed from the strip. The screen closes with result 1 (album plus list) on back, 7 (list
 * only) on finish with picks, and 8 on cancel or finish without picks; AlbumActivity acts on
 * exactly these codes.
 */
package com.renbezo.b2b.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.b2b.adapter.AlbumDetailAdapter;
import com.renbezo.b2b.adapter.AlbumHorizontalAdapter;
import com.renbezo.b2b.bean.Album;
import com.renbezo.b2b.bean.AlbumImage;
import com.renbezo.b2b.views.HorizontalListView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 相册详细页
 */
@EActivity(R.layout.album_detail)
public class AlbumDetailActivity extends B2BBaseActivity
{
    @ViewById(R.id.album_detail_horizontal_list) HorizontalListView horizontalListView;
	@ViewById(R.id.album_detail_grid)GridView grid;
	@ViewById(R.id.title_text)TextView title;
	@ViewById(R.id.title_other_text)TextView otherText;
	@ViewById(R.id.title_back) ImageView back;
	@ViewById(R.id.album_detail_checked_count) TextView checkedCountText;
	
	private Album album;
	private AlbumDetailAdapter albumDetailAdapter;
	private List<String> checkedPhoto;
	/**
	 * Running number of picked photos. It starts at the incoming list size, goes up or down by one
	 * per handler message, and drives the "n/max" text.
	 */
	private int checkedCount;
	private int checkedMaxCount;
	private AlbumHorizontalAdapter albumHorizontalAdapter;
	
	public static final int ALBUM_MSG = 1; //相册操作
	public static final int HORIZONTAL_MSG = 2; //顶部横向列表操作，取消选中用
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what == ALBUM_MSG)
			{
				if(msg.obj != null)
				{
					//处理点击事件
					AlbumImage albumImage = (AlbumImage) msg.obj;
					// The image already carries its new state, so checked means add the path and
					// unchecked means remove it from the strip's list.
					if(albumImage.isCheck())
					{
						if(albumHorizontalAdapter != null)
						{
							List<String> checkedPhoto = albumHorizontalAdapter.getCheckedPhoto();
							checkedPhoto.add(albumImage.getImagePath());
							albumHorizontalAdapter.notifyDataSetChanged();
							// Pre-increment makes the text show the new count, e.g. 2 picks with
							// limit 10 becomes "3/10"; the grid adapter is told the same count.
							checkedCountText.setText((++checkedCount)+"/"+checkedMaxCount);
							albumDetailAdapter.setCurrentCount(checkedCount);
							checkedCountText.setVisibility(View.VISIBLE);
						}
					}else
					{
						if(albumHorizontalAdapter != null)
						{
							List<String> checkedPhoto = albumHorizontalAdapter.getCheckedPhoto();
							checkedPhoto.remove(albumImage.getImagePath());
							albumHorizontalAdapter.notifyDataSetChanged();
							checkedCountText.setText((--checkedCount)+"/"+checkedMaxCount);
							albumDetailAdapter.setCurrentCount(checkedCount);
							// The counter stays visible while at least one photo is picked and
							// hides when the last one is removed.
							if(checkedCount == 0)
							{
								checkedCountText.setVisibility(View.GONE);
							}
						}
					}
				}
			}else if(msg.what == HORIZONTAL_MSG)
			{
				if(msg.obj != null)
				{
					String cancelPhoto = (String) msg.obj;
					Album album = albumDetailAdapter.getAlbum();
					// Clears every grid image whose path matches the removed one, then refreshes
					// the grid so its check marks follow.
					for (int i = 0; i < album.getAlbumImages().size(); i++) 
					{
						if(cancelPhoto.equals(album.getAlbumImages().get(i).getImagePath()))
						{
							album.getAlbumImages().get(i).setCheck(false);
						}
					}
					// Here the count always drops by one, since a strip entry only exists for a
					// picked photo.
					checkedCountText.setText((--checkedCount)+"/"+checkedMaxCount);
					albumDetailAdapter.setCurrentCount(checkedCount);
					albumDetailAdapter.notifyDataSetChanged();
					if(checkedCount == 0)
					{
						checkedCountText.setVisibility(View.GONE);
					}
				}
			}
			super.handleMessage(msg);
		};
	};
	
	
	@AfterViews
	void afterViews() 
	{
		album = (Album) getIntent().getSerializableExtra("album");
		checkedPhoto = getIntent().getStringArrayListExtra("checkedPhoto");
		checkedMaxCount = getIntent().getIntExtra("checkedMaxCount", 10);
		// The incoming list comes from the all-images album in AlbumActivity, so the count starts
		// at the number of picks from every folder.
		checkedCount = checkedPhoto.size();
		checkedCountText.setText(checkedPhoto.size()+"/"+checkedMaxCount);
		back.setVisibility(View.VISIBLE);
		otherText.setText("取消");
		otherText.setVisibility(View.VISIBLE);
		title.setText(album.getFileName());
		albumDetailAdapter = new AlbumDetailAdapter(this, album, handler, checkedPhoto.size(),checkedMaxCount);
		grid.setAdapter(albumDetailAdapter);
		horizontalListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		albumHorizontalAdapter = new AlbumHorizontalAdapter(this, checkedPhoto, handler);
		horizontalListView.setAdapter(albumHorizontalAdapter);
		// The counter text is set above either way, but it is shown only when something is already
		// picked.
		if(checkedCount > 0)
		{
			checkedCountText.setVisibility(View.VISIBLE);
		}
	}
	
	@Click(R.id.title_back)
	void back()
	{
		Intent data = new Intent();
		data.putExtra("album", albumDetailAdapter.getAlbum());
		// Result 1 returns the edited album and the strip's list so AlbumActivity can update every
		// album and keep the selection.
		data.putStringArrayListExtra("checkedPhoto", (ArrayList<String>) albumHorizontalAdapter.getCheckedPhoto());
		setResult(1, data);
		finish();
	}
	
	@Click(R.id.title_other_text)
	void other()
	{
		setResult(8);
		finish();
	}
	
	@Click(R.id.album_detail_finish)
	void detailFinish()
	{
		// With no picks, finish behaves like cancel and returns 8, so AlbumActivity closes without
		// sending an empty selection.
		if(checkedCount == 0)
		{
			setResult(8);
			finish();
		}else
		{
			Intent data = new Intent();
			data.putStringArrayListExtra("checkedPhoto", (ArrayList<String>) albumHorizontalAdapter.getCheckedPhoto());
			setResult(7, data);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean flag = true;
		// The hardware back key returns the same result 1 data as the title back button, so both
		// paths keep the edits.
		if(keyCode == KeyEvent.KEYCODE_BACK) //处理手机back键
		{
			Intent data = new Intent();
			data.putExtra("album", albumDetailAdapter.getAlbum());
			data.putStringArrayListExtra("checkedPhoto", (ArrayList<String>) albumHorizontalAdapter.getCheckedPhoto());
			setResult(1, data);
			finish();
		}else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
