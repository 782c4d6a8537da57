/*
 * Handles the member level pages of the current site: listing, loading a level into a form,
 * adding, saving, deleting and reordering ZCMemberLevel rows. Writes go through the request's
 * transaction. The "Member"/"MemberLevel" cache entry for a level is set, replaced or removed only
 * after that commit succeeds. Level names must be unique within the current site, which
 * isNameExists checks before add and save.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.ILevelType;
import com.fenvoza.member.service.LevelTypeService;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.schema.ZCMemberLevel;
import com.fenvoza.schema.ZCMemberLevelRela;

import java.util.Date;

@Alias("MemberLevel")
public class MemberLevelUI extends UIFacade {
	@Priv("Member.Level")
	public void bindList(DataListAction dla) {
		// The current site's levels, optionally of one LevelType, highest Weight first; the Prefix
		// column gives each row the site's preview prefix.
		Q qb = new Q("select * from ZCMemberLevel where SiteID=?", SiteBL.getCurrentSite());
		if (StringUtil.isNotEmpty($V("LevelType"))) {
			qb.append(" and LevelType=?", $V("LevelType"));
		}
		qb.append(" order by Weight desc");
		DataTable dt = qb.fetch();
		LevelTypeService.decode(dt);
		dt.insertColumn("Prefix", SiteUtil.getPreviewPrefix(SiteBL.getCurrentSite()));
		for (DataRow dr : dt) {
			// Appending the current time gives each listing a distinct icon URL, e.g.
			// "icon.png?<millis>".
			dr.set("icon", dr.get("icon") + "?" + System.currentTimeMillis());
		}
		dla.bindData(dt);
	}

	@Priv("Member.Level")
	public void quickEdit() {
		long id = $L("ID");
		// An absent or zero ID leaves the response empty.
		if (id == 0L) {
			return;
		}
		ZCMemberLevel level = new ZCMemberLevel();
		level.setID(id);
		level.setSiteID(SiteBL.getCurrentSite());
		level.fill();
		Response.putAll(level.toMapx());
		$S("Path", "upload/member/level/");
		$S("SitePath", SiteUtil.getPath(level.getSiteID()));
		$S("IconSrc", "../preview/" + SiteUtil.getPath(level.getSiteID()) + "/"
				+ level.getIcon() + "?" + new Date());
		// The extend item name is shown through Lang when a non-empty translation exists;
		// otherwise the raw name is used.
		String levelTypeName = LevelTypeService.getInstance().get(
				level.getLevelType()).getExtendItemName();
		if (StringUtil.isNotEmpty(Lang.get(levelTypeName))) {
			levelTypeName = Lang.get(levelTypeName);
		}
		$S("LevelTypeName", levelTypeName);
	}

	@Priv("Member.Level")
	public void init() {
		long id = $L("ID");
		// ID 0 means a new level, so only the site and upload path fields are filled.
		if (id != 0L) {
			ZCMemberLevel level = new ZCMemberLevel();
			level.setID(id);
			level.fill();
			Response.putAll(level.toMapx());
			$S("IconSrc", "../preview/"
					+ SiteUtil.getPath(SiteBL.getCurrentSite()) + "/"
					+ level.getIcon());
		}
		$S("SiteID", SiteBL.getCurrentSite());
		$S("Path", "upload/member/level/");
		$S("SitePath", SiteUtil.getPath(SiteBL.getCurrentSite()));
	}

	@Priv("Member.Level")
	public DataTable getLevelTypes() {
		DataTable dt = new DataTable();
		dt.insertColumns("Value", "Text");
		// One Value/Text row for each registered level type.
		for (ILevelType levelType : LevelTypeService.getInstance().getAll()) {
			dt.insertRow(levelType.getExtendItemID(), levelType.getExtendItemName());
		}
		return dt;
	}

	@Priv("Member.Level.Add")
	public void add() {
		String name = $V("Name");
		// An empty name skips the uniqueness check; an id of 0 means no row is excluded from it.
		if (StringUtil.isNotEmpty(name) && isNameExists(name, 0L)) {
			fail(Lang.get("Common.Name") + Lang.get("Common.Exists"));
			return;
		}
		ZCMemberLevel level = new ZCMemberLevel();
		level.setID(NoUtil.getMaxID("ZCMemberLevelID"));
		level.setValue(Request);
		level.setSiteID(SiteBL.getCurrentSite());
		// New levels get the default Weight from OrderUtil.
		level.setWeight(OrderUtil.getDefaultOrder());
		level.setAddTime(new Date());
		level.setAddUser(User.getUserName());
		Current.getTransaction().insert(level);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.AddSuccess"));
			// The cache is filled only after the commit succeeds, so a failed insert leaves no
			// cache entry.
			CacheManager.set("Member", "MemberLevel", level.getID(), level);
		} else {
			fail(Lang.get("Common.AddFailed"));
		}
	}

	@Priv("Member.Level.Edit")
	public void save() {
		long id = $L("ID");
		if (id == 0L) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}

		String name = $V("Name");
		if (StringUtil.isNotEmpty(name) && isNameExists(name, id)) {
			fail(Lang.get("Common.Name") + Lang.get("Common.Exists"));
			return;
		}
		ZCMemberLevel level = new ZCMemberLevel();
		level.setID(id);
		// A missing row or a level belonging to another site is rejected as an invalid ID.
		if (!level.fill() || level.getSiteID() != SiteBL.getCurrentSite()) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		level.setValue(Request);
		// The request may carry ID or SiteID, so both are reset after setValue.
		level.setID(id);
		level.setSiteID(SiteBL.getCurrentSite());
		level.setModifyTime(new Date());
		level.setModifyUser(User.getUserName());
		Current.getTransaction().update(level);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.SaveSuccess"));
			CacheManager.remove("Member", "MemberLevel", id);
			CacheManager.set("Member", "MemberLevel", id, level);
		} else {
			fail(Lang.get("Common.SaveFailed"));
		}
	}

	@Priv("Member.Level.Delete")
	public void delete() {
		String IDs = $V("IDs");
		// checkID screens the ID list before it is used in the IN filters.
		if (!StringUtil.checkID(IDs)) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		Transaction trans = Current.getTransaction();
		Mapx<Long, ZCMemberLevel> delmap = new Mapx<Long, ZCMemberLevel>();
		// Levels are selected only within the current site, while relation rows are selected by
		// LevelID alone.
		Q qb = new Q().where().eq("SiteID", SiteBL.getCurrentSite()).and()
				.in("ID", IDs);
		DAOSet<ZCMemberLevel> levels = new ZCMemberLevel().query(qb);
		if (levels != null && levels.size() > 0) {
			for (ZCMemberLevel level : levels) {
				// Cache keys come from the levels actually found, so IDs of other sites are not
				// evicted.
				delmap.put(level.getID(), level);
			}
		}
		trans.deleteAndBackup(levels);
		Q qb1 = new Q().where().in("LevelID", IDs);
		DAOSet<ZCMemberLevelRela> relas = new ZCMemberLevelRela().query(qb1);
		trans.deleteAndBackup(relas);
		if (trans.commit()) {
			success(Lang.get("Common.DeleteSuccess"));
			if (delmap != null && delmap.size() > 0) {
				for (Long key : delmap.keySet()) {
					CacheManager.remove("Member", "MemberLevel", key);
				}
			}
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}

	@Priv
	public void dl1DataSort() {
		// A missing or non-numeric TargetOrderFlag makes parseLong throw before the checks below.
		long targetOrderFlag = Long.parseLong($V("TargetOrderFlag"));
		long id = $L("ID");
		if (id == 0L || targetOrderFlag <= 0L) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		ZCMemberLevel schema = new ZCMemberLevel();
		schema.setID(id);
		if (!schema.fill()) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		// Reordering is limited to the current site's levels through the where part passed to
		// OrderUtil.
		Q wherePart = new Q().and().eq("SiteID", SiteBL.getCurrentSite());
		OrderUtil.updateOrder(new ZCMemberLevel().table(), "Weight", targetOrderFlag, wherePart,
				schema, Current.getTransaction());
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	private boolean isNameExists(String name, long id) {
		// Counts same-named levels in the site; excluding the row's own ID lets save keep an
		// unchanged name.
		Q qb = new Q("select count(1) from ZCMemberLevel ").where().eq("Name", name)
				.and().eq("SiteID", SiteBL.getCurrentSite());
		if (id != 0L) {
			qb.and().ne("ID", id);
		}
		int count = qb.executeInt();
		if (count > 0) {
			return true;
		}
		return false;
	}

}
