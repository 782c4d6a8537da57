// Stand-in for the host platform: its one content type, the article.
package com.fenvoza.contentcore;

public class ArticleContentType implements IContentType {
	public String getExtendItemID() {
		return "Article";
	}

	public String getExtendItemName() {
		return "@{Contentcore.Article}";
	}

	public String getDetailPreviewURL() {
		return "/contentcore/article/preview";
	}
}
