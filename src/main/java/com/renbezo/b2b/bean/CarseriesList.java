/*
 * One series in the car tree: name, id, its CarModelList entries and an isCheck flag. Each level
 * keeps its own flag with no link between levels, so checking a series changes neither its brand
 * nor its models.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class CarseriesList implements Serializable {

	private String CarseriesName;

	private List<CarModelList> CarModelList;

	private String CarseriesId;

	private boolean isCheck;

	public String getCarseriesName() {
		return CarseriesName;
	}

	public void setCarseriesName(String carseriesName) {
		CarseriesName = carseriesName;
	}

	public List<CarModelList> getCarModelList() {
		return CarModelList;
	}

	public void setCarModelList(List<CarModelList> carModelList) {
		CarModelList = carModelList;
	}

	public String getCarseriesId() {
		return CarseriesId;
	}

	public void setCarseriesId(String carseriesId) {
		CarseriesId = carseriesId;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
