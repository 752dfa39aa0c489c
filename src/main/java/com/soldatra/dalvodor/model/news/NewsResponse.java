/*
 * Response with a page count and a list of serializable articles; articles compare equal by id
 * alone.
 */
package com.soldatra.dalvodor.model.news;

import com.soldatra.dalvodor.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class NewsResponse extends BaseResponse {

	public int                  pageCount;
	public List<ArticleEntity> list;

	public static class ArticleEntity implements Serializable {
		public String id;
		public String thumb;
		public String title;
		public String add_time;
		public String url;

		/**
		 * Two articles are equal when their id strings match; the argument's id must be non-null,
		 * and any other type falls back to identity.
		 */
		@Override public boolean equals(Object o) {
		    if (o != null && o instanceof ArticleEntity) {
		        return  ((ArticleEntity)o).id.equals(this.id);
            }
			return super.equals(o);
		}
	}

}
