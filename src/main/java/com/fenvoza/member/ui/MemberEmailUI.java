/*
 * Sends an email-type message to site members, either to every member that matches a search
 * (sendMoreEmail) or to a list of member IDs (sendSimpleEmail). Both methods read the title,
 * content, sender, message type and business type from the request and look up the matching
 * services. For each member with a non-empty email they queue a task that fills the business-type
 * template, sends the message, retries once on failure and inserts a ZCMessageLog row. A SendTime
 * becomes a delay in seconds for a scheduled executor, and both methods then stamp that SendTime
 * on the site's matching ZCMessageTemplate rows.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.task.EmailSendTask;
import com.fenvoza.contentcore.task.EmailSendThreadPool;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.message.IBusinessType;
import com.fenvoza.message.IMessageType;
import com.fenvoza.message.service.BusinessTypeService;
import com.fenvoza.message.service.MessageTypeService;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMessageLog;
import com.fenvoza.schema.ZCMessageTemplate;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Alias("MemberEmail")
public class MemberEmailUI extends UIFacade {
	@Priv("Member.Information.Send")
	public void sendMoreEmail() {
		final String type = $V("Type");
		Mapx<String, Object> mapx = new Mapx<String, Object>();
		// Snapshot of the request fields, copied into every log row by setValue before the
		// explicit fields override it; the tasks run later and read this copy.
		mapx.putAll(Request);
		final String title = $V("Title");
		final String content = $V("Content");
		final String fromUser = $V("FromUser");
		final String businessType = $V("BusinessType");
		final String sendTime = $V("SendTime");
		long seconds = 0;
		if (ObjectUtil.notEmpty(sendTime)) {
			long sendAt = DateUtil.parse(sendTime, "yyyy-MM-dd HH:mm:ss").getTime();
			// The current time is formatted and re-parsed so it drops milliseconds, as sendAt
			// does; e.g. SendTime 10:00:30 with now at 10:00:00.750 gives 30000 ms, so 30 seconds.
			// A past SendTime gives a negative delay, which the scheduler treats as zero and runs
			// at once.
			long now = DateUtil.parse(DateUtil.toDateTimeString(new Date()),
					"yyyy-MM-dd HH:mm:ss").getTime();
			System.out.println(sendAt + "--------" + now + "==========" + (sendAt > now));
			// seconds until the requested send time
			seconds = (sendAt - now) / 1000;
		}
		final long delay = seconds;
		// Members of the current site, newest first, optionally narrowed by a substring match on
		// user name, real name or email and by member Type.
		Q qb = new Q("select * from zcmember where 1=1");
		if (StringUtil.isNotEmpty($V("SearchName"))) {
			qb.append(" and (UserName like ? or RealName like ? or Email like ?)", "%" + $V("SearchName") + "%", "%" + $V("SearchName") + "%",
					"%" + $V("SearchName") + "%");
		}
		if (StringUtil.isNotEmpty($V("MemberType"))) {
			qb.append(" and Type=?", $V("MemberType"));
		}
		qb.append(" and SiteID=?", SiteBL.getCurrentSite());
		qb.append(" order by addtime desc");
		final DataTable dt = qb.executeDataTable();
		final IMessageType mt = MessageTypeService.getInstance().get(type);
		// Validation runs after the member query; an unknown message or business type fails before
		// any task is queued.
		if (mt == null || BusinessTypeService.getInstance().get(businessType) == null) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		// Captured here so that every task logs the user of this request.
		final String username = User.getUserName();
		final String usertype = User.getType();
		for (DataRow dr : dt) {
			// An ID is reserved for each row before the email check, so rows without an email
			// still consume one.
			final long messageID = NoUtil.getMaxID("ZCMessageLogID");
			if (ObjectUtil.empty(dr.getString("Email"))) {
				continue;
			}
			// With no SendTime the send goes to the shared email pool, keyed by member ID and
			// address; otherwise a per-recipient scheduled executor waits delay seconds.
			if (ObjectUtil.empty(sendTime)) {
				EmailSendThreadPool.getInstance().addTask(
						new EmailSendTask("Member", "Email_" + dr.getString("ID") + "_"
								+ dr.getString("Email")) {
							@Override
							public void execute() {
								Mapx<String, String> mapp = new Mapx<String, String>();
								mapp.put("UserName", dr.getString("UserName"));
								mapp.put("Email", dr.getString("Email"));
								mapp.put("Content", content);
								String contentnew = BusinessTypeService.getInstance().get(
										businessType).parse(mapp);
								// One retry: the status is "S" if either attempt succeeds and "F"
								// only if both fail.
								boolean result = mt.send(title, contentnew, fromUser, dr
										.getString("Email"));
								if (!result) {
									result = mt
											.send(title, contentnew, fromUser, dr.getString(
													"Email"));
								}
								ZCMessageLog message = new ZCMessageLog();
								message.setValue(mapx);
								message.setContent(contentnew);
								message.setToUser(dr.getString("Email"));
								// A missing member Type is logged as "System"; an empty FromUser
								// falls back to the current user name, and an empty user type to
								// "System".
								message.setToUserType(ObjectUtil.notEmpty(dr.getString("Type"))?dr.getString("Type"):"System");
								message.setFromUser(ObjectUtil.empty(fromUser)?username:fromUser);
								message.setFromUserType(ObjectUtil.empty(usertype)?"System":usertype);
								message.setStatus(result ? "S" : "F");
								message.setAddTime(new Date());
								message.setAddUser(username);
								message.setSiteID(dr.getLong("SiteID"));
								message.setID(messageID);
								message.insert();
							}
						});
			} else {
				ScheduledExecutorService service = Executors.newScheduledThreadPool(5);
				service.schedule(new Runnable() {
					public void run() {
						Mapx<String, String> mapp = new Mapx<String, String>();
						mapp.put("UserName", dr.getString("UserName"));
						mapp.put("Email", dr.getString("Email"));
						mapp.put("Content", content);
						String contentnew = BusinessTypeService.getInstance().get(businessType)
								.parse(mapp);
						boolean result = mt.send(title, contentnew, fromUser, dr
								.getString("Email"));
						if (!result) {
							result = mt.send(title, contentnew, fromUser, dr
									.getString("Email"));
						}
						ZCMessageLog message = new ZCMessageLog();
						message.setValue(mapx);
						message.setContent(contentnew);
						message.setToUser(dr.getString("Email"));
						message.setToUserType(ObjectUtil.notEmpty(dr.getString("Type"))?dr.getString("Type"):"System");
						message.setFromUser(ObjectUtil.empty(fromUser)?username:fromUser);
						message.setFromUserType(ObjectUtil.empty(usertype)?"System":usertype);
						message.setStatus(result ? "S" : "F");
						message.setAddTime(new Date());
						message.setAddUser(username);
						message.setSiteID(dr.getLong("SiteID"));
						message.setID(messageID);
						message.insert();
					}
				}, delay, TimeUnit.SECONDS);
				// the already scheduled task still runs; the pool's threads end afterwards
				service.shutdown();
			}
		}
		// The site ID is concatenated into the SQL, while type and business type are bound
		// parameters. Every template for this type pair gets the SendTime, which is empty when the
		// send is immediate.
		DAOSet<ZCMessageTemplate> template = new ZCMessageTemplate().query(new QueryBuilder(
				" where 1=1 and siteID=" + SiteBL.getCurrentSite() + " and Type=? "
						+ "and BusinessType=?", type, businessType));
		for (ZCMessageTemplate tt : template) {
			tt.setSendTime(sendTime);
			tt.update();
		}
		Response.setStatus(1);
		success(Lang.get("Common.ExecuteSuccess"));
	}

	@Priv("Member.Information.Send")
	public void sendSimpleEmail() {
		// IDs feeds an IN filter on member ID; members outside the list or without an email get
		// nothing.
		final String ids = $V("IDs");
		final String type = $V("Type");
		Mapx<String, Object> mapx = new Mapx<String, Object>();
		mapx.putAll(Request);
		final String title = $V("Title");
		final String content = $V("Content");
		final String fromUser = $V("FromUser");
		final String businessType = $V("BusinessType");
		final String sendTime = $V("SendTime");
		final String username = User.getUserName();
		// The log's SiteID here is the current site, not each member's own SiteID as in
		// sendMoreEmail.
		final long siteid = SiteBL.getCurrentSite();
		long seconds = 0;
		if (ObjectUtil.notEmpty(sendTime)) {
			long sendAt = DateUtil.parse(sendTime, "yyyy-MM-dd HH:mm:ss").getTime();
			long now = DateUtil.parse(DateUtil.toDateTimeString(new Date()),
					"yyyy-MM-dd HH:mm:ss").getTime();
			// seconds until the requested send time
			seconds = (sendAt - now) / 1000;
		}
		final long delay = seconds;
		final IMessageType mt = MessageTypeService.getInstance().get(type);
		if (mt == null) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		// Both services are checked before members are loaded, so a bad type fails without
		// querying members.
		final IBusinessType mb = BusinessTypeService.getInstance().get(
				businessType);
		if (mb == null) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		DAOSet<ZCMember> memSet = new ZCMember().query(new Q().where().in("ID", ids));
		// Only this transaction's commit decides the reported outcome; the tasks send and log on
		// their own schedule, so success does not mean the mails have gone out.
		Transaction trans = Current.getTransaction();
		for (final ZCMember member : memSet) {
			if (ObjectUtil.empty(member.getEmail())){
				continue;
			}
			final long messageID = NoUtil.getMaxID("ZCMessageLogID");
			// Unlike sendMoreEmail, an empty SendTime still goes through a scheduled executor,
			// with a delay of 0.
			ScheduledExecutorService service = Executors.newScheduledThreadPool(5);
			service.schedule(new Runnable() {
				public void run() {
					Mapx<String, String> mapp = new Mapx<String, String>();
					mapp.put("UserName", member.getUserName());
					mapp.put("Email", member.getEmail());
					mapp.put("Content", content);
					String newcontent = BusinessTypeService.getInstance().get(businessType)
							.parse(mapp);
					boolean result = mt.send(title, newcontent, fromUser, member.getEmail());
					if (!result) {
						result = mt.send(title, newcontent, fromUser, member
								.getEmail());
					}
					ZCMessageLog message = new ZCMessageLog();
					message.setValue(mapx);
					message.setContent(newcontent);
					message.setToUser(member.getEmail());
					message.setToUserType(ObjectUtil.empty(member.getType())?"System":member.getType());
					message.setFromUser(ObjectUtil.empty(fromUser)?username:fromUser);
					// The user type is read when the task runs, not captured beforehand as in
					// sendMoreEmail.
					message.setFromUserType(ObjectUtil.empty(User.getType())?"System":User.getType());
					message.setStatus(result ? "S" : "F");
					message.setAddTime(new Date());
					message.setAddUser(username);
					message.setSiteID(siteid);
					message.setID(messageID);
					message.insert();
				}
			}, delay, TimeUnit.SECONDS);
			// the already scheduled task still runs; the pool's threads end afterwards
			service.shutdown();
		}
		DAOSet<ZCMessageTemplate> template = new ZCMessageTemplate().query(new QueryBuilder(
				" where 1=1 and siteID=" + SiteBL.getCurrentSite() + " and Type=? "
						+ "and BusinessType=?", type, businessType));
		for (ZCMessageTemplate tt : template) {
			tt.setSendTime(sendTime);
			tt.update();
		}
		if (trans.commit()) {
			success(Lang.get("Common.ExecuteSuccess"));
		} else {
			fail(Lang.get("Common.ExecuteFailed"));
		}
	}

}
