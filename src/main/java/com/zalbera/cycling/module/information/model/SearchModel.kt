/*
 * Runs searches and manages search tags and history, keeping one SearchTagResult in memory and
 * saving it through CacheUtils under CACHE_KEY_SEARCH_TAGS. Only the network result of
 * getSearchTags sets the memory copy; until that happens, search and delHistory leave local
 * history untouched. search also turns each row's title and content into a Spannable, colouring
 * the text between <bh> and </bh> markers with the primary colour.
 */
package com.zalbera.cycling.module.information.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.zalbera.cycling.R
import com.zalbera.cycling.module.information.bean.SearchResult
import com.zalbera.cycling.module.information.bean.SearchTagResult
import com.zalbera.cycling.module.newsflash.ui.FlashSpanUtil
import com.zalbera.cycling.utils.CacheUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchModel @Inject constructor(private val searchApi: SearchApi
                                      , private val cacheUtils: CacheUtils
                                      , private val context: Context
                                      , private val spanUtil: FlashSpanUtil){
  /**
   * Written in the network map of getSearchTags on an io thread and read in the maps of search and
   * delHistory.
   */
  private var mMemCacheSearchTags:SearchTagResult?= null
  fun search(keyword:String, page:Int, type:String= TYPE_ALL, pz:Int= 10): Observable<SearchResult> {
    // observeOn(io) makes the map, and with it the cache save, run on an io thread.
    return searchApi.search(keyword,page,type,pz).observeOn(Schedulers.io()).map {
      //把本次搜索词移到历史最前面，并限制条数
      if (mMemCacheSearchTags != null){
        mMemCacheSearchTags!!.history.remove(keyword)
        mMemCacheSearchTags!!.history.add(0,keyword)
        // Drops entries from the end until at most MAX_HISTORY (10) remain; eleven entries after
        // the insert lose the last one.
        while (mMemCacheSearchTags!!.history.size > MAX_HISTORY){
          mMemCacheSearchTags!!.history.removeAt(mMemCacheSearchTags!!.history.size -1)
        }
        cacheUtils.save(CACHE_KEY_SEARCH_TAGS, mMemCacheSearchTags)
      }
      it.rows.forEach {item->
        item.titleSpan= highlightSearchWord(item.title)
        item.contentSpan= highlightSearchWord(item.content)
        //广告的标题取自extend
        if (item.table_name ==  "ad"){
          item.titleSpan = highlightSearchWord(item.extend?.title)
        }
        //快讯标题还要转换emoji
        if (item.table_name == "phome_app_news_flash_article"){
          // Copied into a builder because emojiContent is handed a SpannableStringBuilder to edit
          // in place.
          item.titleSpan = SpannableStringBuilder(item.titleSpan)
          spanUtil.emojiContent(item.titleSpan as SpannableStringBuilder)
        }
      }
      return@map it
    }
  }
  private fun highlightSearchWord(searchResult:String?):Spannable{
    if (searchResult == null || searchResult.isBlank()){
      return SpannableString("")
    }
    val spannableString= SpannableStringBuilder(searchResult)
    var end= 0
    try {
      // Each pass removes one <bh> and the next </bh>, then colours the text between them. For
      // a<bh>bc</bh>d: start is 1, the text becomes abc</bh>d, end is 3, and abcd ends with bc
      // coloured. A <bh> that has no </bh> is removed, and the loop stops.
      while (true) {
        val start= spannableString.indexOf("<bh>",end)
        if (start == -1){
          break
        }
        spannableString.delete(start,start+4)
        end= spannableString.indexOf("</bh>",start)
        if (end == -1){
          break
        }
        spannableString.delete(end,end+5)//删除程序生成的标签
        spannableString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.colorPrimary)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    } catch (e:Exception) {
      e.printStackTrace()
    }
    return spannableString
  }

  fun getSearchTags():Observable<SearchTagResult>{
    //先发出内存或缓存中的标签，服务器结果到达后不再发缓存的
    var hasNet= false
    // Emits the memory copy if there is one, otherwise the disk copy; when both are null it emits
    // nothing.
    val cache= Observable.fromPublisher<SearchTagResult> {
      val result= mMemCacheSearchTags?:cacheUtils.get(CACHE_KEY_SEARCH_TAGS,SearchTagResult::class.java)
      if (result != null){
        it.onNext(result)
      }
    }.doOnError {
      it.printStackTrace()
    }.takeWhile {
      !hasNet
    }.subscribeOn(Schedulers.trampoline())
    val net= searchApi.getSearchTags().map {
      mMemCacheSearchTags= it
      // A failed save is printed and ignored, so the fresh tags still reach subscribers.
      try {
        cacheUtils.save(CACHE_KEY_SEARCH_TAGS,it)
      } catch (e:Exception) {
        e.printStackTrace()
      }
      hasNet= true
      return@map it
    }.subscribeOn(Schedulers.io())
    return Observable.merge(cache,net)
  }

  fun delHistory(keyword:String):Observable<List<Void>>{
    return searchApi.delHistory(keyword).map {
      // The local history changes only after the server call succeeds, because this runs inside
      // map; with no memory copy, neither memory nor disk is touched.
      if (mMemCacheSearchTags != null){
        //关键字为空表示删除全部
        if (keyword.isEmpty()){
          mMemCacheSearchTags!!.history.clear()
        }else {
          mMemCacheSearchTags!!.history.remove(keyword)
        }
        cacheUtils.save(CACHE_KEY_SEARCH_TAGS,mMemCacheSearchTags)
      }
      return@map it
    }
  }

  private companion object {
    @Deprecated("")
    private const val MAX_HISTORY= 10
  }
}
