/*
 * Checks which zhtml fragments the configuration and edit screens include through extension
 * points. It also checks the defaults and validation of the member site properties, and the static
 * value parsers of the logo, model and login properties.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.member.property.LoginAuthType;
import com.fenvoza.member.property.MemberLogoHeight;
import com.fenvoza.member.property.MemberLogoWidth;
import com.fenvoza.member.property.MemberModelCode;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The configuration screens' fragments, the member site properties and the config items. */
public class ConfigTest extends HostTestBase {
	/**
	 * Builds a request holding param=id, invokes the actions registered for point on a
	 * ZhtmlContext, and returns the fragment paths those actions added.
	 */
	private static List<String> screen(String point, String param, long id) {
		RequestData request = new RequestData();
		request.put(param, id);
		ZhtmlContext context = new ZhtmlContext(request);
		ExtendManager.invoke(point, context);
		return context.getIncludes();
	}

	@Test
	public void screensIncludeTheirFragmentsWhereReadingRecordsAreOn() throws Exception {
		// Site 2 gets the site fragment. Catalog 12 gets the catalog fragment, while catalog 21
		// gets none.
		assertEquals(List.of("member/siteConfigExtend.zhtml"), screen("com.fenvoza.contentcore.SiteConfigUI", "ID", 2));
		assertEquals(List.of("member/memberCatalogConfigExtend.zhtml"), screen("com.fenvoza.contentcore.CatalogConfigUI", "ID", 12));
		assertEquals(List.of(), screen("com.fenvoza.contentcore.CatalogConfigUI", "ID", 21));
		// Editing content in catalog 11 includes the reader fragment. Catalog 12 includes nothing
		// here even though it has the catalog fragment, and neither does the unknown catalog 99.
		assertEquals(List.of("member/contentReader.zhtml"), screen("com.fenvoza.contentcore.ContentEditUI", "CatalogID", 11));
		assertEquals(List.of(), screen("com.fenvoza.contentcore.ContentEditUI", "CatalogID", 12));
		assertEquals(List.of(), screen("com.fenvoza.contentcore.ContentEditUI", "CatalogID", 99));
		assertTrue(get("/member/siteConfigExtend.zhtml").contains("name=\"MemberSendActiveEmail\""));
	}

	@Test
	public void sitePropertiesValidateAndDefault() {
		// ids and defaults are parallel arrays: defaults[i] is the value SiteUtil returns for
		// ids[i] on site 99.
		String[] ids = { "LoginAuthType", "MemberLogoWidth", "MemberLogoHeight", "MemberModelCode", "MemberReaderRecordEnable", "MemberRegistrationReview",
				"MemberSendActiveEmail" };
		String[] defaults = { "Default", "120", "120", "", "N", "N", "Y" };
		for (int i = 0; i < ids.length; i++) {
			AbstractProperty p = PropertyService.getInstance().get(ids[i]);
			assertEquals(defaults[i], SiteUtil.getPropertyValue(99, ids[i]), ids[i]);
			// Every default passes validation except the empty MemberModelCode.
			assertEquals(!ids[i].equals("MemberModelCode"), p.validate(defaults[i]), ids[i]);
		}
		// An unlisted login type, a width that is not a number and the flag X all fail validation.
		assertFalse(PropertyService.getInstance().get("LoginAuthType").validate("OpenID"));
		assertFalse(PropertyService.getInstance().get("MemberLogoWidth").validate("wide"));
		assertFalse(PropertyService.getInstance().get("MemberReaderRecordEnable").validate("X"));
		// Site 1 has reading records switched on, unlike the N default.
		assertEquals("Y", SiteUtil.getPropertyValue(1, "MemberReaderRecordEnable"));
		// getValue parses newline-separated key=value text, and each class reads its own key. From
		// the same text, the width is 80 and the height is 60.
		assertEquals(80, MemberLogoWidth.getValue("MemberLogoHeight=60\nMemberLogoWidth=80"));
		assertEquals(60, MemberLogoHeight.getValue("MemberLogoHeight=60\nMemberLogoWidth=80"));
		assertEquals("@{Member.LogoWidth}", new MemberLogoWidth().getExtendItemName());
		assertEquals("@{Member.LogoHeight}", new MemberLogoHeight().getExtendItemName());
		// An empty MemberModelCode gives null, and null text gives the Default login type.
		assertEquals(null, MemberModelCode.getValue("MemberModelCode="));
		assertEquals("Default", LoginAuthType.getValue(null));
	}

}
