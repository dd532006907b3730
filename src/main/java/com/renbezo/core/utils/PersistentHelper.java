/*
 * Saves and loads Serializable objects as files in the app's private files directory through one
 * shared instance. init stores the Context every file operation uses, so it must run before
 * getInstance; once an instance exists, neither method replaces that context. readObject checks
 * that the file exists first and deletes a file whose stored class no longer matches.
 */
package com.renbezo.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PersistentHelper {

	private static PersistentHelper sInstance = null;

	private static Context context = null;

	private PersistentHelper(Context context) {
		PersistentHelper.context = context;
	}

	public static PersistentHelper getInstance() {

		if (null == sInstance) {
			sInstance = new PersistentHelper(context);
		}

		return sInstance;
	}
	
	public static PersistentHelper init(Context context) {
		
		if (null == sInstance) {
			sInstance = new PersistentHelper(context);
		}

		return sInstance;
	}

	/**
	 * 保存序列化对象
	 * 
	 * @param ser
	 * @param file
	 * @return
	 */
	public boolean saveObject(Serializable ser, String file) {
		boolean result = false;
		FileOutputStream fileOut = null;
		ObjectOutputStream objectOut = null;
		try {
			// MODE_PRIVATE replaces any earlier file with the same name.
			fileOut = context.openFileOutput(file, Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(ser);
			objectOut.flush();
			// Set only after both the write and the flush succeed, so any exception leaves the
			// result false.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a null stream or a failing close does not skip the
			// other.
			try {
				objectOut.close();
			} catch (Exception e) {
			}
			try {
				fileOut.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * 获取序列化对象
	 * 
	 * @param file
	 * @return
	 */
	public Serializable readObject(String file) {

		Serializable result = null;

		// A missing file returns null without opening a stream.
		if (!isExistDataCache(file))
			return null;

		FileInputStream fileIn = null;
		ObjectInputStream objectIn = null;
		try {

			fileIn = context.openFileInput(file);
			objectIn = new ObjectInputStream(fileIn);
			result = (Serializable) objectIn.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {

			e.printStackTrace();

			// A class mismatch, such as a changed serialVersionUID, deletes the file so later
			// reads return null instead of failing again.
			if (e instanceof InvalidClassException) {

				File data = context.getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				objectIn.close();
			} catch (Exception e) {
			}
			try {
				fileIn.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;

		File data = context.getFileStreamPath(cachefile);

		if (data.exists())
			exist = true;

		return exist;
	}

	/**
	 * 删除序列化对象
	 * 
	 * @param file
	 */
	public void removeObject(String file) {

		if (isExistDataCache(file)) {
			File data = context.getFileStreamPath(file);
			data.delete();
		}

	}
}
