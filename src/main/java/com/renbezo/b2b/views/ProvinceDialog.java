/*
 * The constructor parses the whole JSON into a three-level Region tree before any view exists, so
 * bad JSON fails at construction. initDialog then inflates the layout and fills the three pickers.
 * Each picker's value is an index into the current level's list. A province change refills cities
 * and areas, and a city change refills areas. The confirm button reads the three indexes back
 * through the same lists and posts the result to the handler.
 */
package com.renbezo.b2b.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.sydero.b2b.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and an area on three wheels (layout wheel). The regions come from the
 * /getAreaNbs.do body, a JSON array:
 * [{"name":"广东省","code":"440000","cities":[{"name":"深圳市","code":"440300",
 * "areas":[{"name":"南山区","code":"440305"}]}]}]
 * ("cities" and "areas" may be missing or empty). Confirming sends the handler message 99 whose
 * Bundle holds provice, city, area, proviceCode, cityCode, areaCode and address (the three names
 * joined), "" for a wheel with nothing on it.
 */
public class ProvinceDialog {

	private static final int MSG_AREA_PICKED = 99;

	/**
	 * One node of the tree; at the area level children stays empty.
	 */
	private static class Region {
		final String name;
		final String code;
		final List<Region> children = new ArrayList<Region>();

		Region(String name, String code) {
			this.name = name;
			this.code = code;
		}
	}

	private final Context context;
	private final Handler handler;
	private final List<Region> provinces;
	private Dialog dialog;
	private NumberPicker provincePicker;
	private NumberPicker cityPicker;
	private NumberPicker areaPicker;

	public ProvinceDialog(Context context, Handler handler, String json) throws JSONException {
		this.context = context;
		this.handler = handler;
		// A missing name or code makes getString throw, so one bad entry rejects the whole body.
		this.provinces = parse(new JSONArray(json), "cities", "areas");
	}

	/** Regions of one level; childKey names the next level's array in each, grandChildKey the one after. */
	private static List<Region> parse(JSONArray array, String childKey, String grandChildKey) throws JSONException {
		List<Region> regions = new ArrayList<Region>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Region region = new Region(item.getString("name"), item.getString("code"));
			// The second level is parsed with grandChildKey as its childKey and null after it, so
			// parsing stops at areas; optJSONArray gives null for a missing key, which leaves
			// children empty.
			JSONArray children = childKey == null ? null : item.optJSONArray(childKey);
			if (children != null) {
				region.children.addAll(parse(children, grandChildKey, null));
			}
			regions.add(region);
		}
		return regions;
	}

	/** Builds and shows the dialog, on the first province and its first city. */
	public void initDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.wheel, null);
		provincePicker = (NumberPicker) view.findViewById(R.id.id_province);
		cityPicker = (NumberPicker) view.findViewById(R.id.id_city);
		areaPicker = (NumberPicker) view.findViewById(R.id.id_area);
		for (NumberPicker picker : new NumberPicker[] { provincePicker, cityPicker, areaPicker }) {
			// Keeps the wheel's inner text field from taking focus, so a name cannot be typed
			// over.
			picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			// Scrolling stops at the first and last entry instead of wrapping around.
			picker.setWrapSelectorWheel(false);
		}
		// Provinces must be filled first, because fillCities reads provincePicker's value.
		fill(provincePicker, provinces);
		fillCities();
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillCities();
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillAreas();
			}
		});
		view.findViewById(R.id.selected).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSelection();
				// The selection is sent before the dialog closes; cancel closes it without
				// sending.
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	private void fillCities() {
		Region province = selected(provincePicker, provinces);
		// With no provinces at all, the city wheel gets one blank entry.
		fill(cityPicker, province == null ? new ArrayList<Region>() : province.children);
		fillAreas();
	}

	private void fillAreas() {
		Region province = selected(provincePicker, provinces);
		Region city = province == null ? null : selected(cityPicker, province.children);
		fill(areaPicker, city == null ? new ArrayList<Region>() : city.children);
	}

	/** Shows the names on the wheel at its first entry; an empty level shows one blank entry. */
	private static void fill(NumberPicker picker, List<Region> regions) {
		String[] names = new String[Math.max(1, regions.size())];
		// Only matters for an empty list: a city with no areas gives names of one blank string and
		// a range of 0..0.
		names[0] = "";
		for (int i = 0; i < regions.size(); i++) {
			names[i] = regions.get(i).name;
		}
		// Clears the old names before the range changes, so the wheel never pairs the new range
		// with the previous, possibly shorter, array.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		// Each refill returns the wheel to its first entry, which is why a province change also
		// resets city and area.
		picker.setValue(0);
	}

	private static Region selected(NumberPicker picker, List<Region> regions) {
		// The value indexes the list directly, so this relies on fill having been called with the
		// same list; the blank entry of an empty list maps to null.
		return regions.isEmpty() ? null : regions.get(picker.getValue());
	}

	private void sendSelection() {
		Region province = selected(provincePicker, provinces);
		Region city = province == null ? null : selected(cityPicker, province.children);
		Region area = city == null ? null : selected(areaPicker, city.children);
		Bundle data = new Bundle();
		data.putString("provice", name(province));
		data.putString("city", name(city));
		data.putString("area", name(area));
		data.putString("proviceCode", code(province));
		data.putString("cityCode", code(city));
		data.putString("areaCode", code(area));
		// Example: 广东省, 深圳市 and 南山区 give 广东省深圳市南山区; a missing level adds "".
		data.putString("address", name(province) + name(city) + name(area));
		// The message's what is 99, taken from the handler's message pool.
		Message msg = handler.obtainMessage(MSG_AREA_PICKED);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private static String name(Region region) {
		return region == null ? "" : region.name;
	}

	private static String code(Region region) {
		return region == null ? "" : region.code;
	}
}
