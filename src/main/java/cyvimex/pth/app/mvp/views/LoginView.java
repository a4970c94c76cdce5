/*
 * Login view; userInfo hands it the LoginModel to display.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.LoginModel;

public interface LoginView extends MVPView {
    /**
     * 更新数据
     * @param loginModel
     */
    void userInfo(LoginModel loginModel);
}
