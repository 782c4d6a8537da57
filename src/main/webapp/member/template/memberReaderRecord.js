new Image().src = '{FrontAppContext}member/readContent?CID={Content.ID}';
