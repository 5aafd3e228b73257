/*
 * JavaScript snippets injected into loaded shop pages; they report back through the ZalberaAndroid
 * bridge to YouzanFragment.logEvent.
 */
@file:JvmName("YouzanFragmentKt")
@file:JvmMultifileClass

package com.zalbera.cycling.module.youzan

/**
 * Reports the URL at once, then on pagehide sends the seconds spent on the page; for example, 2500
 * ms becomes "2.50".
 */
const val JS_LOG_DURATION = """
            ZalberaAndroid.logEvent(JSON.stringify({type:"shop_url"}));
            var start = new Date().getTime();
            function log(){
                var result = ((new Date().getTime()-start)/(1000)).toFixed(2);
                ZalberaAndroid.logEvent(JSON.stringify({type:"shop_goods_viewing_time",duration:result}));
            }
            window.addEventListener('pagehide', log);
        """


const val JS_LOG_SEARCH = """
            var searchInputs = document.getElementsByClassName("van-field__control");
            if(searchInputs && searchInputs[0]){
                ZalberaAndroid.logEvent(JSON.stringify({type:"search",data:searchInputs[0].value}));
            }
        """
