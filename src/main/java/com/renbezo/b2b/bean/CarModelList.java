/*
 * Leaf of the car tree: one model's name and id plus an isCheck flag. The flag starts false and
 * changes only through setCheck.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class CarModelList implements Serializable {

	private String CarmodelName;
	private String CarmodelId;
	private boolean isCheck;

	public String getCarmodelId() {
		return CarmodelId;
	}

	public void setCarmodelId(String carmodelId) {
		CarmodelId = carmodelId;
	}

	public String getCarmodelName() {
		return CarmodelName;
	}

	public void setCarmodelName(String carmodelName) {
		CarmodelName = carmodelName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
