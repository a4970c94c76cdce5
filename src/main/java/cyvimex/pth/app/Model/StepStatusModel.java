package cyvimex.pth.app.Model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A step node in a tree keyed by name in one shared static map, so every instance and thread sees
 * and changes the same entries.
 */
public class StepStatusModel implements Serializable {
    private String pid;
    private String stepname;
    private String stepstatus;
    /**
     * Public, static and a plain HashMap: any code may replace or change it, and concurrent writes
     * are unguarded.
     */
    public static HashMap<String, StepStatusModel> maps = new HashMap<>();

    /**
     * Instance method that writes to the shared static map; a second put with the same key
     * replaces the earlier model.
     */
    public void setModelMap(String key, StepStatusModel model) {
        maps.put(key, model);
    }

    /**
     * Returns null when name is not in the map or when the parent id is absent.
     */
    public StepStatusModel getParent(String name) {
        StepStatusModel con = maps.get(name);
        return con == null ? null : maps.get(con.getPid());
    }

    /**
     * Returns the first entry whose pid equals name or names it as one of its "+"-joined parents
     * (E1's "C5+D5"), in HashMap order, which is unspecified; so with several matches the result
     * is not stable.
     */
    public StepStatusModel getChildren(String name) {
        StepStatusModel children = null;
        Set<Map.Entry<String, StepStatusModel>> entrySet = maps.entrySet();
        for (Map.Entry<String, StepStatusModel> entry : entrySet) {
            StepStatusModel model = entry.getValue();
            // The second test matches a whole part of a "+"-joined pid, not any substring; equals is
            // then redundant. A null pid throws NullPointerException.
            if (model.getPid().equals(name) || Arrays.asList(model.getPid().split("\\+")).contains(name)) {
                children = model;
                return children;
            }
        }
        return children;
    }

    public static HashMap<String, StepStatusModel> getMaps() {
        return maps;
    }

    /**
     * Replaces the map for all instances at once; a null argument makes every later lookup throw.
     */
    public static void setMaps(HashMap<String, StepStatusModel> maps) {
        StepStatusModel.maps = maps;
    }

    public String getStepname() {
        return stepname;
    }

    public void setStepname(String stepname) {
        this.stepname = stepname;
    }

    public String getStepstatus() {
        return stepstatus;
    }

    public void setStepstatus(String stepstatus) {
        this.stepstatus = stepstatus;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
