/*
 * Checks the API endpoints that add, update and log in members, and MemberBL.insert, which updates
 * the member with the same user name or adds a new one. Two extension actions append to the shared
 * fired list whenever the before-add and before-save points run, so the test can assert which
 * points fired and in what order.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.member.bl.MemberBL;
import com.fenvoza.member.point.BeforeMemberAdd;
import com.fenvoza.member.point.BeforeMemberSave;
import com.fenvoza.schema.ZCMember;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The API methods and MemberBL's upsert for other plugins. */
public class MemberApiTest extends HostTestBase {
	/**
	 * Appended to by both actions in the order their points fire; the upsert test asserts its
	 * whole content.
	 */
	static final List<String> fired = new ArrayList<>();

	/**
	 * Records each run of the before-add point with the member's user name.
	 */
	public static class AddAction extends BeforeMemberAdd {
		public void execute(ZCMember dao, Transaction trans, Mapx<String, Object> extend) {
			fired.add("Add:" + dao.getUserName());
		}

		public boolean isUsable() {
			return true;
		}
	}

	/**
	 * Records each run of the before-save point with the member's user name.
	 */
	public static class SaveAction extends BeforeMemberSave {
		public void execute(Transaction tran, ZCMember dao, Mapx<String, Object> info) {
			fired.add("Save:" + dao.getUserName());
		}

		public boolean isUsable() {
			return true;
		}
	}

	@Test
	public void apiMethodsAddUpdateAndLogIn() throws Exception {
		// login=true also logs the new member in on this client's session, as isLogin shows below.
		JSONObject json = postJSON("/api/addmember", "adduser", "admin", "username", "Leo", "userpassword", "leo1", "confirmpassword", "leo1", "email",
				"leo@example.com", "siteid", "1", "login", "true");
		assertEquals(1, json.getIntValue("status"));
		assertEquals("1", json.getJSONObject("data").getString("islogin"));
		// The name was sent as Leo and comes back lower-case.
		assertEquals("leo", getJSON("/Member.isLogin").getString("UserName"));
		String id = json.getJSONObject("data").getString("ID");
		// The clash check ignores case: lower-case leo hits the member just added.
		assertEquals("用户名或邮箱已被使用", postJSON("/api/addmember", "adduser", "admin", "username", "leo", "userpassword", "x", "confirmpassword", "x",
				"email", "other@example.com", "siteid", "1").getString("message"));
		assertEquals("两次输入的密码不一致", postJSON("/api/addmember", "adduser", "admin", "username", "x", "userpassword", "a", "confirmpassword", "b",
				"email", "x@example.com", "siteid", "1").getString("message"));
		// A site ID that is not a number is refused.
		assertEquals("站点ID错误", postJSON("/api/addmember", "adduser", "admin", "username", "x", "userpassword", "a", "confirmpassword", "a", "email",
				"x@example.com", "siteid", "one").getString("message"));
		// Without adduser the message ends with the name of that parameter.
		assertTrue(postJSON("/api/addmember", "username", "x").getString("message").endsWith("adduser"));

		json = postJSON("/api/updatemember", "modifyuser", "admin", "id", id, "RealName", "里奥", "userpassword", "leo2", "confirmpassword", "leo2");
		assertEquals(1, json.getIntValue("status"));
		assertEquals("里奥", new Q("select RealName from ZCMember where ID=?", id).executeString());
		// Another member's e-mail is refused on update too.
		assertEquals("用户名或邮箱已被使用", postJSON("/api/updatemember", "modifyuser", "admin", "id", id, "email", "alice@example.com").getString("message"));
		assertEquals("无效的ID", postJSON("/api/updatemember", "modifyuser", "admin", "id", "x").getString("message"));

		// columns names the fields asked for in data; UserName is read back from its first row.
		json = postJSON("/api/memberLogin", "username", "leo", "password", "leo2", "columns", "UserID,UserName");
		assertEquals(1, json.getIntValue("status"));
		assertEquals("leo", json.getJSONArray("data").getJSONObject(0).getString("UserName"));
		// The first password no longer works after the update.
		assertEquals("用户名或密码错误", postJSON("/api/memberLogin", "username", "leo", "password", "leo1").getString("message"));
		assertEquals("会员不存在", postJSON("/api/memberLogin", "username", "nobody", "password", "x").getString("message"));
	}

	@Test
	public void memberBLInsertsOrUpdatesByUserNameAndFiresItsPoints() {
		// Registered before the first insert so both points fire on it.
		ExtendManager.registerAction(BeforeMemberAdd.ExtendPointID, new AddAction());
		ExtendManager.registerAction(BeforeMemberSave.ExtendPointID, new SaveAction());
		Mapx<String, Object> params = new Mapx<>();
		params.put("SiteID", 1);
		params.put("Email", "mia@example.com");
		Transaction trans = new Transaction();
		// No member named mia exists yet, so this call inserts one within trans; the results are
		// checked after commit.
		ZCMember member = MemberBL.insert("mia", params, trans);
		assertTrue(trans.commit());
		// A new member fires the add point, then the save point.
		assertEquals(List.of("Add:mia", "Save:mia"), fired);
		// No password was in params, so the stored Password is the literal mask.
		assertEquals("******", new Q("select Password from ZCMember where ID=?", member.getID()).executeString());
		// The new member gets a level relation whose LevelID is 1.
		assertEquals(1, count("select LevelID from ZCMemberLevelRela where MemberID=?", member.getID()));

		params.put("RealName", "米娅");
		trans = new Transaction();
		// The same name again updates the existing row: the ID stays and only the save point
		// fires.
		assertEquals(member.getID(), MemberBL.insert("mia", params, trans).getID());
		assertTrue(trans.commit());
		assertEquals(List.of("Add:mia", "Save:mia", "Save:mia"), fired);
		assertEquals("米娅", new Q("select RealName from ZCMember where ID=?", member.getID()).executeString());
	}
}
