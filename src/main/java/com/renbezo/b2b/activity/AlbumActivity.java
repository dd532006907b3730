/*
 * Shows the device's JPEG and PNG images grouped into albums by parent folder, and relays the
 * user's picks back to the screen that opened it. afterViews reads the intent extras and starts
 * getAlbumData on a background thread. That method queries the media store, builds the albums with
 * createAlbums, and hands them to albumUi on the UI thread. Tapping an album opens
 * AlbumDetailActivity for a result, using the list position as the request code. onActivityResult
 * then merges returned check states into every album, broadcasts the final selection, or closes,
 * depending on the result code.
 */
package com.renbezo.b2b.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.adapter.AlbumAdapter;
import com.renbezo.b2b.bean.Album;
import com.renbezo.b2b.bean.AlbumImage;
import com.sydero.b2b.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 手机相册页
 */
@EActivity(R.layout.album)
public class AlbumActivity extends B2BBaseActivity
{
	@ViewById(R.id.album_listView)ListView listView;
	@ViewById(R.id.title_back) ImageView back;
	@ViewById(R.id.title_text)TextView title;
	@ViewById(R.id.title_other_text)TextView otherText;
	
	/**
	 * Index 0 is the "所有图片" album holding every image; the rest are per-folder albums in HashSet
	 * iteration order.
	 */
	private List<Album> albums;
	private AlbumAdapter albumAdapter;
	private int checkedMaxCount;
	private String action;
	/**
	 * Opaque position from the caller, echoed back unchanged in the broadcast built for result
	 * code 7.
	 */
	private int pos;
	
	@AfterViews
	void afterViews() 
	{
		action = getIntent().getStringExtra("action");
		// Defaults to 10 when the caller gives no limit; the value is only passed through to the
		// detail screen.
		checkedMaxCount = getIntent().getIntExtra("checkedMaxCount", 10);
		pos = getIntent().getIntExtra("pos", -1);
		back.setVisibility(View.VISIBLE);
		title.setText("相册");
		getAlbumData();
	}
	
	@Click(R.id.title_back)
	void back()
	{
		finish();
	}
    
