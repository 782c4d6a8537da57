/*
 * Sends member mail through the MemberEmail endpoints and waits for it in the test mailbox read by
 * mailTo. One test mails members found by name and checks the message log row; the other mails
 * chosen IDs with a send time two seconds ahead and checks that the mail is held until then.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

import org.junit.jupiter.api.Test;

/** Member mail to a search and to chosen members, now or at a later send time. */
public class MemberEmailTest extends HostTestBase {
	/**
	 * Polls mailTo up to 100 times, 100 ms apart, so about ten seconds, and returns the first mail
	 * containing text, or null if none came.
	 */
	private String waitForMail(String address, String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			String mail = mailTo(address);
			if (mail != null && mail.contains(text)) {
				return mail;
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void mailGoesToTheSearchedMembersWithALogRow() throws Exception {
		// ${UserName} in Content is filled per member, so the searched member's mail carries that
		// user name.
		assertEquals(1, postJSON("/MemberEmail.sendMoreEmail", "Type", "Email", "BusinessType", "MemberResetPassword", "Title", "通知", "Content",
				"您好 ${UserName} more", "SearchName", "alice").getIntValue("status"));
		assertTrue(waitForMail("alice@example.com", "您好 alice more").contains("Subject: 通知"));
		// The log row can lag behind the mail, so it is polled for up to five seconds before its
		// status is read.
		for (int i = 0; i < 50 && count("select count(1) from ZCMessageLog where ToUser='alice@example.com' and Content like '%more%'") == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals("S", new Q("select Status from ZCMessageLog where ToUser='alice@example.com' and Content like '%more%'").executeString());
		// An unknown Type fails the whole send.
		assertEquals("操作失败", postJSON("/MemberEmail.sendMoreEmail", "Type", "Fax", "BusinessType", "MemberResetPassword").getString("message"));
	}

	@Test
	public void mailToChosenMembersWaitsForItsSendTime() throws Exception {
		// Two seconds ahead, formatted like the stored SendTime so the two strings compare equal.
		String later = DateUtil.toDateTimeString(new Date(System.currentTimeMillis() + 2000));
		assertEquals(1, postJSON("/MemberEmail.sendSimpleEmail", "IDs", "1,3", "Type", "Email", "BusinessType", "MemberResetPassword", "Title", "稍后",
				"Content", "later ${UserName}", "SendTime", later).getIntValue("status"));
		assertEquals(later, new Q("select SendTime from ZCMessageTemplate where ID=3").executeString());
		String before = mailTo("alice@example.com");
		// Right after the request the later mail must not be there yet; no mail or an older one
		// passes.
		assertTrue(before == null || !before.contains("later alice"));
		assertTrue(waitForMail("alice@example.com", "later alice").contains("Subject: 稍后"));
		// An unknown BusinessType fails the send.
		assertEquals("操作失败", postJSON("/MemberEmail.sendSimpleEmail", "IDs", "1", "Type", "Email", "BusinessType", "Nope").getString("message"));
	}
}
