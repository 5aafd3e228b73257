/*
 * Converts between article HTML and a flat list of EditorItem entries, where type 0 is an image
 * and type 1 is text. parseHtml walks the top-level body elements. It turns a paragraph whose
 * first child is a non-emoji img into an image item, merges consecutive text paragraphs into one
 * item and pads blank text items around images. toHtml writes the items back as centered img
 * paragraphs and one paragraph per non-empty text line. An image description is written twice,
 * once in a data-desc attribute with a ▲ prefix and once in a separate desc paragraph; parseHtml
 * reads the attribute, strips the prefix and skips that paragraph. putText emits text with emoji
 * codes turned into img tags.
 */
package com.zalbera.cycling.module.editor.ui;

import android.text.TextUtils;

import com.zalbera.cycling.module.editor.bean.EditorItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 富文本编辑器帮助类 解析富文本html到富文本内容列表
 * 条目类型：0 为图片，1 为文字
 */
public class EditorHelper {
    /**
     * Inline style written on every image paragraph and desc paragraph; parseHtml does not read it
     * back.
     */
    private static final String STYLE_CENTER = "text-align:center;";
    private static final String IMG_CLASS = "img-intro";
    private static final String IMG_DESC_ATTR = "data-desc";
    private static final String P_DESC_CLASS = "img-intro-desc";
    private static final String TRIANGLE_FOR_IMG_DESC = "▲";//img的描述上面带有三角形