	//耗时操作，开启后台线程
	@Background
	void getAlbumData() 
	{
		//检测内存卡存在与否
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			//后台线程不能直接弹出Toast，切回主线程
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(AlbumActivity.this, "暂无外部存储卡", Toast.LENGTH_SHORT).show();
				}
			});
		}else
		{
			// Runs on the background thread, so the media query does not block the UI; the cursor
			// is sorted by modification time.
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver mContentResolver = getContentResolver();
			//通过ContentProvider对媒体资源进行查询
			Cursor mCursor = mContentResolver.query(mImageUri, null, 
					MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "+ 
					MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
					new String[] {"image/jpeg","image/png"},//只读取jpeg和png格式的图片
					MediaStore.Images.ImageColumns.DATE_MODIFIED);
			List<String> imagePaths = new ArrayList<String>();//图片请求路径集合
			List<String> fileNames = new ArrayList<String>();//文件夹名称集合
			//遍历并获取所有图片
			while(mCursor.moveToNext())
			{
				String imagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				imagePaths.add(imagePath);
				// The two lists stay index-aligned, so fileNames.get(i) is the folder of
				// imagePaths.get(i); fileNames may hold duplicates.
				fileNames.add(getFileName(imagePath));//获取所在文件夹名称
			}
			//获取要显示的数组并更新显示
			albums = createAlbums(fileNames, imagePaths);
			// Called before the cursor is closed; albumUi only receives the already-built list.
			albumUi(albums);
			mCursor.close();
		}
	}
	
	//在主线程中更新ui
	@UiThread
	void albumUi(final List<Album> albums) 
	{
		albumAdapter = new AlbumAdapter(this,albums);
		listView.setAdapter(albumAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{	
				Intent intent = new Intent();
				//初始默认带上第一个相册的选中值
				intent.putStringArrayListExtra("checkedPhoto", getCheckedPhoto(albumAdapter.getAlbums().get(0)));
				intent.putExtra("album", albums.get(position));
				intent.putExtra("checkedMaxCount", checkedMaxCount);
				// The request code is the tapped position, which onActivityResult uses to put the
				// returned album back in the same slot.
				AlbumDetailActivity_.intent(AlbumActivity.this).extras(intent).startForResult(position);
			}
		});
	}
	
	/**
	 * 根据文件夹数组和所有图片请求路径集合，生成所有文件夹，以及其包含的所有图片
	 * @param fileNames 文件夹名称集合
	 * @param imagePaths 图片请求路径集合
	 */
	public List<Album> createAlbums(List<String> fileNames,List<String> imagePaths) 
	{
	    List<Album> albums = new ArrayList<Album>();
	    //先对文件夹名称进行排重、遍历  生成文件夹
	    Set<String> folderSets = new HashSet<String>(fileNames);
	    for (String mFileName : folderSets) 
	    {
	    	Album album = new Album();
	    	album.setFileName(mFileName);
	    	albums.add(album);
		}
	    //根据文件夹名对图片分类  加入对应的文件夹
	    for(String mImagePath : imagePaths)
	    {
	    	// Each image path is compared against every album, so the cost grows with images times
	    	// folders.
	    	for (int i = 0; i < albums.size(); i++) 
	    	{
	    		if(albums.get(i).getFileName().equals(getFileName(mImagePath)))
	    		{
	    			List<AlbumImage> albumImages = albums.get(i).getAlbumImages();
	    			if(albumImages == null || albumImages.size() == 0)
	    			{
	    				albumImages = new ArrayList<AlbumImage>();
	    			}
	    			AlbumImage albumImage = new AlbumImage();
	    			albumImage.setImagePath(mImagePath);
	    			albumImages.add(albumImage);
	    			albums.get(i).setAlbumImages(albumImages);
	    		}
			}
	    }
	    //为所有图片生成一个元素
	    albums.add(0, createAllAlums(imagePaths));
	    return albums;
	}
	
	/**
	 * 将所有的图片也放入到文件夹中，作为第一个元素
	 * @param imagePaths 所有图片请求路径
	 */
	public Album createAllAlums(List<String> imagePaths) 
	{
		Album album = new Album();
	    album.setFileName("所有图片");
	    List<AlbumImage> albumImages = new ArrayList<AlbumImage>();
	    for (String string : imagePaths) 
	    {
	    	AlbumImage albumImage = new AlbumImage();
	    	albumImage.setImagePath(string);
	    	albumImages.add(albumImage);
		}
	    album.setAlbumImages(albumImages);
	    return album;
	}
	
	/**
	 * 获取图片所在文件夹的名称
	 */
	public String getFileName(String filePath) 
	{
	    // For "/sdcard/DCIM/Camera/a.jpg" the parent is "/sdcard/DCIM/Camera", so the returned
	    // name is "Camera".
	    File file = new File(filePath).getParentFile();
	    return file.getName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Code 1 comes from the detail screen's back button or back key and carries both the
		// edited album and the full checked path list.
		if(resultCode == 1)
		{
			Album album = (Album) data.getSerializableExtra("album");
			List<String> checkedPhoto = data.getStringArrayListExtra("checkedPhoto");
			// requestCode equals the tapped list position, so this replaces the album that was
			// opened.
			albumAdapter.getAlbums().set(requestCode, album);
			//在选中的当前相册中声明选中状态，然后遍历其他相册同步
			List<Album> ablums = synchronizationAlbums(album, albumAdapter.getAlbums());
			for (int i = 0; i < ablums.size(); i++) 
			{
				List<AlbumImage> albumImages = ablums.get(i).getAlbumImages();
				// Every image is first cleared and then marked only if its path is in
				// checkedPhoto, so the final state of all albums matches that list exactly.
				for (AlbumImage mAlbumImages : albumImages) 
				{
					mAlbumImages.setCheck(false);//先把所有的状态设置为false
					for(int j = 0;j < checkedPhoto.size();j++)
					{
						if(mAlbumImages.getImagePath().equals(checkedPhoto.get(j)))
						{
							mAlbumImages.setCheck(true);
						}
					}
				}
			}
			//获取要显示的数组并更新显示
			albumAdapter.setAlbums(ablums);
			//刷新数据源
			albumAdapter.notifyDataSetChanged();
		}
		// Code 7 is the detail screen's finish with at least one photo: the selection and pos are
		// broadcast under the caller-supplied action, and this picker closes.
		if(resultCode == 7)
		{
			ArrayList<String> checkedPhoto = data.getStringArrayListExtra("checkedPhoto");
			Intent intent = new Intent(action);
			intent.putStringArrayListExtra("checkedPhoto", checkedPhoto);
			intent.putExtra("pos", pos);
			sendBroadcast(intent);
			finish();
		}
		// Code 8 is cancel or finish with nothing selected; the picker closes without
		// broadcasting.
		if(resultCode == 8)
		{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取当前相册中已经选中的图片
	 */
	private ArrayList<String> getCheckedPhoto(Album album)
	{
		// Returns only paths whose image is checked, in the album's image order; an album with no
		// checked image gives an empty list.
		ArrayList<String> checkedPhoto = new ArrayList<String>();
		List<AlbumImage> albumImages = album.getAlbumImages();
		for (AlbumImage mAlbumImages : albumImages) 
		{
			if(mAlbumImages.isCheck())
			{
				checkedPhoto.add(mAlbumImages.getImagePath());
			}
		}
		return checkedPhoto;
	}
	
	
	/**
	 * 遍历同步多个相册中的图片状态
	 * @param sourAlbum 源相册，即选中哪个就传哪个相册
	 * @param albums 要被影响的相册
	 */
	private List<Album> synchronizationAlbums(Album sourAlbum,List<Album> albums)
	{
		// For every source image, every image of every album with the same path takes the source's
		// check state. With n source images it is n times the total image count.
		List<AlbumImage> albumImages = sourAlbum.getAlbumImages();
		for (int i = 0; i < albumImages.size(); i++)
		{
			for (int j = 0; j < albums.size(); j++) 
			{
				for (int y = 0; y < albums.get(j).getAlbumImages().size(); y++) 
				{
					if(albumImages.get(i).getImagePath().equals(albums.get(j).getAlbumImages().get(y).getImagePath()))
					{
						albums.get(j).getAlbumImages().get(y).setCheck(albumImages.get(i).isCheck());
					}
				}
			}
		}
		return albums;
	}
}
