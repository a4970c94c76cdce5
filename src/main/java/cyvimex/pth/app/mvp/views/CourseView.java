/*
 * Course screen view: shows a CourseModel, or handles noCourseData for one exam type entry.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.CourseModel;

public interface CourseView extends MVPView {

    void showData(CourseModel courseModel);

    void noCourseData(CourseModel.DataEntity.UserExamTypeVOEntity typeVO);
}
