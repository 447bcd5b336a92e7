/*
 * Models the profile answer as DataEntity, which holds two module lists (head, top) and an
 * ExtItemEntity. ExtItemEntity carries the viewer-relation flags, the user's basic info, the tab
 * list, share data and the page's privacy settings. It exposes public fields together with getters
 * and no setters, so values are written directly into the fields. None of these classes is
 * Serializable.
 */
package com.qianfanyun.base.entity.my;

import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * A user's (or a company's) home page (user/profile): header modules, and ext with the
 * relation to the viewer, the tabs and the share data.
 */
public class CompanyActivityEntity {
    /**
     * Uses the same ModuleItemEntity as info-flow columns, so each item's data stays untyped until
     * it is read according to its type.
     */
    public static class DataEntity {
        private List<ModuleItemEntity> head;
        private List<ModuleItemEntity> top;
        private ExtItemEntity ext;

        public List<ModuleItemEntity> getHead() {
            return head;
        }

        public void setHead(List<ModuleItemEntity> head) {
            this.head = head;
        }

        public List<ModuleItemEntity> getTop() {
            return top;
        }

        public void setTop(List<ModuleItemEntity> top) {
            this.top = top;
        }

        public ExtItemEntity getExt() {
            return ext;
        }

        public void setExt(ExtItemEntity ext) {
            this.ext = ext;
        }
    }

    /** Flags are 1 for yes. in_blacklist: the viewer blacklisted the user; in_her_blacklist: the reverse. */
    public static class ExtItemEntity {
        /**
         * Every flag is a primitive int, so a flag the answer leaves out reads 0, meaning no.
         * in_blacklist and in_her_blacklist are separate fields and can both be 1 at the same
         * time.
         */
        public int is_user, is_follow, is_be_followed, in_blacklist, in_her_blacklist, is_service_account,
                is_join_meet, is_logoff;
        public String remark_name;
        /**
         * Reference fields such as user, tabs, share and home_page_privacy stay null when the
         * answer leaves them out, so readers check them before use.
         */
        public UserInfo user;
        public List<TabsBean> tabs;
        public ShareBean share;
        public PrivacyEntity home_page_privacy;

        public int getIs_user() {
            return is_user;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_be_followed() {
            return is_be_followed;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public int getIn_her_blacklist() {
            return in_her_blacklist;
        }

        public int getIs_service_account() {
            return is_service_account;
        }

        public int getIs_join_meet() {
            return is_join_meet;
        }

        public int getIs_logoff() {
            return is_logoff;
        }

        public String getRemark_name() {
            return remark_name;
        }

        public UserInfo getUser() {
            return user;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public ShareBean getShare() {
            return share;
        }

        public PrivacyEntity getHome_page_privacy() {
            return home_page_privacy;
        }

        /**
         * user_id is numeric, while username, avatar and hx_id are kept as strings exactly as they
         * were received.
         */
        public static class UserInfo {
            public int user_id;
            public String username, avatar, hx_id;

            public int getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getHx_id() {
                return hx_id;
            }
        }

        /** A tab: 1/4/5 dynamics, 2 album, 3 data list, 6 a web page (url). */
        public static class TabsBean {
            public int type;
            public String name, url;

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * All five values are plain strings; any of them is null when absent.
         */
        public static class ShareBean {
            public String title, content, url, pic, direct;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }

            public String getDirect() {
                return direct;
            }
        }
    }
}
