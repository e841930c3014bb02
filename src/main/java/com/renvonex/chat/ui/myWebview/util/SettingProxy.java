package com.renvonex.chat.ui.myWebview.util;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.renvonex.chat.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Clears the system proxy properties and notifies the registered ProxyChangeListener
 * receivers of the application's LoadedApk through reflection.
 */
public class SettingProxy {

    @SuppressWarnings({"EmptyCatchBlock", "TryWithIdenticalCatches"})
    public static boolean resetProxy() {

        // To obtain the global Application LoadedApk
        Context context = MyApplication.Companion.getInstance().getApplicationContext();
        // Proxy properties are removed before the reflective part, so they stay cleared even when
        // the method returns false.
        String LOADEDAPK = "android.app.LoadedApk";
        String REC = "mReceivers";
        String applicationName = MyApplication.class.getName();
        Properties prop = System.getProperties();
        prop.remove("http.proxyHost");
        prop.remove("http.proxyPort");
        prop.remove("https.proxyHost");
        prop.remove("https.proxyPort");
        boolean isRefresh = true;
        try {
            // Get the class and object
            Class<?> applicationClass = Class.forName(applicationName);

            // getField looks up public fields only, including inherited ones; a missing field ends
            // in the NoSuchFieldException branch.
            Field mLoadedApkField = applicationClass.getField("mLoadedApk");

            mLoadedApkField.setAccessible(true);

            Object mloadedApk = mLoadedApkField.get(context); // Get the global Application LoadedApk object, which is LoadedApk.java
            Class LoadedApkclass = Class.forName(LOADEDAPK); // LoadedApk.java
            // To obtain the field
            Field receiversField = LoadedApkclass.getDeclaredField(REC); // LoadedApk.mReceivers object
            receiversField.setAccessible(true);
            ArrayMap mReceivers = (ArrayMap) receiversField.get(mloadedApk); // Gets the LoadedApk.mReceivers object
            // Traverse the LoadedApk value of the object
            for (Object receiverMap : mReceivers.values()) {
                // Each value of mReceivers is itself a map whose keys are the registered receiver
                // objects.
                for (Object receiver : ((ArrayMap) receiverMap).keySet()) {
                    Class cls = receiver.getClass();
                    // Substring match, so any receiver class whose name contains this text is
                    // notified.
                    if (cls.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = cls.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // Called directly on the current thread, not sent as a broadcast; an
                        // exception thrown by onReceive arrives wrapped in
                        // InvocationTargetException.
                        onReceiveMethod.invoke(receiver, context, intent); // Notify the listener of the proxy change
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // Other runtime exceptions, such as a failed ArrayMap cast or a null mReceivers, are
            // not caught here and leave the method.
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        } catch (NoSuchFieldException e) {
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        } catch (IllegalAccessException e) {
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        } catch (IllegalArgumentException e) {
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        } catch (NoSuchMethodException e) {
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        } catch (InvocationTargetException e) {
            isRefresh = false;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
        }
        // True when the traversal finished, even if no matching listener was found.
        return isRefresh;
    }

    /**
     * Tells the proxy listeners that the network has changed, after a node switch: the system
     * proxy is cleared as in resetProxy.
     */
    public static boolean updateProxy() {
        return resetProxy();
    }





}
