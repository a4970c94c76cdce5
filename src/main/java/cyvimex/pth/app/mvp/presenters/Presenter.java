/*
 * Common contract for presenters: view binding plus lifecycle hooks for view type T.
 */
package cyvimex.pth.app.mvp.presenters;

/**
 * mvp一些通用的方法放在这里
 */

public interface Presenter<T>  {
    void initialize();

    void onViewCreate();

    void onViewResume();

    void onViewDestroy();

    void setView(T view);
}
