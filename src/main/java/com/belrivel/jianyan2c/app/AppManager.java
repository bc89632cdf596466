/*
 * Tracks live screens in two static stacks, one for MainActivity instances and one for all other
 * activities, through a lazily created singleton. It can look them up by class and finish one, all
 * of one class, or all of them. Each stack is created only on its first add, so lookups and
 * finishes need at least one matching add beforehand. AppExit stops background tracking and
 * finishes both stacks. It calls System.exit only when exitAllActivity reports that every tracked
 * entry is finishing.
 */
package com.belrivel.jianyan2c.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.belrivel.jianyan2c.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {

    /**
     * The stacks are static, so they are shared through the single instance and stay null until
     * the first add.
     */
    private static Stack<Activity> activityStack = null;
    private static Stack<MainActivity> mainActivityStack = null;
    private static AppManager instance = null;


    private AppManager() {

    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppManager getAppManager() {

        if (null == instance) {

            instance = new AppManager();

        }

        return instance;

    }


    public void addMainActivity(MainActivity activity) {

        if (null == mainActivityStack) {

            mainActivityStack = new Stack<MainActivity>();

        }

        mainActivityStack.add(activity);

    }


    /**
     * Matches the exact runtime class only, so subclasses are not found. Scanning from the bottom
     * returns the earliest added match, or null when none match.
     */
    public Activity getMainActivity(Class<?> cls) {

        for (Activity a : mainActivityStack) {

            if (a.getClass().equals(cls)) {
                return a;
            }

        }

        return null;

    }


    public void addActivity(Activity activity) {

        if (null == activityStack) {

            activityStack = new Stack<Activity>();

        }

        activityStack.add(activity);

    }


    /**
     * Stack.lastElement throws NoSuchElementException when the stack is empty, so at least one
     * activity must have been added.
     */
    public Activity currentActivity() {

        return activityStack.lastElement();

    }


    public Activity getActivity(Class<?> cls) {

        for (Activity a : activityStack) {

            if (a.getClass().equals(cls)) {
                return a;
            }

        }

        return null;

    }


    /**
     * Finishes the most recently added activity, under the same non-empty precondition as
     * currentActivity.
     */
    public void finishActivity(){

        finishActivity(activityStack.lastElement());

    }


    /**
     * Removes the activity from tracking before finishing it. An exception from the removal is
     * only printed, and finish still runs.
     */
    public void finishActivity(Activity activity) {

        if (null != activity) {

            try {

                activityStack.remove(activity);

            }

            catch(Exception e) {

                System.out.println(e.toString());

            }

            activity.finish();

        }

    }


    /**
     * Finishes every tracked instance of exactly this class, not just the first one.
     */
    public void finishActivity(Class<?> cls) {

        // 遍历副本，finishActivity 会从 activityStack 中移除元素
        for (Activity a : new ArrayList<Activity>(activityStack)) {

            if (a.getClass().equals(cls)) {
                finishActivity(a);
            }

        }

    }


    /**
     * Finishes each non-null entry and then empties the stack. finish does not remove entries, so
     * the clear is what drops them.
     */
    public void finishAllMainActivity() {

        for (int i = 0, size = mainActivityStack.size(); i < size; i++) {

            if (null != mainActivityStack.get(i)) {
                mainActivityStack.get(i).finish();
            }

        }

        mainActivityStack.clear();

    }


    public void finishAllActivity() {

        for (int i = 0, size = activityStack.size(); i < size; i++) {

            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }

        }

        activityStack.clear();

    }


    /**
     * Finishes every entry whose class is not exactly MainActivity but leaves all of them in
     * activityStack.
     */
    public void finishToHome() {

        for (int i = 0, size = activityStack.size(); i < size; i++) {

            Class<?> c = activityStack.get(i).getClass();

            if (MainActivity.class != c) {
                activityStack.get(i).finish();
            }

        }

    }


    /**
     * Calls finish again on each entry, then returns true only when every entry reports
     * isFinishing. It also returns true for an empty stack.
     */
    public boolean exitAllActivity() {

        Log.e("AppManager", "应用程序退出exitAllActivity()");

        //结束所有放入的Activity对象；

        for(Activity a:activityStack){

            if(null!=a){

                a.finish();

            }

        }

        Boolean isEmpty = true;//所有Activity是否都已在结束中

        for(Activity a:activityStack){

            if(a.isFinishing()==false){
                isEmpty = false;
                break;
            }

        }

        return isEmpty;

    }


    public void AppExit(Context context) {

        try {

            AppContext appContext = AppContext.getInstance();


            appContext.stopTackingService();//停止后台跟踪

            finishAllMainActivity();

            finishAllActivity();

            ActivityManager activityMgr= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Boolean isExitAll = false;//判断是否真正的结束了所有activity

            // finishAllActivity has just cleared activityStack, so this check loops over an empty
            // stack and returns true.
            isExitAll = exitAllActivity();

            if(isExitAll){

                System.exit(0);

            }

        } catch (Exception e) {

            Log.e("AppManager", "退出应用程序异常!");

            // When any step throws, the process does not exit; the trace is logged with one frame
            // per line instead.
            StackTraceElement[] trace = e.getStackTrace();
            StringBuffer msg = new StringBuffer();

            for (int i = 0, length = trace.length; i < length; i++) {

                msg.append(trace[i].toString() + "\n");

            }

            Log.e("AppManager", msg.toString());

        }

    }

}
