/*
 * Connects the member module's site-level tables to core site export, import and deletion. Export
 * writes a site's branches, levels, score operations and menus in pages of 500. Import gets each
 * table back, gives rows fresh IDs or branch inner codes, and records old-to-new values in the
 * shared map so later tables can remap references. Site deletion backs up and removes those tables
 * and roles, then members with their score logs and favorites. Catalog and site-creation hooks do
 * nothing.
 */
package com.fenvoza.member;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberBranch;
import com.fenvoza.schema.ZCMemberFavorites;
import com.fenvoza.schema.ZCMemberLevel;
import com.fenvoza.schema.ZCMemberMenu;
import com.fenvoza.schema.ZCMemberScoreLog;
import com.fenvoza.schema.ZCRole;
import com.fenvoza.schema.ZCScoreOperate;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;

public class MemberCoreDataUser extends AbstractCoreDataUser {

	public static final String ID = "MemberCoreDataUser";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Member.MemberCoreDataUser");// 会员模块
	}

	/**
	 * Tables this user exports and imports. onDataImport matches these four names ignoring case
	 * and ignores any other table name.
	 */
	private static final String[] tableNames = { "ZCMemberBranch", "ZCMemberLevel", "ZCScoreOperate", "ZCMemberMenu" };

	public String[] getTableNames() {
		return tableNames;
	}

	/**
	 * Catalog hooks stay empty because every member table handled here is selected by SiteID, not
	 * by catalog.
	 */
	@Override
	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {

	}

	@Override
	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {

	}

	@Override
	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName, DataTable dt,
			Transaction tran) {

	}

	@Override
	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {

	}

	@Override
	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {

	}

	@Override
	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran) {

	}

	@Override
	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran) {

	}

	@Override
	public void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran) {
		// Row count is taken once and passed to every getMaxID call below.
		int total = dt.getRowCount();
		if (tableName.equalsIgnoreCase("ZCMemberBranch")) {
			// Holds old-to-new branch inner codes, published in map under
			// ZCMemberBranch.BranchInnerCode. It is also used to resolve each row's parent, so a
			// parent row must come before its children; export sorts branches by BranchInnerCode.
			Mapx<String, String> branchInnerCodes = new Mapx<String, String>();
			map.put("ZCMemberBranch.BranchInnerCode", branchInnerCodes);
			for (DataRow dr : dt) {
				String oldInnerCode = dr.getString("BranchInnerCode");
				String newInnerCode = "";
				// A ParentInnerCode of one character or less, such as 0, marks a top-level branch,
				// which takes the next code in the MemBranchInnerCode sequence. Any other branch
				// gets a code under its parent's already-remapped code.
				if (dr.getString("ParentInnerCode").length() <= 1) {
					newInnerCode = NoUtil.getMaxNo("MemBranchInnerCode", 4);
				} else {
					newInnerCode = NoUtil.getMaxNo("MemBranchInnerCode", branchInnerCodes.getString(dr.getString("ParentInnerCode")), 4);
				}
				// A top-level row finds no mapped parent and falls back to 0 below, so imported
				// roots keep the 0 marker.
				String parentInnerCode = branchInnerCodes.getString(dr.getString("ParentInnerCode"));
				dr.set("BranchInnerCode", newInnerCode);
				dr.set("ParentInnerCode", StringUtil.isEmpty(parentInnerCode) ? "0" : parentInnerCode);
				// Stored after the row is rewritten so later child rows can find this branch's new
				// code.
				branchInnerCodes.put(oldInnerCode, newInnerCode);

			}
			// setChangeData receives the SiteID-to-ZCSite.ID mapping before importDataTable writes
			// the rows inside tran.
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCMemberBranch.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCMemberLevel")) {
			// Each level gets a new ZCMemberLevelID number. The old-to-new pairs go into map under
			// ZCMemberLevel.ID for tables imported later.
			Mapx<String, String> memberLevelIDs = new Mapx<String, String>();
			map.put("ZCMemberLevel.ID", memberLevelIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCMemberLevelID", total));
				memberLevelIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCMemberLevel.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCScoreOperate")) {
			// Score operations and menus below use the same ID remapping, published as
			// ZCScoreOperate.ID and ZCMemberMenu.ID.
			Mapx<String, String> scoreOperateIDs = new Mapx<String, String>();
			map.put("ZCScoreOperate.ID", scoreOperateIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCScoreOperateID", total));
				scoreOperateIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCScoreOperate.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCMemberMenu")) {
			Mapx<String, String> memberMenuIDs = new Mapx<String, String>();
			map.put("ZCMemberMenu.ID", memberMenuIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCMemberMenuID", total));
				memberMenuIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCMemberMenu.class, dt, tran);
		}
	}

	@Override
	public void onSiteDelete(ZCSite site, Transaction tran) {
		// Site-scoped configuration goes first: menus, branches, levels, score operations and
		// roles are each fetched whole and handed to tran for backup and deletion.
		DAOSet<ZCMemberMenu> menus = new ZCMemberMenu().query(new Q("where SiteID=?", site.getID()));
		tran.deleteAndBackup(menus);

		DAOSet<ZCMemberBranch> branchs = new ZCMemberBranch().query(new Q("where SiteID=?", site.getID()));
		tran.deleteAndBackup(branchs);

		DAOSet<ZCMemberLevel> levels = new ZCMemberLevel().query(new Q("where SiteID=?", site.getID()));
		tran.deleteAndBackup(levels);

		DAOSet<ZCScoreOperate> ops = new ZCScoreOperate().query(new Q("where SiteID=?", site.getID()));
		tran.deleteAndBackup(ops);

		DAOSet<ZCRole> roleSet = new ZCRole().query(new Q("where SiteID=?", site.getID()));
		tran.deleteAndBackup(roleSet);
		// Members are paged 500 at a time, from the page getStartIndex returns down to page 0, so
		// rows removed from a later page cannot shift the offsets of pages not yet visited.
		int total = new Q("select count(1) from ZCMember where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCMember> members = new ZCMember().query(new Q("where SiteID=?", site.getID()), 500, i);
			for (ZCMember member : members) {
				// total is reused for per-member counts. The outer loop has already taken its
				// start index, so overwriting total does not change the member paging.
				total = new Q("select count(1) from ZCMemberScoreLog where MemberID=?", member.getID()).executeInt();
				for (int j = getStartIndex(total, 500); j >= 0; j--) {
					DAOSet<ZCMemberScoreLog> scoreLogs = new ZCMemberScoreLog().query(new Q("where MemberID=?", member.getID()), 500, j);
					tran.deleteAndBackup(scoreLogs);
				}
				total = new Q("select count(1) from ZCMemberFavorites where MemberID=?", member.getID()).executeInt();
				for (int j = getStartIndex(total, 500); j >= 0; j--) {
					DAOSet<ZCMemberFavorites> favorites = new ZCMemberFavorites().query(new Q("where MemberID=?", member.getID()), 500, j);
					tran.deleteAndBackup(favorites);
				}
			}
			// The member page is removed only after each member's score logs and favorites.
			tran.deleteAndBackup(members);
		}
	}

	public void onSiteCreate(ZCSite site, Transaction tran) {

	}

	@Override
	public void onDataExport(long siteID, RandomAccessFile braf) {
		// Branches are written first and sorted by BranchInnerCode, the order onDataImport needs
		// to resolve parents.
		Q qbBranch = new Q("select * from ZCMemberBranch where SiteID=? order by BranchInnerCode", siteID);
		int branchTotal = new Q("select count(1) from ZCMemberBranch where SiteID=?", siteID).executeInt();
		// Pages run while i*500 is below the count: 1200 rows give pages 0, 1 and 2, and zero rows
		// write nothing.
		for (int i = 0; i * 500 < branchTotal; i++) {
			DataTable dt = qbBranch.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCMemberBranch.class, braf);
		}

		// Levels, score operations and menus follow in that order, paged the same way without
		// sorting.
		Q qbLevel = new Q("select * from ZCMemberLevel where SiteID=?", siteID);
		int levelTotal = new Q("select count(1) from ZCMemberLevel where SiteID=?", siteID).executeInt();
		for (int i = 0; i * 500 < levelTotal; i++) {
			DataTable dt = qbLevel.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCMemberLevel.class, braf);
		}

		Q qbScoreOp = new Q("select * from ZCScoreOperate where SiteID=?", siteID);
		int scoreOpTotal = new Q("select count(1) from ZCScoreOperate where SiteID=?", siteID).executeInt();
		for (int i = 0; i * 500 < scoreOpTotal; i++) {
			DataTable dt = qbScoreOp.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCScoreOperate.class, braf);
		}

		Q qbMenu = new Q("select * from ZCMemberMenu where SiteID=?", siteID);
		int menuTotal = new Q("select count(1) from ZCMemberMenu where SiteID=?", siteID).executeInt();
		for (int i = 0; i * 500 < menuTotal; i++) {
			DataTable dt = qbMenu.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCMemberMenu.class, braf);
		}
	}

}
