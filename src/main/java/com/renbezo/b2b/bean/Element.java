package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Entry of a home template block (HomeType.elementList); no screen reads its members yet.
 */
public class Element implements Serializable {

}
