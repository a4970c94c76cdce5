/*
 * Study screen view; StudyPresenter delivers each parsed SubjectModel to it through showData.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.SubjectModel;

public interface StudyView extends MVPView{

    void showData(SubjectModel subjectModel);
}
