/*
 * Serves the member side of favorites: the favorites page, JSON endpoints to add and cancel a
 * favorite, and the list and type data that the page template binds to. Add and cancel hand the
 * change to FavoritesBL on the current request transaction. They then report the commit outcome as
 * a JSON status with a localized message. getList resolves the favorite type from the Type request
 * value, sets the template context's paging, fetches one page and rewrites internal links to full
 * URLs.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Priv.LoginType;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ServletUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.IFavoritesType;
import com.fenvoza.member.bl.FavoritesBL;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.service.FavoritesTypeService;
import com.fenvoza.member.template.MemberTemplate;

public class FavoritesUI extends UIFacade {

	@Priv(loginType = Priv.LoginType.Member)
	@Alias("member/favorites")
	@Interactive("member/template/member_favorites.template.html")
	public void init(ZAction za) {
		// Without a SiteID nothing is rendered. A member who lacks the menu privilege named by
		// Current is redirected to the site's home URL.
		long siteID = $L("SiteID");
		if (siteID == 0) {
			return;
		}
		if (!MenuBL.checkPriv(siteID, $V("Current"))) {
			za.redirect(SiteUtil.getDAO(siteID).getURL());
			return;
		}
		MemberTemplate it = new MemberTemplate();
		AbstractExecuteContext context = it.getContext(siteID, User.isLogin());
		// Title is decoded from the raw query string and put back into Request, so the template
		// sees the decoded form.
		String title = ServletUtil.getChineseParameter(Request.getQueryString(), "Title");
		Request.put("Title", title);
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}

	@Priv(loginType = LoginType.Member)
	@Alias("MemberFavorites/cancel")
	public void cancelFavorites(ZAction za) {
		JSONObject map = new JSONObject();
		long favID = $L("fid");
		String fType = $V("ftype");
		// Responds with a numeric status of 0 or 1, while addFavorites uses booleans. FavoritesBL
		// takes the type before the ID here, but the ID before the type when adding.
		if (favID == 0 || StringUtil.isEmpty(fType)) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.Favorites.ErrorMsg"));
			za.end(map.toString());
			return;
		}
		FavoritesBL.cancelFavorites(Member.getUID(), fType, favID, Current.getTransaction());
		if (Current.getTransaction().commit()) {
			map.put("status", 1);
			map.put("message", Lang.get("Common.ExecuteSuccess"));
			za.end(map.toString());
		} else {
			map.put("status", 0);
			map.put("message", Lang.get("Common.ExecuteFailed"));
			za.end(map.toString());
		}
	}

	@Priv(loginType = LoginType.Member)
	@Alias("memberFavorites/add")
	public void addFavorites(ZAction za) {
		long favID = $L("ID");
		String fType = $V("FavType");
		JSONObject map = new JSONObject();
		if (favID == 0 || StringUtil.isEmpty(fType)) {
			map.put("status", false);
			map.put("message", Lang.get("Member.Favorites.ErrorMsg"));
			za.end(map.toString());
			return;
		}
		// Checks for an existing favorite first and answers with the HasFavorited message instead
		// of adding it again.
		if (FavoritesBL.hasFavorited(Member.getUID(), fType, favID)) {
			map.put("status", false);
			map.put("message", Lang.get("Member.Favorites.HasFavorited"));
			za.end(map.toString());
			return;
		}
		FavoritesBL.addFavorites(Member.getUID(), favID, fType, Current.getTransaction());
		if (Current.getTransaction().commit()) {
			map.put("status", true);
			map.put("message", Lang.get("Common.ExecuteSuccess"));
			za.end(map.toString());
		} else {
			map.put("status", false);
			map.put("message", Lang.get("Common.ExecuteFailed"));
			za.end(map.toString());
		}
	}

	@Priv(loginType = LoginType.Member)
	@Alias("Favorites.bindList")
	public DataTable getList(AbstractExecuteContext context) {
		String fType = $V("Type");
		long siteID = $L("SiteID");
		IFavoritesType favType = FavoritesTypeService.getInstance().get(fType);
		if (favType == null) {
			return new DataTable();
		}
		// PageIndex arrives 1-based, so 3 becomes context index 2. Zero or negative values pass
		// through unchanged, and a non-numeric value leaves the context's index as it was.
		if (NumberUtil.isInt($V("PageIndex"))) {
			int pageIndex = Integer.parseInt($V("PageIndex"));
			context.setPageIndex(pageIndex > 0 ? pageIndex - 1 : pageIndex);
		}
		// IsDesc is set before getCount and bindList because both of them receive Request.
		Request.put("IsDesc", "Y");
		context.setPageTotal(favType.getCount(Member.getUID(), Request));
		DataTable dt = FavoritesBL.bindList(favType, Member.getUID(), context.getPageSize(), context.getPageIndex(), Request);
		for (DataRow dr : dt) {
			if (InternalURLUtil.isInteralURL(dr.getString("Link"))) {
				String temp = InternalURLUtil.getActualURL(dr.getString("Link"), context);
				if (StringUtil.isNotEmpty(temp) && !temp.contains(":/")) {
					temp = SiteUtil.getURL(siteID);
					StringBuffer link = new StringBuffer();
					if (temp.lastIndexOf("/") == temp.length() - 1) {
						link.append(temp.substring(0, temp.length() - 1));
					} else {
						link.append(temp);
					}
					link.append(InternalURLUtil.getActualURL(dr.getString("Link"), context));
					dr.set("Link", link.toString());
				} else {
					dr.set("Link", InternalURLUtil.getActualURL(dr.getString("Link"), context));
				}
			}
		}
		return dt;
	}

	@Priv(loginType = LoginType.Member)
	@Alias("Favorites.getFavTypes")
	public DataTable getFavoritesTypes(AbstractExecuteContext context) {
		return FavoritesBL.getTypes();
	}

	@Priv(login = false)
	public void init() {
		$S("Flag", "ee6b3bde58583e8bdafe4bbb6e78988e69d83e68980e69c89");
	}
}
