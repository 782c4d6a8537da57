/*
 * Administers score operations: records in ZCScoreOperate that link an operation code and a score
 * type to a site. bindList lists the current site's records, keeping only those whose operation is
 * registered and whose plugin is enabled. bindSelectorList, getScoreTypes and
 * getScoreOperatePlugins build option tables from the registered operations, score types and their
 * plugins. add, save and del change records. add and save first run dupliCheck, which rejects a
 * second record with the same code, score type and site, and save and del drop the matching
 * MemberCache entries afterwards.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.plugin.PluginConfig;
import com.fenvoza.framework.extend.plugin.PluginManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.IScoreOperation;
import com.fenvoza.member.IScoreType;
import com.fenvoza.member.service.ScoreOperationService;
import com.fenvoza.member.service.ScoreTypeService;
import com.fenvoza.member.util.MemberCache;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCScoreOperate;

import java.util.Date;

@Alias("MemberScore")
public class ScoreUI extends UIFacade {
	@Priv
	public void bindList(DataListAction dla) {
		// Rows are always limited to the current site. The ScoreType filter is added only when
		// that parameter is present.
		Q qb = new Q("select * from ZCScoreOperate where SiteID=?", SiteBL.getCurrentSite());
		if (StringUtil.isNotEmpty($V("ScoreType"))) {
			qb.append(" and ScoreType=?", $V("ScoreType"));
		}
		DataTable dt = qb.fetch();
		// A row is kept only when its code is non-empty, resolves to a registered operation, and
		// that operation's plugin has a config that is enabled. Any other row is removed before
		// binding.
		dt = dt.filter(new Filter<DataRow>() {
			public boolean filter(DataRow obj) {
				String code = obj.getString("code");
				if (StringUtil.isNotEmpty(code)) {
					IScoreOperation iso = ScoreOperationService.getScoreOperation(code);// 获取该积分类型操作
					if (ObjectUtil.empty(iso)) {
						return false;
					}
					String pluginID = iso.getPluginID();
					PluginConfig pc = PluginManager.getInstance().getPluginConfig(pluginID);
					return pc != null && pc.isEnabled();
				} else {
					return false;
				}
			}
		});
		// Decoding runs after filtering, so only the kept rows are processed.
		ScoreTypeService.decode(dt);
		ScoreOperationService.decode(dt);
		dla.bindData(dt);
	}

	/**
	 * 积分操作的选择器列表
	 */
	@Priv
	public void bindSelectorList(DataListAction dla) {
		DataTable dt = new DataTable();
		// The selector has ID, Name and PluginName columns. A non-empty PluginID parameter limits
		// the list to that plugin.
		dt.insertColumns("ID,Name,PluginName".split(","));
		for (IScoreOperation item : ScoreOperationService.getInstance().getAll()) {
			if (StringUtil.isNotEmpty($V("PluginID")) && !item.getPluginID().equals($V("PluginID"))) {
				continue;
			}
			PluginConfig pc = PluginManager.getInstance().getPluginConfig(item.getPluginID());
			// Operations whose plugin has no config are left out of the selector.
			if (pc == null) {
				continue;
			}
			dt.insertRow(item.getExtendItemID(), item.getExtendItemName(), pc.getName());
		}
		dla.bindData(dt);
	}

	/**
	 * 获取积分类型列表
	 */
	@Priv
	public DataTable getScoreTypes() {
		DataTable dt = new DataTable();
		dt.insertColumns("Value,Text".split(","));
		for (IScoreType scoreType : ScoreTypeService.getInstance().getAll()) {
			dt.insertRow(scoreType.getExtendItemID(), scoreType.getExtendItemName());
		}
		return dt;
	}

	/**
	 * 获取积分操作定义来源的所属插件列表
	 */
	@Priv
	public DataTable getScoreOperatePlugins() {
		// The map is keyed by plugin ID, so several operations from one plugin produce one row
		// holding that plugin's name.
		Mapx<String, String> map = new Mapx<String, String>();
		for (IScoreOperation item : ScoreOperationService.getInstance().getAll()) {
			String pluginID = item.getPluginID();
			PluginConfig pc = PluginManager.getInstance().getPluginConfig(pluginID);
			if (pc == null) {
				continue;
			}
			map.put(pluginID, pc.getName());
		}
		return map.toDataTable();
	}

	@Priv
	public void initScoreOperation() {
		long id = $L("ID");
		// An ID of 0 puts nothing into the response.
		if (id == 0) {
			return;
		}
		ZCScoreOperate so = new ZCScoreOperate();
		so.setID(id);
		if (so.fill()) {
			Response.putAll(so.toMapx());
			// The score type's item name is passed through Lang.get to show a localized name.
			$S("ScoreTypeName", Lang.get(ScoreTypeService.getInstance().get(so.getScoreType()).getExtendItemName()));
		}
	}

	@Priv
	public void add() {
		// The code must name a registered operation before any database check is made.
		if (ScoreOperationService.getScoreOperation($V("Code")) == null) {// 验证操作代码是否正确
			fail(Lang.get("Member.Score.OperationCodeError"));
			return;
		}
		// Passing an id of 0 means no row is excluded from the duplicate count.
		if (dupliCheck($V("Code"), $V("ScoreType"), SiteBL.getCurrentSite(), 0)) {
			fail(Lang.get("Member.Score.DuplicateScoreTypeWithOperation"));
			return;
		}
		ZCScoreOperate so = new ZCScoreOperate();
		so.setValue(Request);
		// The ID comes from the ZCScoreOperateID sequence. Site, add time and user are set after
		// setValue, so request values cannot override them.
		so.setID(NoUtil.getMaxID("ZCScoreOperateID"));
		so.setSiteID(SiteBL.getCurrentSite());
		so.setAddTime(new Date());
		so.setAddUser(User.getUserName());
		if (so.insert()) {
			success(Lang.get("Common.AddSuccess"));
		} else {
			fail(Lang.get("Common.AddFailed"));
		}

	}

	/**
	 * 验证操作是否重复
	 * 
	 * @param id id大于0则代表更新验证，否则添加
	 * @return 存在重复时返回true
	 */
	public static boolean dupliCheck(String opType, String scoreType, long siteID, long id) {
		// This counts rows with the same code, score type and site. A positive id excludes that
		// row, so editing row 5 without changing its code or type passes unless another row
		// matches.
		Q qb = new Q("select count(1) from ZCScoreOperate where Code=? and ScoreType=? and SiteID=?", opType, scoreType, siteID);
		if (id > 0) {
			qb.append(" and id<>?", id);
		}
		if (qb.executeInt() > 0) {
			return true;
		}
		return false;
	}

	@Priv
	public void del() {
		String ids = $V("IDs");
		if (ObjectUtil.empty(ids)) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// IDs is used as the list for an ID IN clause.
		DAOSet<ZCScoreOperate> set = new ZCScoreOperate().query(new Q().where().in("ID", ids));
		if (set.deleteAndBackup()) {
			// Cache entries are removed only after the rows are deleted and backed up.
			for (ZCScoreOperate so : set) {
				MemberCache.removeScoreOperation(String.valueOf(so.getID()));
			}
			success(Lang.get("Common.DeleteSuccess"));
		} else {
			fail(Lang.get("Common.DeleteFailed"));
		}
	}

	@Priv
	public void save() {
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// The duplicate check runs before the row is loaded and excludes the row being edited.
		if(dupliCheck($V("Code"), $V("ScoreType"), SiteBL.getCurrentSite(),Long.parseLong($V("ID")))){
			fail(Lang.get("Member.Score.DuplicateScoreTypeWithOperation"));
			return;
		}
		
		ZCScoreOperate so = new ZCScoreOperate();
		so.setID(id);
		// An ID with no stored row fails as an invalid ID.
		if(!so.fill()){
			fail(Lang.get("Common.InvalidID"));
			return;			
		}
		// Request values are applied over the loaded row, and then the modify time and user are
		// stamped.
		so.setValue(Request);
		so.setModifyTime(new Date());
		so.setModifyUser(User.getUserName());
		if (so.update()) {
			// The cached operation for this ID is removed only after the update succeeds.
			MemberCache.removeScoreOperation(String.valueOf(id));
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailde"));
		}
	}
}
