/*
 * Builds the menu list for the current site as a template list tag with the item name Menu.
 * prepareData turns each built-in menu under parentID and treeLevel into a row. It then appends
 * the rows returned by the member menu extension point, so plugins can add entries.
 */
package com.fenvoza.member.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.menu.AbstractMenu;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class MemberMenuTag extends AbstractListTag {

	private String parentID;
	private int treeLevel;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("parentID", false, 1, "@{Member.MemberMenuTag.parentIDUsage}"));
		list.add(new TagAttr("treeLevel", false, 8, "@{Member.MemberMenuTag.MenuLevelUsage}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "Menu";

		// The site comes from the Site.ID context variable, not from a tag attribute.
		List<AbstractMenu> menus = MenuBL.getSiteMenus(context.evalLong("Site.ID"), parentID, this.treeLevel);
		data = new DataTable();
		for (AbstractMenu menu : menus) {
			data.insertRow(menu.toDataRow());
		}
		// 加载自定义扩展菜单
		Object[] arr = ExtendManager.invoke("com.fenvoza.member.MenuExtend", context.evalLong("Site.ID"), parentID);
		if (ObjectUtil.notEmpty(arr)) {
			for (Object o : arr) {
				// Each extension result must be a DataTable; union appends its rows after the
				// built-in menus, so extension entries come last.
				data.union((DataTable) o);
			}
		}
	}

	public int getPageTotal() {
		return pageTotal;
	}

	/**
	 * Reports the tag as not editable, unlike the register stat tag, which returns true.
	 */
	public boolean isEditEnable() {
		return false;
	}

	public String getPrefix() {
		return "member";
	}

	public String getTagName() {
		return "menu";
	}

	public String getDescription() {
		return "@{Member.Tag.MenuDescription}";
	}

	public String getExtendItemName() {
		return "@{Member.Tag.Menu}";
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.member";
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public int getTreeLevel() {
		return treeLevel;
	}

	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}
}
