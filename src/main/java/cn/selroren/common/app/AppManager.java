/*
 * Keeps a process-wide stack of live activities so any of them can be finished from elsewhere.
 * BaseActivity pushes itself in onCreate and removes itself in onDestroy, and the finish methods
 * pop entries from the top. The stack is a static field, so every caller shares it.
 */
package cn.selroren.common.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity在onCreate时入栈、onDestroy时出栈
 */
public class AppManager {

    /**
     * Static, so it lasts as long as the process and holds a strong reference to each activity
     * until that activity is removed.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity并移出栈
     */
    public void finishActivity(Activity activity) {
        // Null is ignored. The entry is removed before finish is called, so a later call for the
        // same activity finds nothing left to remove. The isFinishing check keeps an activity that
        // is already closing from being finished twice.
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // The loop ends because each finishActivity call removes the current top entry first.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.peek());
        }
    }

    /**
     * 返回到指定的Activity：结束栈中位于它最上面一个实例之上的所有Activity。
     * 栈中没有该类的Activity时什么也不结束。
     */
    public void returnToActivity(Class<?> cls) {
        int index = -1;
        // The search runs from the top, so the newest instance wins, and only the exact class
        // matches, not subclasses. Example: stack [A, B, C, D] with cls B gives index 1, then the
        // loop finishes D and C, leaving [A, B].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        while (activityStack.size() > index + 1) {
            finishActivity(activityStack.peek());
        }
    }
}
