-- Example data for a try of the member plugin: two sites, catalogs, contents, members in branches,
-- levels, a role, score operations, member menus, message templates and a member model.
-- Passwords: alice / alice123, bob / bob12345, carol / carol123.

insert into ZCSite (ID, Name, URL, Path, ConfigProps) values
(1, '演示站点', 'http://localhost:8080/', 'demo', 'MemberReaderRecordEnable=Y
MemberModelCode=MemberExt'),
(2, '审核站点', 'http://localhost:8080/site2', 'site2', 'MemberRegistrationReview=Y
MemberSendActiveEmail=Y');

insert into ZCCatalog (ID, SiteID, Name, Path, ConfigProps) values
(11, 1, '新闻', 'news', 'MemberReaderRecordEnable=Y'),
(12, 1, '公告', 'notice', ''),
(21, 2, '资讯', 'info', '');

insert into ZCContent (ID, SiteID, CatalogID, ContentTypeID, Title, HitCount, StickTime, ContributeUID, AddUser, AddTime) values
(101, 1, 11, 'Article', '会员制度介绍', 10, 0, 2, 'admin', '2026-12-01 10:00:00'),
(102, 1, 11, 'Article', '积分规则说明', 5, 0, 2, 'admin', '2026-12-02 10:00:00'),
(103, 1, 12, 'Article', '系统维护公告', 1, 0, 0, 'admin', '2026-12-03 10:00:00'),
(201, 2, 21, 'Article', '第二站点资讯', 0, 0, 0, 'admin', '2026-12-03 10:00:00');

insert into ZCMember (ID, UserName, Password, RealName, Email, Mobile, Gender, Type, Status, SiteID, BranchInnerCode, Source, SourceUserName, AddTime, AddUser) values
(1, 'alice', '0a1b2c3d4e5f6071017a0015ba9bea1a0ff6bfde4c95e9ae0136312d7d34f9e32038c2bf8fcdbc7a', '爱丽丝', 'alice@example.com', '13800000001', 'F', 'common', 'Y', 1, '0001', 'system', 'alice', '2026-11-01 09:00:00', 'admin'),
(2, 'bob', '1122334455667788417fe5038943965c554fd089f8a6570d74bdc0154bf8a788613046ec3f19f52d', '鲍勃', 'bob@example.com', '13800000002', 'M', 'common', 'Y', 1, '00010001', 'system', 'bob', '2026-11-15 09:00:00', 'admin'),
(3, 'carol', '88776655443322118f2292925afe70ee492e9068ea0390fda8ac49ab675886d56fcbbac971494fea', '卡罗尔', null, null, 'F', 'common', 'Y', 2, null, 'system', 'carol', '2026-12-01 09:00:00', 'admin');

insert into ZCMemberBranch (BranchInnerCode, ParentInnerCode, Name, TreeLevel, OrderFlag, Manager, SiteID) values
('0001', '0', '总部', 1, 1, 'alice,bob', 1),
('00010001', '0001', '华东分部', 2, 2, 'bob', 1);

insert into ZCMemberLevel (ID, Name, LevelType, ScoreType, MinScore, MaxScore, Weight, Icon, SiteID) values
(1, '新手', 'Default', 'Default', 0, 99, 1, 'upload/member/level/1.gif', 1),
(2, '会员', 'Default', 'Default', 100, 999, 2, 'upload/member/level/2.gif', 1),
(3, '高级会员', 'Default', 'Default', 1000, 9999999, 3, 'upload/member/level/3.gif', 1);

insert into ZCMemberScoreRela (MemberID, ScoreType, Score) values (1, 'Default', 120);
insert into ZCMemberLevelRela (LevelType, MemberID, LevelID) values ('Default', 1, 2), ('Default', 2, 1);

insert into ZCRole (RoleCode, SiteID) values ('vip', 1);
insert into ZCMemberRole (MemberID, RoleCode) values (1, 'vip');

insert into ZCScoreOperate (ID, Code, ScoreType, ScoreValue, SiteID) values
(1, 'Contribute', 'Default', 50, 1),
(2, 'Intervention', 'Default', 0, 1);

insert into ZCMemberMenu (ID, SiteID, MenuID, OrderFlag) values
(1, 1, 'Account', 1),
(2, 1, 'PersonalInfo', 2),
(3, 1, 'ModifyPassword', 3),
(4, 1, 'MemberFavorites', 4);

insert into ZCMemberFavorites (MemberID, FavoritesType, FavoritesID, AddTime, AddUser) values
(1, 'Content', 101, '2026-12-05 08:00:00', '1');

insert into ZCMessageTemplate (ID, SiteID, Type, BusinessType, Title, Content) values
(1, 1, 'Email', 'RegistEmailBusiness', '激活您的账号', '${UserName}，您好：<br/>${AffirmEmailAddress}'),
(2, 2, 'Email', 'RegistEmailBusiness', '激活您的账号', '${UserName}，您好：<br/>${AffirmEmailAddress}'),
(3, 1, 'Email', 'MemberResetPassword', '重设密码', '${Default}');

insert into ZDMetaModel (ID, Code, Name, OwnerType, OwnerID) values (1, 'MemberExt', '会员扩展字段', 'MemberField', 1);
insert into ZDMetaColumn (ID, ModelID, Code, Name) values (1, 1, 'Hobby', '爱好');

insert into ZDMaxNo (NoType, SubType, MaxNo) values ('MemBranchInnerCode', '', 1);
