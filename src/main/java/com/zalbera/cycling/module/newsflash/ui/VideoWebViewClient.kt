/*
 * A WebViewClient that, after each page load, injects script into the player page to press its
 * fullscreen button at set moments.
 */
package com.zalbera.cycling.module.newsflash.ui

import android.webkit.WebView
import android.webkit.WebViewClient

class VideoWebViewClient : WebViewClient() {
    /**
     * Listeners are attached only after a click on the first 'load-layer' element, and that click
     * also presses the fullscreen button once. Each later click on the first 'state-icon' presses
     * fullscreen in two cases: the page is fullscreen and the first 'pause-icon' lacks class
     * 'active', or it is not fullscreen and the icon has that class. If a looked-up element is
     * missing, the script throws and attaches nothing more.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Switches the player in and out of fullscreen as playback starts and pauses
        view?.loadUrl("javascript:var firstLayer = document.getElementsByClassName('load-layer')[0];\n" +
                "var fullscreenBtn = document.getElementsByClassName('btn-fullscreen')[0];\n" +
                "firstLayer.addEventListener('click',function(){\n" +
                "    var vid = document.getElementsByClassName('show')[0];\n" +
                "    var playBtn = document.getElementsByClassName('state-icon')[0];\n" +
                "    playBtn.addEventListener('click',function(){\n" +
                "        var isPause = document.getElementsByClassName('pause-icon')[0].className.includes(\"active\");\n" +
                "        if(document.fullscreenElement && !isPause){\n" +
                "            console.log(isPause);\n" +
                "            fullscreenBtn.click();\n" +
                "        }else if(document.fullscreenElement==null && isPause){\n" +
                "            console.log(isPause);\n" +
                "            fullscreenBtn.click();\n" +
                "        }\n" +
                "    });\n" +
                "    fullscreenBtn.click();\n" +
                "});")
        super.onPageFinished(view, url)
    }
}
