/*
 * Checks the state right after startup. The member plugin must be registered. Each member service
 * must hold its expected number of items. The AfterMemberLogin point must carry one action and
 * MemberTemplateInit must exist. The login endpoint must list only the Default auth type.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.plugin.PluginManager;
import com.fenvoza.member.service.FavoritesTypeService;
import com.fenvoza.member.service.LevelTypeService;
import com.fenvoza.member.service.LoginAuthTypeService;
import com.fenvoza.member.service.MemberTypeService;
import com.fenvoza.member.service.MenuService;
import com.fenvoza.member.service.ScoreOperationService;
import com.fenvoza.member.service.ScoreTypeService;

import org.junit.jupiter.api.Test;

/** The host starts from the descriptors with the plugin started and every part registered. */
public class StartTest extends HostTestBase {
	@Test
	public void startsWithEveryPartRegistered() throws Exception {
		assertInstanceOf(MemberPlugin.class, PluginManager.getInstance().getPlugin(MemberPlugin.ID));
		assertEquals(1, MemberTypeService.getInstance().getAll().size());
		assertEquals(1, LoginAuthTypeService.getInstance().getAll().size());
		assertEquals(1, LevelTypeService.getInstance().getAll().size());
		assertEquals(1, ScoreTypeService.getInstance().getAll().size());
		assertEquals(1, FavoritesTypeService.getInstance().getAll().size());
		// The counts are exact, so adding or removing a score operation or menu changes these
		// asserts.
		assertEquals(4, ScoreOperationService.getInstance().getAll().size());
		assertEquals(4, MenuService.getInstance().getAll().size());
		// Extend point IDs are looked up by their full string names.
		assertEquals(1, ExtendManager.getActions("com.fenvoza.member.AfterMemberLogin").size());
		assertNotNull(ExtendManager.getPoint("com.fenvoza.member.MemberTemplateInit"));

		// The endpoint answers in grid form, with total and rows.
		JSONObject types = getJSON("/MemberLogin.getLoginAuthTypes");
		assertEquals(1, types.getIntValue("total"));
		assertEquals("Default", types.getJSONArray("rows").getJSONObject(0).getString("ID"));
	}
}
