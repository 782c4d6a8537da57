-- Tables of the member plugin (H2, MySQL mode).

create table ZCMember (
	ID BIGINT not null,
	UserName VARCHAR(100),
	Password VARCHAR(200),
	RealName VARCHAR(100),
	Email VARCHAR(100),
	Mobile VARCHAR(50),
	Gender VARCHAR(10),
	Type VARCHAR(50),
	Status VARCHAR(10),
	SiteID BIGINT,
	BranchInnerCode VARCHAR(100),
	LogoFile VARCHAR(200),
	Source VARCHAR(50),
	SourceUserName VARCHAR(100),
	Prop6 VARCHAR(500),
	ResetTime BIGINT,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCMember primary key (ID)
);

create table ZCMemberBranch (
	BranchInnerCode VARCHAR(100) not null,
	ParentInnerCode VARCHAR(100),
	Name VARCHAR(100),
	TreeLevel BIGINT,
	OrderFlag BIGINT,
	Manager VARCHAR(2000),
	SiteID BIGINT,
	constraint PK_ZCMemberBranch primary key (BranchInnerCode)
);

create table ZCMemberFavorites (
	MemberID BIGINT not null,
	FavoritesType VARCHAR(50) not null,
	FavoritesID BIGINT not null,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	constraint PK_ZCMemberFavorites primary key (MemberID, FavoritesType, FavoritesID)
);

create table ZCMemberLevel (
	ID BIGINT not null,
	Name VARCHAR(100),
	LevelType VARCHAR(50),
	ScoreType VARCHAR(50),
	MinScore BIGINT,
	MaxScore BIGINT,
	Weight BIGINT,
	Icon VARCHAR(200),
	SiteID BIGINT,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCMemberLevel primary key (ID)
);

create table ZCMemberLevelRela (
	LevelType VARCHAR(50) not null,
	MemberID BIGINT not null,
	LevelID BIGINT,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCMemberLevelRela primary key (LevelType, MemberID)
);

create table ZCMemberLoginStat (
	ID BIGINT not null,
	MID BIGINT,
	SiteID BIGINT,
	OperateType VARCHAR(20),
	IP VARCHAR(50),
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	constraint PK_ZCMemberLoginStat primary key (ID)
);

create table ZCMemberMenu (
	ID BIGINT not null,
	SiteID BIGINT,
	MenuID VARCHAR(100),
	OrderFlag BIGINT,
	constraint PK_ZCMemberMenu primary key (ID)
);

create table ZCMemberRole (
	MemberID BIGINT not null,
	RoleCode VARCHAR(100) not null,
	constraint PK_ZCMemberRole primary key (MemberID, RoleCode)
);

create table ZCMemberScoreLog (
	ID BIGINT not null,
	MemberID BIGINT,
	Type VARCHAR(50),
	TypeID BIGINT,
	ScoreType VARCHAR(50),
	ScoreValue INT,
	Description VARCHAR(500),
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	constraint PK_ZCMemberScoreLog primary key (ID)
);

create table ZCMemberScoreRela (
	MemberID BIGINT not null,
	ScoreType VARCHAR(50) not null,
	Score BIGINT,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCMemberScoreRela primary key (MemberID, ScoreType)
);

create table ZCScoreOperate (
	ID BIGINT not null,
	Code VARCHAR(50),
	ScoreType VARCHAR(50),
	ScoreValue INT,
	SiteID BIGINT,
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCScoreOperate primary key (ID)
);

create table ZCRole (
	RoleCode VARCHAR(100) not null,
	SiteID BIGINT,
	constraint PK_ZCRole primary key (RoleCode)
);

-- No AddTime here: the readers' query orders by the unqualified addtime, which must name the member's.
create table ZCContentReader (
	CID BIGINT not null,
	MID BIGINT not null,
	IsMust VARCHAR(2),
	IsRead VARCHAR(2),
	FirstReadTime TIMESTAMP,
	LastReadTime TIMESTAMP,
	AddUser VARCHAR(100),
	ModifyTime TIMESTAMP,
	ModifyUser VARCHAR(100),
	constraint PK_ZCContentReader primary key (CID, MID)
);
