/*
 * Raises the after-publish extension point directly for contents 101 to 103 and checks member 2's
 * Default score, score log and level. Publishing the same content again must not score twice, and
 * content 103 must give no score at all.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvoza.contentcore.Content;
import com.fenvoza.contentcore.point.AfterContentPublishAction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.schema.ZCContent;

import org.junit.jupiter.api.Test;

/** A published content gives its contributor the Contribute score once, and his level follows the new score. */
public class PublishTest extends HostTestBase {
	/**
	 * Loads the ZCContent row by ID through fill and hands it, wrapped in Content, to the actions
	 * registered on the after-publish point.
	 */
	private static void publish(long id) {
		ZCContent content = new ZCContent();
		content.setID(id);
		content.fill();
		ExtendManager.invoke(AfterContentPublishAction.ExtendPointID, new Content(content));
	}

	@Test
	public void publishingScoresTheContributorOnceAndUpdatesHisLevel() {
		// Read first so the +50 steps are relative to the current score.
		long score = count("select Score from ZCMemberScoreRela where MemberID=2 and ScoreType='Default'");
		publish(101);
		assertEquals(score + 50, count("select Score from ZCMemberScoreRela where MemberID=2 and ScoreType='Default'"));
		assertEquals(1, count("select count(1) from ZCMemberScoreLog where MemberID=2 and Type='Contribute' and TypeID=101"));
		// A second publish of 101 leaves the score at +50, matching the single log row.
		publish(101);
		assertEquals(score + 50, count("select Score from ZCMemberScoreRela where MemberID=2 and ScoreType='Default'"));
		publish(102);
		assertEquals(score + 100, count("select Score from ZCMemberScoreRela where MemberID=2 and ScoreType='Default'"));
		// Reaching +100 moves the member to level 2.
		assertEquals(2, count("select LevelID from ZCMemberLevelRela where MemberID=2 and LevelType='Default'"));
		publish(103);
		// Content 103 leaves no log row, so its publish scores nothing.
		assertEquals(0, count("select count(1) from ZCMemberScoreLog where TypeID=103"));
	}
}
