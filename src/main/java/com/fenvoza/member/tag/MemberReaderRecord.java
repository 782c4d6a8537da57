/*
 * Writes the member reading-record script into the page for the current content item. onTagStart
 * checks whether reading records are enabled for that content, reads the script template, fills in
 * its placeholders and writes it out.
 */
package com.fenvoza.member.tag;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.staticize.tag.SimpleTag;

import java.util.List;

/**
 * @Desc 会员阅读痕迹标签
 */
public class MemberReaderRecord extends SimpleTag {

	public List<TagAttr> getTagAttrs() {
		// The tag declares no attributes.
		return null;
	}

	public String getExtendItemName() {
		return "@{Member.Tag.readerrecordTag}";
	}

	public String getDescription() {
		return "@{Member.Tag.readerrecordTagDesc}";
	}

	public String getPluginID() {
		return "com.fenvoza.member";
	}

	public String getPrefix() {
		return "member";
	}

	public String getTagName() {
		return "readerrecord";
	}
	
	public int onTagStart() throws TemplateRuntimeException, ExpressionException {
		long contentID = context.evalLong("Content.ID");
		if(MemberFrontBL.isOpenMemberReaderRecord(contentID)){
			UIResourceFile f = new UIResourceFile("member/template/memberReaderRecord.js");
			// When the script file is missing, nothing is written and no error is raised.
			if (f.exists()) {
				String js = f.readText();
				// Each placeholder is replaced wherever it occurs, so the script gets the
				// FrontAppContext value and this content's ID.
				js=StringUtil.replaceEx(js, "{FrontAppContext}", context.eval("FrontAppContext"));
				js=StringUtil.replaceEx(js, "{Content.ID}", String.valueOf(contentID));
				this.pageContext.getOut().write(js);
				this.pageContext.getOut().write('\n');
			}
		}
		return 0;
	}
}
