/*
 * Holds one news item: id, title, image, creation time, summary, URL, visit count as a String, and
 * a share flag. equals and hashCode both cover all eight fields, so any difference, even in visit
 * count, makes two items unequal. Null String fields compare equal only to null. toString quotes
 * each String and prints the flag bare.
 */
package com.alnevio.evalink.model.entity;

public class NewsInfo {
	private String Id;
	private String Title;
	private String HeadImg;
	private String CreateTime;
	private String SortContent;
	private String Url;
	private String VisitCount;
	/**
	 * Exposed through isShare and setShare rather than getIsShare or setIsShare; bean tools that
	 * infer property names see it as "share".
	 */
	private boolean IsShare;


	public boolean isShare() {
		return IsShare;
	}

	public void setShare(boolean share) {
		IsShare = share;
	}

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getHeadImg() {
		return HeadImg;
	}
	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getSortContent() {
		return SortContent;
	}
	public void setSortContent(String sortContent) {
		SortContent = sortContent;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getVisitCount() {
		return VisitCount;
	}
	public void setVisitCount(String visitCount) {
		VisitCount = visitCount;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		NewsInfo newsInfo = (NewsInfo) o;

		// The boolean is checked first because it is the cheapest test; after it come null-safe
		// String comparisons in field order.
		if (IsShare != newsInfo.IsShare) return false;
		if (Id != null ? !Id.equals(newsInfo.Id) : newsInfo.Id != null) return false;
		if (Title != null ? !Title.equals(newsInfo.Title) : newsInfo.Title != null) return false;
		if (HeadImg != null ? !HeadImg.equals(newsInfo.HeadImg) : newsInfo.HeadImg != null) return false;
		if (CreateTime != null ? !CreateTime.equals(newsInfo.CreateTime) : newsInfo.CreateTime != null) return false;
		if (SortContent != null ? !SortContent.equals(newsInfo.SortContent) : newsInfo.SortContent != null)
			return false;
		if (Url != null ? !Url.equals(newsInfo.Url) : newsInfo.Url != null) return false;
		// The final comparison is negated straight into the return value, so equal VisitCount on
		// both sides gives true.
		return !(VisitCount != null ? !VisitCount.equals(newsInfo.VisitCount) : newsInfo.VisitCount != null);

	}

	@Override
	public int hashCode() {
		// Each step computes 31 * result + field hash, with null adding 0, starting from Id.
		int result = Id != null ? Id.hashCode() : 0;
		result = 31 * result + (Title != null ? Title.hashCode() : 0);
		result = 31 * result + (HeadImg != null ? HeadImg.hashCode() : 0);
		result = 31 * result + (CreateTime != null ? CreateTime.hashCode() : 0);
		result = 31 * result + (SortContent != null ? SortContent.hashCode() : 0);
		result = 31 * result + (Url != null ? Url.hashCode() : 0);
		result = 31 * result + (VisitCount != null ? VisitCount.hashCode() : 0);
		// IsShare is folded in last as 1 or 0. Two items that match except for the flag therefore
		// get hashes exactly 1 apart.
		result = 31 * result + (IsShare ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "NewsInfo{" +
				"Id='" + Id + '\'' +
				", Title='" + Title + '\'' +
				", HeadImg='" + HeadImg + '\'' +
				", CreateTime='" + CreateTime + '\'' +
				", SortContent='" + SortContent + '\'' +
				", Url='" + Url + '\'' +
				", VisitCount='" + VisitCount + '\'' +
				", IsShare=" + IsShare +
				'}';
	}
}
