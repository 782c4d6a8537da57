/*
 * Lets administrators create, edit, delete and activate or deactivate site members, and adjust
 * their scores by hand. It also binds a member's levels and scores to list controls, serves public
 * score leaderboards as JSON text, and prepares and handles member-side resource selection and
 * upload. Request values are read through $V/$L/Request, and results are written through
 * $S/Response. Each write method stages its changes on the request's current transaction and runs
 * the matching Before extension hooks on that transaction, so they can add changes. After-hooks
 * and success messages run only when that single commit succeeds.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.code.CatalogResourceTypeCode;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.resource.ResourceManager;
import com.fenvoza.contentcore.resource.ResourceUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.IMemberType;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.service.LevelTypeService;
import com.fenvoza.member.service.MemberTypeService;
import com.fenvoza.member.service.ScoreTypeService;
import com.fenvoza.member.util.MemberCache;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberBranch;
import com.fenvoza.schema.ZCMemberFavorites;
import com.fenvoza.schema.ZCMemberLevelRela;
import com.fenvoza.schema.ZCMemberScoreLog;
import com.fenvoza.schema.ZCMemberScoreRela;
import com.fenvoza.schema.ZCResources;
import com.fenvoza.schema.ZCScoreOperate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Alias("Member")
public class MemberUI extends UIFacade {

	@Priv("Member.Information.Add")
	public void add() {
		// An existing member whose UserName or Email equals either submitted value blocks the
		// insert before any transaction work starts.
		String userName = new Q("select UserName from ZCMember where UserName=? or Email=?", $V("UserName"),
				$V("Email")).executeString();
		if (StringUtil.isNotEmpty(userName)) {
			fail(Lang.get("Member.ErrorMsg.3"));
			return;
		}
		Transaction trans = Current.getTransaction();
		ZCMember member = new ZCMember();
		member.setValue(Request);
		// A type that MemberTypeService does not know, such as a blank or misspelled value, falls
		// back to "common".
		String type = member.getType();
		if (MemberTypeService.getInstance().get(type) == null) {
			type = "common";
		}
		member.setType(type);
		member.setID(NoUtil.getMaxID("ZCMemberID"));
		// Both UserName and SourceUserName end up holding the lowercased name, because the copy is
		// taken after lowercasing.
		member.setUserName(member.getUserName().toLowerCase());
		member.setSourceUserName(member.getUserName());
		member.setSiteID(SiteBL.getCurrentSite());
		// setValue copied the plain password from the request, and this overwrites it with the
		// value PasswordUtil produces, so the plain text is not persisted.
		member.setPassword(PasswordUtil.generate(member.getPassword()));
		member.setAddTime(new Date());
		member.setAddUser(User.getUserName());
		member.setSource("system");
		// The member insert, extension fields and level rows are staged first, so the two Before
		// hooks see the full set of pending changes and can add their own before the one commit.
		trans.add(member, Transaction.INSERT);
		MemberBL.saveExtendData(member, Request, trans);
		LevelBL.changeLevel(member, trans);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberAdd", trans, member, Request);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, Request);
		// Request fields are echoed into Response and AfterMemberAdd runs only after a successful
		// commit, so hooks never see a member that was rolled back.
		if (trans.commit()) {
			Response.putAll(Request);
			ExtendManager.invoke("com.fenvoza.member.AfterMemberAdd", member, Response);
			success(Lang.get("Common.AddSuccess"));
		} else {
			fail(Lang.get("Common.AddFailed"));
		}
	}

	@Priv
	public void bindMemberLevels(ListAction la) {
		String sql = "select b.* from ZCMemberLevelRela a, ZCMemberLevel b where a.LevelID=b.ID and a.MemberID=?";
		Q qb = new Q(sql, $V("ID"));
		DataTable dt = qb.fetch();
		for (DataRow dr : dt) {
			// Appending "?" and the current time makes each icon URL differ between calls, so a
			// previously cached image is not reused.
			dr.set("Icon", dr.getString("Icon") + "?" + new Date());
		}
		// Every row gets the same preview prefix of the current site, for building full icon URLs
		// in the list template.
		dt.insertColumn("PreviewPrefix", SiteBL.getPreviewPrefix(SiteBL.getCurrentSite()));
		LevelTypeService.decode(dt);
		la.bindData(dt);
	}

	@Priv
	public void bindMemberScores(DataListAction dla) {
		long id = $L("ID");
		// A missing ID and an ID with no member row both fail with the same message.
		if (id == 0) {
			fail(Lang.get("Member.ErrorMsg.6"));
			return;
		}
		ZCMember member = new ZCMember();
		member.setID(id);
		if (!member.fill()) {
			fail(Lang.get("Member.ErrorMsg.6"));
			return;
		}
		Mapx<String, Long> scoreMap = MemberScoreBL.getScoreMap(member.getID());
		// A member without any score rows still shows one row, ScoreType "Default" with Score 0,
		// instead of an empty list.
		if (scoreMap.size() == 0) {
			scoreMap.put("Default", 0L);
		}
		DataTable dt = new DataTable();
		dt.insertColumns("ScoreType", "Score");
		for (String key : scoreMap.keySet()) {
			dt.insertRow(key, scoreMap.get(key));
		}

		ScoreTypeService.decode(dt);
		dla.bindData(dt);
	}

	@Priv("Member.Information.Delete")
	public void del() {
		// IDs is a comma-separated list that goes straight into the in() condition below.
		String IDs = $V("IDs");
		if (StringUtil.isEmpty(IDs)) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		Transaction trans = Current.getTransaction();

		Q qb = new Q().where().in("ID", IDs);
		DAOSet<ZCMember> members = new ZCMember().query(qb);
		if (members.size() > 0) {
			trans.add(members, Transaction.DELETE);
			// All deleted user names are collected first, so each branch's manager list is
			// filtered against every deleted member, not only the one being visited.
			List<String> usernames = new ArrayList<>();
			for (ZCMember member : members) {
				usernames.add(member.getUserName());
			}
			DAOSet<ZCMemberBranch> branches = new DAOSet<>();
			for (int i = 0; i < members.size(); i++) {
				long uid = members.get(i).getID();
				String username = members.get(i).getUserName();

				// Remove the deleted members from the branch manager lists
				DAOSet<ZCMemberBranch> branchRelaSet = new ZCMemberBranch()
						.query(new Q().where().like("Manager", username));
				if (branchRelaSet.size() > 0) {
					for (int j = 0; j < branchRelaSet.size(); j++) {
						String managers = branchRelaSet.get(j).getManager();
						if (ObjectUtil.notEmpty(managers)) {
							// Manager holds comma-separated user names. For example, with
							// "ann,bob,cy" and bob deleted, the rebuilt value is "ann,cy". The
							// comma is added only between names that are kept.
							String[] arr = managers.split("\\,");
							StringBuilder sb = new StringBuilder();
							for (String user : arr) {
								if (!usernames.contains(user)) {
									if (sb.length() != 0) {
										sb.append(",");
									}
									sb.append(user);
								}
							}
							managers = sb.toString();
							branchRelaSet.get(j).setManager(managers);
						}
					}
					// A branch matched for several deleted members is queried, updated and added
					// to branches once per match.
					trans.update(branchRelaSet);
					branches.addAll(branchRelaSet);
				}

				// Score totals, score logs, level links and favorites of each member are deleted
				// in the same transaction as the member, so none of them outlives it.
				DAOSet<ZCMemberScoreRela> scoreRelaSet = new ZCMemberScoreRela()
						.query(new Q("where MemberID=?", uid));
				if (scoreRelaSet.size() > 0) {
					trans.add(scoreRelaSet, Transaction.DELETE);
				}
				DAOSet<ZCMemberScoreLog> scoreLogSet = new ZCMemberScoreLog()
						.query(new Q("where MemberID=?", uid));
				if (scoreLogSet.size() > 0) {
					trans.add(scoreLogSet, Transaction.DELETE);
				}
				DAOSet<ZCMemberLevelRela> levelRelaSet = new ZCMemberLevelRela()
						.query(new Q("where MemberID=?", uid));
				if (levelRelaSet.size() > 0) {
					trans.add(levelRelaSet, Transaction.DELETE);
				}
				DAOSet<ZCMemberFavorites> favoritesSet = new ZCMemberFavorites()
						.query(new Q("where MemberID=?", uid));
				if (favoritesSet.size() > 0) {
					trans.add(favoritesSet, Transaction.DELETE);
				}
			}
			// The hook receives the transaction so it can stage its own cleanup before the shared
			// commit.
			ExtendManager.invoke("com.fenvoza.member.BeforeMemberDelete", members, trans);
			if (trans.commit()) {
				// Cached branch entries are dropped only after commit, so a failed delete leaves
				// the cache matching the database.
				for (ZCMemberBranch branch : branches) {
					MemberCache.removeBranch(branch.getBranchInnerCode());
				}
				ExtendManager.invoke("com.fenvoza.member.AfterMemberDelete", members);
				success(Lang.get("Common.DeleteSuccess"));
				return;
			}
		}
		// Reached both when no member matched the IDs and when the commit failed.
		fail(Lang.get("Common.DeleteFailed"));
	}

	@Priv
	public DataTable getMemberModels() {
		// Lists the metadata models owned by the current site with owner type "MemberField", as
		// Code and Name columns.
		return new Q("select Code, Name from ZDMetaModel where OwnerID=? and OwnerType=?", SiteBL.getCurrentSite(), "MemberField").fetch();
	}

	@Priv(login = false)
	public void getMemberScoreTop() {
		// A missing or zero PageSize gives 10 rows per page. Note that the page index is read from
		// "pageIndex", in lower camel case.
		int pageSize = Request.getInt("PageSize");
		if (pageSize == 0) {
			pageSize = 10;
		}
		int pageIndex = Request.getInt("pageIndex");
		Q qb = new Q(
				"select b.ID, b.UserName, a.ScoreType, a.Score from ZCMemberScoreRela a, ZCMember b where a.MemberID=b.ID");
		// Without ScoreType, rows for all score types are mixed into one ranking.
		if (StringUtil.isNotEmpty($V("ScoreType"))) {
			qb.append(" and a.ScoreType=?", $V("ScoreType"));
		}
		qb.append(" order by a.Score desc");
		DataTable dt = qb.fetch(pageSize, pageIndex);
		List<String> list = new ArrayList<>();
		for (DataRow dr : dt) {
			list.add(JSON.toJSONString(dr.toMapx()));
		}
		// ArrayList.toString wraps the JSON objects in brackets and separates them with ", ", so
		// two rows give text like [{...}, {...}], which parses as a JSON array.
		$S("MemberScoreTop", list.toString());
		success(Lang.get("Common.ExecuteSuccess"));
	}

	@Priv(login = false)
	public void getMemberScoreTopByTime() {
		int pageSize = Request.getInt("PageSize");
		if (pageSize == 0) {
			pageSize = 10;
		}
		int pageIndex = Request.getInt("pageIndex");
		// Without ScoreType the method returns without reporting success or failure.
		if (StringUtil.isEmpty($V("ScoreType"))) {
			return;
		}
		Q qb = new Q(
				"select b.ID, b.UserName, SUM(a.ScoreValue) Score from ZCMemberScoreLog a left join  ZCMember b on a.memberid = b.id  where a.ScoreType=? ", $V("ScoreType"));
		String period = $V("Period");
		// Only "month" selects the last month. Any other Period, including none, uses the last
		// seven days.
		if ("month".equals(period)) {
			qb.append(" and a.AddTime > ?", DateUtil.addMonth(new Date(), -1));
		} else {
			qb.append(" and a.AddTime > ?", DateUtil.addDay(new Date(), -7));
		}
		qb.append(" group by b.ID,b.username,a.memberid order by Score desc");
		DataTable dt = qb.fetch(pageSize, pageIndex);
		List<String> list = new ArrayList<>();
		for (DataRow dr : dt) {
			list.add(JSON.toJSONString(dr.toMapx()));
		}
		$S("MemberScoreTop", list.toString());
		success(Lang.get("Common.ExecuteSuccess"));
	}

	@Priv
	public DataTable getMemberTypes() {
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "Name");
		// One row per registered member type, with its extend-item ID and name.
		for (IMemberType mt : MemberTypeService.getInstance().getAll()) {
			dt.insertRow(mt.getExtendItemID(), mt.getExtendItemName());
		}
		return dt;
	}

	@Priv("Member.Information")
	public void init() {
		long id = $L("ID");
		// ID 0 means a blank form for a new member, so only the current site is put into Request.
		if (id != 0) {
			ZCMember member = new ZCMember();
			member.setID(id);
			// The result of fill is not checked, so an unknown ID yields a response built from an
			// unfilled member.
			member.fill();
			Response.putAll(member.toMapx());
			// The mask replaces the stored password hash in the response. save() treats this exact
			// mask as "unchanged".
			$S("Password", "********");
			String sitePath = SiteUtil.getDAO(member.getSiteID()).getPath();
			$S("SitePath", sitePath);
			$S("LogoFileSrc", "../preview/" + sitePath + "/" + member.getLogoFile());
			Request.put("SiteID", member.getSiteID());
			if (StringUtil.isEmpty(member.getLogoFile())) {
				// Without a logo, a file name is proposed by hashing the ID and user name
				// concatenated. For example, ID 12 and "ann" hash the string "12ann".
				$S("LogoFileName", StringUtil.md5Hex(member.getID() + member.getUserName()));
			}
			// The hook gets the ID as a string and can add values to Response.
			ExtendManager.invoke("com.fenvoza.member.BeforeMemberInit", member.getID() + "", Response);
			String branchName = new Q("select name from ZCMemberBranch where branchInnercode=?", member.getBranchInnerCode()).executeString();
			// The branch name found by inner code goes through LangUtil.get before it is
			// displayed.
			$S("BranchName", LangUtil.get(branchName));
		} else {
			Request.put("SiteID", SiteBL.getCurrentSite());
		}
	}

	@Priv
	public void Intervention() {
		long memberID = $L("ID");
		// Score is a delta added to the member's current total for ScoreType, so a negative value
		// lowers it.
		int score = Request.getInt("Score");
		String scoreType = $V("ScoreType");
		if (memberID == 0L) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		ZCMemberScoreRela rela = new ZCMemberScoreRela();
		rela.setMemberID(memberID);
		rela.setScoreType(scoreType);
		// A separate transaction is kept for the level change, because the level must be computed
		// from the score once it is committed.
		Transaction trans = new Transaction();
		// When a score row for this member and type is found, the delta is added to it. Otherwise
		// a new row starts with the delta as its score.
		if (rela.fill()) {
			rela.setScore(rela.getScore() + score);
			rela.setModifyTime(new Date());
			rela.setModifyUser(User.getUserName());
			Current.getTransaction().update(rela);
		} else {
			rela.setScore(score);
			rela.setAddTime(new Date());
			rela.setAddUser(User.getUserName());
			Current.getTransaction().insert(rela);
		}
		// Both branches write the same log entry. The first takes Type from the matched operation,
		// whose Code the query already restricts to "Intervention". TypeID is the current time in
		// milliseconds.
		DAOSet<ZCScoreOperate> set = new ZCScoreOperate().query(new Q("where SiteID=? and Code=?", SiteBL.getCurrentSite(), "Intervention"));
		if (set != null && set.size() > 0) {
			ZCMemberScoreLog log = new ZCMemberScoreLog();
			log.setID(NoUtil.getMaxID("ZCMemberScoreLogID"));
			log.setMemberID(memberID);
			log.setType(set.get(0).getCode());
			log.setTypeID(System.currentTimeMillis());
			log.setScoreType(scoreType);
			log.setScoreValue(score);
			log.setDescription("@{Member.Operation.Intervention}");
			log.setAddTime(new Date());
			log.setAddUser("system");
			Current.getTransaction().insert(log);
		} else {
			ZCMemberScoreLog log = new ZCMemberScoreLog();
			log.setID(NoUtil.getMaxID("ZCMemberScoreLogID"));
			log.setMemberID(memberID);
			log.setType("Intervention");
			log.setTypeID(System.currentTimeMillis());
			log.setScoreType(scoreType);
			log.setScoreValue(score);
			log.setDescription("@{Member.Operation.Intervention}");
			log.setAddTime(new Date());
			log.setAddUser("system");
			Current.getTransaction().insert(log);
		}
		if (Current.getTransaction().commit()) {
			// The level is recalculated only after the new score has been committed
			LevelBL.changeLevel(memberID, trans);
			trans.commit();
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

	@Priv("Member.Information.Edit")
	public void save() {
		long id = $L("ID");
		if (id == 0) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		// The e-mail must not belong to any other member. The member's own row is excluded by ID,
		// so keeping the same e-mail passes.
		if (StringUtil.isNotEmpty($V("Email"))) {
			int count = new Q("select count(1) from ZCMember where Email=? and ID<>?", $V("Email"), id).executeInt();
			if (count > 0) {
				fail(Lang.get("Member.ErrorMsg.3"));
				return;
			}
		}
		Transaction trans = Current.getTransaction();
		ZCMember member = new ZCMember();
		member.setID(id);
		member.fill();
		// The stored hash is captured before setValue overwrites the password field with the
		// submitted text.
		String oldPassword = member.getPassword();
		member.setValue(Request);
		// A blank password or the unchanged mask from init() keeps the old hash. Any other value
		// is hashed as the new password.
		if (StringUtil.isNotEmpty($V("Password")) && !"********".equals($V("Password"))) {
			member.setPassword(PasswordUtil.generate($V("Password")));
		} else {
			member.setPassword(oldPassword);
		}
		member.setModifyTime(new Date());
		member.setModifyUser(User.getUserName());
		trans.add(member, Transaction.UPDATE);
		MemberBL.saveExtendData(member, Request, trans);

		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, Request);
		if (trans.commit()) {
			ExtendManager.invoke("com.fenvoza.member.AfterMemberEdit", member, Request);
			success(Lang.get("Common.SaveSuccess"));
		} else {
			fail(Lang.get("Common.SaveFailed"));
		}
	}

	@Priv(loginType = Priv.LoginType.Member)
	public void initResourceDialog() {
		// Picks the selector page by resource type. Anything that is not image, file or video,
		// including an empty type, opens the audio selector.
		if (CatalogResourceTypeCode.isImage($V("ResourceType"))) {
			$S("SelectorURL", "imageResources.zhtml");
		} else if (CatalogResourceTypeCode.isFile($V("ResourceType"))) {
			$S("SelectorURL", "fileResources.zhtml");
		} else if (CatalogResourceTypeCode.isVideo($V("ResourceType"))) {
			$S("SelectorURL", "videoResources.zhtml");
		} else {
			$S("SelectorURL", "audioResources.zhtml");
		}
		// Defaults to multiple selection when the caller gives no input type.
		if (StringUtil.isEmpty($V("InputType"))) {
			$S("InputType", "checkbox");
		}
	}

	@Priv(loginType = Priv.LoginType.Member)
	public void resourceUploadInit() {
		// An explicit ManualAllowType overrides all type-based extension rules.
		if (StringUtil.isNotNull(Request.getString("ManualAllowType"))) {
			$S("AllowType", Request.getString("ManualAllowType"));
		} else {
			String allowType = ResourceUtil.getResourceAllowType($V("ResourceType"));
			boolean isWin7 = Config.getValue("System.OSName").indexOf("Windows 7") > -1;
			boolean isFirefox = false;
			if (Request.getHeaders().containsKey("user-agent")) {
				isFirefox = Request.getHeaders().getString("user-agent").indexOf("Firefox") > -1;
			}
			// Only for the "file" type on a Windows 7 host with a Firefox user agent, the allowed
			// extensions are replaced by a fixed list.
			if ("file".equals($V("ResourceType")) && isWin7 && isFirefox) {
				allowType = "bmp,gif,jpg,png,flv,mkv,rmvb,avi,wmv,mp3,wav,wma,doc,ppt,txt,xls,docx,pptx,xlsx,swf,pdf";
			}
			$S("AllowType", allowType);
		}
		long siteID = $L("SiteID");
		// With no SiteID, the site is derived from a numeric, non-zero CatalogID. A lookup result
		// of 0 leaves siteID at 0.
		if ($L("SiteID") == 0L && NumberUtil.isLong($V("CatalogID"))
				&& !"0".equals($V("CatalogID"))) {
			long id = CatalogUtil.getSiteID($L("CatalogID"));
			if (id != 0L) {
				siteID = id;
			}
		}
		$S("Prefix", SiteUtil.getPreviewPrefix(siteID));
	}

	@Priv(loginType = Priv.LoginType.Member)
	public void uploadImage(UploadAction ua) {
		long innerCodeID = $L("ID");
		int width = Request.getInt("Width");
		int height = Request.getInt("Height");
		long siteID = $L("SiteID");
		// The logged-in member's name is used first. The AddUser request value is used only when
		// no member name is available.
		String adduser = Member.getUserName();
		if (StringUtil.isEmpty(adduser) && StringUtil.isNotEmpty(Request.getString("AddUser"))) {
			adduser = Request.getString("AddUser");
		}

		ResourceManager rm = new ResourceManager(adduser, Current.getTransaction());
		FileItem fileItem = ua.getFirstFile();
		// A null result from the resource manager ends the upload before the file is stored or
		// anything is committed.
		ZCResources r = rm.add(fileItem.getName(), fileItem.getSize(), innerCodeID, siteID);
		if (r != null) {
			ResourceBL.addResourceFile(fileItem, r);
		} else {
			fail(Lang.get("Contentcore.UploadFailure"));
			return;
		}
		if (Current.getTransaction().commit()) {
			$S("ResourceID", r.getID());
			success(Lang.get("Contentcore.UploadSuccess"));
			// Images get a logo path sized to the requested Width and Height. Other types return
			// their plain resource path.
			if (CatalogResourceTypeCode.isImage(r.getResourceType())) {
				$S("ResourcePath", ResourceUtil.getResourceLogoFile(r, width, height));
				$S("Spath", SiteBL.getPreviewPrefix(r.getSiteID()) + ResourceUtil.getResourceLogoFile(r));
			} else {
				$S("ResourcePath", r.getPath());
				$S("Spath", SiteBL.getPreviewPrefix(r.getSiteID()) + ResourceUtil.getResourceLogoFile(r));
			}
			$S("Path", r.getPath());
			$S("PreviewPrefix", SiteBL.getPreviewPrefix(r.getSiteID()));
			$S("OldName", r.getOldName());
			$S("LogoFile", r.getLogoFile());
		} else {
			fail(Lang.get("Contentcore.UploadFailure"));
		}
	}

	@Priv("Member.Information.Active")
	public void setMemberStatus() {
		String opType = $V("OpType");
		String ids = $V("IDs");
		// IDs are concatenated into the SQL, so only digits, commas and blanks are accepted
		if (StringUtil.isEmpty(ids) || !ids.matches("[\\d,\\s]+")) {
			fail(Lang.get("Common.InvalidID"));
			return;
		}
		Q q = new Q("update ZCMember");
		// "active" in any letter case sets Status to Y. Any other OpType, including none, sets it
		// to N.
		if ("active".equalsIgnoreCase(opType)) {
			q.append(" set Status=?", "Y");
		} else {
			q.append(" set Status=?", "N");
		}
		// The pattern check above lets input such as "3, 5,7" through, and it is inserted as
		// written.
		q.append(" where ID in(" + ids + ")");
		Current.getTransaction().add(q);
		if (Current.getTransaction().commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}
}