    /**
     * 解析html到EditorItem list对象
     */
    public static List<EditorItem> parseHtml(String html) {
        // A null input gives an empty list, with no blank text item.
        List<EditorItem> contentList = new ArrayList<>();
        if (html == null) {
            return contentList;
        }
        Document document = Jsoup.parseBodyFragment(html);
        Elements children = document.body().children();
        // Holds the last item added to the list. Merged text and skipped elements leave it
        // unchanged, and padding items are never stored here.
        EditorItem lastContentItem = null;
        for (Element e : children) {
            EditorItem contentItem = new EditorItem();
            Element firstChild = e.children().first();
            // Emoji images carry their code, such as [~em_3~], as src, so a paragraph starting
            // with one is still treated as text.
            if (firstChild != null && firstChild.nodeName().equals("img")
                    && !firstChild.attr("src").matches("\\[~em_\\d{1,2}~\\]")) {//如果子元素是img（非表情），那么这个父元素p就是一个图片
                // Keeps a text item before every image. At the start of the article, or between
                // two adjacent images, a blank type-1 item is inserted so text can be typed there.
                if (lastContentItem == null || lastContentItem.getType() == 0) {//如果顶开头或前面有图片 添加一个空白行
                    EditorItem imgBeforeItem = new EditorItem();
                    imgBeforeItem.setType(1);
                    contentList.add(imgBeforeItem);
                }
                Element img = e.child(0);
                contentItem.setType(0);
                contentItem.setUrl(img.attr("src"));
                String imgDesc = img.attr(IMG_DESC_ATTR);
                // Strips the ▲ that toHtml adds, so a round trip keeps the user's description
                // unchanged.
                if (imgDesc != null && imgDesc.startsWith(TRIANGLE_FOR_IMG_DESC)) {
                    imgDesc = imgDesc.substring(TRIANGLE_FOR_IMG_DESC.length());
                }
                contentItem.setText(imgDesc);
                // Width and height are optional; a missing or non-numeric attribute leaves the
                // item's default size.
                try {
                    contentItem.setWidth(Integer.valueOf(img.attr("width")));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                try {
                    contentItem.setHeight(Integer.valueOf(img.attr("height")));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } else {
                //如果是隐藏的img的描述p标签，直接跳过
                if ("p".equals(e.tagName()) && lastContentItem != null && e.className() != null && e.className().contains(P_DESC_CLASS)) {
                    continue;
                }

                // Whitelist.none() keeps only text, so every inline tag in the paragraph is
                // dropped.
                String html2text = Jsoup.clean(e.html(), Whitelist.none());
                if (html2text != null && !html2text.trim().equals("")) {//文字内容不为空
                    // Example: "<p>a</p><p>b</p><p><img src='x.jpg'></p>" gives text "a\nb", then
                    // the image, then a blank text item added after the loop.
                    if (lastContentItem != null && lastContentItem.getType() == 1) {//前一个条目是文字
                        String lastText = lastContentItem.getText();
                        lastText = lastText + "\n" + html2text;
                        lastContentItem.setText(lastText);
                        continue;//合并到前一个条目中
                    }
                    contentItem.setType(1);
                    contentItem.setText(html2text);
                } else {//内容为空，跳过
                    continue;
                }
            }

            contentList.add(contentItem);
            lastContentItem = contentItem;
        }

        if (lastContentItem != null && lastContentItem.getType() == 0) {//如果结尾有图片 添加一个空白行
            EditorItem imgAfterItem = new EditorItem();
            imgAfterItem.setType(1);
            contentList.add(imgAfterItem);
        }
        return contentList;
    }

    /**
     * 从EditorItem list 转为html
     */
    public static String toHtml(List<EditorItem> editorContents) {
        // Builds into an empty body fragment, so body.html() returns only the article markup; the
        // list must not be null.
        Document document = Jsoup.parseBodyFragment("");
        Element body = document.body();

        for (EditorItem editorItem : editorContents) {
            if (editorItem.getType() == 0) {
                Element p = body.appendElement("p");
                p.attr("style", STYLE_CENTER);
                Element img = p.appendElement("img");
                img.addClass(IMG_CLASS);
                // Remote http or https addresses are reduced to their path; other addresses are
                // written as they are.
                img.attr("src", getPathOnly(editorItem.getUrl()));
                img.attr("width", String.valueOf(editorItem.getWidth()));
                img.attr("height", String.valueOf(editorItem.getHeight()));

                if (!TextUtils.isEmpty(editorItem.getText())) {
                    // The description is cleaned with Whitelist.basic() before the ▲ is added. The
                    // same string then feeds both the attribute and the visible paragraph.
                    String imgText = TRIANGLE_FOR_IMG_DESC + Jsoup.clean(editorItem.getText(), Whitelist.basic());
                    img.attr(IMG_DESC_ATTR, imgText);//描述文字放在属性中
                    //同时追加一个居中的描述p标签
                    Element p1 = body.appendElement("p");
                    p1.addClass(P_DESC_CLASS);
                    p1.attr("style", STYLE_CENTER);
                    putText(p1, imgText);
                }
            } else if (editorItem.getType() == 1) {
                if (!TextUtils.isEmpty(editorItem.getText())) {
                    String text = editorItem.getText();
                    // The -1 limit keeps trailing empty pieces, but empty lines are then skipped,
                    // so "a\n\nb" yields two paragraphs.
                    String[] texts = text.split("\n", -1);
                    for (String perLineText : texts) {//每个非空行生成一个p
                        if (!TextUtils.isEmpty(perLineText)) {
                            Element p = body.appendElement("p");
                            putText(p, perLineText);
                        }
                    }
                }
            }
        }
        //末尾增加一个空p
        body.appendElement("p");
        return body.html();
    }

    /**
     * 解析出文字内容（需要解析出表情），并添加到 Element 中
     */
    public static void putText(Element parentElement, String text) {
        // This is the same emoji pattern parseHtml uses to recognise emoji images, so codes
        // written here read back as text.
        Pattern pattern = Pattern.compile("\\[~em_\\d{1,2}~\\]");//表情正则
        Matcher matcher = pattern.matcher(text);
        int lastEnd = 0;
        // Example: "hi[~em_3~]yo" appends "hi", then an img with src "[~em_3~]", then "yo". Text
        // between codes is cleaned with Whitelist.basic().
        while (matcher.find()) {//每次存在一个表情，提取端创建element<img>，然后加入到 parentElement
            String textBefore = text.substring(lastEnd, matcher.start());
            parentElement.append(Jsoup.clean(textBefore, Whitelist.basic()));

            String imgSrc = matcher.group();
            Element img = parentElement.appendElement("img");
            img.attr("src", imgSrc);
            img.text("");

            lastEnd = matcher.end();
        }
        // Appends whatever follows the last code, or the whole string when there is no code.
        parentElement.append(Jsoup.clean(text.substring(lastEnd, text.length()), Whitelist.basic()));
    }

    /**
     * http 地址只保留 URL 的路径部分，其余地址原样返回
     */
    private static String getPathOnly(String url) {
        // url must not be null; the prefix test also accepts https.
        if (!url.startsWith("http")) {//非http地址直接返回
            return url;
        }

        String path = null;
        try {
            path = new URL(url).getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return path;
    }
}
