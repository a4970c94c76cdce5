/*
 * Base view contract: callbacks that show a loading dialog and signal an error.
 */
package cyvimex.pth.app.mvp.views;

public interface MVPView {
    void showDialog();
    void error();
}
