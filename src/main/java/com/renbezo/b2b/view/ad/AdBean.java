/*
 * Serializable response holder: string status and count fields plus the list of AdDetail ads.
 */
package com.renbezo.b2b.view.ad;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String result;
	public String resultdesc;
	public String total_num;
	public String service_name;
	public List<AdDetail> adList;
}
