/*
 * Detail screen view with two showData forms, one of which also receives the raw JSONObject.
 */
package cyvimex.pth.app.mvp.views;

import cyvimex.pth.app.Model.DetailModel;

import org.json.JSONObject;

public interface DetailView extends MVPView {

    void showData(DetailModel model);

    void showData(DetailModel detailModel, JSONObject json);
}
