/*
 * Stand-in for the app's own backend (the /pth/... API): the request handlers of BackendStandIn.
 * Every answer is computed from stubs/backend/data.json and from what earlier requests saved in
 * memory (users, purchases, plans, evaluations, flow and step statuses, grades, service chat,
 * message read marks, coupons, VIP). Not a real server: nothing is persisted.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** userFlowStatus columns; saveUserFlowStatus names them by their first two letters (a1..e4). */
    static final String[] COLUMNS = {"a1ApplyConfition", "a2InternetApplyCondition", "a3SiteConfirm",
            "b1PrintTicket", "b2InterviewExam", "b3InterviewGrade", "c1InterviewSign", "c2InterviewConfirm",
            "c3InterviewExam", "c4InterviewGrade", "c5RegularProve", "d1MandarinSign", "d2MandarinConfirm",
            "d3MandarinExam", "d4MandarinGrade", "d5MandarinProve", "e1TeacherApply", "e2Check",
            "e3TeacherReview", "e4GetCertificate"};

    static class User {
        long id;
        String mobile, userName = "", email, homeAddress, provinceName, cityName, education, project;
        String examTypeName, examDirection, vipDate;
        int sex, userType, openSmsRemind, examTypeId, mandarinGrade = 2;
        Map<Integer, Integer> examStates = new HashMap<>();      // examTypeId -> userExamTypeId
        Map<Integer, String> bought = new HashMap<>();          // courseId -> buy date
        Map<Long, Integer> stepStatus = new HashMap<>(), mandarinStatus = new HashMap<>();
        Map<Long, String> majorReg = new HashMap<>(), universityReg = new HashMap<>();
    }

    static class ExamState {
        int id, examTypeId;
        long userId;
        String project;
        Map<String, Integer> flags = new HashMap<>(), grades = new HashMap<>();
    }

    private final JsonObject data;
    private final String base;
    final Map<String, String> pageTitles = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<Integer, ExamState> examStates = new HashMap<>();
    private final List<JsonObject> plans = new ArrayList<>(), evals = new ArrayList<>(), faqs = new ArrayList<>(),
            sysInfos = new ArrayList<>(), coupons = new ArrayList<>();
    private final Set<Integer> unseenReplies = new HashSet<>();
    private final Map<String, Long> usedCodes = new HashMap<>();
    /** Exchange codes that a test's own call registered; the data file seeds only refused ones. */
    private final List<JsonObject> givenCodes = new ArrayList<>();
    private final Map<Integer, Integer> bagBuyers = new HashMap<>();
    private long nextUserId = 1;
    private int seq = 1;

    Api(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) {
            pageTitles.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonObject s : objs(data, "mandarinSteps")) page(s, "howdoUrl", str(s, "stepName") + " 如何做");
        for (JsonObject flow : flows()) {
            for (String k : new String[]{"examSteps", "certificationSteps", "projectSteps"}) {
                for (JsonObject s : objs(flow, k)) page(s, "howdoUrl", str(s, "stepName") + " 如何做");
            }
            for (JsonObject u : objs(flow, "universities")) page(u, "detailUrl", str(u, "universityName"));
            for (JsonObject l : objs(flow, "labelAndMajors")) {
                for (JsonObject m : objs(l, "projectMajors")) page(m, "detailUrl", str(m, "subjectName"));
            }
        }
        for (JsonObject p : objs(data, "provinces")) {
            page(p, "applyUrl", str(p, "province") + "报名指南");
            page(p, "applyConditionUrl", str(p, "province") + "报考条件");
        }
        for (JsonObject n : objs(data, "news")) page(n, "msgContentUrl", str(n, "msgName"));
        for (JsonObject c : allCourses()) {
            for (JsonObject ch : objs(c, "chapters")) {
                for (JsonObject s : objs(ch, "sections")) {
                    if (num(s, "sectionType") != 0) page(s, "sectionUrl", str(s, "sectionName"));
                }
            }
            for (JsonObject e : objs(c, "evals")) {
                JsonObject row = e.deepCopy();
                row.addProperty("userCourseEvalId", seq++);
                row.addProperty("userId", 0);
                row.addProperty("courseId", (int) num(c, "courseId"));
                evals.add(0, row);
            }
        }
    }

    /** Answers the request named by the last path segment; null when there is no such request. */
    synchronized String call(String name, Map<String, String> p) {
        JsonObject r;
        switch (name) {
            case "newLogin3": r = newLogin3(p); break;
            case "sms": r = sms(p); break;
            case "userExamFlow2": r = userExamFlow2(p); break;
            case "saveUserFlowStatus": r = saveUserFlowStatus(p); break;
            case "userAllCourse2": r = userAllCourse2(p); break;
            case "courseLearn": r = courseLearn(p); break;
            case "equipmentInfo": r = ok(data.get("equipment").deepCopy()); break;
            case "projectInfo": r = projectInfo(p); break;
            case "saveUserProject": r = saveUserProject(p); break;
            case "wechat": r = ok(data.get("wechat").deepCopy()); break;
            case "popupContent": r = ok(data.get("popup").deepCopy()); break;
            case "userExamGrade": r = userExamGrade(p); break;
            case "userMandarinGrade": r = userMandarinGrade(p); break;
            case "saveUserExamGrade": r = saveGrades(p, str(p, "subjectNo"), str(p, "grade")); break;
            case "saveUserInterviewGrade": r = saveGrades(p, "interview", str(p, "interviewGrade")); break;
            case "saveUserMandarinGrade": r = saveUserMandarinGrade(p); break;
            case "saveUserMandarinStatus": r = saveStep(p, "mandarinStepId", true); break;
            case "saveUserStepStatus": r = saveStep(p, "projectStepId", false); break;
            case "saveUserMajorRegister": r = register(p, "projectMajorId", true); break;
            case "saveUniversityRegister": r = register(p, "universityId", false); break;
            case "examTypeAndDirect3": r = examTypeAndDirect3(p); break;
            case "provinceAndCityName": r = provinceAndCityName(); break;
            case "saveUserExamType2":
            case "saveUserExamType": r = saveUserExamType(p); break;
            case "saveUserDetail": r = saveUserDetail(p); break;
            case "userAllCoupons": r = userAllCoupons(p); break;
            case "shareInfo": r = ok(data.get("share").deepCopy()); break;
            case "exchangeCode": r = exchangeCode(p); break;
            case "openVip": r = openVip(p); break;
            case "userInfo": r = userInfo(p); break;
            case "saveUser": r = saveUser(p); break;
            case "purchaseCourse": r = purchaseCourse(p); break;
            case "saveUserCoursePlan": r = saveUserCoursePlan(p); break;
            case "saveUserCourseEval": r = saveUserCourseEval(p); break;
            case "userEffectiveCoupon": r = userEffectiveCoupon(p); break;
            case "sign": r = ok(new JsonPrimitive("standin-sign-" + (seq++))); break;
            case "serviceReplays": r = serviceReplays(p); break;
            case "saveServiceReplay": r = saveServiceReplay(p); break;
            case "sysInfos": r = sysInfos(p); break;
            case "newMsgs": r = newMsgs(p); break;
            case "noReadInfoCount": r = noReadInfoCount(p); break;
            case "saveSysInfo": r = markRead(p, false); break;
            case "saveSingleSysInfo": r = markRead(p, true); break;
            default: return null;
        }
        return GSON.toJson(r);
    }

    // ---- 用户、登录 ------------------------------------------------------------------------

    private JsonObject newLogin3(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (mobile == null || mobile.isEmpty()) return fail(1, null);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            String pn = str(p, "projectName");
            u.project = project(pn) != null ? pn : str(data, "defaultProject");
            users.put(mobile, u);
            usersById.put(u.id, u);
            for (JsonObject s : objs(data, "sysInfos")) addSysInfo(u, (int) num(s, "infoType"), str(s, "infoContent"));
            for (JsonObject c : objs(data, "newUserCoupons")) addCoupon(u, c);
        }
        JsonObject proj = project(u.project);
        JsonObject r = o("id", u.id, "userName", u.userName, "mobile", u.mobile, "accessUrl", base + "/data/",
                "sex", u.sex, "examTypeId", u.examTypeId, "examTypeName", u.examTypeName,
                "examDirection", u.examDirection, "cityName", u.cityName, "provinceName", u.provinceName,
                "userType", u.userType, "education", u.education, "openSmsRemind", u.openSmsRemind,
                "vipStatus", u.vipDate == null ? 0 : isVip(u) ? 1 : 2, "vipDate", u.vipDate,
                "currentDate", today(), "projectName", u.project, "projectId", proj.get("projectId"),
                "projectOneword", proj.get("projectOneword"));
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("vip").entrySet()) r.add(e.getKey(), e.getValue());
        return ok(r);
    }

    private JsonObject sms(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (mobile == null || mobile.isEmpty()) return fail(1, null);
        System.out.println("[backend] 短信验证码 " + mobile + ": " + str(p, "verficationCode"));
        return ok(null);
    }

    private JsonObject userInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        return ok(o("userId", u.id, "mobile", u.mobile, "userName", u.userName, "sex", u.sex, "email", u.email,
                "homeAddress", u.homeAddress));
    }

    private JsonObject saveUser(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        u.userName = str(p, "userName") == null ? "" : str(p, "userName");
        if (str(p, "email") != null) u.email = str(p, "email");
        if (str(p, "homeAddress") != null) u.homeAddress = str(p, "homeAddress");
        if (str(p, "sex") != null) u.sex = (int) num(p, "sex");
        return ok(null);
    }

    private JsonObject saveUserDetail(Map<String, String> p) {
        User u = user(p);
        String names = str(p, "columnNames"), values = str(p, "columnValues");
        if (u == null || names == null || values == null) return fail(1, null);
        String[] n = names.split(";"), v = values.split(";", -1);
        if (n.length != v.length) return fail(1, null);
        for (int pass = 0; pass < 2; pass++) {             // 先全部校验，再全部保存
            for (int i = 0; i < n.length; i++) {
                String val = v[i];
                switch (n[i]) {
                    case "cityName":
                        JsonObject prov = provinceOfCity(val);
                        if (prov == null) return fail(1, null);
                        if (pass == 1) { u.cityName = val; u.provinceName = str(prov, "province"); }
                        break;
                    case "education": if (pass == 1) u.education = val; break;
                    case "userType": if (pass == 1) u.userType = toInt(val); break;
                    case "openSmsRemind": if (pass == 1) u.openSmsRemind = toInt(val); break;
                    case "userName": if (pass == 1) u.userName = val; break;
                    case "sex": if (pass == 1) u.sex = toInt(val); break;
                    case "email": if (pass == 1) u.email = val; break;
                    case "homeAddress": if (pass == 1) u.homeAddress = val; break;
                    default: return fail(1, null);
                }
            }
        }
        return ok(null);
    }

    private JsonObject provinceAndCityName() {
        JsonArray a = new JsonArray();
        for (JsonObject pr : objs(data, "provinces")) a.add(o("province", pr.get("province"), "cities", pr.get("cities")));
        return ok(a);
    }

    // ---- 项目、考试类型 ------------------------------------------------------------------------

    private JsonObject projectInfo(Map<String, String> p) {
        JsonObject proj = project(str(p, "projectName"));
        if (proj == null) return fail(1, null);
        return ok(o("projectId", proj.get("projectId"), "projectName", proj.get("projectName"),
                "projectOneword", proj.get("projectOneword"), "projectDetail", proj.get("projectDetail")));
    }

    private JsonObject saveUserProject(Map<String, String> p) {
        User u = user(p);
        JsonObject proj = null;
        for (JsonObject x : objs(data, "projects")) if (num(x, "projectId") == num(p, "projectId")) proj = x;
        if (u == null || proj == null) return fail(1, null);
        if (!str(proj, "projectName").equals(u.project)) {      // 换项目后要重新选证书类型
            u.project = str(proj, "projectName");
            u.examTypeId = 0;
            u.examTypeName = null;
            u.examDirection = null;
        }
        return ok(null);
    }

    private JsonObject examTypeAndDirect3(Map<String, String> p) {
        User u = user(p);
        JsonArray a = new JsonArray();
        for (JsonObject t : objs(project(u == null ? str(data, "defaultProject") : u.project), "examTypes")) {
            a.add(o("examType", t.get("examType"), "examTypeName", t.get("examTypeName"), "examDirections", t.get("examDirections")));
        }
        return ok(a);
    }

    private JsonObject saveUserExamType(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonObject type = null;
        for (JsonObject t : objs(project(u.project), "examTypes")) if (num(t, "examType") == num(p, "examTypeId")) type = t;
        if (type == null) return fail(1, null);
        u.examTypeId = (int) num(type, "examType");
        u.examTypeName = str(type, "examTypeName");
        String dir = str(p, "examDirection");
        u.examDirection = dir == null || dir.isEmpty() || dir.equals(u.examTypeName) ? null : dir;
        return ok(null);
    }

    // ---- 流程 ------------------------------------------------------------------------

    private JsonObject userExamFlow2(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        if (u.examTypeId == 0) return fail(3, o("userExamTypeVO", null));
        ExamState es = examState(u);
        JsonObject vo = o("userExamTypeId", es.id, "examTypeId", u.examTypeId, "examTypeName", u.examTypeName,
                "examDirection", u.examDirection);
        JsonObject flow = flow(u.project);
        if (flow == null) return fail(3, o("userExamTypeVO", vo));
        JsonObject status = o("id", es.id, "userExamType", u.examTypeName);
        for (String c : COLUMNS) status.addProperty(c, es.flags.containsKey(c) ? es.flags.get(c) : 0);
        JsonArray mandarin = new JsonArray(), steps = new JsonArray(), unis = new JsonArray(), labels = new JsonArray();
        if (flow.has("withMandarin")) {
            for (JsonObject s : objs(data, "mandarinSteps")) mandarin.add(withStatus(s, "mandarinStepId", u.mandarinStatus));
        }
        for (JsonObject s : objs(flow, "projectSteps")) steps.add(withStatus(s, "projectStepId", u.stepStatus));
        for (JsonObject s : objs(flow, "universities")) {
            JsonObject c = s.deepCopy();
            c.addProperty("uregisterTime", u.universityReg.get((long) num(s, "projectUniversityId")));
            unis.add(c);
        }
        for (JsonObject l : objs(flow, "labelAndMajors")) {
            JsonArray majors = new JsonArray();
            for (JsonObject m : objs(l, "projectMajors")) {
                JsonObject c = m.deepCopy();
                c.addProperty("mregisterTime", u.majorReg.get((long) num(m, "projectMajorId")));
                majors.add(c);
            }
            labels.add(o("labelName", l.get("labelName"), "projectMajors", majors));
        }
        JsonObject prov = u.cityName == null ? null : provinceOfCity(u.cityName);
        if (prov == null) prov = objs(data, "provinces").get(0);
        JsonObject province = o("id", prov.get("id"), "provinceName", prov.get("province"), "applyUrl", prov.get("applyUrl"),
                "applyConditionUrl", prov.get("applyConditionUrl"), "companyAddress", prov.get("companyAddress"),
                "contactWay", prov.get("contactWay"), "applyCondition", "", "applyRead", "");
        return ok(o("userExamTypeVO", vo, "userFlowStatus", status, "examSteps", arr(flow, "examSteps"),
                "mandarinSteps", mandarin, "certificationSteps", arr(flow, "certificationSteps"), "province", province,
                "flowTips", arr(flow, "flowTips"), "projectSteps", steps, "universities", unis, "labelAndMajors", labels));
    }

    private JsonObject saveUserFlowStatus(Map<String, String> p) {
        ExamState es = examStates.get((int) num(p, "userExamTypeId"));
        String col = null;
        for (String c : COLUMNS) if (c.substring(0, 2).equals(str(p, "stepColumnName"))) col = c;
        if (es == null || col == null) return fail(1, null);
        es.flags.put(col, num(p, "stepStatus") == 0 ? 0 : 1);
        return ok(null);
    }

    private JsonObject saveStep(Map<String, String> p, String idKey, boolean mandarin) {
        User u = user(p);
        long id = (long) num(p, idKey);
        boolean known = false;
        if (mandarin) {
            for (JsonObject s : objs(data, "mandarinSteps")) known |= num(s, "mandarinStepId") == id;
        } else {
            for (JsonObject f : flows()) {
                for (JsonObject s : objs(f, "projectSteps")) known |= num(s, "projectStepId") == id;
            }
        }
        if (u == null || !known) return fail(1, null);
        (mandarin ? u.mandarinStatus : u.stepStatus).put(id, num(p, "stepStatus") == 0 ? 0 : 1);
        return ok(null);
    }

    private JsonObject register(Map<String, String> p, String idKey, boolean major) {
        User u = user(p);
        long id = (long) num(p, idKey);
        boolean known = false;
        for (JsonObject f : flows()) {
            if (major) {
                for (JsonObject l : objs(f, "labelAndMajors")) {
                    for (JsonObject m : objs(l, "projectMajors")) known |= num(m, "projectMajorId") == id;
                }
            } else {
                for (JsonObject s : objs(f, "universities")) known |= num(s, "projectUniversityId") == id;
            }
        }
        if (u == null || !known) return fail(1, null);
        Map<Long, String> reg = major ? u.majorReg : u.universityReg;
        if (!reg.containsKey(id)) reg.put(id, now());
        return ok(null);
    }

    // ---- 成绩 ------------------------------------------------------------------------

    private JsonObject userExamGrade(Map<String, String> p) {
        ExamState es = examStates.get((int) num(p, "userExamTypeId"));
        if (es == null || es.userId != (long) num(p, "userId")) return fail(1, null);
        JsonObject flow = flow(es.project);
        List<JsonObject> steps = flow == null ? new ArrayList<JsonObject>() : objs(flow, "examSteps");
        String batch = flow == null ? "" : str(flow, "batchName");
        JsonObject type = null;
        for (JsonObject t : objs(project(es.project), "examTypes")) if (num(t, "examType") == es.examTypeId) type = t;
        List<JsonObject> subjects = type != null && type.has("subjects") ? objs(type, "subjects")
                : flow == null ? new ArrayList<JsonObject>() : objs(flow, "writtenSubjects");
        JsonArray a = new JsonArray();
        for (JsonObject s : subjects) {
            a.add(grade(steps.size() > 3 ? steps.get(3).get("examBatchId") : null, str(s, "examSubject"),
                    str(s, "subjectNo"), batch, es.grades));
        }
        a.add(grade(steps.size() > 6 ? steps.get(6).get("examBatchId") : null, "面试", "interview", batch, es.grades));
        return ok(a);
    }

    private JsonObject userMandarinGrade(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonObject flow = flow(u.project);
        Map<String, Integer> g = new HashMap<>();
        g.put("pth", u.mandarinGrade);
        JsonArray a = new JsonArray();
        a.add(grade(objs(data, "mandarinSteps").get(0).get("mandarinExamBatchId"), "普通话水平测试", "pth",
                flow == null ? "" : str(flow, "batchName"), g));
        return ok(a);
    }

    private JsonObject grade(JsonElement batchId, String subject, String no, String batch, Map<String, Integer> grades) {
        return o("examBatchId", batchId == null ? new JsonPrimitive(0) : batchId, "examSubject", subject, "subjectNo", no,
                "batchName", batch, "examGrade", grades.containsKey(no) ? grades.get(no) : 2, "status", 0);
    }

    private JsonObject saveGrades(Map<String, String> p, String subjectNos, String grades) {
        ExamState es = examStates.get((int) num(p, "userExamTypeId"));
        if (es == null || subjectNos == null || grades == null) return fail(1, null);
        String[] n = subjectNos.split(";"), g = grades.split(";");
        if (n.length != g.length) return fail(1, null);
        for (int i = 0; i < n.length; i++) es.grades.put(n[i], toInt(g[i]));
        return ok(null);
    }

    private JsonObject saveUserMandarinGrade(Map<String, String> p) {
        User u = user(p);
        if (u == null || str(p, "mandarinGrade") == null) return fail(1, null);
        u.mandarinGrade = (int) num(p, "mandarinGrade");
        return ok(null);
    }

    // ---- 课程 ------------------------------------------------------------------------

    private JsonObject userAllCourse2(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        int et = num(p, "examTypeId") != 0 ? (int) num(p, "examTypeId") : u.examTypeId;
        JsonArray subjects = new JsonArray(), bags = new JsonArray();
        for (JsonObject s : objs(data, "subjects")) {
            if (!forType(s, et)) continue;
            JsonArray cs = new JsonArray();
            for (JsonObject c : objs(s, "courses")) cs.add(courseOut(c, u));
            subjects.add(o("subject", s.get("subject"), "courses", cs.size() == 0 ? null : cs));
        }
        for (JsonObject b : objs(data, "bags")) {
            if (!forType(b, et)) continue;
            JsonArray cs = new JsonArray();
            for (JsonElement id : b.getAsJsonArray("courseIds")) {
                JsonObject c = courseOut(course(id.getAsInt()), u);
                c.addProperty("discount", (int) num(c, "discount"));           // 套餐里的课程这两项是整数
                c.addProperty("actualMoney", (int) (num(c, "applePrice") - num(c, "appleDiscount")));
                c.addProperty("courseBagId", (int) num(b, "courseBagId"));
                cs.add(c);
            }
            bags.add(o("courseBag", bagOut(b), "courses", cs));
        }
        return ok(o("recommends", data.get("recommends").deepCopy(), "subjectAndCourses", subjects, "bagCourses", bags));
    }

    private JsonObject courseLearn(Map<String, String> p) {
        User u = user(p);
        JsonObject c = course((int) num(p, "courseId"));
        if (u == null || c == null) return fail(1, null);
        int courseId = (int) num(c, "courseId");
        Set<Integer> sectionIds = new HashSet<>();
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : objs(c, "chapters")) {
            JsonArray ss = new JsonArray();
            int i = 1;
            for (JsonObject s : objs(ch, "sections")) {
                JsonObject x = s.deepCopy();
                x.add("chapterId", ch.get("chapterId"));
                x.addProperty("seq", i++);
                x.addProperty("sectionContent", "");
                x.addProperty("remark", "");
                // 视频给完整地址（应用直接在其后加".f20.mp4"等播放、下载），资料和试卷给数据目录下的相对地址
                if (num(s, "sectionType") == 0) x.addProperty("sectionUrl", base + "/data/" + str(s, "sectionUrl"));
                sectionIds.add((int) num(s, "sectionId"));
                ss.add(x);
            }
            chapters.add(o("chapter", ch.get("chapter"), "sections", ss));
        }
        JsonArray myPlans = new JsonArray(), courseEvals = new JsonArray();
        for (JsonObject pl : plans) {
            if (num(pl, "userId") == u.id && sectionIds.contains((int) num(pl, "sectionId"))) myPlans.add(pl.deepCopy());
        }
        double sum = 0;
        int evalStatus = 0;
        for (JsonObject e : evals) {
            if (num(e, "courseId") != courseId) continue;
            courseEvals.add(e.deepCopy());
            sum += num(e, "evalLevel");
            if (num(e, "userId") == u.id) evalStatus = 1;
        }
        int n = courseEvals.size();
        return ok(o("buyDate", u.bought.get(courseId), "purchaseNum", (int) num(c, "purchaseNum") + buyers(courseId),
                "userEvalNum", n, "evalLevel", n == 0 ? 0.0 : Math.round(sum / n * 10) / 10.0, "evalStatus", evalStatus,
                "userCoursePlans", myPlans, "userCourseEvals", courseEvals,
                "teacher", o("teacherId", c.get("teacherId"), "teacherName", c.get("teacherName")),
                "chapterAndSections", chapters));
    }

    private JsonObject purchaseCourse(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        int cargoId = (int) num(p, "cargoId"), payType = (int) num(p, "payType");
        double paid = num(p, "actualMoney");
        JsonObject coupon = null;
        if (str(p, "couponId") != null && !str(p, "couponId").isEmpty()) {
            for (JsonObject c : coupons) {
                if (str(c, "couponId").equals(str(p, "couponId")) && num(c, "userId") == u.id && num(c, "used") == 0
                        && !expired(c)) coupon = c;
            }
            if (coupon == null) return fail(1, null);
        }
        boolean vip = isVip(u);
        boolean bag = num(p, "cargoType") == 1;
        JsonObject item = bag ? bag(cargoId) : course(cargoId);
        if (item == null) return fail(1, null);
        double due;
        if (bag) {
            due = vip ? num(item, coupon != null ? "appleVipBagVoucher" : "appleVipBagPrice")
                    : coupon != null ? num(item, "appleBagVoucher") : num(item, "appleBagPrice") - num(item, "appleBagDiscount");
        } else if (num(item, "chargeType") == 0) {
            due = 0;
        } else {
            due = vip ? num(item, coupon != null ? "appleVipVoucher" : "appleVipPrice")
                    : coupon != null ? num(item, "appleVoucher") : num(item, "applePrice") - num(item, "appleDiscount");
        }
        if (payType == 4 ? due > 0.001 : paid + 0.001 < due) return fail(1, null);
        List<Integer> ids = new ArrayList<>();
        if (bag) {
            for (JsonElement id : item.getAsJsonArray("courseIds")) ids.add(id.getAsInt());
            bagBuyers.put(cargoId, (bagBuyers.containsKey(cargoId) ? bagBuyers.get(cargoId) : 0) + 1);
        } else {
            ids.add(cargoId);
        }
        for (int id : ids) if (!u.bought.containsKey(id)) u.bought.put(id, today());
        if (coupon != null) coupon.addProperty("used", 1);
        String name = str(item, bag ? "bagName" : "courseName");
        addSysInfo(u, 0, "您已购买《" + name + "》，实付" + (payType == 4 ? 0.0 : paid) + "元");
        return ok(null);
    }

    private JsonObject saveUserCoursePlan(Map<String, String> p) {
        User u = user(p);
        int sectionId = (int) num(p, "sectionId");
        if (u == null) return fail(1, null);
        for (JsonObject c : allCourses()) {
            for (JsonObject ch : objs(c, "chapters")) {
                for (JsonObject s : objs(ch, "sections")) {
                    if (num(s, "sectionId") != sectionId) continue;
                    if (num(s, "free") != 1 && !isVip(u) && !u.bought.containsKey((int) num(c, "courseId"))) return fail(1, null);
                    for (JsonObject pl : plans) if (num(pl, "userId") == u.id && num(pl, "sectionId") == sectionId) return ok(null);
                    plans.add(o("userCoursePlanId", seq++, "userId", u.id, "sectionId", sectionId, "finishDate", now()));
                    return ok(null);
                }
            }
        }
        return fail(1, null);
    }

    private JsonObject saveUserCourseEval(Map<String, String> p) {
        User u = user(p);
        JsonObject c = course((int) num(p, "courseId"));
        int level = (int) num(p, "evalLevel");
        String text = str(p, "evalContent");
        if (u == null || c == null || level < 1 || level > 5 || text == null || text.trim().isEmpty()) return fail(1, null);
        evals.add(0, o("userCourseEvalId", seq++, "userId", u.id, "courseId", c.get("courseId"), "evalLevel", level,
                "evalContent", text, "evalDate", today(), "userName", u.userName, "mobile", u.mobile, "sex", u.sex));
        return ok(null);
    }

    // ---- 会员、优惠券 ------------------------------------------------------------------------

    private JsonObject userEffectiveCoupon(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        double price = num(p, "buyPrice");
        JsonArray a = new JsonArray();
        for (JsonObject c : coupons) {
            if (num(c, "userId") == u.id && num(c, "used") == 0 && !expired(c) && price > 0
                    && num(c, "minPrice") <= price && num(c, "money") <= price) a.add(couponOut(c));
        }
        return ok(a);
    }

    private JsonObject userAllCoupons(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonArray all = new JsonArray(), used = new JsonArray(), unused = new JsonArray(), disabled = new JsonArray();
        for (JsonObject c : coupons) {
            if (num(c, "userId") != u.id) continue;
            all.add(couponOut(c));
            (num(c, "used") != 0 ? used : expired(c) ? disabled : unused).add(couponOut(c));
        }
        return ok(o("allCouponCount", all.size(), "usedCouponCount", used.size(), "noUsedCouponCount", unused.size(),
                "disabledCouponCount", disabled.size(), "allCoupons", all, "usedCoupons", used,
                "noUsedCoupons", unused, "disabledCoupons", disabled));
    }

    private JsonObject exchangeCode(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        String code = str(p, "exchangeCode") == null ? "" : str(p, "exchangeCode").trim();
        for (JsonObject x : objs(data, "refusedCodes")) {
            if (str(x, "code").equalsIgnoreCase(code)) return fail(2, o("exchangeContent", x.get("refused")));
        }
        JsonObject e = null;
        for (JsonObject x : givenCodes) if (str(x, "code").equalsIgnoreCase(code)) e = x;
        if (e == null) return fail(2, o("exchangeContent", "兑换码不存在"));
        if (usedCodes.containsKey(str(e, "code"))) return fail(2, o("exchangeContent", "兑换码已被使用"));
        usedCodes.put(str(e, "code"), u.id);
        int days = (int) num(e, "vipDays");
        if (days > 0) extendVip(u, days);
        if (e.has("coupon")) addCoupon(u, e.getAsJsonObject("coupon"));
        addSysInfo(u, 2, "兑换码" + str(e, "code") + "兑换成功：" + str(e, "content"));
        return ok(o("exchangeDays", days, "vipDate", u.vipDate, "exchangeContent", e.get("content")));
    }

    /** Registers a code in the form {"code","vipDays","content","coupon"?}; called only by a test. */
    synchronized void addExchangeCode(JsonObject code) {
        givenCodes.add(code);
    }

    private JsonObject openVip(Map<String, String> p) {
        User u = user(p);
        Integer days = vipDays(num(p, "vipFee"));
        if (u == null || days == null) return fail(1, null);
        extendVip(u, days);
        addSysInfo(u, 0, "您已开通会员，有效期至" + u.vipDate);
        return ok(o("vipDate", u.vipDate));
    }

    // ---- 消息、客服 ------------------------------------------------------------------------

    private JsonObject serviceReplays(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonArray a = new JsonArray();
        for (JsonObject f : faqs) {
            if (num(f, "userId") != u.id) continue;
            a.add(f.deepCopy());
            unseenReplies.remove((int) num(f, "serviceReplayId"));
        }
        return ok(a);
    }

    private JsonObject saveServiceReplay(Map<String, String> p) {
        User u = user(p);
        int type = (int) num(p, "problemType");
        String text = str(p, "replayContent"), pic = str(p, "problemPicture");
        if (u == null || (type == 1 ? pic == null || pic.isEmpty() : text == null || text.trim().isEmpty())) return fail(1, null);
        JsonObject prov = u.cityName == null ? null : provinceOfCity(u.cityName);
        int provinceId = prov == null ? 0 : (int) num(prov, "id");
        String reply = str(data, "autoReply");
        faqs.add(o("serviceReplayId", seq++, "provinceId", provinceId, "userId", u.id,
                "replayUserName", u.userName.isEmpty() ? u.mobile : u.userName, "replayContent", type == 1 ? "" : text,
                "replayDate", now(), "replayStatus", 0, "problemType", type, "problemPicture", type == 1 ? pic : ""));
        int id = seq++;
        faqs.add(o("serviceReplayId", id, "provinceId", provinceId, "userId", u.id, "replayUserName", "客服",
                "replayContent", reply, "replayDate", now(), "replayStatus", 1, "problemType", 0, "problemPicture", ""));
        if (type == 1) unseenReplies.add(id);            // 文字提问时回复随本次应答一起显示
        return ok(new JsonPrimitive(reply));
    }

    private JsonObject sysInfos(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonArray a = new JsonArray();
        for (JsonObject s : sysInfos) if (num(s, "userId") == u.id) a.add(s.deepCopy());
        return ok(a);
    }

    private JsonObject newMsgs(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        JsonArray a = new JsonArray();
        for (JsonObject n : news(u)) {
            JsonObject x = n.deepCopy();
            x.remove("province");
            x.add("readDate", JsonNull.INSTANCE);
            x.addProperty("readStatus", 0);
            x.addProperty("sendStatus", 1);
            x.add("sendDate", n.get("publishDate"));
            a.add(x);
        }
        return ok(a);
    }

    private JsonObject noReadInfoCount(Map<String, String> p) {
        User u = user(p);
        if (u == null) return fail(1, null);
        int sys = 0, replies = 0, news = news(u).size();
        for (JsonObject s : sysInfos) if (num(s, "userId") == u.id && num(s, "readStatus") == 0) sys++;
        for (JsonObject f : faqs) if (num(f, "userId") == u.id && unseenReplies.contains((int) num(f, "serviceReplayId"))) replies++;
        return ok(o("newMsgCount", news, "sysInfoCount", sys, "serviceReplayCount", replies, "count", news + sys + replies));
    }

    private JsonObject markRead(Map<String, String> p, boolean single) {
        boolean found = false;
        for (JsonObject s : sysInfos) {
            if (single ? num(s, "sysInfoId") == num(p, "sysInfoId") : num(s, "userId") == num(p, "userId")) {
                s.addProperty("readStatus", 1);
                found = true;
            }
        }
        return found || !single && user(p) != null ? ok(null) : fail(1, null);
    }

    // ---- helpers ------------------------------------------------------------------------

    private List<JsonObject> news(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : objs(data, "news")) if (!n.has("province") || str(n, "province").equals(u.provinceName)) l.add(n);
        return l;
    }

    private void addSysInfo(User u, int type, String text) {
        sysInfos.add(0, o("sysInfoId", seq++, "userId", u.id, "infoType", type, "infoContent", text,
                "produceDate", now(), "produceUsername", "系统", "readStatus", 0));
    }

    private void addCoupon(User u, JsonObject c) {
        coupons.add(o("couponId", seq++, "userId", u.id, "money", c.get("money"), "description", c.get("description"),
                "minPrice", c.get("minPrice"), "useDate", LocalDate.now().plusDays((long) num(c, "validDays")).toString(), "used", 0));
    }

    private static JsonObject couponOut(JsonObject c) {
        return o("couponId", c.get("couponId"), "userId", c.get("userId"), "money", c.get("money"),
                "description", c.get("description"), "useDate", c.get("useDate"));
    }

    private static boolean expired(JsonObject c) {
        return LocalDate.parse(str(c, "useDate")).isBefore(LocalDate.now());
    }

    private static boolean isVip(User u) {
        return u.vipDate != null && !LocalDate.parse(u.vipDate).isBefore(LocalDate.now());
    }

    private static void extendVip(User u, int days) {
        LocalDate from = isVip(u) ? LocalDate.parse(u.vipDate) : LocalDate.now();
        u.vipDate = from.plusDays(days).toString();
    }

    /** The VIP term whose price (times androidDiscount) is the amount paid, in days. */
    private Integer vipDays(double paid) {
        JsonObject vip = data.getAsJsonObject("vip");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("vipDays").entrySet()) {
            if (Math.abs(num(vip, e.getKey()) * num(vip, "androidDiscount") - paid) < 0.01) return e.getValue().getAsInt();
        }
        return null;
    }

    private ExamState examState(User u) {
        Integer id = u.examStates.get(u.examTypeId);
        if (id == null) {
            ExamState es = new ExamState();
            es.id = seq++;
            es.userId = u.id;
            es.examTypeId = u.examTypeId;
            es.project = u.project;
            examStates.put(es.id, es);
            u.examStates.put(u.examTypeId, es.id);
            id = es.id;
        }
        return examStates.get(id);
    }

    private JsonObject withStatus(JsonObject s, String idKey, Map<Long, Integer> status) {
        JsonObject c = s.deepCopy();
        Integer st = status.get((long) num(s, idKey));
        c.addProperty("stepStatus", st == null ? 0 : st);
        return c;
    }

    private JsonObject courseOut(JsonObject c, User u) {
        JsonObject x = c.deepCopy();
        x.remove("chapters");
        x.remove("evals");
        x.remove("purchaseNum");
        x.addProperty("buyDate", u.bought.get((int) num(c, "courseId")));
        return x;
    }

    private JsonObject bagOut(JsonObject b) {
        JsonObject x = b.deepCopy();
        x.remove("courseIds");
        x.remove("examTypeIds");
        int id = (int) num(b, "courseBagId");
        x.addProperty("buyNumber", (int) num(b, "buyNumber") + (bagBuyers.containsKey(id) ? bagBuyers.get(id) : 0));
        return x;
    }

    private int buyers(int courseId) {
        int n = 0;
        for (User u : users.values()) if (u.bought.containsKey(courseId)) n++;
        return n;
    }

    private static boolean forType(JsonObject o, int examTypeId) {
        if (examTypeId == 0 || !o.has("examTypeIds")) return true;
        for (JsonElement e : o.getAsJsonArray("examTypeIds")) if (e.getAsInt() == examTypeId) return true;
        return false;
    }

    private List<JsonObject> allCourses() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : objs(data, "subjects")) l.addAll(objs(s, "courses"));
        return l;
    }

    private JsonObject course(int id) {
        for (JsonObject c : allCourses()) if (num(c, "courseId") == id) return c;
        return null;
    }

    private JsonObject bag(int id) {
        for (JsonObject b : objs(data, "bags")) if (num(b, "courseBagId") == id) return b;
        return null;
    }

    private JsonObject project(String name) {
        for (JsonObject x : objs(data, "projects")) if (str(x, "projectName").equals(name)) return x;
        return null;
    }

    private JsonObject flow(String projectName) {
        JsonObject proj = project(projectName);
        return proj == null || !proj.has("flow") ? null : data.getAsJsonObject("flows").getAsJsonObject(str(proj, "flow"));
    }

    private List<JsonObject> flows() {
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, JsonElement> f : data.getAsJsonObject("flows").entrySet()) l.add(f.getValue().getAsJsonObject());
        return l;
    }

    private JsonObject provinceOfCity(String city) {
        for (JsonObject pr : objs(data, "provinces")) {
            for (JsonElement c : pr.getAsJsonArray("cities")) if (c.getAsString().equals(city)) return pr;
        }
        return null;
    }

    private User user(Map<String, String> p) {
        return usersById.get((long) num(p, "userId"));
    }

    private void page(JsonObject o, String key, String title) {
        String url = str(o, key);
        if (url != null && !url.isEmpty()) pageTitles.put(url.split("\\?")[0], title);
    }

    static JsonObject ok(JsonElement payload) {
        return fail(0, payload);
    }

    /** The envelope the app reads: {"data":{"code":N,"data":payload}}. */
    static JsonObject fail(int code, JsonElement payload) {
        return o("data", o("code", code, "data", payload));
    }

    /** Builds an object from key, value pairs (JsonElement, String, Number, Boolean or null). */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            r.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return r;
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static String str(Map<String, String> p, String key) {
        return p.get(key);
    }

    static double num(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(p.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
