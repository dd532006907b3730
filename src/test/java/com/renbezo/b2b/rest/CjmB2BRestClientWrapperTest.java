package com.renbezo.b2b.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.bean.Address;
import com.renbezo.b2b.bean.Login;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.entity.Result;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The wrapper's two passes against the replacement server: the envelope first, then the result
 * (a bean, a page's list or a bare array) parsed again with its element class; a reply without a
 * result comes back as its envelope.
 */
public class CjmB2BRestClientWrapperTest extends AppTestBase {

	private CjmB2BRestClientWrapper wrapper;

	@Before
	public void makeWrapper() {
		wrapper = CjmB2BRestClientWrapper_.getInstance_(RuntimeEnvironment.getApplication());
	}

	@Test
	public void typedResultEnvelopeOnlyAndErrorReplies() throws Exception {
		Result<Login> ok = wrapper.login("buyer01", "123456", "android", "dev-1", "1.0");
		assertEquals(0, ok.getCode());
		Login login = ok.getResult(); // a ClassCastException here if the second pass was skipped
		assertEquals("9001", login.getUserId());
		assertEquals("9101", login.getDeptId());

		Result<Login> wrong = wrapper.login("buyer01", "wrong", "android", "dev-1", "1.0");
		assertEquals(1, wrong.getCode());
		assertEquals("用户名或密码错误", wrong.getMessage());
		assertNull(wrong.getResult());

		Result<?> validated = wrapper.payPwdValidate("9001", "888888");
		assertEquals(0, validated.getCode());
		assertEquals("验证成功", validated.getMessage());
		assertNull(validated.getResult());

		// The data-services client follows the same server setting.
		String version = new CjmDataServicesRestClient_(RuntimeEnvironment.getApplication()).getVersion();
		assertEquals("1.0", new JSONObject(version).getJSONObject("data").getString("ver"));
	}

	@Test
	public void listResultPagesAndBareArrays() throws Exception {
		Result<ListResult<Address>> page = wrapper.getShippingAddress("9001", "1.0");
		assertEquals(1, page.getResult().getCount());
		assertEquals(1, page.getResult().getCurrentCount());
		Address address = page.getResult().getList().get(0);
		assertEquals("张三", address.getUserName());
		assertEquals("330106", address.getCityCode());

		ListResultOther<PartsBrand> brands = wrapper.getPartsBrandList("9101", "11", "1.0");
		assertEquals(0, brands.getCode());
		assertEquals(2, brands.getResult().size());
		PartsBrand first = brands.getResult().get(0);
		assertEquals("博世", first.getName());
		assertEquals("曼牌", brands.getResult().get(1).getName());

		ListResultOther<PartsBrand> none = wrapper.getPartsBrandList("9101", "999", "1.0");
		assertEquals(1, none.getCode());
		assertEquals("分类不存在", none.getMessage());
		assertNull(none.getResult());
	}
}
