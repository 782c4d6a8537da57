/*
 * Records content reads through /member/readContent and checks the reader list and the must-read
 * admin endpoints. Reads are kept only where site and catalog enable them, so content 102 collects
 * readers while 103 does not.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.JSONArray;

import org.junit.jupiter.api.Test;

/** Reading records and the must-read administration. */
public class ReaderTest extends HostTestBase {
	@Test
	public void readersAreRecordedWhereSiteAndCatalogEnableIt() throws Exception {
		// Each login switches the session, so the reads that follow belong to that member.
		login("alice", "alice123");
		get("/member/readContent?CID=102");
		get("/member/readContent?CID=102");
		get("/member/readContent?CID=103");
		login("bob", "bob12345");
		get("/member/readContent?CID=102");
		// Two reads by the first member still give one entry; the answer assigns a map of user
		// names to real names.
		assertEquals("result = {\"alice\":\"爱丽丝\",\"bob\":\"鲍勃\"}", get("/Member/getReader?CID=102"));
		assertEquals(1, count("select count(1) from ZCContentReader where CID=102 and MID=1 and IsRead='Y' and LastReadTime is not null"));
		assertEquals(0, count("select count(1) from ZCContentReader where CID=103"));
		// No readers gives an empty body.
		assertEquals("", get("/Member/getReader?CID=103"));
	}

	@Test
	public void mustReadUsersAreAddedAndRemovedKeepingWhatWasRead() throws Exception {
		// Counted first so the checks hold for however many members earlier tests added.
		long members = count("select count(1) from ZCMember");
		assertEquals(members, getJSON("/ContentReader.bindUser?CID=101").getIntValue("total"));
		// ID 999 has no member, so only two rows appear and the call still succeeds.
		assertEquals(1, postJSON("/ContentReader.addMustReadUser", "IDs", "1,2,999", "CID", "101").getIntValue("status"));
		JSONArray rows = getJSON("/ContentReader.bindReader?CID=101").getJSONArray("rows");
		assertEquals(2, rows.size());
		assertEquals("Y", rows.getJSONObject(0).getString("IsMust"));
		// Must-read members drop out of the list of users offered for adding.
		assertEquals(members - 2, getJSON("/ContentReader.bindUser?CID=101").getIntValue("total"));

		login("alice", "alice123");
		get("/member/readContent?CID=101");
		assertEquals(1, postJSON("/ContentReader.removeMustReadUser", "IDs", "1,2", "CID", "101").getIntValue("status"));
		rows = getJSON("/ContentReader.bindReader?CID=101").getJSONArray("rows");
		// The unread row goes with its must-read flag; the read one stays with IsMust N.
		assertEquals(1, rows.size());
		assertEquals("N", rows.getJSONObject(0).getString("IsMust"));
		assertEquals("Y", rows.getJSONObject(0).getString("IsRead"));
		// An empty ID list is refused.
		assertEquals("参数传递错误！", postJSON("/ContentReader.addMustReadUser", "IDs", "", "CID", "101").getString("message"));
	}
}
