/*
 * Handles the logged-in member's personal-info page, the save of its form and the upload of a logo
 * image. init checks the site and menu permission, copies the evaluated Member values into the
 * response, adds the current time and renders the template. save passes the request to
 * MemberFrontBL.savePersonalInfo and reports the result as a JSON status. uploadImage writes the
 * image under the site's member-logo directory, thumbnails it when needed and stores its relative
 * path on the member row.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.contentcore.util.ZImageUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Priv.LoginType;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.config.MemberLogoDirectory;
import com.fenvoza.member.property.MemberLogoHeight;
import com.fenvoza.member.property.MemberLogoWidth;
import com.fenvoza.member.template.MemberTemplate;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class PersonalInfoUI extends UIFacade {
	@Priv(loginType = LoginType.Member)
	@Alias("member/info")
	@Interactive("member/template/member_info.template.html")
	public void init(ZAction za) {
		long siteID = $L("SiteID");
		// A SiteID of 0 returns without writing any output.
		if (siteID == 0) {
			return;
		}
		if (!MenuBL.checkPriv(siteID, $V("Current"))) {
			za.redirect(SiteUtil.getDAO(siteID).getURL());
			return;
		}
		try {
			MemberTemplate mt = new MemberTemplate();
			AbstractExecuteContext cxt = mt.getContext(siteID, null, User.isLogin());
			// The evaluated Member map is put straight into the response, alongside the rendered
			// template.
			Current.getResponse().putAll(cxt.evalMap("Member"));
			// nowTime is the current time in milliseconds and is exposed to the template.
			cxt.addDataVariable("nowTime", System.currentTimeMillis());
			TemplateUtil.invokeInteractiveTemplate(cxt, za);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building or rendering the template is printed, and the member sees
			// a generic failure message.
			za.writeHTML(Lang.get("Common.ExecuteFailed"));
		}

	}

	@Priv(loginType = LoginType.Member)
	@Alias("PersonalInfoSave")
	public void save(ZAction za) {
		JSONObject map = new JSONObject();
		MemberFrontBL.savePersonalInfo(Request);
		// The outcome is read from Errorx rather than from a return value. On error, every
		// collected message follows the failure text after a full-width colon.
		if (Errorx.hasError()) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.SaveFailed") + "：" + Errorx.getAllMessage());
			za.end(map.toString());
		} else {
			map.put("status", 1);
			map.put("message", Lang.get("Common.SaveSuccess"));
			za.end(map.toString());
		}

	}

	@Priv(loginType = LoginType.Member)
	@Alias("PersonalInfo.uploadImage")
	public void uploadImage(UploadAction ua) {
		FileItem fileItem = ua.getFirstFile();
		// The extension is the text after the last dot, in lower case; "Photo.JPG" gives "jpg". It
		// must be one of the suffixes that ImageIO can read.
		String ext = fileItem.getName().substring(fileItem.getName().lastIndexOf(".") + 1).toLowerCase();
		if (!Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(ext)) {
			fail(Lang.get("Common.SaveFailed"));
			return;
		}
		// The file name is the MD5 hex of the UID joined with the user name, so a new upload with
		// the same extension replaces that member's earlier file.
		String fileName = StringUtil.md5Hex(Member.getUID() + Member.getUserName()) + "." + ext;
		// imagePath is relative to the site root and is the value stored on the member. realPath
		// is the absolute location on disk.
		String imagePath = MemberLogoDirectory.getValue() + fileName;
		String realPath = SiteUtil.getSiteRoot($L("SiteID")) + MemberLogoDirectory.getValue();
		// The directory is created before the file name is appended, so the write has a folder to
		// land in.
		FileUtil.mkdir(realPath);
		realPath += fileName;
		File newfile = new File(realPath);
		try {
			fileItem.write(newfile);
			int count = ZImageUtil.resetThumbnail(realPath);
			// When resetThumbnail returns 0, the image is thumbnailed to the logo width and height
			// taken from the site configuration.
			if (count == 0) {
				ZCSite site = SiteUtil.getDAO($L("SiteID"));
				int logoWidth = MemberLogoWidth.getValue(site.getConfigProps());// 从站点配置里面获取
				int logoHeight = MemberLogoHeight.getValue(site.getConfigProps());// 从站点配置里面获取
				ZImageUtil.saveThumbnail(realPath, logoWidth, logoHeight, true);// 生成缩略图
			}
			ZCMember member = new ZCMember();
			member.setID(Member.getUID());
			member.fill();
			member.setLogoFile(imagePath);
			if (member.update()) {
				// The new relative path is returned to the client only after the member row saves.
				$S("LogoFile", imagePath);
				success(Lang.get("Common.SaveSuccess"));
			} else {
				fail(Lang.get("Common.SaveFailed"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			fail(Lang.get("Common.SaveFailed"));
		}
	}
}
