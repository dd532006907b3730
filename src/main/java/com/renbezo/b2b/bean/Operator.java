/*
 * Serializable bean of four String properties with no logic; because each getter follows a
 * capitalised field name, bean introspection exposes the properties as STORENAME, NUM1, STORECODE
 * and ID.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class Operator implements Serializable {
private String STORENAME;
private String NUM1;
private String STORECODE;
private String ID;
public String getSTORENAME() {
	return STORENAME;
}
public void setSTORENAME(String sTORENAME) {
	STORENAME = sTORENAME;
}
public String getNUM1() {
	return NUM1;
}
public void setNUM1(String nUM1) {
	NUM1 = nUM1;
}
public String getSTORECODE() {
	return STORECODE;
}
public void setSTORECODE(String sTORECODE) {
	STORECODE = sTORECODE;
}
public String getID() {
	return ID;
}
public void setID(String iD) {
	ID = iD;
}

}
