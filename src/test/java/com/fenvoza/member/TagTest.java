/*
 * Builds each member tag directly, gives it a TemplateContext and runs prepareData or onTagStart,
 * then checks the data or output, much as a template engine would. siteContext supplies only the
 * Site variable. ExtraMenu and TemplateInit are registered inside the tests that need them, to
 * show that their extend points feed the menu tag and the member template. Current is cleared
 * after each test; one test sets the member UID and login flag.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.member.point.MemberTemplateInit;
import com.fenvoza.member.point.MenuExtend;
import com.fenvoza.member.tag.MemberListTag;
import com.fenvoza.member.tag.MemberMenuTag;
import com.fenvoza.member.tag.MemberReaderRecord;
import com.fenvoza.member.tag.MemberRegisterStatTag;
import com.fenvoza.member.template.MemberTemplate;
import com.fenvoza.staticize.tag.TagService;
import com.fenvoza.staticize.template.TemplateContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The member tags and MemberTemplate's context, driven as the host's template engine would. */
public class TagTest extends HostTestBase {
	/**
	 * Adds one Orders row under whichever parent the tag asks for. The menu test expects it after
	 * the site's own rows.
	 */
	public static class ExtraMenu extends MenuExtend {
		public DataTable execute(DataTable dt, long siteID, String parentID) {
			dt.insertRow("Orders", parentID, "我的订单", "member/orders", 2);
			return dt;
		}

		public boolean isUsable() {
			return true;
		}
	}

	/**
	 * Adds an Extra variable of "uid" plus the member ID, so uid 1 gives "uid1".
	 */
	public static class TemplateInit extends MemberTemplateInit {
		public void execute(long uid, AbstractExecuteContext context) {
			context.addDataVariable("Extra", "uid" + uid);
		}
	}

	private static TemplateContext siteContext(long siteID) {
		TemplateContext context = new TemplateContext();
		context.addDataVariable("Site", com.fenvoza.contentcore.util.SiteUtil.getDAO(siteID).toMapx());
		return context;
	}

	@AfterEach
	public void clear() {
		Current.clear();
	}

	@Test
	public void listTagListsASiteMembersWithTheirExtendedFields() {
		MemberListTag tag = (MemberListTag) TagService.getInstance().get("member:list");
		tag.setContext(siteContext(1));
		// The context holds site 1 but SiteID 2 is set, and carol is expected, so the attribute
		// decides the site.
		tag.setSiteID(2);
		tag.setLoadExtend(true);
		tag.setCondition("Status='Y'");
		tag.prepareData();
		assertTrue(tag.getData().getRowCount() >= 1);
		// Row count equal to page total means every row fits on one page.
		assertTrue(tag.getData().getRowCount() == tag.getPageTotal());
		assertEquals("carol", tag.getData().get(0).getString("UserName"));

		// A fresh tag limited by setCount(1) must still add extended fields such as Hobby as
		// columns.
		tag = new MemberListTag();
		tag.setContext(siteContext(1));
		tag.setSiteID(1);
		tag.setLoadExtend(true);
		tag.setCount(1);
		tag.prepareData();
		assertEquals(1, tag.getData().getRowCount());
		assertTrue(tag.getData().containsColumn("Hobby"));
	}

	@Test
	public void menuTagListsTheSiteMenusAndTheExtendedOnes() {
		ExtendManager.registerAction(MenuExtend.ExtendPointID, new ExtraMenu());
		MemberMenuTag tag = new MemberMenuTag();
		tag.setContext(siteContext(1));
		tag.setParentID("Account");
		tag.setTreeLevel(2);
		tag.prepareData();
		// ExtraMenu adds one row, so site 1 has three menus under Account and Orders comes last,
		// at index 3.
		assertEquals(4, tag.getData().getRowCount());
		assertEquals("Orders", tag.getData().get(3).getString("ID"));
		// The same tag is prepared again with site 2's context, so its data follows the new site.
		tag.setContext(siteContext(2));
		tag.prepareData();
		assertEquals(1, tag.getData().getRowCount());
	}

	@Test
	public void registerStatTagCountsAllAndTodaysMembers() {
		MemberRegisterStatTag tag = new MemberRegisterStatTag();
		tag.setContext(siteContext(2));
		tag.setLoadToday(true);
		tag.prepareData();
		// The counts come from direct SQL rather than fixed numbers; the today count uses
		// current_date.
		assertEquals(count("select count(1) from ZCMember where SiteID=2"), tag.getData().get(0).getLong("MemberCount"));
		assertEquals(count("select count(1) from ZCMember where SiteID=2 and AddTime>=current_date"), tag.getData().get(0).getLong("TodayCount"));
	}

	@Test
	public void readerRecordTagWritesItsScriptForRecordedContentsOnly() {
		TemplateContext context = new TemplateContext();
		context.addDataVariable("FrontAppContext", "http://front/");
		Mapx<String, Object> content = new Mapx<>();
		content.put("ID", 101);
		context.addDataVariable("Content", content);
		MemberReaderRecord tag = new MemberReaderRecord();
		tag.setContext(context);
		tag.onTagStart();
		// The script URL is FrontAppContext followed by member/readContent?CID= and the content
		// ID.
		assertTrue(context.getOutput().contains("http://front/member/readContent?CID=101"));
		content.put("ID", 103);
		TemplateContext other = new TemplateContext();
		other.addDataVariable("Content", content);
		tag.setContext(other);
		tag.onTagStart();
		// Content 103 in a fresh context must produce no output at all.
		assertEquals("", other.getOutput());
	}

	@Test
	public void memberTemplateContextHoldsTheLoggedInMember() {
		ExtendManager.registerAction(MemberTemplateInit.ID, new TemplateInit());
		// Member 1 is set as logged in before getContext reads the member.
		Member.setUID(1);
		Member.setLogin(true);
		AbstractExecuteContext context = new MemberTemplate().getContext(1, true);
		Mapx<String, Object> member = context.evalMap("Member");
		assertEquals("alice", member.getString("UserName"));
		// GenderRadio is HTML with the F option checked.
		assertTrue(member.getString("GenderRadio").contains("value=\"F\" checked"));
		assertEquals("会员", member.getString("MemberLevel"));
		assertEquals(120L, member.getLong("MemberDefaultTypeScore"));
		assertEquals("[vip]", member.getString("MemberRole"));
		assertTrue(member.containsKey("Hobby"));
		assertEquals(1L, context.evalLong("Site.ID"));
		// Extra comes from TemplateInit, with "uid" plus 1.
		assertEquals("uid1", context.eval("Extra"));
	}
}
