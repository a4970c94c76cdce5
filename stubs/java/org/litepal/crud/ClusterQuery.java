// Stand-in for LitePal (org.litepal.crud.ClusterQuery): the query object DataSupport.where returns.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The matching rows in insertion order, as a (Serializable) ArrayList; never null. */
    public <T> List<T> find(Class<T> modelClass) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.tableName(modelClass), null,
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
