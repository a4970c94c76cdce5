/*
 * Message view: receives the list of system message entries, plus the JsonModel data that badgeNum
 * uses for the red-dot hint.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.JsonModel;
import cyvimex.pth.app.Model.NewsModel;

import java.util.List;

public interface NewsView extends MVPView{
    /**
     * 更新数据
     * @param dataList
     */
    void showMsgsSysInfo(List<NewsModel.DataEntity> dataList);

    /**
     * 红点提示信息
     * @param data
     */
    void badgeNum(JsonModel.DataEntity data);
}
