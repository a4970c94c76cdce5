/*
 * Carries three unread counts in one nested entity. There are only getters, so getData returns
 * null unless data was filled reflectively, and callers should check it before reading counts.
 */
package cyvimex.pth.app.Model;

/**
 * 未读消息数
 */
public class JsonModel {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int newMsgCount;//未读资讯
        private int sysInfoCount;//未读系统消息
        private int serviceReplayCount;//未读客服回复

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public int getSysInfoCount() {
            return sysInfoCount;
        }

        public int getServiceReplayCount() {
            return serviceReplayCount;
        }
    }
}
