/*
 * Turns a forum thread, or a single floor of one, into one flat list of display items for a list
 * view, using data fetched through a post model. Each post is followed by the items split out of
 * its HTML message (text runs and standalone images), then its jpg attachments, then a footer item
 * copied from the post. On page 1, the first post also gets a reward item just before its footer.
 * Every image URL met while parsing goes into a shared photos list, which is cleared at the start
 * of each successful non-empty load and handed to the view afterwards. Each constructor sets only
 * one of the two views, and each load path returns early when its own view is absent; load
 * remembers tid, sort and host-only settings so refresh and the toggles can reuse them.
 */
package com.zalbera.cycling.module.community.presenter;

import android.text.TextUtils;

import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.community.bean.AttachmentBean;
import com.zalbera.cycling.module.community.bean.ForumDetailListBean;
import com.zalbera.cycling.module.community.bean.PostBean;
import com.zalbera.cycling.module.community.bean.RewardBean;
import com.zalbera.cycling.module.community.contract.ForumDetailListContract;
import com.zalbera.cycling.module.forum.model.IPostModel;
import com.zalbera.cycling.module.forum.model.PostModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class ForumDetailListPresenter implements ForumDetailListContract.Presenter {

    /**
     * Set only by the View constructor; when the presenter was built for a floor view this stays
     * null and load does nothing.
     */
    private ForumDetailListContract.View detailListView;
    /**
     * Set only by the FloorView constructor; null otherwise, which makes loadFloorDetail return
     * early.
     */
    private ForumDetailListContract.FloorView floorView;
    /**
     * Its instance is also the tag used by destroy to cancel requests.
     */
    private IPostModel postModel;
    /**
     * 是否只看楼主
     */
    private boolean isJustHost;
    /**
     * 是否倒序
     */
    private boolean isFlashback;
    /**
     * 是否滚动到顶部
     */
    private boolean isScrollTop;
    /**
     * 楼主id
     */
    private String authorId;
    /**
     * Last thread id passed to load; refresh, loadJustHost and loadFlashback reuse it, so
     * loadForumDetailListInit has to run first.
     */
    private String tid;
    
    /**
     * 用于放大的所有图片列表
     */
    private List<String> photos = new ArrayList<>();

    public ForumDetailListPresenter(ForumDetailListContract.FloorView view) {
        floorView = view;
        postModel = new PostModelImpl();
    }

    public ForumDetailListPresenter(ForumDetailListContract.View view) {
        detailListView = view;
        postModel = new PostModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void setAuthorId(String authorId) {
        // This value is used as the host filter until a thread response overwrites it in the
        // success callback.
        this.authorId = authorId;
    }

    @Override
    public void loadForumDetailListInit(String tid, int page, boolean isJustHost, boolean isFlashback, boolean isScrollTop) {
        if (detailListView == null) {
            return;
        }
        // Only this entry point shows the loading state, but every response path of load hides it.
        detailListView.onShowLoading();
        load(tid, page, isJustHost, isFlashback, isScrollTop);
    }

    @Override
    public void loadForumFloorDetail(String tid, String pid) {
        loadFloorDetail(tid, pid);
    }

    @Override
    public void refresh(int page) {
        // Keeps the current host-only and sort settings and always asks the view to scroll to the
        // top.
        load(tid, page, isJustHost, isFlashback, true);
    }

    @Override
    public void loadJustHost(boolean justHost, int page) {
        // No request is made when the setting is unchanged.
        if (justHost == isJustHost) {
            return;
        }
        load(tid, page, justHost, isFlashback, true);
    }

    @Override
    public void loadFlashback(boolean flashback, int page) {
        // Same guard as loadJustHost: an unchanged sort order sends nothing.
        if (flashback == isFlashback) {
            return;
        }
        load(tid, page, isJustHost, flashback, true);
    }

    @Override
    public boolean getJustHost() {
        return isJustHost;
    }

    @Override
    public boolean getFlashback() {
        return isFlashback;
    }

    private void load(final String tid, final int page, boolean isJustHost, boolean isFlashback, boolean isScrollTop) {
        if (detailListView == null) {
            return;
        }
        // The arguments are stored before the request, so getJustHost and getFlashback report the
        // requested state even if the request fails.
        this.tid = tid;
        this.isJustHost = isJustHost;
        this.isFlashback = isFlashback;
        this.isScrollTop = isScrollTop;
        // Sort flag as sent to the server: "1" when reversed (flashback true), "0" otherwise.
        String prevString = "0";
        if (isFlashback) {
            prevString = "1";
        }
        // An empty id requests all posts; in host-only mode the id is authorId, from setAuthorId
        // or the last thread response.
        String justHostId = "";
        if (isJustHost) {
            justHostId = this.authorId;
        }
        postModel.loadForumDetailList(tid, page, justHostId, prevString, new ModelCallback<ForumDetailListBean>() {
            @Override
            public void onSuccess(ForumDetailListBean data, Object... obj) {
                if (data.getThread() != null) {
                    // Keeps authorId in step with the thread, so a later host-only toggle filters
                    // by this thread's author.
                    authorId = data.getThread().getAuthorid();
                    detailListView.onSuccessThreadInfo(data.getThread());
                }
                List<PostBean> list = data.getPostlist();
                if (list != null && !list.isEmpty()) {
                    //全部列表数据
                    List<PostBean> allPosts = new ArrayList<>();
                    photos.clear();
                    //是否需要加红包
                    boolean isNeedReward = page == 1;
                    for (PostBean vo : list) {
                        allPosts.add(vo);
                        // The quote is parsed into fields of vo itself, which is already in the
                        // list, so the view sees the result.
                        parserQuoteHtml(vo);
                        parserHtml(allPosts, vo.getMessage());
                        parserAttachment(allPosts, vo);//解析主题图片
                        //红包只加在第一页的首个楼层后
                        if (isNeedReward) {
                            allPosts.add(createRewardPost(data.getReward()));
                            isNeedReward = false;
                        }
                        allPosts.add(createBottomPost(vo));
                    }
                    // Reads the field rather than the argument, so the flag is the one from the
                    // latest load call.
                    detailListView.onSuccessList(allPosts, ForumDetailListPresenter.this.isScrollTop);
                    detailListView.onAllPhotos(photos);
                } else {
                    detailListView.onListNone("没有帖子");
                }
                // Runs after both the list and the empty-list branch, so loading always ends on
                // success.
                detailListView.onHideLoading();
            }

            @Override
            public void onFailure(String errorMessage) {
                detailListView.onFailure(errorMessage);
                detailListView.onHideLoading();
            }
        });
    }


    /**
     * Same item building as load but for one floor: no reward item, no thread info sent to the
     * view, and an empty post list is reported as a failure.
     */
    private void loadFloorDetail(String tid, String pid) {
        if (floorView == null) {
            return;
        }
        floorView.onShowLoading();
        postModel.loadForumFloorDetail(tid, pid, new ModelCallback<ForumDetailListBean>() {
            @Override
            public void onSuccess(ForumDetailListBean data, Object... obj) {
                if (data.getThread() != null) {
                    // Only authorId is taken from the thread; the floor view gets no thread info.
                    authorId = data.getThread().getAuthorid();
                }
                List<PostBean> list = data.getPostlist();
                if (list != null && !list.isEmpty()) {
                    //全部列表数据
                    List<PostBean> allPosts = new ArrayList<>();
                    photos.clear();
                    for (PostBean vo : list) {
                        allPosts.add(vo);
                        parserQuoteHtml(vo);
                        parserHtml(allPosts, vo.getMessage());
                        parserAttachment(allPosts, vo);//解析主题图片
                        allPosts.add(createBottomPost(vo));
                    }
                    floorView.onSuccessList(allPosts);
                    floorView.onAllPhotos(photos);
                } else {
                    floorView.onFailure("没有帖子");
                }
                floorView.onHideLoading();
            }

            @Override
            public void onFailure(String msg) {
                floorView.onFailure(msg);
                floorView.onHideLoading();
            }
        });
    }


    @Override
    public void destroy() {
        if (postModel != null) {
            /*停止所有请求*/
            OkHttpUtils.getInstance().cancelTag(postModel);
        }
    }


    /**
     * The footer repeats the post's ids, author, message, date and floor data so it can be shown
     * independently; type 4 marks it as a footer.
     */
    private PostBean createBottomPost(PostBean vo) {
        PostBean bottomBean = new PostBean();
        bottomBean.setTid(vo.getTid());
        bottomBean.setPid(vo.getPid());
        bottomBean.setAuthor(vo.getAuthor());
        bottomBean.setMessage(vo.getMessage());
        bottomBean.setDbdateline(vo.getDbdateline());
        bottomBean.setIslz(vo.getIslz());
        bottomBean.setPosition(vo.getPosition());
        bottomBean.setBanana(vo.getBanana());
        bottomBean.setIs_banana(vo.getIs_banana());
        bottomBean.warpType.setType(4);//底部
        return bottomBean;
    }

    /**
     * Type 5 item carrying the response's reward bean as-is, even when that bean is null.
     */
    private PostBean createRewardPost(RewardBean rewardBean) {
        PostBean rewardBean1 = new PostBean();
        rewardBean1.warpType.setType(5);
        rewardBean1.warpType.setRewardBean(rewardBean);
        return rewardBean1;
    }

    /**
     * Only posts with is_quote equal to 1 are parsed; top-level body nodes are walked once, with
     * no recursion into nested elements.
     */
    private void parserQuoteHtml(PostBean vo) {
        if (vo.getIs_quote() == 1) {
            if (TextUtils.isEmpty(vo.getQuote_message())) {
                return;
            }
            Document document = Jsoup.parse(vo.getQuote_message());
            if (document == null) {
                return;
            }
            List<Node> list = document.body().childNodesCopy();
            StringBuilder sb = new StringBuilder();
            List<String> quote_images = new ArrayList<>();//引用帖中的图片列表
            for (Node node : list) {
                if (node instanceof TextNode) {
                    TextNode textNode = (TextNode) node;
                    sb.append(textNode.text());
                } else if (node instanceof Element) {
                    // Elements.attr returns the value from the first matched element, so only one
                    // image per top-level element is taken.
                    Elements elements = ((Element) node).getElementsByAttribute("src");
                    if (elements != null && elements.size() != 0) {
                        // Images that have no smilieid and no "gif" in their src are pulled out as
                        // quote images and also added to photos; smilies and gifs stay inline as
                        // HTML.
                        if (TextUtils.isEmpty(elements.attr("smilieid")) && !elements.attr("src").contains("gif")) {//表情和gif原样输出，其余图片追加在引用帖图片列表中
                            String src = elements.attr("src");
                            quote_images.add(src);
                            photos.add(src);
                        } else {
                            sb.append(elements.toString());//表情和gif
                        }
                    } else {
                        String str = node.toString();
                        // Rewrites markup of the form font "#xxxxxx" into font color="#xxxxxx" so
                        // the colour is read as an attribute.
                        if (str.contains("font \"#")) {
                            str = str.replace("font \"#", "font color=\"#");
                        }
                        sb.append(str);
                    }
                } else {
                    sb.append(node.toString());
                }
            }
            // warpQuoteText is set only when some text was collected, while warpQuoteImages is
            // always replaced, possibly with an empty list.
            if (sb.length() > 0) {
                vo.warpQuoteText = sb.toString();
                sb.delete(0, sb.length());
            }
            vo.warpQuoteImages = quote_images;
        }
    }

    private void parserHtml(List<PostBean> list, String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        Document document = Jsoup.parse(html);
        if (document == null) {
            return;
        }
        //原html
        List<Node> nodes = document.body().childNodesCopy();
        StringBuilder sb = new StringBuilder();
        //递归解析子节点，文本和图片依次加入列表
        parserChildren(nodes, sb, null, null, list);
        // Flushes text left after the last image, for example the "b" in "a<img>b", as a final
        // type 2 item.
        if (sb.length() > 0) {
            PostBean bean = new PostBean();//文本
            bean.warpType.setType(2);
            bean.warpType.setText(sb.toString());
            list.add(bean);
            sb.delete(0, sb.length());
        }
    }

    /**
     * Elements with more than one child, or with one child element that contains a src, are
     * recursed into, so images nested in them still become separate items. Other elements with at
     * most one child are appended whole as HTML unless they contain a src.
     */
    private void parserChildren(List<Node> childNodes, StringBuilder sb, PostBean postTxt, PostBean postImg, List<PostBean> list) {
        if (childNodes == null || childNodes.isEmpty()) {
            return;
        }
        // Items made for the current node are held here and appended after the node is handled, so
        // text always lands before the image that split it.
        PostBean postText1 = null;
        PostBean postImg1 = null;
        for (Node node : childNodes) {
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                // Text from consecutive nodes and from nested levels merges into the same pending
                // text item.
                sb.append(textNode.text());
            } else if (node instanceof Element) {
                List<Node> list1 = node.childNodes();
                if (list1 != null && (list1.size() > 1 || (list1.size() == 1 && list1.get(0) instanceof Element
                        && !((Element) list1.get(0)).getElementsByAttribute("src").isEmpty()))) {
                    parserChildren(list1, sb, postTxt, postImg, list);
                } else {
                    Elements elements = ((Element) node).getElementsByAttribute("src");
                    if (elements == null || elements.size() == 0) {
                        String nodeText = node.toString();
                        if (nodeText.contains("font \"#")) {
                            nodeText = nodeText.replace("font \"#", "font color=\"#");
                        }
                        sb.append(nodeText);
                    } else {
                        if (TextUtils.isEmpty(elements.attr("smilieid")) && !elements.attr("src").contains("gif")) {//表情图片原样输出
                            // Pending text is turned into its own item before the image, keeping
                            // reading order: "a<img>b" gives text "a" and then the image, while
                            // "b" stays in sb.
                            if (sb.length() > 0) {
                                postText1 = new PostBean();//文本
                                postText1.warpType.setType(2);
                                postText1.warpType.setText(sb.toString());
                                sb.delete(0, sb.length());
                            }
                            postImg1 = new PostBean();
                            postImg1.warpType.setType(3);
                            postImg1.warpType.setImage(elements.attr("src"));
                            int width1 = 0;
                            int height1 = 0;
                            String width = elements.attr("width");
                            String height = elements.attr("height");
                            // Both sizes have to be present to be parsed; if either is missing
                            // both stay 0, and if only height fails to parse, width keeps its
                            // parsed value.
                            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                                try {
                                    width1 = Integer.parseInt(width);
                                    height1 = Integer.parseInt(height);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            postImg1.warpType.setImageWidth(width1);
                            postImg1.warpType.setImageHeight(height1);
                        } else {
                            // Smilies and gifs are kept as inline HTML within the current text
                            // run.
                            sb.append(elements.toString());
                        }
                    }
                }
            } else {
                sb.append(node.toString());
            }
            if (postText1 != null) {//有子节点文字依次添加
                list.add(postText1);
                postText1 = null;
            }
            if (postImg1 != null) {//有子节点图片依次添加
                // Standalone images are registered in photos at the same moment they are added to
                // the list.
                photos.add(postImg1.warpType.getImage());
                list.add(postImg1);
                postImg1 = null;
            }
        }
    }

    /**
     * Turns the post's image list into image items by looking each id up in the attachments map,
     * which therefore has to be present whenever the image list is non-empty.
     */
    private void parserAttachment(List<PostBean> list, PostBean vo) {
        List<String> list1 = vo.getImagelist();
        if ((list1 == null || list1.isEmpty())) {
            return;
        }
        Map<String, AttachmentBean> beanMap = vo.getAttachments();

        for (int i = 0; i < list1.size(); i++) {
            AttachmentBean bean = beanMap.get(list1.get(i));
            // Only attachments whose ext is exactly "jpg" become items; other types and ids
            // missing from the map are skipped.
            if (bean != null && TextUtils.equals(bean.getExt(), "jpg")) {
                PostBean postBean = new PostBean();
                postBean.warpType.setType(3);
                // The full image address is built by joining the base url and the attachment path.
                postBean.warpType.setImage(bean.getUrl() + bean.getAttachment());
                list.add(postBean);
                photos.add(postBean.warpType.getImage());
            }
        }

    }


}
