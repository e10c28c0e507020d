/*
 * Groups four lists for an article view: brand names, news article entries, recommendation entries
 * and type entries. Nothing is filtered or copied: each setter keeps the list it is given and each
 * getter returns it. An unset list is therefore null, and callers must check it before iterating.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class GroupArticleBean extends BaseBean {

    private List<String> brandList;
    private List<NewsArticlesBean> newsArticles;
    private List<RecommendsVoBean> recommendsVo;
    private List<TypeListBean> typeList;

    public List<String> getBrandList() {
        return brandList;
    }

    public List<NewsArticlesBean> getNewsArticles() {
        return newsArticles;
    }

    public List<RecommendsVoBean> getRecommendsVo() {
        return recommendsVo;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public void setNewsArticles(List<NewsArticlesBean> newsArticles) {
        this.newsArticles = newsArticles;
    }

    public void setRecommendsVo(List<RecommendsVoBean> recommendsVo) {
        this.recommendsVo = recommendsVo;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }
}
