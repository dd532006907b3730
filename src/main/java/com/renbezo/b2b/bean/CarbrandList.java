/*
 * One brand in the car tree, holding its name, id, a picsrc string, its list of series and an
 * isCheck flag that starts false. The field CarseriesList shares its type's name. A bare
 * CarseriesList in an expression means the field, while in a type position such as
 * List<CarseriesList> it names the class.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class CarbrandList implements Serializable {

	private String CarbrandName;

	private List<CarseriesList> CarseriesList;

	private String picsrc;

	private String carBrandId;

	private boolean isCheck;

	public String getCarbrandName() {
		return CarbrandName;
	}

	public void setCarbrandName(String carbrandName) {
		CarbrandName = carbrandName;
	}

	public List<CarseriesList> getCarseriesList() {
		return CarseriesList;
	}

	public void setCarseriesList(List<CarseriesList> carseriesList) {
		CarseriesList = carseriesList;
	}

	public String getPicsrc() {
		return picsrc;
	}

	public void setPicsrc(String picsrc) {
		this.picsrc = picsrc;
	}

	public String getCarBrandId() {
		return carBrandId;
	}

	public void setCarBrandId(String carBrandId) {
		this.carBrandId = carBrandId;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
