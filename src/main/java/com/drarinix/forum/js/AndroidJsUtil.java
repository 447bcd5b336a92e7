package com.drarinix.forum.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

/**
 * Scripts injected into pages.
 */
public class AndroidJsUtil {

    /** A small debugging console: the page's console.log lines and errors in a box at its bottom. */
    public static String getVConsoleJs() {
        // window.__vc stops a second injection from adding another box. The original console.log
        // still runs after the line is copied into the box.
        return "(function(){if(window.__vc)return;var b=window.__vc=document.createElement('pre');"
                + "b.style.cssText='position:fixed;left:0;right:0;bottom:0;max-height:30%;overflow:auto;margin:0;"
                + "font-size:10px;background:rgba(0,0,0,.7);color:#fff;z-index:99999';document.body.appendChild(b);"
                + "var log=console.log;console.log=function(){b.textContent+=[].join.call(arguments,' ')+'\\n';log.apply(console,arguments);};"
                + "window.addEventListener('error',function(e){b.textContent+='错误: '+e.message+'\\n';});})();";
    }

    /**
     * Defines QF, through which the page calls the app's bridge (QFH5): QF.x(...) for each bridge
     * method x; object arguments go as JSON text, function names as they are.
     */
    public static String getAndroidJs(Context context) {
        // QF.run sends object arguments as JSON text, since bridge methods take strings and
        // numbers. Other values pass unchanged, so a function name stays a string.
        StringBuilder js = new StringBuilder("window.QF=function(){};QF.h5=window.QFH5;QF.run=function(n,a){"
                + "a=[].map.call(a,function(x){return typeof x=='object'?JSON.stringify(x):x});"
                + "return QFH5[n].apply(QFH5,a);};");
        // Only methods marked @JavascriptInterface get a wrapper, so QF follows the bridge's
        // annotations. Example: setTitle gives QF.setTitle=function(){return
        // QF.run('setTitle',arguments);}.
        for (Method method : WebAppInterface.class.getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                js.append("QF.").append(method.getName()).append("=function(){return QF.run('")
                        .append(method.getName()).append("',arguments);};");
            }
        }
        return js.toString();
    }
}
