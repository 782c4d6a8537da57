/*
 * Backs the admin grids and actions that set which members must read a content item, plus the
 * member-facing calls that record and list reads. Every method takes the content ID from the CID
 * request value, and ZCContentReader rows are keyed by that CID plus a member ID. The add and
 * remove actions queue all their changes on the current request transaction and commit once, so a
 * batch either applies together or reports the transaction's error. dealReader creates or updates
 * the same rows when a logged-in member opens the content, and getReader lists them.
 */
package com.fenvoza.member.ui;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCContentReader;
import com.fenvoza.schema.ZCMember;

import java.util.Date;

public class ContentReaderUI extends UIFacade {


	@Priv
	@Alias("ContentReader.bindReader")
	public void bindReader(DataGridAction dga) {
		long cid = $L("CID");
		String sql = "select a.*,b.RealName,b.UserName from zccontentreader a left join zcmember b on a.mid=b.id where a.cid= ?";
		Q q = new Q(sql, cid);
		dga.setTotal(q);
		DataTable dt = q.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		YesOrNo.decodeYesOrNoIcon(dt, "IsMust", true);
		YesOrNo.decodeYesOrNoIcon(dt, "IsRead", true);
		dga.bindData(dt);
	}

	@Priv
	@Alias("ContentReader.bindUser")
	public void bindUser(DataGridAction dga) {
		long cid = $L("CID");
		String sql = "select ID,userName,realName from zcmember where id not in (select mid from zccontentreader where cid = ?)";
		Q q = new Q(sql, cid);
		dga.setTotal(q);
		DataTable dt = q.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		dga.bindData(dt);
	}

	@Priv
	@Alias("ContentReader.addMustReadUser")
	public void addMustReadUser() {
		String uidStr = $V("IDs");
		long cid = $L("CID");

		if (ObjectUtil.empty(uidStr)) {
			fail("参数传递错误！");
			return;
		}
		Transaction tran = Current.getTransaction();
		// IDs is a comma list, so "3,7" gives two passes. An ID with no matching member is skipped
		// silently.
		for (String id : uidStr.split(",")) {
			ZCMember member = new ZCMember();
			member.setID(id);
			if (member.fill()) {
				ZCContentReader cr = new ZCContentReader();
				cr.setCID(cid);
				cr.setMID(id);
				// An existing row, such as one created by a read, is only flagged as required and
				// keeps its read times. Otherwise a new required row is inserted.
				if (cr.fill()) {
					cr.setIsMust("Y");
					cr.setModifyTime(new Date());
					cr.setModifyUser(User.getUserName());
					tran.update(cr);
				} else {
					cr.setIsMust("Y");
					cr.setAddTime(new Date());
					cr.setAddUser(User.getUserName());
					tran.insert(cr);
				}
			}
		}
		if (tran.commit()) {
			success("操作成功!");
		} else {
			fail("操作失败!" + tran.getExceptionMessage());
		}
	}

	@Priv
	@Alias("ContentReader.removeMustReadUser")
	public void removeMustReadUser() {
		String uidStr = $V("IDs");
		long cid = $L("CID");

		if (ObjectUtil.empty(uidStr)) {
			fail("参数传递错误！");
			return;
		}
		Transaction tran = Current.getTransaction();
		for (String id : uidStr.split(",")) {
			ZCMember member = new ZCMember();
			member.setID(id);
			if (member.fill()) {
				ZCContentReader cr = new ZCContentReader();
				cr.setCID(cid);
				cr.setMID(id);
				if (cr.fill()) {
					cr.setIsMust("N");
					cr.setModifyTime(new Date());
					cr.setModifyUser(User.getUserName());
					// A member who has already read the content keeps the row with IsMust set to
					// N, so the read record survives. An unread row is deleted outright.
					if (YesOrNo.isYes(cr.getIsRead())) {// 如果已经读取了
						tran.update(cr);
					} else {
						tran.delete(cr);
					}
				}
			}
		}
		if (tran.commit()) {
			success("操作成功!");
		} else {
			fail("操作失败!" + tran.getExceptionMessage());
		}
	}

	// 读取内容
	@Priv(login = false)
	@Alias("member/readContent")
	public void dealReader(ZAction za) {
		// Returns silently, writing nothing, when no member is logged in, when CID is zero, or
		// when reader recording is off for this content.
		if (!Member.isLogin()) {
			return;
		}
		long cid = $L("CID");
		if (cid == 0) {
			return;
		}
		if (!MemberFrontBL.isOpenMemberReaderRecord(cid)) {
			return;
		}
		ZCContentReader cr = new ZCContentReader();
		cr.setCID(cid);
		cr.setMID(Member.getUID() + "");
		if (cr.fill()) {
			cr.setIsRead("Y");
			// The first visit stamps FirstReadTime. Every later visit only moves LastReadTime and
			// leaves the first time fixed.
			if (ObjectUtil.empty(cr.getFirstReadTime())) {
				cr.setFirstReadTime(new Date());
			} else {
				cr.setLastReadTime(new Date());
			}
			cr.setModifyTime(new Date());
			cr.setModifyUser(Member.getUserName());
			cr.update();
		} else {
			// With no row yet, a read row is inserted without setting IsMust.
			cr.setAddTime(new Date());
			cr.setAddUser(Member.getUserName());
			cr.setFirstReadTime(new Date());
			cr.setIsRead("Y");
			cr.insert();
		}

	}

	/**
	 * 获取阅读人和阅读人名字
	 */
	@Priv(login = false)
	@Alias("Member/getReader")
	public void getReader(ZAction za) {
		long cid = $L("CID");
		if (cid == 0) {
			return;
		}
		String sql = " select b.username,b.realName from ZCContentReader a left join ZCMember b on a.MID = b.ID where a.cid = ? order by addtime asc";
		Q q = new Q(sql, cid);
		DataTable dt = q.executeDataTable();
		if (ObjectUtil.empty(dt)) {
			return;
		}
		if (dt.getRowCount() == 0) {
			return;
		}
		// Writes a script assignment rather than plain JSON. When CID is zero or there are no
		// rows, nothing is written, so the caller gets an empty body.
		za.writeHTML("result = " + JSON.toJSONString(dt.toMapx("username", "realName")));
	}

}
