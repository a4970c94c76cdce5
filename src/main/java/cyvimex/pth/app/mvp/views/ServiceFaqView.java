/*
 * FAQ view callbacks: a list of FAQ entries, an automatic reply text, and changeData.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.ServiceFaqModel;

import java.util.List;

public interface ServiceFaqView extends MVPView{

    void showData(List<ServiceFaqModel.DataEntity> list);

    void autoResponse(String content);

    void changeData();
}
