/*
 * Wires an article card's views into an ArticleViewHolder and releases them later. The constructor
 * looks up five views by id in the inflated item and stores each one in the matching holder field.
 * If an id is missing or has the wrong type, it fails with a message that names the field. unbind
 * nulls the same five fields, and it works only once.
 */
package com.zalbera.cycling.module.information.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbera.cycling.R;

public class QikeAuthorDetailActivity$ArticleViewHolder_ViewBinding implements Unbinder {
  private QikeAuthorDetailActivity.ArticleViewHolder target;

  public QikeAuthorDetailActivity$ArticleViewHolder_ViewBinding(
      QikeAuthorDetailActivity.ArticleViewHolder target, View source) {
    this.target = target;

    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_item_author_article, "field 'ivArticle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_author_article_title, "field 'tvTitle'", TextView.class);
    target.tvColumn = Utils.findRequiredViewAsType(source, R.id.tv_item_author_article_column, "field 'tvColumn'", TextView.class);
    target.tvClicked = Utils.findRequiredViewAsType(source, R.id.tv_item_author_article_clicked, "field 'tvClicked'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_author_article_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    QikeAuthorDetailActivity.ArticleViewHolder target = this.target;
    // Clearing target first means a second unbind call throws here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArticle = null;
    target.tvTitle = null;
    target.tvColumn = null;
    target.tvClicked = null;
    target.tvTime = null;
  }
}
