-- Stand-in for the host platform: its tables that the member plugin uses (H2, MySQL mode).

create table ZDMaxNo (
	NoType VARCHAR(100) not null,
	SubType VARCHAR(200) not null,
	MaxNo BIGINT,
	constraint PK_ZDMaxNo primary key (NoType, SubType)
);

create table ZCSite (
	ID BIGINT not null,
	Name VARCHAR(100),
	URL VARCHAR(200),
	Path VARCHAR(100),
	ConfigProps VARCHAR(4000),
	constraint PK_ZCSite primary key (ID)
);

create table ZCCatalog (
	ID BIGINT not null,
	SiteID BIGINT,
	Name VARCHAR(100),
	Path VARCHAR(200),
	ConfigProps VARCHAR(4000),
	constraint PK_ZCCatalog primary key (ID)
);

create table ZCContent (
	ID BIGINT not null,
	SiteID BIGINT,
	CatalogID BIGINT,
	ContentTypeID VARCHAR(50),
	Title VARCHAR(200),
	HitCount BIGINT,
	StickTime BIGINT,
	ContributeUID BIGINT,
	AddUser VARCHAR(100),
	AddTime TIMESTAMP,
	constraint PK_ZCContent primary key (ID)
);

create table ZCResources (
	ID BIGINT not null,
	SiteID BIGINT,
	CatalogID BIGINT,
	ResourceType VARCHAR(20),
	OldName VARCHAR(200),
	Suffix VARCHAR(20),
	FileSize BIGINT,
	Path VARCHAR(200),
	FileName VARCHAR(200),
	LogoFile VARCHAR(200),
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	constraint PK_ZCResources primary key (ID)
);

create table ZCMessageTemplate (
	ID BIGINT not null,
	SiteID BIGINT,
	Type VARCHAR(50),
	BusinessType VARCHAR(100),
	Title VARCHAR(200),
	Content VARCHAR(20000),
	SendTime VARCHAR(50),
	constraint PK_ZCMessageTemplate primary key (ID)
);

create table ZCMessageLog (
	ID BIGINT not null,
	SiteID BIGINT,
	Title VARCHAR(200),
	Content VARCHAR(20000),
	ToUser VARCHAR(200),
	ToUserType VARCHAR(50),
	FromUser VARCHAR(200),
	FromUserType VARCHAR(50),
	Type VARCHAR(50),
	BusinessType VARCHAR(100),
	Status VARCHAR(10),
	AddTime TIMESTAMP,
	AddUser VARCHAR(100),
	constraint PK_ZCMessageLog primary key (ID)
);

create table ZDMetaModel (
	ID BIGINT not null,
	Code VARCHAR(100),
	Name VARCHAR(100),
	OwnerType VARCHAR(50),
	OwnerID BIGINT,
	constraint PK_ZDMetaModel primary key (ID)
);

create table ZDMetaColumn (
	ID BIGINT not null,
	ModelID BIGINT,
	Code VARCHAR(100),
	Name VARCHAR(100),
	constraint PK_ZDMetaColumn primary key (ID)
);

create table ZDMetaValue (
	ModelID BIGINT not null,
	PKValue VARCHAR(100) not null,
	Code VARCHAR(100) not null,
	TextValue VARCHAR(4000),
	constraint PK_ZDMetaValue primary key (ModelID, PKValue, Code)
);
