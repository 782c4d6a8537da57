/*
 * After content is published, this gives its contributor a Contribute score and then recalculates
 * the member's Default level. Content with a contributor UID of 0 is skipped. A Contribute score
 * log row that already exists for the content ID stops a republished item from scoring twice.
 */
package com.fenvoza.member.action;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.point.AfterContentPublishAction;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberScoreBL;
import com.fenvoza.member.bl.ScoreExecutor;

/**
 * 文章发布后会员积分变更
 */
public class AfterContentPublishMemberScoreAction extends AfterContentPublishAction {
	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(IContent content) throws ExtendException {
		ScoreExecutor se = MemberScoreBL.getScoreExecutor();
		Transaction trans = new Transaction();
		long contributeUID = content.getContentDAO().getContributeUID();
		if (contributeUID != 0) {
			// This counts earlier Contribute log rows whose TypeID is this content ID, and any
			// such row means the contributor was already scored for it.
			int count = new Q("select count(*) from ZCMemberScorelog where Type=? and TypeID=?", "Contribute", content.getID()).executeInt();
			if (count == 0) {
				se.addScoreLog(contributeUID, "Contribute", content.getSiteID(), content.getID());
				se.commit(trans);
				trans.commit();
				// The level is recalculated for the Default level type once the new score has been
				// committed.
				LevelBL.changeLevel(contributeUID, "Default", trans);
				trans.commit();
			}
		}
	}
}
