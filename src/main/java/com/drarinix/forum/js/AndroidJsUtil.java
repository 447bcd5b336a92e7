package com.drarinix.forum.js;

import android.content.Context;

/**
 * Scripts injected into pages.
 */
public class AndroidJsUtil {

    /** A small debugging console: the page's console.log lines and errors in a box at its bottom. */
    public static String getVConsoleJs() {
        return "(function(){if(window.__vc)return;var b=window.__vc=document.createElement('pre');"
                + "b.style.cssText='position:fixed;left:0;right:0;bottom:0;max-height:30%;overflow:auto;margin:0;"
                + "font-size:10px;background:rgba(0,0,0,.7);color:#fff;z-index:99999';document.body.appendChild(b);"
                + "var log=console.log;console.log=function(){b.textContent+=[].join.call(arguments,' ')+'\\n';log.apply(console,arguments);};"
                + "window.addEventListener('error',function(e){b.textContent+='错误: '+e.message+'\\n';});})();";
    }

    /** Defines QF, through which the page calls the app's bridge (QFH5). */
    public static String getAndroidJs(Context context) {
        return "window.QF=function(){};QF.h5=window.QFH5;";
    }
}
