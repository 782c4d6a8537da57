/*
 * Exports site 1 through the member core data user into a temporary file and reads it back as one
 * table per name. Every table is imported into a new site 3 through a site-ID map, and the import
 * is expected to write new level IDs into the same map. Site 3's data is then deleted, including
 * rows tied to its members rather than to the site, while site 1 must keep its branches. Import
 * and delete each run in one Transaction, and its commit result is asserted with the exception
 * message.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.service.CoreDataUserService;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** A site's member data exported, imported into another site with new IDs and inner codes, and deleted. */
public class SiteDataTest extends HostTestBase {
	@Test
	public void siteMemberDataIsExportedImportedAndDeleted() throws Exception {
		AbstractCoreDataUser user = CoreDataUserService.getInstance().get(MemberCoreDataUser.ID);
		File file = File.createTempFile("site", ".dat");
		Mapx<String, DataTable> tables;
		// Export and read share one open file; readFromBraf seeks back to the start before
		// reading.
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			user.onDataExport(1, braf);
			tables = CoreDataUserBL.readFromBraf(braf);
		} finally {
			// The file is deleted even when export fails; the tables are already in memory.
			file.delete();
		}
		assertEquals(count("select count(1) from ZCMemberLevel where SiteID=1"), tables.get("ZCMemberLevel").getRowCount());
		assertEquals(2, tables.get("ZCMemberBranch").getRowCount());

		new Q("insert into ZCSite (ID, Name, URL, Path) values (3, '导入站点', 'http://localhost:8080/site3/', 'site3')").executeNoQuery();
		Mapx<String, Mapx<String, String>> map = new Mapx<>();
		Mapx<String, String> sites = new Mapx<>();
		// Old site "1" maps to new "3"; both keys and values are strings.
		sites.put("1", "3");
		map.put("ZCSite.ID", sites);
		Transaction tran = new Transaction();
		for (Map.Entry<String, DataTable> e : tables.entrySet()) {
			// The map is passed to every call, so IDs one table adds to it can rewrite columns of
			// tables imported later.
			user.onDataImport(map, e.getKey(), e.getValue(), tran);
		}
		assertTrue(tran.commit(), tran.getExceptionMessage());
		// Inner codes are made anew rather than copied. The child's code is its parent's code plus
		// four digits.
		assertEquals("0002", new Q("select BranchInnerCode from ZCMemberBranch where SiteID=3 and ParentInnerCode='0'").executeString());
		assertEquals("00020001", new Q("select BranchInnerCode from ZCMemberBranch where SiteID=3 and ParentInnerCode='0002'").executeString());
		assertEquals(tables.get("ZCMemberLevel").getRowCount(), count("select count(1) from ZCMemberLevel where SiteID=3"));
		// No imported level keeps a site-1 ID.
		assertEquals(0, count("select count(1) from ZCMemberLevel a, ZCMemberLevel b where a.SiteID=3 and b.SiteID=1 and a.ID=b.ID"));
		// One map entry per exported level shows that import wrote its old-to-new IDs into the
		// map.
		assertEquals(map.get("ZCMemberLevel.ID").size(), tables.get("ZCMemberLevel").getRowCount());
		assertEquals(tables.get("ZCScoreOperate").getRowCount(), count("select count(1) from ZCScoreOperate where SiteID=3"));
		assertEquals(4, count("select count(1) from ZCMemberMenu where SiteID=3"));

		// Adds a site-3 member with a score log, a favorite and a site-3 role, so the delete has
		// dependent rows to remove.
		new Q("insert into ZCMember (ID, UserName, SiteID, Status, Source) values (90003, 'site3member', 3, 'Y', 'system')").executeNoQuery();
		new Q("insert into ZCMemberScoreLog (ID, MemberID, Type, ScoreType, ScoreValue) values (90003, 90003, 'Intervention', 'Default', 1)").executeNoQuery();
		new Q("insert into ZCMemberFavorites (MemberID, FavoritesType, FavoritesID) values (90003, 'Content', 101)").executeNoQuery();
		new Q("insert into ZCRole (RoleCode, SiteID) values ('site3role', 3)").executeNoQuery();
		tran = new Transaction();
		user.onSiteDelete(SiteUtil.getDAO(3), tran);
		assertTrue(tran.commit(), tran.getExceptionMessage());
		for (String table : new String[] { "ZCMember", "ZCMemberBranch", "ZCMemberLevel", "ZCScoreOperate", "ZCMemberMenu", "ZCRole" }) {
			assertEquals(0, count("select count(1) from " + table + " where SiteID=3"), table);
		}
		// These two tables are keyed by member, not by site, and must still be emptied.
		assertEquals(0, count("select count(1) from ZCMemberScoreLog where MemberID=90003") + count("select count(1) from ZCMemberFavorites where MemberID=90003"));
		// Deleting site 3 must leave site 1's two branches in place.
		assertEquals(2, count("select count(1) from ZCMemberBranch where SiteID=1"));
	}
}
