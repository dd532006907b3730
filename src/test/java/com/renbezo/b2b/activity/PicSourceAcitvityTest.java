/*
 * Walks the registration photo picker through both of its sources in one test, using the third
 * registration screen as the caller. The camera path is driven through the shadow activity: the
 * test answers the capture intent itself and reads the result the picker sets before finishing.
 * The album path goes through the album list and album detail screens. The media store is served
 * by Pictures, and the choice is caught by a receiver registered on the caller. The tile tapped
 * decides the "pos" that comes back: the first tile gives 0 and the second gives 1.
 */
package com.renbezo.b2b.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.register.RegisterThridNewActivity;
import com.renbezo.b2b.activity.register.RegisterThridNewActivity_;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Picking a registration photo: from the camera the path comes back as a result; from the album the choice is broadcast. */
public class PicSourceAcitvityTest extends AppTestBase {

	/** The phone's pictures as the media store lists them. */
	public static class Pictures extends ContentProvider {
		/**
		 * Read by query on every call, so it must be set before any screen queries the media
		 * store. If it is null, the loop in query throws.
		 */
		static String[] paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the uri, projection, selection and order, and returns one DATA column
			// holding each path in paths, in array order.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Opens the picker from the given tile and checks the extras it was started with, including
	 * the limit of one picture. Both the camera and album paths depend on these extras.
	 */
	private PicSourceAcitvity_ tap(RegisterThridNewActivity_ third, int tile) {
		click(third, tile);
		PicSourceAcitvity_ source = next(third, PicSourceAcitvity_.class);
		assertEquals(RegisterThridNewActivity.ACTION, source.getIntent().getStringExtra("action"));
		assertEquals(1, source.getIntent().getIntExtra("checkedMaxCount", 0));
		return source;
	}

	@Test
	public void cameraReturnsThePhotoAndTheAlbumBroadcastsTheChoice() throws Exception {
		RegisterThridNewActivity_ third = start(RegisterThridNewActivity_.class);

		// The first tile becomes position 0 in the camera result.
		PicSourceAcitvity_ source = tap(third, R.id.register_thrid_upload_1_layout);
		click(source, R.id.pic_source_from_camera);
		Intent camera = shadowOf(source).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
		// Plays the camera's part by writing a real 8×8 JPEG to the file the picker named in
		// EXTRA_OUTPUT. The result sent next then refers to an existing image.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", source.photoFile);
		// Returns RESULT_OK with no data, so the picker can only take the path from its own
		// photoFile.
		shadowOf(source).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(source.isFinishing());
		// The picker reports the photo with result code 5566. The intent carries the tile's
		// position and the file path.
		assertEquals(5566, shadowOf(source).getResultCode());
		assertEquals(0, shadowOf(source).getResultIntent().getIntExtra("pos", -1));
		assertEquals(source.photoFile.getPath(), shadowOf(source).getResultIntent().getStringExtra("imgPath"));

		// Storage is reported mounted, and Pictures is registered under the media store authority.
		// Album queries then return the two paths given here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Pictures.paths = new String[] { "/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg" };
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
		final List<Intent> broadcasts = new ArrayList<Intent>();
		// The album path answers with a broadcast on RegisterThridNewActivity.ACTION rather than
		// an activity result, so a receiver on the caller collects every such intent.
		third.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, new IntentFilter(RegisterThridNewActivity.ACTION));

		source = tap(third, R.id.register_thrid_upload_2_layout);
		click(source, R.id.pic_source_from_album);
		// Unlike the camera path, the picker finishes as soon as it hands over to the album.
		assertTrue(source.isFinishing());
		AlbumActivity_ album = next(source, AlbumActivity_.class);
		ListView albums = (ListView) album.findViewById(R.id.album_listView);
		assertEquals(2, albums.getAdapter().getCount()); // all pictures, then the Camera folder
		// Both paths share the parent folder Camera, so the folder row at index 1 reads
		// "Camera(2)".
		assertEquals("Camera(2)", texts(albums.getAdapter().getView(1, null, albums)).get(0));
		albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
		// Peeking leaves the intent queued for next(), while keeping it to match the detail's
		// result to it later.
		Intent opened = shadowOf(album).peekNextStartedActivity();
		AlbumDetailActivity_ detail = next(album, AlbumDetailActivity_.class);
		GridView grid = (GridView) detail.findViewById(R.id.album_detail_grid);
		// Position 1 is b.jpg. Settling lets that pick take effect before the second tap is
		// refused, because the limit is 1.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.album_detail_item_img).performClick();
		settle();
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.album_detail_item_img).performClick();
		assertEquals("最多只能选择1图片", lastToast());
		click(detail, R.id.album_detail_finish);
		// Robolectric does not pass one activity's result to another on its own. The detail's code
		// and intent are therefore handed to the album against the intent it was opened with.
		shadowOf(album).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		settle();
		assertTrue(album.isFinishing());
		assertEquals(1, broadcasts.size());
		// The second tile gives position 1. Only b.jpg is sent, since the refused tap on a.jpg
		// added nothing.
		assertEquals(1, broadcasts.get(0).getIntExtra("pos", -1));
		assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg"), broadcasts.get(0).getStringArrayListExtra("checkedPhoto"));
	}
}
